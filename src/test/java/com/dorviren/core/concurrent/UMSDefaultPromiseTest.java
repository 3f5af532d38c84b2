/*
 * Checks that a default promise runs the callbacks registered for its outcome in registration
 * order, runs none before that outcome, and runs callbacks added afterwards at once.
 */
package com.dorviren.core.concurrent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class UMSDefaultPromiseTest {

    private static UMSPromise<String> listen(UMSPromise<String> promise, final List<String> calls) {
        // Each callback adds a tagged entry, so the order of entries in calls shows the order the
        // callbacks ran in.
        return promise.done(new UMSDoneCallback<String>() {
            public void onDone(String result) {
                calls.add("done:" + result);
            }
        }).fail(new UMSFailCallback() {
            public void onFail(Throwable reject) {
                calls.add("fail:" + reject.getMessage());
            }
        }).always(new UMSAlwaysCallback<String>() {
            public void onResponse(UMSPromise.State state, String resolved, Throwable rejected) {
                calls.add("always:" + state);
            }
        });
    }

    @Test
    public void resolveRunsDoneAndAlways() throws Exception {
        List<String> calls = new ArrayList<>();
        UMSDefaultPromise<String> promise = new UMSDefaultPromise<>();
        listen(promise, calls);
        // Nothing may run before the promise has an outcome.
        assertEquals(0, calls.size());
        promise.resolve("ok");
        assertEquals("[done:ok, always:" + UMSPromise.State.RESOLVED + "]", calls.toString());
        assertEquals("ok", promise.get());
        // a callback added after the outcome runs at once
        listen(promise, calls);
        // The second listen on a resolved promise runs its done and always callbacks at once but
        // not fail, so two entries plus two gives four.
        assertEquals(4, calls.size());
    }

    @Test
    public void rejectRunsFailAndAlways() {
        List<String> calls = new ArrayList<>();
        RuntimeException error = new RuntimeException("boom");
        UMSDefaultPromise<String> promise = new UMSDefaultPromise<>();
        listen(promise, calls);
        promise.reject(error);
        assertEquals("[fail:boom, always:" + UMSPromise.State.REJECTED + "]", calls.toString());
        // On a rejected promise, safeGet(10) returns null instead of throwing.
        assertNull(promise.safeGet(10));
        assertEquals(UMSPromise.State.REJECTED, promise.state());
    }
}
