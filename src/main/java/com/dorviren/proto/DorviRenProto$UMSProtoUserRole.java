package com.dorviren.proto;

import com.google.b.dl;
import com.google.b.dm;
import com.google.b.fj;
import com.google.b.gi;

/**
 * Position and number diverge. ROLE_ADMIN is position 1 but number 9, and ROLE_OWNER is position 2
 * but number 10.
 */
public enum DorviRenProto$UMSProtoUserRole
        implements gi {
    ROLE_NORMAL(0, 0),
    ROLE_ADMIN(1, 9),
    ROLE_OWNER(2, 10);

    public static final int ROLE_ADMIN_VALUE = 9;
    public static final int ROLE_NORMAL_VALUE = 0;
    public static final int ROLE_OWNER_VALUE = 10;
    private static fj<DorviRenProto$UMSProtoUserRole> internalValueMap;
    private static final DorviRenProto$UMSProtoUserRole[] VALUES;
    private final int index;
    private final int value;

    static {
        internalValueMap = new DorviRenProto$UMSProtoUserRole$1();
        VALUES = values();
    }

    public final int getNumber() {
        return this.value;
    }

    /**
     * Numbers 1 to 8, negatives and anything above 10 return null.
     */
    public static DorviRenProto$UMSProtoUserRole valueOf(int value) {
        switch (value) {
            default:
                return null;
            case 0:
                return ROLE_NORMAL;
            case 9:
                return ROLE_ADMIN;
            // Case 10 leaves the switch and reaches the return below.
            case 10:
        }
        return ROLE_OWNER;
    }

    public static fj<DorviRenProto$UMSProtoUserRole> internalGetValueMap() {
        return internalValueMap;
    }

    public final dm getValueDescriptor() {
        return getDescriptor().e().get(this.index);
    }

    public final dl getDescriptorForType() {
        return getDescriptor();
    }

    public static final dl getDescriptor() {
        return DorviRenProto.getDescriptor().h().get(7);
    }

    /**
     * VALUES is indexed by position, not number, so a descriptor.a() of 1 yields ROLE_ADMIN.
     */
    public static DorviRenProto$UMSProtoUserRole valueOf(dm descriptor) {
        if (descriptor.f() != getDescriptor()) {
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }
        return VALUES[descriptor.a()];
    }

    private DorviRenProto$UMSProtoUserRole(int index, int value) {
        this.index = index;
        this.value = value;
    }
}
