/*
 * onDraw splits the height into equal slots, one per entry of LETTERS, and paints the slot held in
 * choose white. dispatchTouchEvent maps the finger's height to a slot index, stores it in choose
 * and redraws. Touch and drawing share choose and the same slot count, so both must keep using
 * LETTERS.length.
 */
package com.belreria.android.contact;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Letter index drawn down the side of the contact list. Touching or dragging over it reports the
 * letter under the finger and shows it in the overlay text view until the finger lifts.
 */
public class ContactSectionViewerSideBar extends View {

    /**
     * The section keys of ContactSectionViewerAdapter, "#" last.
     */
    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * Index of the highlighted letter; -1 when no finger is down.
     */
    private int choose = -1;
    private final Paint paint = new Paint();
    private TextView textView;

    public ContactSectionViewerSideBar(Context context) {
        super(context);
    }

    public ContactSectionViewerSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContactSectionViewerSideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Integer division, so for a height of 540 each of the 27 slots is 20 pixels and any
        // remainder is left blank at the bottom.
        int singleHeight = height / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.WHITE : Color.GRAY);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            // Text is two thirds of a slot, e.g. 13 for a 20-pixel slot, and never below 1.
            paint.setTextSize(Math.max(singleHeight * 2 / 3, 1));
            float xPos = width / 2 - paint.measureText(LETTERS[i]) / 2;
            // The baseline sits at the bottom of slot i, so letter 0 ends at y = singleHeight.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(LETTERS[i], xPos, yPos, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int oldChoose = choose;
        // The finger's share of the height picks the letter, e.g. halfway down gives "N".
        int c = (int) (event.getY() / getHeight() * LETTERS.length);

        // Lifting or cancelling clears the highlight and hides the overlay; the listener gets no
        // call.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            setBackgroundColor(Color.TRANSPARENT);
            choose = -1;
            invalidate();
            if (textView != null) {
                textView.setVisibility(View.INVISIBLE);
            }
        } else {
            setBackgroundColor(0x40000000);
            // Only a change of slot reports a letter, so dragging within one slot fires once.
            // Positions past either end that map outside LETTERS are ignored.
            if (oldChoose != c && c >= 0 && c < LETTERS.length) {
                if (onTouchingLetterChangedListener != null) {
                    onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[c]);
                }
                if (textView != null) {
                    textView.setText(LETTERS[c]);
                    textView.setVisibility(View.VISIBLE);
                }
                choose = c;
                invalidate();
            }
        }
        // Consuming every event keeps the move and up events coming to this view.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
