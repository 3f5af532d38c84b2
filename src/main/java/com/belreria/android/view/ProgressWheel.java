/*
 * Draws a circular progress indicator on each invalidation: onDraw fits a square into the padded
 * area, strokes a full rim circle, strokes a bar arc over it starting at twelve o'clock, and then
 * centres the text inside. Each setter only stores its value and calls postInvalidate, which may
 * be called off the UI thread, so a change shows on the next draw. The paints and the bounds
 * rectangle are created once and reused by every draw.
 */
package com.belreria.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Circular progress: a rim circle with a bar arc drawn clockwise from the top over it, and a text in
 * the middle. Progress is given in degrees, 0 to 360.
 */
public class ProgressWheel extends View {

    private int barColor = Color.WHITE;
    private int rimColor = Color.GRAY;
    private int barLength = 60;
    private int barWidth = 10;
    private int rimWidth = 2;
    private int progress = 0;
    private String text = "";

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The side of the largest square that fits inside the padding; a 200x120 view with padding
        // 10 on all sides gives min(180, 100) = 100.
        int size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        // A stroke is centred on its path, so the oval is pulled in by half the wider stroke to
        // keep both strokes inside the square.
        float inset = Math.max(barWidth, rimWidth) / 2f;
        // Centres the square in the space left over; in the example 180 - 100 = 80 is left across,
        // so left = 10 + 40 = 50.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        bounds.set(left + inset, top + inset, left + size - inset, top + size - inset);

        rimPaint.setColor(rimColor);
        rimPaint.setStrokeWidth(rimWidth);
        // A full 360 degree sweep with useCenter false draws the rim as a ring under the bar.
        canvas.drawArc(bounds, 0, 360, false, rimPaint);

        barPaint.setColor(barColor);
        barPaint.setStrokeWidth(barWidth);
        // Before any progress the bar shows as an arc of barLength pixels, so a waiting wheel is
        // still visible.
        float sweep = progress > 0 ? progress : (float) Math.toDegrees(barLength / Math.max(bounds.width() / 2f, 1f));
        // Arc length turns into degrees as length / radius; barLength 60 on a 100 px oval gives
        // radius 50, 1.2 radians, about 68.8 degrees. The radius is floored at 1 so a collapsed
        // oval doesn't divide by zero. Canvas angles run clockwise from three o'clock, so -90 is
        // the top, and the sweep is capped at a full circle.
        canvas.drawArc(bounds, -90, Math.min(sweep, 360), false, barPaint);

        if (text != null && text.length() > 0) {
            textPaint.setColor(barColor);
            // The text is a quarter of the oval's height.
            textPaint.setTextSize(bounds.height() / 4f);
            // Ascent is negative and descent positive, so subtracting half their sum moves the
            // baseline down until the glyphs' middle sits on centerY.
            float baseline = bounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(text, bounds.centerX(), baseline, textPaint);
        }
    }

    public void setBarColor(int barColor) {
        this.barColor = barColor;
        postInvalidate();
    }

    public void setRimColor(int rimColor) {
        this.rimColor = rimColor;
        postInvalidate();
    }

    /**
     * A length in pixels along the arc, used only while progress is 0 or less.
     */
    public void setBarLength(int barLength) {
        this.barLength = barLength;
        postInvalidate();
    }

    /**
     * The wider of the two stroke widths also sets the inset, so the oval shrinks as that stroke
     * grows.
     */
    public void setBarWidth(int barWidth) {
        this.barWidth = barWidth;
        postInvalidate();
    }

    public void setRimWidth(int rimWidth) {
        this.rimWidth = rimWidth;
        postInvalidate();
    }

    /**
     * The value is not clamped: 0 or less shows the barLength arc, and anything over 360 draws a
     * full circle.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }

    /**
     * Null or empty hides the text; the text is drawn in barColor.
     */
    public void setText(String text) {
        this.text = text;
        postInvalidate();
    }
}
