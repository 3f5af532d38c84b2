/*
 * Chains an upstream promise to a second asynchronous step. When upstream resolves, the
 * UMSDonePipe turns its value into a downstream promise, and this promise takes on that downstream
 * outcome. An upstream rejection skips the pipe and rejects this promise directly. Progress from
 * both sides is forwarded through notify.
 */
package com.dorviren.core.concurrent;

public class UMSPipedPromise<I,O>  extends UMSDefaultPromise<O>{
    public UMSPipedPromise(final UMSPromise<I> upStream, final UMSDonePipe<I,O> donePipe) {
        upStream.done(new UMSDoneCallback<I>() {
            @Override
            public void onDone(I result) {
                // If pipeDone throws, an upstream UMSDefaultPromise catches and logs the
                // exception, and nothing here settles this promise.
                UMSPipedPromise.this.pipe(donePipe.pipeDone(result));
            }
        }).fail(new UMSFailCallback() {
            @Override
            public void onFail(Throwable reject) {
                UMSPipedPromise.this.reject(reject);
            }
        }).progress(new UMSProgressCallback() {
            @Override
            public void onProgress(UMSProgressStatus progress) {
                // notify throws once this promise has settled; an upstream UMSDefaultPromise logs
                // that exception instead of propagating it.
                UMSPipedPromise.this.notify(progress);
            }
        });
    }
    /**
     * This method is public, so another promise can also be fed in directly; the first outcome to
     * arrive wins, and later ones only log a warning.
     */
    public void pipe(UMSPromise<O> downStream) {
        downStream.done(new UMSDoneCallback<O>() {
            @Override
            public void onDone(O result) {
                UMSPipedPromise.this.resolve(result);
            }
        }).fail(new UMSFailCallback() {
            @Override
            public void onFail(Throwable reject) {
                UMSPipedPromise.this.reject(reject);
            }
        }).progress(new UMSProgressCallback() {
            @Override
            public void onProgress(UMSProgressStatus progress) {
                UMSPipedPromise.this.notify(progress);
            }
        });
    }
}
