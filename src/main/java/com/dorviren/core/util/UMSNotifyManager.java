/*
 * Holds the process-wide listener for log records and two unbounded blocking queues, one of proto
 * packages and one of strings. The queues are public fields shared by producers and consumers
 * elsewhere. The single instance is created eagerly when the class loads, and the private
 * constructor prevents others.
 */
package com.dorviren.core.util;

import com.dorviren.proto.DorviRenProto;

import java.util.concurrent.LinkedBlockingQueue;

public class UMSNotifyManager {

    private UMSLogInterface          logInterface;

    private static UMSNotifyManager  ourInstance = new UMSNotifyManager();
    public LinkedBlockingQueue<DorviRenProto.UMSProtoPackage> syncBlockingQ = new LinkedBlockingQueue<>();
    public LinkedBlockingQueue<String>                        syncHBQueue = new LinkedBlockingQueue<>();

    public void setLogInterface( UMSLogInterface logInterface )
    {
        this.logInterface = logInterface;
    }

    public boolean hasLogInterface() {
        return logInterface != null;
    }

    public void notifyLogObject( UMSLogUtil.LogObject logObject )
    {
        // This check makes logging a no-op until setLogInterface is called with a non-null
        // listener.
        if( logInterface != null )
            logInterface.notifyLogInfo( logObject );
    }

    public static UMSNotifyManager getInstance() {
        return ourInstance;
    }

    private UMSNotifyManager() {
    }
}
