package com.dorviren.proto;

import com.google.b.dl;
import com.google.b.dm;
import com.google.b.fj;
import com.google.b.gi;

/**
 * Each constant takes two numbers. The first is its position in declaration order. The second is
 * the number returned by getNumber. They coincide here for all seven constants.
 */
public enum DorviRenProto$UMSProtoOperation
        implements gi {
    /**
     * Keep the first argument equal to the declaration position, because valueOf(dm) uses it to
     * index VALUES.
     */
    UNKNOWN_OP(0, 0),
    ADD_ITEM(1, 1),
    UPDATE(2, 2),
    UPDATE_ITEM(3, 3),
    DELETE(4, 4),
    DELETE_ITEM(5, 5),
    UN_DELETE_ITEM(6, 6);
    
    public static final int ADD_ITEM_VALUE = 1;
    public static final int DELETE_ITEM_VALUE = 5;
    public static final int DELETE_VALUE = 4;
    public static final int UNKNOWN_OP_VALUE = 0;
    public static final int UN_DELETE_ITEM_VALUE = 6;
    public static final int UPDATE_ITEM_VALUE = 3;
    public static final int UPDATE_VALUE = 2;
    private static fj<DorviRenProto$UMSProtoOperation> internalValueMap;
    private static final DorviRenProto$UMSProtoOperation[] VALUES;
    private final int index;
    private final int value;

    static {
        internalValueMap = new DorviRenProto$UMSProtoOperation$1();
        VALUES = values();
    }

    public final int getNumber() {
        return this.value;
    }

    /**
     * Numbers outside 0 to 6 return null, not UNKNOWN_OP, so callers must handle null.
     */
    public static DorviRenProto$UMSProtoOperation valueOf(int value) {
        switch (value) {
            default:
                return null;
            case 0:
                return UNKNOWN_OP;
            case 1:
                return ADD_ITEM;
            case 2:
                return UPDATE;
            case 3:
                return UPDATE_ITEM;
            case 4:
                return DELETE;
            case 5:
                return DELETE_ITEM;
            // Case 6 leaves the switch and reaches the return below.
            case 6:
        }
        return UN_DELETE_ITEM;
    }

    public static fj<DorviRenProto$UMSProtoOperation> internalGetValueMap() {
        return internalValueMap;
    }

    public final dm getValueDescriptor() {
        return getDescriptor().e().get(this.index);
    }

    public final dl getDescriptorForType() {
        return getDescriptor();
    }

    public static final dl getDescriptor() {
        // Position 5 in DorviRenProto's list must be this enum.
        return DorviRenProto.getDescriptor().h().get(5);
    }

    public static DorviRenProto$UMSProtoOperation valueOf(dm descriptor) {
        if (descriptor.f() != getDescriptor()) {
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }
        return VALUES[descriptor.a()];
    }

    private DorviRenProto$UMSProtoOperation(int index, int value) {
        this.index = index;
        this.value = value;
    }
}
