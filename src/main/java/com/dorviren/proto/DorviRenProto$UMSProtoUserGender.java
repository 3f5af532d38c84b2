package com.dorviren.proto;

import com.google.b.dl;
import com.google.b.dm;
import com.google.b.fj;
import com.google.b.gi;

/**
 * Position and number are equal for all three constants.
 */
public enum DorviRenProto$UMSProtoUserGender
        implements gi {
    GENDER_NONE(0, 0),
    GENDER_MALE(1, 1),
    GENDER_FEMALE(2, 2);

    public static final int GENDER_FEMALE_VALUE = 2;
    public static final int GENDER_MALE_VALUE = 1;
    public static final int GENDER_NONE_VALUE = 0;
    private static fj<DorviRenProto$UMSProtoUserGender> internalValueMap;
    private static final DorviRenProto$UMSProtoUserGender[] VALUES;
    private final int index;
    private final int value;

    static {
        internalValueMap = new DorviRenProto$UMSProtoUserGender$1();
        VALUES = values();
    }

    public final int getNumber() {
        return this.value;
    }

    /**
     * Numbers other than 0, 1 and 2 return null, not GENDER_NONE.
     */
    public static DorviRenProto$UMSProtoUserGender valueOf(int value) {
        switch (value) {
            default:
                return null;
            case 0:
                return GENDER_NONE;
            case 1:
                return GENDER_MALE;
            // Case 2 leaves the switch and reaches the return below.
            case 2:
        }
        return GENDER_FEMALE;
    }

    public static fj<DorviRenProto$UMSProtoUserGender> internalGetValueMap() {
        return internalValueMap;
    }

    public final dm getValueDescriptor() {
        return getDescriptor().e().get(this.index);
    }

    public final dl getDescriptorForType() {
        return getDescriptor();
    }

    public static final dl getDescriptor() {
        // Entry 6 of DorviRenProto's list must be this enum.
        return DorviRenProto.getDescriptor().h().get(6);
    }

    public static DorviRenProto$UMSProtoUserGender valueOf(dm descriptor) {
        if (descriptor.f() != getDescriptor()) {
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }
        // descriptor.a() must be the declaration position, because it indexes VALUES directly.
        return VALUES[descriptor.a()];
    }

    private DorviRenProto$UMSProtoUserGender(int index, int value) {
        this.index = index;
        this.value = value;
    }
}
