/*
 * Lists the package kinds, each tied to one protobuf enum value and, when it carries a body, to
 * the body's model class and proto message class. The static valueOf lookups map wire values back
 * to a constant. decodeFromJSON and decodeFromProto use the stored classes to rebuild a body
 * through the codec singletons, and valid checks a package against its kind. HEARTBEAT, PING and
 * PONG store no classes, so they decode any body to null.
 */
package com.dorviren.core.packages;

import com.google.protobuf.ByteString;
import com.dorviren.core.codec.UMSObjectJSONCodec;
import com.dorviren.core.codec.UMSObjectProtoCodec;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.lang.UMSEnum;
import com.dorviren.proto.DorviRenProto;

public enum UMSPackageType implements UMSEnum<DorviRenProto.UMSProtoPackageType>{

    HEARTBEAT(DorviRenProto.UMSProtoPackageType.HEARTBEAT, null, null),

    /**
     * Each body-carrying constant adds to the base check (the package's type is this constant) a
     * check that the body is an instance of its own class; instanceof already fails on null.
     */
    HANDSHAKE(DorviRenProto.UMSProtoPackageType.HANDSHAKE, UMSHandshake.class, DorviRenProto.UMSProtoHandshake.class) {
        @Override
        public boolean valid(UMSPackage umsPackage) {

            return super.valid(umsPackage) && umsPackage.getBody() != null
                    && umsPackage.getBody() instanceof UMSHandshake;
        }
    },

    HANDSHAKE_ACK(DorviRenProto.UMSProtoPackageType.HANDSHAKE_ACK, UMSHandshakeACK.class, DorviRenProto.UMSProtoHandshakeACK.class) {
        @Override
        public boolean valid(UMSPackage umsPackage) {

            return super.valid(umsPackage) && umsPackage.getBody() != null
                    && umsPackage.getBody() instanceof UMSHandshakeACK;
        }
    },

    REQUEST(DorviRenProto.UMSProtoPackageType.REQUEST, UMSRequest.class, DorviRenProto.UMSProtoRequest.class) {
        @Override
        public boolean valid(UMSPackage umsPackage) {

            return super.valid(umsPackage) && umsPackage.getBody() != null
                    && umsPackage.getBody() instanceof UMSRequest;
        }
    },

    RESPONSE(DorviRenProto.UMSProtoPackageType.RESPONSE, UMSResponse.class, DorviRenProto.UMSProtoResponse.class) {
        @Override
        public boolean valid(UMSPackage umsPackage) {

            return super.valid(umsPackage) && umsPackage.getBody() != null
                    && umsPackage.getBody() instanceof UMSResponse;
        }
    },

    NOTICE(DorviRenProto.UMSProtoPackageType.NOTICE, UMSNotice.class, DorviRenProto.UMSProtoNotice.class) {
        @Override
        public boolean valid(UMSPackage umsPackage) {

            return super.valid(umsPackage) && umsPackage.getBody() != null
                    && umsPackage.getBody() instanceof UMSNotice;
        }
    },

    CLUSTER_NOTICE(DorviRenProto.UMSProtoPackageType.CLUSTER_NOTICE, UMSClusterNotice.class, DorviRenProto.UMSProtoClusterNotice.class) {
        @Override
        public boolean valid(UMSPackage umsPackage) {

            return super.valid(umsPackage) && umsPackage.getBody() != null
                    && umsPackage.getBody() instanceof UMSClusterNotice;
        }
    },

    PING(DorviRenProto.UMSProtoPackageType.PING, null, null),

    PONG(DorviRenProto.UMSProtoPackageType.PONG, null, null);

    /**
     * The wire value, returned by toProto and used by getNumber and both lookups; it is assumed
     * non-null.
     */
    private DorviRenProto.UMSProtoPackageType pbType;

    /**
     * The model class the codecs build; when it is null, both decode methods return null whatever
     * body they get.
     */
    private Class bodyType;

    /**
     * The proto message class that tells the proto codec how to parse the bytes; it is used only
     * when bodyType is non-null.
     */
    private Class bodyProtoType;

    UMSPackageType(DorviRenProto.UMSProtoPackageType pbType, Class bodyType, Class bodyProtoType) {
        this.pbType = pbType;
        this.bodyType = bodyType;
        this.bodyProtoType = bodyProtoType;
    }

    @Override
    public DorviRenProto.UMSProtoPackageType toProto() {
        return this.pbType;
    }

    @Override
    public int getNumber() {
        return this.pbType.getNumber();
    }

    // Unknown proto types fall back to HEARTBEAT
    public static UMSPackageType valueOf(DorviRenProto.UMSProtoPackageType pbType){

        // Scans the constants in declaration order and returns the first whose proto value is
        // identical.
        for(UMSPackageType packageType : UMSPackageType.values()){
            if(packageType.pbType == pbType) {
                return packageType;
            }
        }

        return UMSPackageType.HEARTBEAT;
    }

    // Unknown numbers fall back to HEARTBEAT
    public static UMSPackageType valueOf(int number){

        // Matches the number written by UMSPackage.toJSONObject; for example, reading back
        // REQUEST's own getNumber() returns REQUEST.
        for(UMSPackageType packageType : UMSPackageType.values()){
            if(packageType.getNumber() == number) {
                return packageType;
            }
        }

        return UMSPackageType.HEARTBEAT;
    }

    public UMSObject decodeFromJSON(UMSJSONObject body){

        // Returns null when the JSON body is absent or this kind has no body class; the codec's
        // result is cast to UMSObject.
        if(body != null && this.bodyType != null) {
            return (UMSObject) UMSObjectJSONCodec.getInstance().decode(this.bodyType, body);
        }

        return null;
    }

    public UMSObject decodeFromProto(ByteString body){

        if(body != null && this.bodyType != null) {
            // Passes both classes so the codec can parse the bytes as bodyProtoType and fill a
            // bodyType instance from the result.
            return UMSObjectProtoCodec.getInstance()
                    .decode(this.bodyType, this.bodyProtoType, body);
        }

        return null;
    }

    public boolean valid(UMSPackage umsPackage){

        // The base rule shared by all constants: the package must be tagged with this very
        // constant.
        return umsPackage.getType() == this;
    }
}
