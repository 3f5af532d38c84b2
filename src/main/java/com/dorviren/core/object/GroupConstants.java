/*
 * Defines setting keys for groups and two sets of default settings, one for MUC groups and one for
 * public groups. Both sets are built once when the class loads and handed out by getGroupSettings.
 * Boolean keys switch features such as offline push, while role keys map an action to a
 * GroupUser.Role number. Two nested enums supply numbered notification types with a reverse
 * lookup, and suffixes that are appended to a key.
 */
package com.dorviren.core.object;

import com.google.protobuf.ProtocolMessageEnum;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.lang.UMSEnum;

import java.util.HashMap;
import java.util.Map;

public class GroupConstants {

    public static String ONLINE_PUSH = "online_push";

    public static String OFFLINE_PUSH = "offline_push";

    public static String STORE_OFFLINE_MESSAGE = "store_offline_msg";

    public static String INVITE_USER_JOIN_GROUP_ROLE = "invite_join_group_role";

    public static String ADD_USER_INTO_GROUP = "add_user_into_group";

    public static String CREATOR_CAN_QUIT = "creator_can_quit";

    public static String DELETE_FROM_GROUP = "delete_from_group";

    public static String DELETE_GROUP = "delete_group";

    public static String UPDATE_GROUPUSER_ROLE = "update_groupuser_role";

    public static String CHECK_APPLY = "check_apply";

    public static String APPLY_NEED_CHEEK = "apply_need_check";

    public static String UPDATE_GROUP_INFO_ROLE = "update_group_info_role";

    public static final String UPDATE_GROUP_TYPE_ROLE = "update_group_type_role";

    public static final String TRANSFER_GROUP_OWNER_ROLE = "transfer_group_owner_role";

    public static final String SET_AVATAR_ATTRIBUTE = "set_avatar";

    public static final String GROUP_NOTIFICATION_TYPE = "group_notification_type";

    public static String DEFAULT_ID = "0";

    /**
     * Shared by every caller of getGroupSettings; the same object is returned each time, so
     * appending to it changes the defaults every later caller sees.
     */
    private static UMSJSONObject publicGroup;

    private static UMSJSONObject mucGroup;

    static {
        // Both objects must exist before the init methods run, because those methods append to
        // them directly.
        publicGroup = UMSJSONObject.newObject();
        mucGroup = UMSJSONObject.newObject();

        initMUCGroupSettings();
        initPublicGroupSettings();
    }

    private static void initMUCGroupSettings () {
        mucGroup.append(OFFLINE_PUSH, true);
        mucGroup.append(STORE_OFFLINE_MESSAGE, true);
        mucGroup.append(CREATOR_CAN_QUIT, false);
        mucGroup.append(APPLY_NEED_CHEEK, false);

        // Roles are stored as their numbers rather than enum constants, so the settings hold plain
        // integers.
        mucGroup.append(DELETE_FROM_GROUP, GroupUser.Role.ADMIN.getNumber());
        mucGroup.append(INVITE_USER_JOIN_GROUP_ROLE, GroupUser.Role.MEMBER.getNumber());
        mucGroup.append(DELETE_GROUP, GroupUser.Role.CREATOR.getNumber());
        mucGroup.append(UPDATE_GROUPUSER_ROLE, GroupUser.Role.CREATOR.getNumber());
        mucGroup.append(CHECK_APPLY, GroupUser.Role.ADMIN.getNumber());
        mucGroup.append(ADD_USER_INTO_GROUP, GroupUser.Role.MEMBER.getNumber());
        mucGroup.append(UPDATE_GROUP_INFO_ROLE, GroupUser.Role.MEMBER.getNumber());
        mucGroup.append(UPDATE_GROUP_TYPE_ROLE, GroupUser.Role.MEMBER.getNumber());
    }

    private static void initPublicGroupSettings () {
        // Unlike MUC, public groups turn off offline push and stored offline messages and let the
        // creator quit. They set deleting members and changing the group type to CREATOR and
        // editing group info to ADMIN. Only public groups define TRANSFER_GROUP_OWNER_ROLE.
        publicGroup.append(OFFLINE_PUSH, false);
        publicGroup.append(STORE_OFFLINE_MESSAGE, false);
        publicGroup.append(CREATOR_CAN_QUIT, true);
        publicGroup.append(APPLY_NEED_CHEEK, false);

        publicGroup.append(DELETE_FROM_GROUP, GroupUser.Role.CREATOR.getNumber());
        publicGroup.append(INVITE_USER_JOIN_GROUP_ROLE, GroupUser.Role.MEMBER.getNumber());
        publicGroup.append(DELETE_GROUP, GroupUser.Role.CREATOR.getNumber());
        publicGroup.append(UPDATE_GROUPUSER_ROLE, GroupUser.Role.CREATOR.getNumber());
        publicGroup.append(CHECK_APPLY, GroupUser.Role.ADMIN.getNumber());
        publicGroup.append(ADD_USER_INTO_GROUP, GroupUser.Role.MEMBER.getNumber());
        publicGroup.append(UPDATE_GROUP_INFO_ROLE, GroupUser.Role.ADMIN.getNumber());
        publicGroup.append(UPDATE_GROUP_TYPE_ROLE, GroupUser.Role.CREATOR.getNumber());
        publicGroup.append(TRANSFER_GROUP_OWNER_ROLE, GroupUser.Role.CREATOR.getNumber());
    }

    public static UMSJSONObject getGroupSettings (UMSGroup.GroupType groupType){
        // Any group type other than MUC gets the public settings, and a null groupType throws
        // NullPointerException from the switch.
        switch (groupType){
            case MUC:
                return mucGroup;
            case PUBLIC:
                return publicGroup;
            default:
                return publicGroup;
        }
    }

    public enum GroupNotificationType implements UMSEnum {

        NONE(0),

        EVERYTHING(1),

        MENTION(2),

        NOTHING(3);

        private int value;

        /**
         * Reverse index from number to constant, filled by the static block below once all
         * constants exist.
         */
        private static Map<Integer, GroupNotificationType> types = new HashMap<Integer, GroupNotificationType>();

        static {
            for (GroupNotificationType t : GroupNotificationType.values())
                types.put(t.getNumber(), t);
        }

        private GroupNotificationType(int value) {
            this.value = value;
        }

        /**
         * Returns null for a number with no constant, so valueOf(2) gives MENTION but valueOf(4)
         * gives null; this overloads the generated valueOf(String).
         */
        public static GroupNotificationType valueOf(int value) {
            return types.get(value);
        }

        @Override
        public int getNumber() {
            return this.value;
        }

        @Override
        public ProtocolMessageEnum toProto() {
            // Conversion to a protobuf enum is not supported; getNumber is the only encoded form
            // these constants offer.
            throw new UnsupportedOperationException();
        }
    }

    public enum GroupSuffix {
        group(".group"),

        groupUsers(".users"),

        userGroups(".gids");

        private String suffix;

        GroupSuffix(String suffix) {
            this.suffix = suffix;
        }

        /**
         * Appends this constant's suffix to the key, so groupUsers.combineKey("42") returns
         * "42.users"; a null key gives "null.users" through string concatenation.
         */
        public String combineKey(String key){
            return key + suffix;
        }
    }
}
