package com.dorviren.core.object;

import com.dorviren.core.lang.UMSEnum;
import com.dorviren.proto.DorviRenProto$UMSProtoUserRole;

/**
 * Each role carries fixed permission flags. The booleans are positional: canLogin, canRead,
 * canBeView, canSendMsg, canWrite, clearData, canRestore.
 */
public enum UMSUser$UserRole implements UMSEnum<DorviRenProto$UMSProtoUserRole> {
    /**
     * NORMAL can log in, read, be viewed and restore. It cannot send messages, write or clear
     * data. ADMIN and OWNER have every flag set, so their permissions are identical.
     */
    NORMAL(DorviRenProto$UMSProtoUserRole.ROLE_NORMAL, true, true, true, false, false, false, true),
    ADMIN(DorviRenProto$UMSProtoUserRole.ROLE_ADMIN, true, true, true, true, true, true, true),
    OWNER(DorviRenProto$UMSProtoUserRole.ROLE_OWNER, true, true, true, true, true, true, true);

    private DorviRenProto$UMSProtoUserRole pbType;
    private final boolean canLogin;
    private final boolean canRead;
    private final boolean canBeView;
    private final boolean canSendMsg;
    private final boolean canWrite;
    private final boolean clearData;
    private final boolean canRestore;

    /**
     * Reordering these parameters silently reassigns every role's permissions.
     */
    private UMSUser$UserRole(DorviRenProto$UMSProtoUserRole pbType, boolean canLogin, boolean canRead, boolean canBeView, boolean canSendMsg, boolean canWrite, boolean clearData, boolean canRestore) {
        this.pbType = pbType;
        this.canLogin = canLogin;
        this.canRead = canRead;
        this.canBeView = canBeView;
        this.canSendMsg = canSendMsg;
        this.canWrite = canWrite;
        this.clearData = clearData;
        this.canRestore = canRestore;
    }

    public boolean canLogin() {
        return this.canLogin;
    }

    public boolean canRead() {
        return this.canRead;
    }

    public boolean canBeView() {
        return this.canBeView;
    }

    public boolean canSendMsg() {
        return this.canSendMsg;
    }

    public boolean canWrite() {
        return this.canWrite;
    }

    public boolean clearData() {
        return this.clearData;
    }

    public boolean canRestore() {
        return this.canRestore;
    }

    /**
     * A null or unmatched proto value yields NORMAL, the role with the fewest permissions.
     */
    public static UMSUser$UserRole valueOf(DorviRenProto$UMSProtoUserRole pbType) {
        UMSUser$UserRole[] roles = values();
        int length = roles.length;

        for (int i = 0; i < length; ++i) {
            UMSUser$UserRole role = roles[i];
            if (role.pbType == pbType) {
                return role;
            }
        }

        return NORMAL;
    }

    /**
     * Matches on the proto number from JSON. Unmatched numbers also yield NORMAL.
     */
    public static UMSUser$UserRole valueOf(int value) {
        UMSUser$UserRole[] roles = values();
        int length = roles.length;

        for (int i = 0; i < length; ++i) {
            UMSUser$UserRole userRole = roles[i];
            if (userRole.getNumber() == value) {
                return userRole;
            }
        }

        return NORMAL;
    }

    @Override
    public DorviRenProto$UMSProtoUserRole toProto() {
        return this.pbType;
    }

    @Override
    public int getNumber() {
        return this.pbType.getNumber();
    }
}
