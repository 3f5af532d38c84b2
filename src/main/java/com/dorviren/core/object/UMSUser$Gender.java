package com.dorviren.core.object;

import com.dorviren.core.lang.UMSEnum;
import com.dorviren.proto.DorviRenProto$UMSProtoUserGender;

/**
 * Each constant wraps one proto gender value, and getNumber is that value's number.
 */
public enum UMSUser$Gender implements UMSEnum<DorviRenProto$UMSProtoUserGender> {
    NONE(DorviRenProto$UMSProtoUserGender.GENDER_NONE),
    MALE(DorviRenProto$UMSProtoUserGender.GENDER_MALE),
    FEMALE(DorviRenProto$UMSProtoUserGender.GENDER_FEMALE);

    private DorviRenProto$UMSProtoUserGender pbType;

    private UMSUser$Gender(DorviRenProto$UMSProtoUserGender pbType) {
        this.pbType = pbType;
    }

    /**
     * A null or unmatched proto value yields NONE rather than throwing.
     */
    public static UMSUser$Gender valueOf(DorviRenProto$UMSProtoUserGender pbType) {
        UMSUser$Gender[] genders = values();
        int length = genders.length;

        for (int i = 0; i < length; ++i) {
            UMSUser$Gender gender = genders[i];
            if (gender.pbType == pbType) {
                return gender;
            }
        }

        return NONE;
    }

    /**
     * Matches on the proto number, as stored in JSON. Unmatched numbers yield NONE.
     */
    public static UMSUser$Gender valueOf(int value) {
        UMSUser$Gender[] genders = values();
        int length = genders.length;

        for (int i = 0; i < length; ++i) {
            UMSUser$Gender gender = genders[i];
            if (gender.getNumber() == value) {
                return gender;
            }
        }

        return NONE;
    }

    @Override
    public DorviRenProto$UMSProtoUserGender toProto() {
        return this.pbType;
    }

    @Override
    public int getNumber() {
        return this.pbType.getNumber();
    }
}
