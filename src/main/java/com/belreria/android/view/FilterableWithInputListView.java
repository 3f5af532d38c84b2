package com.belreria.android.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * FilterableListView with a filter input as its first header row; whatever is typed there filters
 * the list.
 */
public class FilterableWithInputListView extends FilterableListView {

    private EditText filterEdit;

    public FilterableWithInputListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        filterEdit = new EditText(context);
        filterEdit.setSingleLine(true);
        filterEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Added before any adapter is set, so the list wraps the adapter with this header.
        addHeaderView(filterEdit);
    }

    public FilterableWithInputListView(Context context) {
        this(context, null);
    }

    public void setOnFilterEditFocusChangeListener(OnFocusChangeListener listener) {
        filterEdit.setOnFocusChangeListener(listener);
    }
}
