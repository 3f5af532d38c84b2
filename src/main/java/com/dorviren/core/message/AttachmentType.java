/*
 * Enumerates attachment kinds, each tying a proto enum value to the Java body class and proto body
 * class used to decode that kind's body, plus a flag read by isSupportUpdateDesc. Attachment
 * relies on these classes to check and decode its body through the shared proto and JSON codecs,
 * while NULL returns no body at all. Lookups by number or proto value fall back to NULL. A set of
 * kinds can be packed into an int bitmask with one bit per proto number and unpacked again.
 */
package com.dorviren.core.message;

import com.google.protobuf.ByteString;
import com.dorviren.core.codec.UMSObjectJSONCodec;
import com.dorviren.core.codec.UMSObjectProtoCodec;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.lang.UMSEnum;
import com.dorviren.proto.DorviRenProto;

import java.util.HashSet;
import java.util.Set;

/**
 * 消息附件
 */
public enum AttachmentType implements UMSEnum<DorviRenProto.UMSProtoAttachmentType> {

    NULL(DorviRenProto.UMSProtoAttachmentType.ATTACHMENT_TYPE_NULL, null, null, false) {
        @Override
        public AttachmentBody decodeFromProto(ByteString bytesBody) {
            return null;
        }

        @Override
        public AttachmentBody decodeFromJSON(UMSJSONObject jsonBody) {
            return null;
        }
    },
    FILE(DorviRenProto.UMSProtoAttachmentType.ATTACHMENT_TYPE_FILE, FileAttachmentBody.class, DorviRenProto.UMSProtoFileAttachmentBody.class, true) {
        // Uses the file body's URL as the identifier, falling back to the base result, null, when
        // there is no attachment or body; the cast expects the body to be a FileAttachmentBody.
        @Override
        public String getAttachmentID(Attachment attachment) {
            if(attachment != null){
                FileAttachmentBody body = (FileAttachmentBody)attachment.getBody();
                if(body != null){
                    return body.getUrl();
                }
            }

            return super.getAttachmentID(attachment);
        }
    },
    LINK(DorviRenProto.UMSProtoAttachmentType.ATTACHMENT_TYPE_LINK, LinkAttachmentBody.class, DorviRenProto.UMSProtoLinkAttachmentBody.class, false),
    LOCATION(DorviRenProto.UMSProtoAttachmentType.ATTACHMENT_TYPE_LOCATION, LocationAttachmentBody.class, DorviRenProto.UMSProtoLocationAttachmentBody.class, false),
    AUDIO(DorviRenProto.UMSProtoAttachmentType.ATTACHMENT_TYPE_AUDIO, AudioAttachmentBody.class, DorviRenProto.UMSProtoAudioAttachmentBody.class, true){
        @Override
        public String getAttachmentID(Attachment attachment) {
            if(attachment != null){
                AudioAttachmentBody body = (AudioAttachmentBody)attachment.getBody();
                if(body != null){
                    return body.getUrl();
                }
            }

            return super.getAttachmentID(attachment);
        }
    },

    ;

    private DorviRenProto.UMSProtoAttachmentType pbType;
    private Class typeClass;
    private Class pbClass;
    private boolean isSupportUpdateDesc;

    AttachmentType(DorviRenProto.UMSProtoAttachmentType pbType, Class typeClass, Class pbClass, boolean isSupportUpdateDesc) {
        this.pbType = pbType;
        this.typeClass = typeClass;
        this.pbClass = pbClass;
        this.isSupportUpdateDesc = isSupportUpdateDesc;
    }

    @Override
    public DorviRenProto.UMSProtoAttachmentType toProto() {
        return this.pbType;
    }

    @Override
    public int getNumber() {
        return this.pbType.getNumber();
    }

    /**
     * Linear scan over all constants; any number without a match, including negatives, returns
     * NULL rather than throwing.
     */
    public static AttachmentType valueOf(int value) {
        for (AttachmentType type : values()) {
            if (type.getNumber() == value) {
                return type;
            }
        }
        return NULL;
    }

    public static AttachmentType valueOf(DorviRenProto.UMSProtoAttachmentType pbType){
        for(AttachmentType type: values()){
            if(type.toProto() == pbType){
                return type;
            }
        }

        return NULL;
    }


    public AttachmentBody decodeFromProto(ByteString bytesBody){

        // Passes both the body class and its proto class so the codec can parse the bytes and
        // build the body; NULL overrides this and the JSON decoder to skip the codec.
        return (AttachmentBody)UMSObjectProtoCodec.getInstance().decode(this.typeClass, this.pbClass, bytesBody);
    }

    public AttachmentBody decodeFromJSON(UMSJSONObject jsonBody){

        return (AttachmentBody)UMSObjectJSONCodec.getInstance().decode(this.typeClass, jsonBody);
    }


    public Class getTypeClass(){
        return typeClass;
    }

    /**
     * Changes the class for this constant everywhere it is used, since each enum constant is a
     * single shared instance; Attachment's type checks and decoding follow the new class.
     */
    public void setTypeClass(Class typeClass){
        this.typeClass = typeClass;
    }

    public Class getPbClass(){
        return pbClass;
    }

    public void setPbClass(Class pbClass){
        this.pbClass = pbClass;
    }

    public boolean isSupportUpdateDesc(){
        return this.isSupportUpdateDesc;
    }

    public static int getAttachmentTypesValue(Set<AttachmentType> types){
        int typeValue = 0;
        for(AttachmentType type: types){
            // Sets the bit at each type's proto number; for example, numbers 1 and 3 give 2 | 8 =
            // 10, and an empty set gives 0.
            typeValue |=  1 << type.getNumber();
        }

        return typeValue;
    }

    public static Set<AttachmentType> parseAttachmentTypeByValue(int typeValue){
        Set<AttachmentType> attachmentTypes = new HashSet<>();
        int bitIndex = 0;
        // Reads bits from the lowest upward by dividing by two, so 10 yields bit indexes 1 and 3.
        // Zero or negative input returns an empty set, and a bit with no matching type adds NULL.
        while(typeValue > 0){
            int remainder = typeValue % 2;
            typeValue = typeValue / 2;
            if(remainder!=0){
                AttachmentType type = AttachmentType.valueOf(bitIndex);
                attachmentTypes.add(type);
            }
            ++bitIndex;
        }

        return attachmentTypes;
    }

    public String getAttachmentID(Attachment attachment){
        return null;
    }
}
