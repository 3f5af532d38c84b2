/*
 * Defines the default user settings and the notification-type enum. Three static JSON tables, for
 * the basic, desktop and mobile defaults, are filled once when the class loads. UserSetting reads
 * them as fallbacks and copies them in setDefaultValue. NoticeMsgType maps between this code's
 * enum and the protobuf enum, and its numbers are what the tables store.
 */
package com.dorviren.core.object;

import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.lang.UMSEnum;
import com.dorviren.proto.DorviRenProto.UMSProtoUserSettingMsgType;

public class UserSettingConstants {

    private static final String DEFAULT_TIME_ZONE = "GMT+00:00";
    private static final String DEFAULT_LOCALE = "en_UK";
    private static final int DEFAULT_START_TIME = 0;
    private static final int DEFAULT_END_TIME = 0;

    public static final String TIME_ZONE             = "time_zone";
    public static final String LOCALE                = "locale";
    public static final String NO_DISTURB_START_HOUR = "no_disturb_start_hour";
    public static final String NO_DISTURB_END_HOUR   = "no_disturb_end_hour";

    public static final String MSG_TYPE  = "msg_type";
    public static final String PLAY_SOUND = "play_sound";
    public static final String VIBRATE    = "vibrate";

    /**
     * These tables are shared by all callers, and the getters below return them directly. Changing
     * one through a getter changes the defaults seen everywhere.
     */
    private static UMSJSONObject basicSetting = UMSJSONObject.newObject();
    private static UMSJSONObject desktopSetting = UMSJSONObject.newObject();
    private static UMSJSONObject mobileSetting = UMSJSONObject.newObject();

    static {
        // Runs after the field initializers above, so the three tables already exist when they are
        // filled.
        initBasicSetting();
        initDesktopSetting();
        initMobileSetting();
    }

    private static void initBasicSetting() {
        basicSetting.append(TIME_ZONE, DEFAULT_TIME_ZONE);
        basicSetting.append(LOCALE, DEFAULT_LOCALE);
        basicSetting.append(NO_DISTURB_START_HOUR, DEFAULT_START_TIME);
        basicSetting.append(NO_DISTURB_END_HOUR, DEFAULT_END_TIME);
    }

    private static void initDesktopSetting() {
        // Stored as the protobuf number rather than the enum, and NoticeMsgType.valueOf(int) turns
        // it back.
        desktopSetting.append(MSG_TYPE, NoticeMsgType.EVERYTHING.getNumber());
        desktopSetting.append(PLAY_SOUND, false);
    }

    private static void initMobileSetting() {
        mobileSetting.append(MSG_TYPE, NoticeMsgType.EVERYTHING.getNumber());
        mobileSetting.append(PLAY_SOUND, false);
        mobileSetting.append(VIBRATE, false);
    }

    public static UMSJSONObject getBasicSetting() {
        return basicSetting;
    }

    public static UMSJSONObject getDesktopSetting() {
        return desktopSetting;
    }

    public static UMSJSONObject getMobileSetting() {
        return mobileSetting;
    }

    public enum NoticeMsgType implements UMSEnum<UMSProtoUserSettingMsgType> {
        EVERYTHING(UMSProtoUserSettingMsgType.EVERYTHING),
        DIRECTMESSAGE_MENTION(UMSProtoUserSettingMsgType.DIRECTMESSAGE_MENTION),
        DIRECTMESSAGE(UMSProtoUserSettingMsgType.DIRECTMESSAGE),
        MENTION(UMSProtoUserSettingMsgType.MENTION),
        NOTHING(UMSProtoUserSettingMsgType.NOTHING);

        private UMSProtoUserSettingMsgType pbType;

        NoticeMsgType(UMSProtoUserSettingMsgType type) {
            this.pbType = type;
        }

        public static NoticeMsgType valueOf(UMSProtoUserSettingMsgType pbType) {
            // Linear scan over the constants. A null or unmatched pbType matches none of them and
            // falls through to the default below.
            for (NoticeMsgType type : NoticeMsgType.values()) {
                if (type.pbType == pbType) {
                    return type;
                }
            }

            // 默认接受所有通知
            return EVERYTHING;
        }

        /**
         * Matches on the protobuf number, so the number stored by initDesktopSetting maps back to
         * EVERYTHING. This overloads Enum.valueOf(String) and leaves it in place.
         */
        public static NoticeMsgType valueOf(int val) {
            for (NoticeMsgType type : values()) {
                if (type.getNumber() == val) {
                    return type;
                }
            }

            // 默认接受所有通知
            return EVERYTHING;
        }

        @Override
        public UMSProtoUserSettingMsgType toProto() {
            return pbType;
        }

        @Override
        public int getNumber() {
            return pbType.getNumber();
        }

    }
}
