package com.belreria.android.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

/**
 * Root layout of the chat screen that watches the soft keyboard. The keyboard height is the part of
 * the window the visible frame no longer covers, so the window must not be resized for it
 * (windowSoftInputMode adjustNothing): the listener fills that space itself.
 */
public class ResizeLayout extends RelativeLayout implements ViewTreeObserver.OnGlobalLayoutListener {

    private OnSoftKeyBoardResizeListener onSoftKeyBoardResizeListener;

    /**
     * Keyboard height last reported, 0 while it is closed.
     */
    private int keyboardHeight = 0;

    public ResizeLayout(Context context) {
        this(context, null);
    }

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setOnSoftKeyBoardResizeListener(OnSoftKeyBoardResizeListener listener) {
        this.onSoftKeyBoardResizeListener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        getWindowVisibleDisplayFrame(visible);
        int rootHeight = getRootView().getHeight();
        int heightDifference = rootHeight - visible.bottom;
        // Less than a quarter of the window is the navigation bar or nothing, not a keyboard.
        if (heightDifference < rootHeight / 4) {
            heightDifference = 0;
        }
        if (heightDifference == keyboardHeight || onSoftKeyBoardResizeListener == null) {
            keyboardHeight = heightDifference;
            return;
        }
        if (keyboardHeight == 0) {
            onSoftKeyBoardResizeListener.onSoftKeyBoardPop(heightDifference);
        } else if (heightDifference == 0) {
            onSoftKeyBoardResizeListener.onSoftKeyBoardClose(keyboardHeight);
        } else {
            onSoftKeyBoardResizeListener.onSoftKeyBoardChangeHeight(heightDifference);
        }
        keyboardHeight = heightDifference;
    }

    public interface OnSoftKeyBoardResizeListener {
        void onSoftKeyBoardPop(int heightDifference);

        void onSoftKeyBoardClose(int heightDifference);

        void onSoftKeyBoardChangeHeight(int heightDifference);
    }
}
