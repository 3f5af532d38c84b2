package com.dorviren.core.concurrent;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Thread pool that starts a thread whenever none is idle and lets idle threads end after 60 s, so a
 * task never waits behind blocked ones. Threads are named daemon threads.
 */
public class UMSStandardThreadExecutor extends ThreadPoolExecutor {

    private static final AtomicInteger poolNumber = new AtomicInteger(1);

    public UMSStandardThreadExecutor() {
        super(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(),
                new NamedThreadFactory("UMSStandardThreadExecutor-" + poolNumber.getAndIncrement()));
    }

    private static class NamedThreadFactory implements ThreadFactory {
        private final String prefix;
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        NamedThreadFactory(String prefix) {
            this.prefix = prefix;
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, prefix + "-thread-" + threadNumber.getAndIncrement());
            thread.setDaemon(true);
            return thread;
        }
    }
}
