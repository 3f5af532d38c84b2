package com.dorviren.core.message;

import com.dorviren.core.lang.UMSEnum;
import com.dorviren.proto.DorviRenProto;

/**
 * Conversation types, mapped to their proto counterparts. getNumber is the proto number, which
 * UMSMessage writes to JSON.
 */
public enum UMSConvType implements UMSEnum<DorviRenProto.UMSProtoConvType> {

    /**
     * Fallback result of both valueOf lookups.
     */
    UNKNOWN(DorviRenProto.UMSProtoConvType.UNKNOWN_CONV),

    DIRECT(DorviRenProto.UMSProtoConvType.DIRECT),

    GROUP(DorviRenProto.UMSProtoConvType.GROUP);

    private DorviRenProto.UMSProtoConvType pbType;

    UMSConvType(DorviRenProto.UMSProtoConvType pbType) {
        this.pbType = pbType;
    }

    @Override
    public DorviRenProto.UMSProtoConvType toProto() {
        return this.pbType;
    }

    @Override
    public int getNumber() {
        return pbType.getNumber();
    }

    /**
     * Unmatched or null input yields UNKNOWN, never null.
     */
    public static UMSConvType valueOf(DorviRenProto.UMSProtoConvType convType) {
        for (UMSConvType type : UMSConvType.values()) {
            if (convType == type.toProto()) {
                return type;
            }
        }

        return UMSConvType.UNKNOWN;
    }

    /**
     * Matches on the proto number; numbers with no constant map to UNKNOWN.
     */
    public static UMSConvType valueOf(int protoNumber) {
        for (UMSConvType type : UMSConvType.values()) {
            if (protoNumber == type.getNumber()) {
                return type;
            }
        }

        return UMSConvType.UNKNOWN;
    }
}
