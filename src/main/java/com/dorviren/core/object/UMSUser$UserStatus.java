package com.dorviren.core.object;

import com.dorviren.core.lang.UMSEnum;
import com.dorviren.proto.DorviRenProto$UMSProtoUserStatus;

/**
 * DISABLE and DELETED make UMSUser.isDelete return true. INACTIVE is the default status of a new
 * UMSUser.
 */
public enum UMSUser$UserStatus implements UMSEnum<DorviRenProto$UMSProtoUserStatus> {
    INACTIVE(DorviRenProto$UMSProtoUserStatus.USER_STATUS_INACTIVE),
    ACTIVE(DorviRenProto$UMSProtoUserStatus.USER_STATUS_ACTIVE),
    DISABLE(DorviRenProto$UMSProtoUserStatus.USER_STATUS_DISABLE),
    DELETED(DorviRenProto$UMSProtoUserStatus.USER_STATUS_DELETED);

    private DorviRenProto$UMSProtoUserStatus pbType;

    private UMSUser$UserStatus(DorviRenProto$UMSProtoUserStatus pbType) {
        this.pbType = pbType;
    }

    /**
     * A null or unmatched proto value yields INACTIVE rather than throwing.
     */
    public static UMSUser$UserStatus valueOf(DorviRenProto$UMSProtoUserStatus pbType) {
        UMSUser$UserStatus[] statuses = values();
        int length = statuses.length;

        for (int i = 0; i < length; ++i) {
            UMSUser$UserStatus status = statuses[i];
            if (status.pbType == pbType) {
                return status;
            }
        }

        return INACTIVE;
    }

    @Override
    public DorviRenProto$UMSProtoUserStatus toProto() {
        return this.pbType;
    }

    @Override
    public int getNumber() {
        return this.pbType.getNumber();
    }

    /**
     * Matches on the proto number from JSON. Unmatched numbers yield INACTIVE.
     */
    public static UMSUser$UserStatus valueOf(int status) {
        UMSUser$UserStatus[] statuses = values();
        int length = statuses.length;

        for (int i = 0; i < length; ++i) {
            UMSUser$UserStatus userStatus = statuses[i];
            if (userStatus.getNumber() == status) {
                return userStatus;
            }
        }

        return INACTIVE;
    }
}
