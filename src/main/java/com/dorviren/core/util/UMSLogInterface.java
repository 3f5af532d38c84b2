/*
 * Receives each LogObject that UMSNotifyManager.notifyLogObject forwards.
 */
package com.dorviren.core.util;

public interface UMSLogInterface {

    public void notifyLogInfo( UMSLogUtil.LogObject log );

}
