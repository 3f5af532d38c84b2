/*
 * Static logging front end that writes each message to one of four SLF4J loggers named by level.
 * When the notify manager has a log interface registered, it also forwards a UMSLogUtil.LogObject
 * carrying the tag, message and level. Trace and debug share the "debug" logger, and trace output
 * is only written locally, never forwarded. The info logger's enabled flag decides whether
 * forwarded debug, info and warn entries are marked to be shown, while error entries are always
 * marked shown. The two formatMsg helpers turn messages into text, printing null as "null" and
 * joining a tag to its message with a tab.
 */
package com.dorviren.core.logger;

import com.dorviren.core.util.UMSLogUtil;
import com.dorviren.core.util.UMSNotifyManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UMSLogger {

    /**
     * Loggers are looked up by name rather than by class, so each level can be routed or silenced
     * by configuring a logger with that name.
     */
    private static Logger debugLog = LoggerFactory.getLogger("debug");
    private static Logger infoLog = LoggerFactory.getLogger("info");
    private static Logger warnLog = LoggerFactory.getLogger("warn");
    private static Logger errorLog = LoggerFactory.getLogger("error");

    public static boolean isTraceEnabled() {
        return debugLog.isTraceEnabled();
    }

    public static boolean isDebugEnabled() {
        return debugLog.isDebugEnabled();
    }

    public static void trace(Object msg) {
        debugLog.trace(formatMsg(msg));
    }

    public static void trace(String tag, Object msg) {
        debugLog.trace(formatMsg(tag, msg));
    }

    /**
     * The enabled check only guards the SLF4J write; the notify manager still receives the entry
     * even when debug logging is off.
     */
    public static void debug(Object msg) {
        if (debugLog.isDebugEnabled())
            debugLog.debug(formatMsg(msg));
        if (UMSNotifyManager.getInstance().hasLogInterface()) {
            UMSNotifyManager.getInstance().notifyLogObject(UMSLogUtil.LogObject.createLog(msg).setBshowLog(infoLog.isInfoEnabled())
            .setLogLevel(UMSLogUtil.LogLevel.DEBUG));
        }
    }

    /**
     * A null message is dropped entirely, neither logged nor forwarded.
     */
    public static void debug(String tag, Object msg) {
        if (msg != null) {
            if (debugLog.isDebugEnabled())
                debugLog.debug(formatMsg(tag, msg));
            if (UMSNotifyManager.getInstance().hasLogInterface()) {
                UMSNotifyManager.getInstance().notifyLogObject(UMSLogUtil.LogObject.createLog(tag, msg).setBshowLog(infoLog.isInfoEnabled())
                .setLogLevel(UMSLogUtil.LogLevel.DEBUG).setShouldSave(true));
            }
        }
    }

    public static void info(Object msg) {
        if (msg != null) {
            if (infoLog.isInfoEnabled())
                infoLog.info(formatMsg(msg));
            if (UMSNotifyManager.getInstance().hasLogInterface()) {
                UMSNotifyManager.getInstance().notifyLogObject(UMSLogUtil.LogObject.createLog(msg).setBshowLog(infoLog.isInfoEnabled())
                .setLogLevel(UMSLogUtil.LogLevel.INFO).setShouldSave(true));
            }
        }
    }

    public static void info(String tag, Object msg) {
        if (msg != null) {
            if (infoLog.isInfoEnabled())
                infoLog.info(formatMsg(tag, msg));
            if (UMSNotifyManager.getInstance().hasLogInterface()) {
                UMSNotifyManager.getInstance().notifyLogObject(UMSLogUtil.LogObject.createLog(tag, msg).setBshowLog(infoLog.isInfoEnabled())
                .setLogLevel(UMSLogUtil.LogLevel.INFO).setShouldSave(true));
            }
        }
    }

    /**
     * Warn and error calls write without an enabled check and accept a null message, which
     * formatMsg prints as "null".
     */
    public static void warn(String tag, Object msg) {
        warnLog.warn(formatMsg(tag, msg));
        if (UMSNotifyManager.getInstance().hasLogInterface()) {
            UMSNotifyManager.getInstance().notifyLogObject(UMSLogUtil.LogObject.createLog(tag, msg).setBshowLog(infoLog.isInfoEnabled())
            .setLogLevel(UMSLogUtil.LogLevel.WARN).setShouldSave(true));
        }
    }

    public static void warn(Object msg) {
        warnLog.warn(formatMsg(msg));
        if (UMSNotifyManager.getInstance().hasLogInterface()) {
            UMSNotifyManager.getInstance().notifyLogObject(UMSLogUtil.LogObject.createLog(msg).setBshowLog(infoLog.isInfoEnabled())
            .setLogLevel(UMSLogUtil.LogLevel.WARN).setShouldSave(true));
        }
    }

    /**
     * The throwable goes only to SLF4J as the stack trace; the forwarded log object carries just
     * the tag and message.
     */
    public static void error(String tag, Object msg, Throwable e) {
        errorLog.error(formatMsg(tag, msg), e);
        if (UMSNotifyManager.getInstance().hasLogInterface()) {
            UMSNotifyManager.getInstance().notifyLogObject(UMSLogUtil.LogObject.createLog(tag, msg).setBshowLog(true)
            .setLogLevel(UMSLogUtil.LogLevel.ERROR).setShouldSave(true));
        }
    }

    public static void error(String tag, String msg) {
        errorLog.error(formatMsg(tag, msg));
        if (UMSNotifyManager.getInstance().hasLogInterface()) {
            UMSNotifyManager.getInstance().notifyLogObject(UMSLogUtil.LogObject.createLog(tag, msg).setBshowLog(true)
            .setLogLevel(UMSLogUtil.LogLevel.ERROR).setShouldSave(true));
        }
    }

    public static void error(Object msg) {
        // A Throwable passed as the message is logged by its getMessage text with its stack trace
        // attached, while the forwarded object still gets the Throwable itself.
        if (msg instanceof Throwable) {
            errorLog.error(formatMsg(((Throwable) msg).getMessage()), (Throwable) msg);
        } else {
            errorLog.error(formatMsg(msg));
        }
        if (UMSNotifyManager.getInstance().hasLogInterface()) {
            UMSNotifyManager.getInstance().notifyLogObject(UMSLogUtil.LogObject.createLog(msg).setBshowLog(true)
            .setLogLevel(UMSLogUtil.LogLevel.ERROR).setShouldSave(true));
        }
    }

    public static void error(Object msg, Throwable e) {
        errorLog.error(formatMsg(msg), e);
        if (UMSNotifyManager.getInstance().hasLogInterface()) {
            UMSNotifyManager.getInstance().notifyLogObject(UMSLogUtil.LogObject.createLog(msg).setBshowLog(true)
            .setLogLevel(UMSLogUtil.LogLevel.ERROR).setShouldSave(true));
        }
    }
    

    private static String formatMsg(Object msg) {
        return String.format("%s", msg == null ? "null" : msg.toString());
    }
    private static String formatMsg(String tag, Object msg) {
        // For example, tag "net" with message 42 yields "net\t42"; a null tag prints as "null"
        // because String.format renders null arguments that way.
        return String.format("%s\t%s", tag, msg == null ? "null" : msg.toString());
    }
}
