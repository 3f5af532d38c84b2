/*
 * Wraps one message body with a package type tag and converts the pair to and from JSON and
 * protobuf. Decoding reads the type first and then lets that type choose the body class, so the
 * body is rebuilt only through UMSPackageType's decode methods. Encoding writes the type number
 * and then the body; in protobuf the body travels as the serialized bytes of its own proto
 * message. Whether a package is valid is decided by its type, which checks that the body matches
 * it.
 */
package com.dorviren.core.packages;

import com.google.protobuf.ByteString;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.proto.DorviRenProto;

public class UMSPackage extends UMSObject<DorviRenProto.UMSProtoPackage> {

    private UMSPackageType type;

    private UMSObject body;

    /**
     * Leaves type and body null, and both must be set before toProto or toJSONObject, which call
     * methods on the type without a null check.
     */
    public UMSPackage(){

    }

    /**
     * Body stays null, which suits HEARTBEAT, PING and PONG, since they have no body class.
     */
    public UMSPackage(UMSPackageType type){
        super();
        this.type = type;
    }

    public UMSPackage(UMSNotice body){
        super();
        this.type = UMSPackageType.NOTICE;
        this.body = body;
    }

    public UMSPackage(UMSClusterNotice body){
        super();
        this.type = UMSPackageType.CLUSTER_NOTICE;
        this.body = body;
    }

    public UMSPackage(UMSHandshakeACK body){
        super();
        this.type = UMSPackageType.HANDSHAKE_ACK;
        this.body = body;
    }

    public UMSPackage(UMSResponse body){
        super();
        this.type = UMSPackageType.RESPONSE;
        this.body = body;
    }

    public UMSPackage(UMSHandshake body){
        super();
        this.type = UMSPackageType.HANDSHAKE;
        this.body = body;
    }

    public UMSPackage(UMSRequest body){
        super();
        this.type = UMSPackageType.REQUEST;
        this.body = body;
    }

    public UMSPackageType getType() {
        return type;
    }

    public void setType(UMSPackageType type) {
        this.type = type;
    }

    public UMSObject getBody() {
        return body;
    }

    public void setBody(UMSObject body) {
        this.body = body;
    }

    @Override
    public void initWithJSON(UMSJSONObject jsonObject) {
        // A missing "type" key falls back to 0 and goes through the same number lookup, where any
        // number that matches no constant becomes HEARTBEAT.
        this.type = UMSPackageType.valueOf(jsonObject.getValueAsInt("type", 0));
        if(jsonObject.getJSONObject("body") != null){
            // The body class comes from the type assigned just above, so this order is required;
            // when "body" is absent the existing body is left as it was.
            this.body = this.type.decodeFromJSON(jsonObject.getJSONObject("body"));
        }

    }

    @Override
    public void initWithProto(DorviRenProto.UMSProtoPackage pbObject) {
        this.type = UMSPackageType.valueOf(pbObject.getType());
        if(pbObject.hasBody()){
            // getBody() holds raw bytes, and the type's decodeFromProto parses them as that type's
            // message; HEARTBEAT, PING and PONG turn them into null.
            this.body = this.type.decodeFromProto(pbObject.getBody());
        }
    }

    @Override
    public UMSJSONObject toJSONObject() {

        UMSJSONObject jsonObject = new UMSJSONObject();
        jsonObject.append("type", this.type.getNumber());

        jsonObject.append("body", this.body);

        return jsonObject;
    }

    @Override
    public DorviRenProto.UMSProtoPackage toProto() {

        DorviRenProto.UMSProtoPackage.Builder builder = DorviRenProto.UMSProtoPackage.newBuilder();
        builder.setType(this.type.toProto());

        if(this.body != null){
            // The body is nested as opaque bytes rather than as a typed field, which is why
            // decoding needs the type to know which message to parse.
            ByteString byteString = this.body.toProto().toByteString();
            builder.setBody(byteString);
        }

        return builder.build();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UMSPackage)) return false;

        UMSPackage that = (UMSPackage) o;

        if (body != null ? !body.equals(that.body) : that.body != null) return false;
        if (type != that.type) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + (body != null ? body.hashCode() : 0);
        return result;
    }

    @Override
    public UMSPackage mock() {

        this.body = new UMSRequest().mock();
        this.type = UMSPackageType.REQUEST;

        return this;
    }

    public boolean valid() {

        // A null type is invalid. Types that carry a body also require a non-null body of their
        // class, while HEARTBEAT, PING and PONG only check that the package's type is themselves.
        return  this.type != null && this.type.valid(this);
    }
}
