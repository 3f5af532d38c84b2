/*
 * Shows two NumberPickers side by side in a horizontal row for picking a start value and an end
 * value, each with its own range. When cascade is on, every change to the start picker, whether
 * made by the user or by setStartValue, raises the end picker's minimum to the start value (capped
 * at the end picker's maximum) and moves the end value to that minimum. Cascade is off by default
 * and only acts at the next start change, so enabling it does not adjust the end picker by itself.
 */
package com.belreria.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

public class CoupleNumberPicker extends LinearLayout implements NumberPicker.OnValueChangeListener{

    private NumberPicker start;
    private NumberPicker end;
    private boolean cascade = false;

    public CoupleNumberPicker(Context context, AttributeSet attrs, int defStyleAttr, int startMinValue, int startMaxValue, int endMinValue, int endMaxValue) {
        super(context, attrs, defStyleAttr);
        // All three constructors end up here, so both pickers exist before any setter or getter
        // can be called.
        init(startMinValue, startMaxValue, endMinValue, endMaxValue);
    }

    public CoupleNumberPicker(Context context, int startMinValue, int startMaxValue, int endMinValue, int endMaxValue) {
        this(context, null, startMinValue, startMaxValue, endMinValue, endMaxValue);
    }

    public CoupleNumberPicker(Context context, AttributeSet attrs, int startMinValue, int startMaxValue, int endMinValue, int endMaxValue) {
        this(context, attrs, 0, startMinValue, startMaxValue, endMinValue, endMaxValue);
    }

    /**
     * Calling this again would add a second pair of pickers next to the first, since views are
     * appended and never removed.
     */
    public void init(int startMinValue, int startMaxValue, int endMinValue, int endMaxValue){
        setOrientation(HORIZONTAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Both pickers share these params: wrap-content width plus weight 1 splits the row's spare
        // width equally between them.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;

        start = new NumberPicker(getContext());
        start.setMinValue(startMinValue);
        start.setMaxValue(startMaxValue);
        // Only the start picker has a listener, so changes to the end picker never trigger the
        // cascade.
        start.setOnValueChangedListener(this);
        addView(start, layoutParams);

        end = new NumberPicker(getContext());
        end.setMinValue(endMinValue);
        end.setMaxValue(endMaxValue);
        addView(end, layoutParams);
    }

    public void setStartValue(int value){
        start.setValue(value);
        // NumberPicker.setValue does not notify its OnValueChangeListener, so the cascade is run
        // here explicitly.
        calculateCascade();
    }

    public int getStartValue(){
        return start.getValue();
    }

    public void setEndValue(int value){
        // NumberPicker clamps the value into its current range, so with cascade on a value below
        // the start value ends up at the raised minimum.
        end.setValue(value);
    }

    public int getEndValue(){
        return end.getValue();
    }

    // Keeps the end picker from going below the start value
    private void calculateCascade(){
        if(cascade){
            int startValue = start.getValue();
            // Example: start set to 5 with end range 0..3 gives a minimum of 3, since min(5, 3) =
            // 3; start 2 gives a minimum of 2.
            end.setMinValue(Math.min(startValue, end.getMaxValue()));
            // The end value is reset to the new minimum even when its old value was still in
            // range, e.g. end 8 becomes 2 after start changes to 2.
            end.setValue(end.getMinValue());
        }
    }

    public void setCascade(boolean cascade){
        this.cascade = cascade;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        calculateCascade();
    }
}
