package com.belreria.android.core.image;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Shows the loaded bitmap cropped to a circle (avatars).
 */
public class RoundedBitmapDisplayer implements BitmapDisplayer {

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // The view may already be collected; the drawable then keeps the default density.
        View view = imageAware.getWrappedView();
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(view != null ? view.getResources() : null, bitmap);
        drawable.setCircular(true);
        imageAware.setImageDrawable(drawable);
    }
}
