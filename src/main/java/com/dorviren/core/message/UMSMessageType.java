/*
 * Lists the three message kinds and pairs each with its protobuf enum constant, so messages
 * convert between the model, proto and the numeric form used in JSON.
 */
package com.dorviren.core.message;

import com.dorviren.core.lang.UMSEnum;
import com.dorviren.proto.DorviRenProto.UMSProtoMessageType;

public enum UMSMessageType implements UMSEnum<UMSProtoMessageType> {
    NORMAL(UMSProtoMessageType.NORMAL_MSG),
    SUBSCRIPTION(UMSProtoMessageType.SUBSCRIPTION_MSG),
    SYSTEM(UMSProtoMessageType.SYSTEM_MSG);

    private UMSProtoMessageType protoType;

    private UMSMessageType(UMSProtoMessageType protoType) {
        this.protoType = protoType;
    }

    @Override
    public UMSProtoMessageType toProto() {
        return protoType;
    }

    /**
     * Matches by proto constant using identity; any unmatched value, including null, yields
     * NORMAL.
     */
    public static UMSMessageType valueOf(final UMSProtoMessageType messageType) {
        for (UMSMessageType type : values()) {
            if (messageType == type.protoType) {
                return type;
            }
        }
        return NORMAL;
    }

    @Override
    public int getNumber() {
        return protoType.getNumber();
    }

    /**
     * Matches the proto number written to JSON; unknown numbers fall back to NORMAL.
     */
    public static UMSMessageType valueOf(final int messageType) {
        for (UMSMessageType type : values()) {
            if (messageType == type.getNumber()) {
                return type;
            }
        }
        return NORMAL;
    }
}
