/*
 * Builds log records and hands them to the single UMSNotifyManager, which forwards them to a
 * registered UMSLogInterface or drops them when none is set. LogObject is a mutable record whose
 * creators stamp the time, and its setters return the same object so calls can be chained.
 */
package com.dorviren.core.util;

public class UMSLogUtil {

    public static boolean      LOG_SHOW = true; //it's a switch
    public static boolean      bMonitorLog = false;

    /**
     * Delivery is synchronous, on the caller's thread.
     */
    public static void showLogInfo( LogObject log ) {
        UMSNotifyManager.getInstance().notifyLogObject(log);
    }

    public enum LogLevel {
        INFO, WARN, DEBUG, ERROR
    }

    public static class LogObject {
        public String      tag;
        public Object      infoObj;
        /**
         * A new record defaults to INFO level, shown, and not marked for saving.
         */
        public LogLevel    logLevel = LogLevel.INFO;
        public boolean     bshowLog = true;
        public boolean     bShouldSave;
        public String      logDate;

        public static LogObject createLog( Object info ) {
            LogObject logObject = new LogObject();
            logObject.infoObj = info;
            // Only hour, minute and second of the creation moment are kept, with no date part.
            logObject.logDate = UMSDateFormatUtils.format( System.currentTimeMillis(), "HH:mm:ss");
            return logObject;
        }

        public static LogObject createLog( String tag, Object info ) {
            LogObject logObject = new LogObject();
            logObject.tag = tag;
            logObject.infoObj = info;
            logObject.logDate = UMSDateFormatUtils.format( System.currentTimeMillis(), "HH:mm:ss");
            return logObject;
        }

        public LogObject setLogLevel( LogLevel logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public LogObject setShouldSave( boolean bShouldSave ) {
            this.bShouldSave = bShouldSave;
            return this;
        }

        public LogObject setBshowLog( boolean bshowLog ) {
            this.bshowLog = bshowLog;
            return this;
        }
    }

}
