/*
 * Runs keyed tasks through a UMSDefaultPromiseManager and skips duplicates: the shared tasks map
 * holds a key from submission until its task ends, and a repeat key meanwhile gets an
 * already-resolved null promise.
 */
package com.dorviren.core.concurrent;

import com.dorviren.core.logger.UMSLogger;

import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

public class UMSRepeatTaskDetectThreadExecutor {

    private UMSPromiseManager executor = new UMSDefaultPromiseManager();

    ConcurrentHashMap<String, Callable> tasks = new ConcurrentHashMap<>();

    public  <V> UMSPromise<V> execute(String taskKey, final Callable<V> task) {

        final String realTaskKey = taskKey;
        final Callable<V> newTask = new Callable<V>() {
            @Override
            public V call() throws Exception {
                try {
                    return task.call();
                } finally {
                    // In finally so the key is freed even when the task throws; otherwise that key
                    // would be refused on every later call.
                    tasks.remove(realTaskKey);
                }
            }
        };
        UMSPromise<V> result = null;
        // putIfAbsent is atomic, so of two concurrent calls with one key only one submits.
        Callable oldTask = tasks.putIfAbsent(taskKey, newTask);
        if (oldTask != null) {
            result = new UMSDefaultPromise<V>().resolve(null);
            UMSLogger.info("RepeatTaskDetectThreadExecutor", "task with key:" + taskKey + " exist.");
        } else {
            result = executor.when(newTask);
        }
        return result;
    }
}
