/*
 * Logback appender that sends ERROR-level events to Crashlytics as custom log lines, adding the
 * exception message when one is attached.
 */
package com.belreria.android.log;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.classic.spi.IThrowableProxy;
import ch.qos.logback.core.UnsynchronizedAppenderBase;

import com.crashlytics.android.Crashlytics;

public class FabricErrorLogAppender extends UnsynchronizedAppenderBase<ILoggingEvent> {

    @Override
    protected void append(ILoggingEvent eventObject) {
        // Events at any other level, and null events, are dropped.
        if (eventObject != null && eventObject.getLevel() == Level.ERROR) {
            String message = eventObject.getFormattedMessage();
            IThrowableProxy throwableProxy = eventObject.getThrowableProxy();
            // error events logged without an exception carry no throwable proxy
            if (throwableProxy != null) {
                // Only the exception's message is added, not its stack trace.
                message = message + "\n" + throwableProxy.getMessage();
            }
            Crashlytics.log(message);
        }
    }
}
