/*
 * Loads a thumbnail for one file off the main thread and draws it into one or more image views.
 * doInBackground waits while a shared pause flag is set, then fetches the media store mini
 * thumbnail and rotates it by the file's EXIF orientation. It falls back to decoding the file
 * directly or to a failure image. When the task finishes or is cancelled, it removes itself from
 * the shared task registry and sets the bitmap only on views whose current task is still this one.
 */
package com.belreria.android.chat.sender.pictures;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;

import com.belreria.android.R;
import com.belreria.android.core.image.ImageUtil;
import com.belreria.android.file.FileInfo;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class BitmapWorkerTask extends AsyncTask<FileInfo, Void, Bitmap> {
    public FileInfo data;
    /**
     * The requested size is used only by the direct decode fallback for non-numeric ids.
     */
    private int width = -1;
    private int height = -1;

    /**
     * Several views may wait on the same file, and weak references let them be collected if their
     * screen goes away.
     */
    private ArrayList<WeakReference<ImageView>> imageViewRefList = new ArrayList<>();
    private Activity activity;


    /**
     * Maps the EXIF orientation tag to clockwise degrees: 90, 180 or 270 for the three plain
     * rotations. Any other value, a missing tag or an unreadable file gives 0.
     */
    public static int getFileExifRotation(String filePath) {


        try {

            ExifInterface exifInterface = new ExifInterface(filePath);

            // We only recognize a subset of orientation tag values
            switch (exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;

                default:
                    return 0;
            }
        } catch (IOException e) {
            // We'll return zero
            return 0;
        }
    }

    public BitmapWorkerTask(ImageView imageView, int reqWidth, int reqHeight) {

        this.width = reqWidth;
        this.height = reqHeight;
        // Keeps the first view's context for its content resolver and resources, so that view must
        // belong to an Activity.
        activity = (Activity) imageView.getContext();
        imageViewRefList.add(new WeakReference<>(imageView));

    }

    public void addImageViewReference(ImageView imageView) {
        imageViewRefList.add(new WeakReference<>(imageView));

    }

    @Override
    protected void onPreExecute() {

        super.onPreExecute();

    }

    @Override
    protected Bitmap doInBackground(FileInfo... params) {
        Bitmap bitmap = null;


        data = params[0];

        // Blocks while loading is paused and rechecks the flag after each wake-up. An interrupt
        // restores the interrupt flag and returns null, which drawBitmap ignores.
        synchronized (ChooseMultiPicturesUtility.object) {
            while (ChooseMultiPicturesUtility.pauseWork) {
                try {

                    ChooseMultiPicturesUtility.object.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return bitmap;

                }

            }
        }
        try {
            // A numeric id is treated as a media store row id. A non-numeric id throws
            // NumberFormatException and takes the direct decode path below.
            long id = Long.valueOf(data.getId());
            bitmap = MediaStore.Images.Thumbnails.getThumbnail(activity.getContentResolver(), id, MediaStore.Images.Thumbnails.MINI_KIND, null);
            int exifRotation = BitmapWorkerTask.getFileExifRotation(data.getPath());
            if (exifRotation != 0) {
                Matrix mtx = new Matrix();
                mtx.postRotate(exifRotation);
                Bitmap adjustedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), mtx, true);
                // createBitmap can return the source itself, so the source is recycled only when a
                // new bitmap came back.
                if (adjustedBitmap != bitmap) {
                    bitmap.recycle();
                    bitmap = adjustedBitmap;
                }
            }
        } catch (NumberFormatException e) {
            bitmap = ImageUtil.decodeBitmap(data.getId(), width, height);

        } catch (Exception e) {
            bitmap = BitmapFactory.decodeResource(activity.getResources(),
                    R.mipmap.gallery_load_fail);
        }

        return bitmap;

    }

    @Override
    protected void onCancelled(Bitmap bitmap) {
        super.onCancelled(bitmap);
        ChooseMultiPicturesUtility.removeTask(data.getId());
        drawBitmap(bitmap);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        ChooseMultiPicturesUtility.removeTask(data.getId());

        drawBitmap(bitmap);

    }

    private void drawBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        if (imageViewRefList.size() == 0) {
            return;
        }
        for (WeakReference<ImageView> imageViewWeakReference : imageViewRefList) {
            ImageView imageView = imageViewWeakReference.get();
            BitmapWorkerTask bitmapWorkerTask =
                    ChooseMultiPicturesUtility.getBitmapWorkerTask(imageView);

            // Skips views that were collected or have since been bound to another task, so a
            // recycled view never shows a stale picture.
            if (this == bitmapWorkerTask && imageView != null) {

                imageView.setImageBitmap(bitmap);
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.8f, 1.0f);
                alphaAnimation.setFillBefore(true);
                alphaAnimation.setDuration(300);
                AnimationSet animationSet = new AnimationSet(false);
                animationSet.addAnimation(alphaAnimation);
                imageView.startAnimation(animationSet);
                ChooseMultiPicturesUtility.addBitmapToMemoryCache(
                        data.getId(), bitmap);
            }
        }

    }

}
