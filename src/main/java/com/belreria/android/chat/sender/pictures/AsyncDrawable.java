/*
 * A placeholder drawable that shows the load-failure image while a bitmap task runs. It holds only
 * a weak reference to that task, so the task can be found from an image view without being kept
 * alive.
 */
package com.belreria.android.chat.sender.pictures;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.belreria.android.R;

import java.lang.ref.WeakReference;

public class AsyncDrawable extends BitmapDrawable {
    private final WeakReference<BitmapWorkerTask> bitmapWorkerTaskReference;

    public AsyncDrawable(Resources res,
                         BitmapWorkerTask bitmapWorkerTask) {

        super(res, BitmapFactory.decodeResource(res, R.mipmap.gallery_load_fail));
        bitmapWorkerTaskReference =
                new WeakReference<>(bitmapWorkerTask);

    }

    public BitmapWorkerTask getBitmapWorkerTask() {
        return bitmapWorkerTaskReference.get();
    }
}
