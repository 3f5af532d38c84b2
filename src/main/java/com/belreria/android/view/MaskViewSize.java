/*
 * Public mutable holder for a view's height and width together with targetBmpWidth and
 * targetBmpHeight, with no logic.
 */
package com.belreria.android.view;

public class MaskViewSize {

    public int viewHeight;

    public int viewWidth;

    public int targetBmpWidth;

    public int targetBmpHeight;
}
