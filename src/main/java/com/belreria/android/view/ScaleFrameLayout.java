/*
 * A FrameLayout that sizes itself from one fixed dimension, deriving the other through a
 * width-to-height scale factor. Callers pass the known side; the result is written into the view's
 * layout params.
 */
package com.belreria.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ScaleFrameLayout extends FrameLayout implements Scalable{

    public ScaleFrameLayout(Context context) {
        super(context);
    }

    public ScaleFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void scaleWidth(int width, double scaleFactor) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Before the view is attached it may have no params, so a new set is built with
        // wrap-content height as a fallback.
        if(lp == null){
            lp = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        lp.width = width;
        // Example: width 300, factor 1.5 gives height (int)(300 / 1.5) = 200; a zero or negative
        // factor leaves the height unchanged.
        if(scaleFactor > 0) {
            lp.height = (int) (width / scaleFactor);
        }
        setLayoutParams(lp);
    }

    @Override
    public void scaleHeight(int height, double scaleFactor) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if(lp == null){
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
        }
        lp.height = height;
        if(scaleFactor > 0){
            // Example: height 200, factor 1.5 gives width 300; the cast truncates any fraction,
            // e.g. 201 * 1.5 = 301.5 gives 301.
            lp.width = (int) (height * scaleFactor);
        }
        // Setting params again, even the same object, makes the view lay itself out with the new
        // size.
        setLayoutParams(lp);
    }
}
