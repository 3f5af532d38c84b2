/*
 * Maps each protobuf folder type to an enum constant holding three per-type settings: whether
 * items come with their object by default, the canBiteDatabase flag, and a default checkout limit.
 * Both valueOf lookups scan every constant and fall back to UNKNOWN instead of throwing, so
 * unrecognised input never fails.
 */
package com.dorviren.core.sync;

import com.dorviren.core.lang.UMSEnum;
import com.dorviren.proto.DorviRenProto.UMSProtoFolderType;

public enum SyncFolderType implements UMSEnum<UMSProtoFolderType> {
    UNKNOWN(UMSProtoFolderType.UNKNOWN_FOLDER, false, false, 0),
    CONVERSATION(UMSProtoFolderType.CONVERSATION, true, true, 20),
    CONTACT(UMSProtoFolderType.CONTACT, true, false, 1000),
    GROUP_LIST(UMSProtoFolderType.GROUP_LIST, true, false, -1),
    GROUP_USERS(UMSProtoFolderType.GROUP_USERS, false, false, -1),
    CONV_LIST(UMSProtoFolderType.CONV_LIST, true, false, -1),
    FAVORITE_LIST(UMSProtoFolderType.FAVORITE_LIST, false, false, -1),
    /**
     * Only CONVERSATION sets canBiteDatabase, and five types share a checkout limit of -1.
     */
    BOT_LIST(UMSProtoFolderType.BOT_LIST, true, false, -1);

    private UMSProtoFolderType pbType;
    private boolean defaultWithObject;
    private boolean canBiteDatabase;
    private int defaultCheckoutLimit;

    SyncFolderType(UMSProtoFolderType pbType, boolean defaultWithObject, boolean canBiteDatabase, int defaultCheckoutLimit) {
        this.pbType = pbType;
        this.defaultWithObject = defaultWithObject;
        this.canBiteDatabase = canBiteDatabase;
        this.defaultCheckoutLimit = defaultCheckoutLimit;
    }

    public boolean defaultWithObject() {
        return defaultWithObject;
    }

    public int defaultCheckoutLimit() {
        return defaultCheckoutLimit;
    }

    /**
     * Overloads the implicit enum valueOf(String) rather than replacing it.
     */
    public static SyncFolderType valueOf(UMSProtoFolderType type) {
        for (SyncFolderType ft : values()) {
            if (ft.pbType == type) {
                return ft;
            }
        }
        return UNKNOWN;
    }

    /**
     * Matches against the protobuf enum's number, so any value returned by getNumber maps back to
     * its own constant.
     */
    public static SyncFolderType valueOf(int folderTypeValue) {
        for (SyncFolderType ft : values()) {
            if (ft.getNumber() == folderTypeValue) {
                return ft;
            }
        }
        return UNKNOWN;
    }

    @Override
    public UMSProtoFolderType toProto() {
        return pbType;
    }

    @Override
    public int getNumber() {
        return pbType.getNumber();
    }

    public boolean isCanBiteDatabase() {
        return canBiteDatabase;
    }
}
