/*
 * Identifies a sync folder by three parts: a folder type, a target id and the type of object the
 * folder holds. Its text form is the two type numbers around the target id, joined by slashes, and
 * valueOf parses that text back. equals and hashCode compare all three parts, so instances work as
 * map keys. The static factories fix the folder and object types for each kind of folder, such as
 * conversation messages, group members, group lists, contacts and favorites.
 */
package com.dorviren.core.sync;

import com.dorviren.core.message.ConvId;
import com.dorviren.core.message.ConvIdUtils;
import com.dorviren.core.message.UMSConvType;
import com.dorviren.core.object.UMSGroup;
import com.dorviren.core.object.UMSTeam;
import com.dorviren.core.object.UMSUser;
import com.dorviren.core.util.NumberUtils;

public class FolderID {

    public final SyncFolderType folderType;
    public final String targetId;
    public final SyncObjectType objectType;

    public FolderID(SyncFolderType folderType, String targetId, SyncObjectType objectType) {
        this.folderType = folderType;
        this.targetId = targetId;
        this.objectType = objectType;
    }

    public SyncFolderType getFolderType() {
        return folderType;
    }

    /**
     * The target part, e.g. the uid of a group list or the gid of a group's users.
     */
    public String getFolderElementID() {
        return targetId;
    }

    /**
     * id must not be null; an optional leading slash is accepted, and exactly three parts are
     * required, otherwise the result is null. Example: "/1/abc/2" splits into 1, abc and 2, while
     * a target id containing a slash gives more than three parts and so null. Non-numeric type
     * parts are read as 0 before the enum lookup.
     */
    public static FolderID valueOf(String id) {
        String folderID = id;
        if (folderID.startsWith("/")) {
            folderID = folderID.substring(1);
        }
        String[] splits = folderID.split("/");

        FolderID result = null;

        if (splits.length == 3) {
            SyncFolderType folderType = SyncFolderType.valueOf(NumberUtils.toInt(splits[0], 0));
            SyncObjectType objectType = SyncObjectType.valueOf(NumberUtils.toInt(splits[2], 0));
            result = new FolderID(folderType, splits[1], objectType);
        }
        return result;
    }

    @Override
    public String toString() {
        // Writes the enum numbers rather than their names, matching what valueOf parses.
        return String.format("%s/%s/%s", folderType.getNumber(), targetId, objectType.getNumber());
    }

    @Override
    public boolean equals(Object o) {
        boolean result = true;
        if (this == o) {
            result = true;
        } else if (!(o instanceof FolderID)) {
            result = false;
        } else {
            FolderID folderID = (FolderID) o;
            // Enum types compare by identity; the target id compares by string equality.
            if (folderType != folderID.folderType) {
                result = false;
            } else if (objectType != folderID.objectType) {
                result = false;
            } else if (!targetId.equals(folderID.targetId)) {
                result = false;
            }

        }
        return result;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields that equals compares, so equal ids hash alike.
        int result = folderType.hashCode();
        result = 31 * result + targetId.hashCode();
        result = 31 * result + objectType.hashCode();
        return result;
    }

    public static FolderID convFolderID(UMSConvType convType, String uid, String otherUid) {
        // ConvIdUtils builds the conversation id from the conversation type and both user ids.
        String convId = ConvIdUtils.generate(convType, uid, otherUid);
        return new FolderID(SyncFolderType.CONVERSATION, convId, SyncObjectType.MESSAGE);
    }

    /**
     * 群成员
     */
    public static FolderID groupUserFolderID(UMSGroup group) {
        return new FolderID(SyncFolderType.GROUP_USERS, group.getObjectID(), SyncObjectType.USER);
    }

    /**
     * 群成员
     */
    public static FolderID groupUserFolderID(String gid) {
        return new FolderID(SyncFolderType.GROUP_USERS, gid, SyncObjectType.USER);
    }


    /**
     * 群列表
     */
    public static FolderID groupListFolderID(String uid) {
        return new FolderID(SyncFolderType.GROUP_LIST, uid, SyncObjectType.GROUP);
    }

    /**
     * 群文件: the group conversation's folder, holding file objects
     */
    public static FolderID groupFileFolderID(String gid) {
        // Shares the folder type and target with the group chat folder from convFolderID(gid) and
        // differs only in object type FILE, so the two ids are unequal.
        return new FolderID(SyncFolderType.CONVERSATION, gid, SyncObjectType.FILE);
    }

    /**
     * 单聊
     */
    public static FolderID convFolderID(UMSUser from, UMSUser to) {

        String convId = ConvIdUtils.generate(UMSConvType.DIRECT, from.getObjectID(), to.getObjectID());

        return new FolderID(SyncFolderType.CONVERSATION, convId, SyncObjectType.MESSAGE);
    }

    /**
     * 单聊
     */
    public static FolderID convFolderID(String fromUID, String toUID) {

        // Gives the same id as the UMSUser overload for the same two object ids.
        String convId = ConvIdUtils.generate(UMSConvType.DIRECT, fromUID, toUID);

        return new FolderID(SyncFolderType.CONVERSATION, convId, SyncObjectType.MESSAGE);
    }


    /**
     * 会话
     */
    public static FolderID convFolderID(ConvId convId) {
        return new FolderID(SyncFolderType.CONVERSATION, convId.toString(), SyncObjectType.MESSAGE);
    }

    /**
     * 群聊
     */
    public static FolderID convFolderID(UMSGroup group) {
        return new FolderID(SyncFolderType.CONVERSATION, group.getObjectID(), SyncObjectType.MESSAGE);
    }

    /**
     * 群聊
     */
    public static FolderID convFolderID(String gid) {
        return new FolderID(SyncFolderType.CONVERSATION, gid, SyncObjectType.MESSAGE);
    }


    public static FolderID convListFolderID(String uid) {

        // A conversation list holds folders, so its object type is Folder.
        return new FolderID(SyncFolderType.CONV_LIST, uid, SyncObjectType.Folder);
    }

    public static FolderID convListFolderID(UMSUser owner) {
        return convListFolderID(owner.getObjectID());
    }

    public static FolderID botListFolderID(String uid) {

        return new FolderID(SyncFolderType.BOT_LIST, uid, SyncObjectType.USER);
    }

    public static FolderID teamContactFolderID(UMSTeam team) {
        return new FolderID(SyncFolderType.CONTACT, team.getObjectID(), SyncObjectType.USER);
    }

    public static FolderID teamContactFolderID(String teamID) {
        return new FolderID(SyncFolderType.CONTACT, teamID, SyncObjectType.USER);
    }

    /**
     * 收藏
     */
    public static FolderID favoriteMessageFolderID(String targetId) {
        return new FolderID(SyncFolderType.FAVORITE_LIST, targetId, SyncObjectType.MESSAGE);
    }

}
