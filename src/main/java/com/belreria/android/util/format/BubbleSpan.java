/*
 * Draws a run of text as a rounded chip and routes touches on it to callbacks. getSize widens the
 * run by the side padding and pushes the font metrics out by the top and bottom padding, so the
 * line makes room for the chip. draw then fills the rounded rect and paints the text inside it
 * with the same size and padding. Both methods change the paint's size or colour and restore them
 * before returning. ClickableMovementMethod remembers the span under a press and fires a callback
 * only when the release lands on that same span.
 */
package com.belreria.android.util.format;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ReplacementSpan;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * Draws its text as a rounded chip in the bubble's colours, size and padding. Taps on it reach the
 * bubble's listeners through ClickableMovementMethod.
 */
public class BubbleSpan extends ReplacementSpan {
    public final Bubble bubble;
    private final float density;
    private final float scaledDensity;

    public BubbleSpan(Context context, Bubble bubble) {
        this.bubble = bubble;
        // density scales the default padding from dp, and scaledDensity turns textSize from sp
        // into pixels.
        this.density = context.getResources().getDisplayMetrics().density;
        this.scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * Without a padding of its own the chip gets 4 dp at the sides and 1 dp above and below.
     */
    private Rect padding() {
        if (bubble.padding != null) {
            return bubble.padding;
        }
        // The cast truncates rather than rounds: at density 1.5 this gives 6 px at the sides and 1
        // px above and below.
        int h = (int) (4 * density);
        int v = (int) density;
        return new Rect(h, v, h, v);
    }

    private void applyTextSize(Paint paint) {
        // textSize is in sp; 0 keeps the size of the surrounding text.
        if (bubble.textSize > 0) {
            paint.setTextSize(bubble.textSize * scaledDensity);
        }
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Saved so the paint gets its own size back before returning, and the text after the chip
        // is not measured at the bubble's size.
        float textSize = paint.getTextSize();
        applyTextSize(paint);
        Rect padding = padding();
        // Example: text 40 px wide with the default padding at density 2 gives 40 + 8 + 8 = 56.
        int width = Math.round(paint.measureText(text, start, end)) + padding.left + padding.right;
        // fm is null when only the width is asked for; moving ascent and top up and descent and
        // bottom down makes the line tall enough for the chip's padding.
        if (fm != null) {
            paint.getFontMetricsInt(fm);
            fm.ascent -= padding.top;
            fm.top -= padding.top;
            fm.descent += padding.bottom;
            fm.bottom += padding.bottom;
        }
        paint.setTextSize(textSize);
        return width;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        float textSize = paint.getTextSize();
        int color = paint.getColor();
        applyTextSize(paint);
        Rect padding = padding();
        float width = paint.measureText(text, start, end) + padding.left + padding.right;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // y is the baseline and ascent is negative, so the rect runs from the top padding above
        // the glyphs to the bottom padding below the descent, the height getSize reserved.
        RectF rect = new RectF(x, y + metrics.ascent - padding.top, x + width, y + metrics.descent + padding.bottom);
        // A quarter of the height rounds the corners without making a full pill.
        float radius = rect.height() / 4;

        paint.setColor(bubble.bgColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(bubble.textColor);
        canvas.drawText(text, start, end, x + padding.left, y, paint);

        // Restores the colour and size for the text drawn after the chip.
        paint.setColor(color);
        paint.setTextSize(textSize);
    }

    /**
     * Movement method that turns a tap on a bubble into its click callback, and a press held for
     * the long-press timeout into its long-click callback. Other touches go to the links as usual.
     */
    public static class ClickableMovementMethod extends LinkMovementMethod {
        private static ClickableMovementMethod instance;

        /**
         * Shared by every TextView using the single instance.
         */
        private BubbleSpan pressedSpan;

        public static MovementMethod getInstance() {
            if (instance == null) {
                instance = new ClickableMovementMethod();
            }
            return instance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
                BubbleSpan span = findSpan(widget, buffer, event);
                if (action == MotionEvent.ACTION_DOWN) {
                    pressedSpan = span;
                    if (span != null) {
                        // Consuming the down keeps LinkMovementMethod from starting a link press
                        // for the same touch.
                        return true;
                    }
                } else if (span != null && span == pressedSpan) {
                    pressedSpan = null;
                    Bubble bubble = span.bubble;
                    // Judged only on release: a press held 600 ms against a 500 ms timeout fires
                    // the long click; without a long-click listener it falls back to the plain
                    // click.
                    boolean longPress = event.getEventTime() - event.getDownTime() >= ViewConfiguration.getLongPressTimeout();
                    if (longPress && bubble.onBubbleLongClick != null) {
                        bubble.onBubbleLongClick.onLongClick(widget, bubble);
                    } else if (bubble.onBubbleClick != null) {
                        bubble.onBubbleClick.onClick(widget, bubble);
                    }
                    return true;
                }
            } else if (action == MotionEvent.ACTION_CANCEL) {
                pressedSpan = null;
            }
            // Moves, a release off the pressed chip and touches outside any chip go on to link
            // handling.
            return super.onTouchEvent(widget, buffer, event);
        }

        private BubbleSpan findSpan(TextView widget, Spannable buffer, MotionEvent event) {
            Layout layout = widget.getLayout();
            if (layout == null) {
                return null;
            }
            // Turns view coordinates into layout coordinates by taking off the padding and adding
            // the scroll.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            int line = layout.getLineForVertical(y);
            int offset = layout.getOffsetForHorizontal(line, x);
            // An empty range also matches spans that end at the offset, and with several spans the
            // first is used.
            BubbleSpan[] spans = buffer.getSpans(offset, offset, BubbleSpan.class);
            return spans.length > 0 ? spans[0] : null;
        }
    }
}
