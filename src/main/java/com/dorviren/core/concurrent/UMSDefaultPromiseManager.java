/*
 * Supplies the two submit hooks of UMSAbstractPromiseManager, both passing the task to the one
 * executor this manager creates.
 */
package com.dorviren.core.concurrent;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

/**
 * Runs the submitted promise tasks on its own UMSStandardThreadExecutor.
 */
public class UMSDefaultPromiseManager extends UMSAbstractPromiseManager {

    private final ExecutorService executor = new UMSStandardThreadExecutor();

    @Override
    protected void submit(Runnable task) {
        executor.execute(task);
    }

    @Override
    protected void submit(Callable task) {
        // The Future that the executor returns is not kept.
        executor.submit(task);
    }
}
