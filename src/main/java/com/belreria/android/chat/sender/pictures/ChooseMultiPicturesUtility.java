package com.belreria.android.chat.sender.pictures;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.LruCache;
import android.widget.ImageView;

import com.belreria.android.file.FileInfo;
import com.belreria.android.util.DeviceUtil;

import java.util.HashMap;

/**
 * Thumbnail loading for the picture picker: a memory cache of decoded thumbnails, one running
 * BitmapWorkerTask per file, and a pause switch that holds the tasks while the grid is flung.
 */
public final class ChooseMultiPicturesUtility {

    /**
     * Lock the tasks wait on while pauseWork is set.
     */
    static final Object object = new Object();
    static boolean pauseWork = false;

    /**
     * An eighth of the heap, counted in bytes.
     */
    private static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            return bitmap.getByteCount();
        }
    };

    /**
     * Running tasks by file id. Only touched on the main thread.
     */
    private static final HashMap<String, BitmapWorkerTask> tasks = new HashMap<>();

    private ChooseMultiPicturesUtility() {
    }

    /**
     * Shows the file's thumbnail in imageView: from the cache, else from the task already loading
     * it, else from a new task. While flinging (pause) no task is started; the placeholder stays
     * until the grid redraws after the fling.
     */
    public static void loadBitmap(Activity activity, Resources resources, FileInfo fileInfo, ImageView imageView, boolean pause) {
        String id = fileInfo.getId();
        Bitmap bitmap = memoryCache.get(id);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        BitmapWorkerTask task = tasks.get(id);
        if (task != null) {
            task.addImageViewReference(imageView);
        } else if (!pause) {
            // A quarter of the screen width covers a cell of the four-column grid.
            int size = DeviceUtil.getScreenWidth(activity) / 4;
            task = new BitmapWorkerTask(imageView, size, size);
            tasks.put(id, task);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, fileInfo);
        }
        imageView.setImageDrawable(new AsyncDrawable(resources, task));
    }

    /**
     * The task whose placeholder the view shows, or null.
     */
    public static BitmapWorkerTask getBitmapWorkerTask(ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                return ((AsyncDrawable) drawable).getBitmapWorkerTask();
            }
        }
        return null;
    }

    public static void addBitmapToMemoryCache(String id, Bitmap bitmap) {
        if (id != null && bitmap != null && memoryCache.get(id) == null) {
            memoryCache.put(id, bitmap);
        }
    }

    public static void removeTask(String id) {
        tasks.remove(id);
    }

    /**
     * Pausing makes tasks wait before decoding; resuming wakes them all.
     */
    public static void setPauseReadWork(boolean pause) {
        synchronized (object) {
            pauseWork = pause;
            if (!pause) {
                object.notifyAll();
            }
        }
    }
}
