/*
 * Packs time, server number, object type and a counter into a long and encodes it as base62.
 * getTimeFromUuid and getObjectTypeById decode the string and read those fields back out. IDs from
 * the same second, server and type differ only in the 15-bit counter.
 */
package com.dorviren.core.util;

import com.dorviren.core.sync.SyncObjectType;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Description: 64 bit id, base62 encoded. The structure is
 *
 * seconds since START_TIME (shifted left 29) | server number (from bit 19)
 * | object type (from bit 15) | sequence (low 15 bits)
 */
public class UuidUtil {

    /**
     * Offset in epoch seconds that is subtracted before shifting, and added back by
     * getTimeFromUuid.
     */
    public static final int START_TIME = 1420329600;
    private static final AtomicInteger id = new AtomicInteger(0);
    public static final int serverNum;

    static {
        String serNum = System.getProperty("server_num");
        // Parsed once at class load from the server_num system property, with 0 passed as the
        // fallback.
        serverNum = NumberUtils.toInt(serNum, 0);
    }

    public static String getUuid(SyncObjectType type) {
        long uuid = System.currentTimeMillis() / 1000 - START_TIME;
        uuid = uuid << 29;
        uuid += (serverNum << 19);
        uuid += ((byte) type.getNumber()) << 15;
        // The counter is masked to its low 15 bits, so it wraps every 32768 IDs; for example, a
        // count of 32769 contributes 1.
        uuid += id.incrementAndGet() & ((1 << 15) - 1);
        return base62(uuid);
    }

    private static String base62(long num) {
        return Base62Utils.encode(num);
    }

    private static long parseFromBase(String base) {
        return Base62Utils.decode(base);
    }

    public static final String USER_ID = "h32";
    public static final String FOLDER_ID = "y64";
    public static final String MESSAGE_ID = "8ww";
    public static final String TEAM_ID = "GCA";
    public static final String SECONDARY_USER_ID = "h33";
    public static final String GROUP_ID = "pzy";

    public static String getUserID() {
        return getUuid(SyncObjectType.USER);
    }
    public static String getTeamID() {
        return getUuid(SyncObjectType.TEAM);
    }
    public static String getMessageID() {
        return getUuid(SyncObjectType.MESSAGE);
    }
    public static String getGroupID() {
        return getUuid(SyncObjectType.GROUP);
    }

    public static long getTimeFromUuid(String id) {
        long num = parseFromBase(id);
        // Shifting right by 29 drops the server, type and sequence bits, leaving seconds since
        // START_TIME, so precision is one second.
        long seconds = num >> 29;
        long actualSeconds = seconds + START_TIME;
        return actualSeconds * 1000;
    }

    public static SyncObjectType getObjectTypeById(String id) {
        long num = parseFromBase(id);
        // The left shift by 45 and the unsigned shift right by 60 isolate bits 15 to 18. For
        // example, type 3 stored as 3 << 15 comes back as 3.
        num =  num << 45;
        num = num >>> 60;
        int type = (int) num;
        return SyncObjectType.valueOf(type);
    }

    public static void main(String[] args) {
        System.out.println(base62(65537));
    }
}
