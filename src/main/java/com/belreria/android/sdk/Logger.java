/*
 * Routes every SDK log call through one shared SLF4J logger. Each level method first builds a
 * FormattingTuple through format, then passes its text and any trailing Throwable to the matching
 * SLF4J level.
 */
package com.belreria.android.sdk;

import org.slf4j.LoggerFactory;
import org.slf4j.helpers.FormattingTuple;

/**
 * Static wrapper around one SLF4J logger named "Belreria". Patterns use String.format placeholders
 * such as %s, not SLF4J's {}.
 */
public class Logger {
    private static org.slf4j.Logger logger = LoggerFactory.getLogger("Belreria");

    public static void trace(String msg, Object... args) {
        FormattingTuple ft = format(msg,args);
        logger.trace(ft.getMessage(), ft.getThrowable());
    }

    public static void debug(String msg, Object... args) {
        FormattingTuple ft = format(msg,args);
        logger.debug(ft.getMessage(), ft.getThrowable());
    }

    public static void info(String msg, Object... args) {
        FormattingTuple ft = format(msg,args);
        logger.info(ft.getMessage(), ft.getThrowable());
    }

    public static void warn(String msg, Object... args) {
        FormattingTuple ft = format(msg,args);
        logger.warn(ft.getMessage(), ft.getThrowable());
    }

    public static void error(String msg, Object... args) {
        FormattingTuple ft = format(msg,args);
        logger.error(ft.getMessage(), ft.getThrowable());
    }

    /**
     * With no arguments the pattern is logged as is, so a literal % in it is never parsed. With
     * arguments, a Throwable in last place is both a format argument and the logged throwable:
     * error("send %s", id, ex) with id 42 logs "send 42" plus the stack trace of ex.
     */
    private static FormattingTuple format(String messagePattern,Object[] args) {
        Throwable throwableCandidate = getThrowableCandidate(args);
        FormattingTuple ft;
        if (messagePattern == null) {
            ft = new FormattingTuple(null, args, throwableCandidate);
        } else if (args == null || args.length == 0) {
            ft = new FormattingTuple(messagePattern);
        } else {
            String message = String.format(messagePattern,args);
            ft = new FormattingTuple(message, args, throwableCandidate);
        }
        return ft;
    }

    /**
     * Returns the last argument when it is a Throwable; otherwise, and for a null or empty array,
     * returns null.
     */
    static Throwable getThrowableCandidate(Object[] argArray) {
        if (argArray == null || argArray.length == 0) {
            return null;
        }

        final Object lastEntry = argArray[argArray.length - 1];
        if (lastEntry instanceof Throwable) {
            return (Throwable) lastEntry;
        } else {
            return null;
        }
    }
}
