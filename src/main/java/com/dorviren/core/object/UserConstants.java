/*
 * Holds fixed user-related values and builds the built-in bot users. A shared template bot is
 * filled in once by the static block. getBot and belreriaBotWithTeam hand out per-team copies
 * rebuilt from its JSON, while emailBotWithTeam builds the email bot from scratch. Bot checks go
 * through a set of the two bot IDs. The nested enums turn a base key into a suffixed key or parse
 * a login type name.
 */
package com.dorviren.core.object;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class UserConstants {

    public static final int VERIFY_CODE_MIN_VALUE = 100000;
    public static final int VERIFY_CODE_MAX_VALUE = 1000000;

    /**
     * One shared, mutable instance filled in by the static block below. Team-specific bots are
     * taken as copies through getBot or belreriaBotWithTeam, because setting a team ID here would
     * be seen by every holder of this object.
     */
    public static final UMSUser bot = new UMSUser();
    public final static String GROUKBOT_ID = "h32";
    public final static String EMAILBOT_ID = "h33";
    private final static String AVATAR_BASE_URL = "https://files.avatars.example/avatar/u";
    /**
     * Membership here decides isUMSBot. An ID missing from this set is treated as an ordinary user
     * by the checks and by getBot.
     */
    private final static Set<String> BOT_ID_SET = new HashSet<>(Arrays.asList(new String[] {GROUKBOT_ID, EMAILBOT_ID}));
    static {
        bot.setObjectID(GROUKBOT_ID);
        bot.setUsername("teambot");
        bot.setFullname("TeamBot");
        bot.setIsBot(true);
        bot.setAvatar(AVATAR_BASE_URL + "/" + GROUKBOT_ID);
    }

    public final static String PHONES_SEPARTOR = "|";

    public final static String JOB_TITLE = "job_title";

    /**
     * A null uid gives false, since HashSet.contains accepts null and the set holds none.
     */
    public static boolean isUMSBot(String uid) {
        return BOT_ID_SET.contains(uid);
    }

    public static boolean isUMSBot(UMSUser user) {
        if (user == null) {
            return false;
        }
        return isUMSBot(user.getObjectID());
    }

    public static boolean isNotUMSBot(String uid) {
        return !isUMSBot(uid);
    }

    public static UMSUser belreriaBotWithTeam(String teamID) {
        // Rebuilding from toJSONObject gives a separate object, so setting the team ID below
        // leaves the shared bot unchanged.
        UMSUser belreriaBot = new UMSUser(bot.toJSONObject());
        belreriaBot.setTeamID(teamID);
        return belreriaBot;
    }

    public static UMSUser emailBotWithTeam(String teamID) {
        UMSUser user = new UMSUser(EMAILBOT_ID, "emailbot", "EmailBot", true,
                AVATAR_BASE_URL + "/" + EMAILBOT_ID);
        user.setTeamID(teamID);
        return user;
    }

    /**
     * Any ID outside the bot set, including null, falls back to the template bot, which also keeps
     * the String switch below from ever seeing null. For example, getBot("x", "t1") returns a copy
     * of bot with team t1. getBot(EMAILBOT_ID, "t1") discards that copy and returns the email bot
     * for team t1.
     */
    public static UMSUser getBot(String botUID, String teamID) {
        if (isNotUMSBot(botUID)) {
            botUID = GROUKBOT_ID;
        }

        UMSUser bot = new UMSUser(UserConstants.bot.toJSONObject());
        bot.setTeamID(teamID);

        switch (botUID) {
            case GROUKBOT_ID:
                break;
            case EMAILBOT_ID:
                bot = emailBotWithTeam(teamID);
                break;
        }

        return bot;
    }

    public enum UserPrefix {
        user(".user"),
        email(".email"),
        userSetting(".usetting");

        private String suffix;
        UserPrefix(String suffix) {
            this.suffix = suffix;
        }

        /**
         * Appends this constant's suffix, e.g. user.combineKey("k1") gives "k1.user". TeamPrefix
         * and AccountPrefix build keys the same way.
         */
        public String combineKey(String baseKey) {
            return baseKey + this.suffix;
        }
    }

    public enum TeamPrefix {
        team(".team"),
        domain(".domain"),
        teamUsers(".team_users");

        private String suffix;
        TeamPrefix(String suffix) {
            this.suffix = suffix;
        }

        public String combineKey(String baseKey) {
            return baseKey + this.suffix;
        }
    }

    public enum AccountPrefix {
        account(".account");

        private String suffix;
        AccountPrefix(String suffix) {
            this.suffix = suffix;
        }

        public String combineKey(String baseKey) {
            return baseKey + this.suffix;
        }
    }

    public enum LoginType {
        code, password;

        /**
         * 解析登录类型
         *
         * @param type 登录类型
         * @return null 表示未解析出来，具体值参考 {@link LoginType}。
         */
        public static LoginType parse(String type) {
            // Names are case-sensitive, so "Code" gives null. A null type also gives null:
            // the NullPointerException from Enum.valueOf is caught below.
            LoginType result = null;

            try {
                result = LoginType.valueOf(type);
            } catch (IllegalArgumentException | NullPointerException e) {
                // do nothing.
            }

            return result;
        }
    }

}
