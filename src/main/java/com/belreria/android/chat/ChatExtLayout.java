/*
 * Panel under the chat input that takes the soft keyboard's place, sizing itself to heights from
 * the ResizeLayout keyboard callbacks. The last positive keyboard height is remembered in dp
 * through ApplicationUtil, starting from the stored value, so showView can open the panel at that
 * height while the keyboard is closed. isShowView separates an explicitly shown panel from one
 * that only reserves keyboard space, and a keyboard close collapses only the latter.
 */
package com.belreria.android.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.belreria.android.util.ApplicationUtil;
import com.belreria.android.util.DeviceUtil;
import com.belreria.android.view.ResizeLayout;

public class ChatExtLayout extends RelativeLayout implements ResizeLayout.OnSoftKeyBoardResizeListener
{
    /**
     * Stored in dp, whereas setAutoViewHeight receives and applies pixels.
     */
    protected int mAutoViewHeight;

    public ChatExtLayout(Context context)
    {
        super(context);
        mAutoViewHeight = ApplicationUtil.getDefKeyboardHeight(context);
    }

    public ChatExtLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mAutoViewHeight = ApplicationUtil.getDefKeyboardHeight(context);
    }

    public ChatExtLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        mAutoViewHeight = ApplicationUtil.getDefKeyboardHeight(context);
    }

    public void setAutoViewHeight(int height)
    {
        int heightDP = DeviceUtil.px2dip(getContext(), height);
        // Only a positive converted height that differs from the current one is kept and
        // persisted.
        if (heightDP > 0 && heightDP != mAutoViewHeight)
        {
            mAutoViewHeight = heightDP;
            ApplicationUtil.setDefKeyboardHeight(getContext(), mAutoViewHeight);
        }
        // The cast requires a RelativeLayout parent; the pixel height is applied unchanged.
        RelativeLayout.LayoutParams params = (LayoutParams) getLayoutParams();
        params.height = height;
        setLayoutParams(params);
    }

    private boolean isShowView;

    public boolean isShowView()
    {
        return isShowView;
    }

    public void hideView()
    {
        isShowView = false;
        setAutoViewHeight(0);
        setVisibility(GONE);
    }

    public void showView()
    {
        isShowView = true;
        setVisibility(VISIBLE);
        setAutoViewHeight(DeviceUtil.dip2px(getContext(), mAutoViewHeight));
    }

    @Override
    public void onSoftKeyBoardPop(int heightDifference)
    {
        isShowView = false;
        setVisibility(VISIBLE);
        setAutoViewHeight(heightDifference);
    }

    @Override
    public void onSoftKeyBoardClose(int heightDifference)
    {
        // An explicitly shown panel keeps its height when the keyboard closes.
        if (!isShowView)
            setAutoViewHeight(0);
    }

    @Override
    public void onSoftKeyBoardChangeHeight(int heightDifference)
    {
        setAutoViewHeight(heightDifference);
    }
}
