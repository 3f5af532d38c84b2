/*
 * Edits an hour range kept as one string "start-end". The dialog shows a paired number picker
 * loaded with the current start and end; on OK the pair is formatted, offered to the change
 * listener, and only if accepted copied into the fields and persisted. The initial value is parsed
 * from the stored string or from the XML default.
 */
package com.belreria.android.profile.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;

import com.belreria.android.view.CoupleNumberPicker;
import com.dorviren.core.util.UMSStringUtils;

public class HourIntervalPreference extends DialogPreference {

    private int startTime;

    private int endTime;

    private CoupleNumberPicker picker;

    public HourIntervalPreference(Context context, AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HourIntervalPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View onCreateDialogView() {
        // A new picker is built each time the dialog opens, so its values come only from the
        // fields set in onBindDialogView.
        picker = new CoupleNumberPicker(getContext(), 0, 24, 0, 24);
        picker.setPadding(5, 5, 5, 5);
        picker.setCascade(true);
        return picker;
    }

    @Override
    protected void onBindDialogView(View view) {
        // The fields are pushed into the picker before the base class binds the view.
        picker.setStartValue(startTime);
        picker.setEndValue(endTime);
        super.onBindDialogView(view);
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);

        if (positiveResult) {
            int start = picker.getStartValue();
            int end = picker.getEndValue();

            // For a start of 22 and an end of 7 this gives "22-7".
            String value = String.valueOf(start) + '-' + String.valueOf(end);
            // If the listener rejects the value, the fields and the stored string stay as they
            // were.
            if (callChangeListener(value)) {
                startTime = start;
                endTime = end;
                persistString(value);
            }
        }
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        // The XML default is read as a raw string and parsed in onSetInitialValue.
        return a.getString(index);
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        String value;
        // When restoring, the stored string wins, falling back to the XML default or "0-0" if
        // there is none; otherwise the default itself is used.
        if (restoreValue) {
            if (defaultValue == null) {
                value = getPersistedString("0-0");
            } else {
                value = getPersistedString(defaultValue.toString());
            }
        } else {
            value = defaultValue.toString();
        }
        if (value != null) {
            String[] splitValue = UMSStringUtils.split(value, "-");
            // Only a string that splits into exactly two parts updates the fields, e.g. "22-7"
            // gives 22 and 7; non-numeric parts make Integer.valueOf throw.
            if (splitValue.length == 2) {
                startTime = Integer.valueOf(splitValue[0]);
                endTime = Integer.valueOf(splitValue[1]);
            }
        }
    }

}
