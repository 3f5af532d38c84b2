/*
 * Wraps a zoomable image view from the photoview library together with a centred progress wheel
 * and a bottom-left button for loading the original image, all built in code by init. Callers
 * first request a thumbnail and then call load, which either fetches the full image at once or
 * tries the cache and otherwise waits for a button press. Two flags are shared across the loader
 * callbacks. loading stays true until a full image is shown, so a thumbnail that arrives late does
 * not replace it. isLoaded makes later load calls do nothing. A failed or cancelled full load
 * hides the wheel and shows the button again.
 */
package com.belreria.android.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.belreria.android.R;
import com.belreria.android.core.image.ImageUtil;
import com.belreria.android.util.DeviceUtil;
import com.belreria.android.view.ProgressWheel;

public class PhotoView extends RelativeLayout{


    /**
     * Public so the owning fragment can attach its tap listener directly to the zoomable view.
     */
    public uk.co.senab.photoview.PhotoView img;

    public ProgressWheel loadProgress;
    Button button;
    /**
     * True until a full image has been displayed from cache or network; the thumbnail callback
     * checks it before drawing.
     */
    boolean loading = true;

    /**
     * Set once a full image is shown; load returns immediately from then on.
     */
    boolean isLoaded = false;

    private Handler handler;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new Handler(context.getMainLooper());
        init();
    }

    public PhotoView(Context context) {
        // Delegates with null attributes, so code-built and XML-inflated instances share one setup
        // path.
        this(context, null);
    }

    private void init() {

        img = new uk.co.senab.photoview.PhotoView(getContext());
        img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        img.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(img);

        loadProgress = new ProgressWheel(getContext(), null);
        int dim = DeviceUtil.dip2px(getContext(), 50);
        LayoutParams progressParams = new LayoutParams(dim, dim);
        // -1 is RelativeLayout.TRUE, the value for layout rules that take no anchor view.
        progressParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        loadProgress.setLayoutParams(progressParams);

        loadProgress.setBarColor(R.color.app_color_attachment_default);
        loadProgress.setBarLength(DeviceUtil.dip2px(getContext(), 60));
        loadProgress.setBarWidth(DeviceUtil.dip2px(getContext(), 5));
        loadProgress.setRimColor(R.color.progress_rim);
        loadProgress.setRimWidth(DeviceUtil.dip2px(getContext(), 2));
        // Hidden until a full-image download starts.
        loadProgress.setVisibility(View.GONE);

        addView(loadProgress);


        button = new Button(getContext());

        LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, DeviceUtil.dip2px(getContext(), 30));
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        buttonParams.leftMargin = DeviceUtil.dip2px(getContext(), 16);
        buttonParams.bottomMargin = DeviceUtil.dip2px(getContext(), 16);
        button.setLayoutParams(buttonParams);
        button.setText(R.string.load_original_image);
        button.setPadding(DeviceUtil.dip2px(getContext(), 10), 0, DeviceUtil.dip2px(getContext(), 10), 0);
        button.setTextSize(14);
        button.setBackgroundResource(R.drawable.button_blue_radius);
        button.setTextColor(getResources().getColor(R.color.button_text));
        // Stays hidden unless load finds no cached copy or a full download fails or is cancelled.
        button.setVisibility(View.GONE);
        addView(button);
    }

    /**
     * With auto true the full image is fetched now; with false, a cached copy is used if present,
     * else the button is shown and its click starts the fetch for the same url.
     */
    public void load(final String url, boolean auto) {
        if (isLoaded)
            return;

        if (auto) {
            loadImage(url);
        } else {
            boolean hasCache = ImageUtil.displayCacheImage(url, img);
            // A cached full image counts as loaded, so a thumbnail finishing later is ignored and
            // further load calls return early.
            if(hasCache) {
                loading = false;
                isLoaded = true;
            }else {
                button.setVisibility(View.VISIBLE);
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The button is hidden before the fetch starts; the failure and cancel
                        // callbacks show it again.
                        button.setVisibility(View.GONE);
                        loadImage(url);
                    }
                });
            }
        }


    }

    /**
     * Only the completion callback acts; thumbnail start, failure and cancellation are ignored,
     * leaving any current image untouched.
     */
    public void loadThumbImage(String url, int thumbtSize) {
        ImageUtil.loadImage(url, thumbtSize, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
                // the thumbnail is shown only until the full image has loaded
                if (loading) img.setImageBitmap(loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    /**
     * Fetches the full image into img and drives the progress wheel through the download listener
     * and the progress listener.
     */
    final void loadImage(final String url) {
        ImageUtil.displayImage(url, img, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                loadProgress.setProgress(0);
                loadProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                loadProgress.setVisibility(View.GONE);
                button.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                loadProgress.setVisibility(View.GONE);
                // Clearing loading here keeps a slower thumbnail callback from overwriting the
                // full image.
                loading = false;
                isLoaded = true;
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                loadProgress.setVisibility(View.GONE);
                button.setVisibility(View.VISIBLE);
            }
        }, new com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                if (loadProgress != null) {
                    // A finished download hides the wheel. A report of 0 of 0 also lands here, so
                    // the divisions below never run with a zero total in that case.
                    if (current == total) {
                        if(loadProgress.getVisibility() == View.VISIBLE) {
                            loadProgress.setVisibility(View.GONE);
                        }
                    }else {
                        if (loadProgress.getVisibility() == View.GONE) {
                            loadProgress.setVisibility(View.VISIBLE);
                        }
                        // The long cast keeps current * 100 and current * 360 from overflowing int
                        // on large files; e.g. 153600 of 307200 bytes gives "50%" and a 180-degree
                        // sweep.
                        loadProgress.setText((long) current * 100 / total + "%");
                        // progress wheel spans 360 degrees
                        int process = (int) ((long) current * 360 / total);
                        loadProgress.setProgress(process);
                    }
                }
            }
        });
    }

}
