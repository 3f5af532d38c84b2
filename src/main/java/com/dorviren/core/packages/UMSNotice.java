/*
 * Represents a notice addressed to a recipient ID, with a type and an optional body whose concrete
 * class depends on the type. Decoding reads the type first and hands the raw body to that type's
 * decoder in UMSNoticeType, so the type must be known before the body can be rebuilt. Encoding
 * writes the body as a nested JSON object or as serialized protobuf bytes. The bytes carry no
 * class name, so decoding relies on the type alone.
 */
package com.dorviren.core.packages;

import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.message.UMSPushMessage;
import com.dorviren.core.sync.SyncChangeSet;
import com.dorviren.core.sync.SyncObjectType;
import com.dorviren.proto.DorviRenProto;

public class UMSNotice extends UMSObject<DorviRenProto.UMSProtoNotice> {

    private String to;

    private UMSNoticeType type;

    private UMSObject body;

    public UMSNotice(String to, UMSNoticeType type, UMSObject body) {

        this.to = to;
        this.type = type;
        this.body = body;
    }

    public UMSNotice() {

    }

    public UMSNotice(UMSNoticeType type) {

        this.type = type;
    }

    /**
     * A change set is always sent as a SYNC_CHANGE notice.
     */
    public UMSNotice(SyncChangeSet changeSet) {

        this.type = UMSNoticeType.SYNC_CHANGE;
        this.body = changeSet;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public UMSNoticeType getType() {
        return type;
    }

    public void setType(UMSNoticeType type) {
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

        this.to = jsonObject.getValueAsString("to");
        // A missing type reads as 0, and any number without a matching constant maps to UNKNOWN,
        // whose decoder returns null, so the body ends up null.
        this.type = UMSNoticeType.valueOf(jsonObject.getValueAsInt("type",0));
        // The body's JSON object is passed on as getJSONObject returns it, even when the key is
        // absent. Types without their own JSON decoder, including PUSH_MSG, give null.
        this.body = this.type.decodeFromJSON(jsonObject.getJSONObject("body"));
    }

    @Override
    public void initWithProto(DorviRenProto.UMSProtoNotice pbObject) {

        this.to = pbObject.getTo();
        this.type = UMSNoticeType.valueOf(pbObject.getType());
        // The body is decoded only when present; otherwise the field keeps its prior value.
        if(pbObject.hasBody()){

            this.body = this.type.decodeFromProto(pbObject.getBody());
        }
    }

    @Override
    public UMSJSONObject toJSONObject() {

        UMSJSONObject jsonObject = new UMSJSONObject();
        jsonObject.append("to",this.to);
        jsonObject.append("type",this.type);
        if(this.body != null){

            jsonObject.append("body",this.body.toJSONObject());
        }
        return jsonObject;
    }

    @Override
    public DorviRenProto.UMSProtoNotice toProto() {
        DorviRenProto.UMSProtoNotice.Builder builder = DorviRenProto.UMSProtoNotice.newBuilder();
        // to and type must be non-null here, because generated protobuf setters reject null and
        // type is dereferenced.
        builder.setTo(this.to);
        builder.setType(this.type.toProto());
        if(this.body != null){

            builder.setBody(this.body.toProto().toByteString());
        }
        return builder.build();
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (!(o instanceof UMSNotice)) return false;

        UMSNotice umsNotice = (UMSNotice) o;

        if (body != null ? !body.equals(umsNotice.body) : umsNotice.body != null) return false;
        if (to != null ? !to.equals(umsNotice.to) : umsNotice.to != null) return false;
        // Enum constants are singletons, so == compares the types.
        return type == umsNotice.type;

    }

    @Override
    public int hashCode() {

        int result = to != null ? to.hashCode() : 0;
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (body != null ? body.hashCode() : 0);
        return result;
    }


    @Override
    public UMSNotice mock() {

        return mock(UMSNoticeType.SYNC_CHANGE);
    }

    public UMSNotice mock(UMSNoticeType type) {

        this.to = SyncObjectType.USER.newObjectID();
        this.type = type;
        // Types outside these four cases leave body unchanged, which is null on a fresh notice.
        switch (type) {

            case SYNC_CHANGE:
                this.body = new SyncChangeSet().mock();
                break;
            case NEW_FILE:
                this.body = new UMSProtobufFile().mock();
                break;
            case KICK_OUT:
                this.body = new KickoutBody().mock();
                break;
            case PUSH_MSG:
                this.body = new UMSPushMessage().mock();
                break;
        }
        return this;
    }
}
