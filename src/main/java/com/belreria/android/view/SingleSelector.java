/*
 * A Spinner that lists a Selector's options by title, pre-selects the flagged option and reports
 * later choices to an OnSelectOptionSelectedListener. Setting an adapter makes the Spinner fire an
 * item-selected callback on its own, so firstInit swallows that first callback and only later ones
 * are reported. The selector passed to setSelector is captured in the item listener, so every
 * report names that selector.
 */
package com.belreria.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.belreria.android.R;
import com.belreria.android.core.adapter.ParentAdapter;
import com.belreria.android.view.Selector.Option;

import java.util.List;

public class SingleSelector extends Spinner {

    OnSelectOptionSelectedListener onOptionSelectedListener;

    /**
     * True from each new adapter until the first item-selected callback arrives, which is then not reported.
     */
    public boolean firstInit = true;

    public SingleSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleSelector(Context context) {
        this(context, null);
    }

    public void setSelector(final Selector selector){
        // A null selector or one without options is ignored, leaving any earlier adapter and
        // listener in place.
        if(selector != null && selector.options != null) {
            firstInit = true;
            setAdapter(new OptionsAdapter(getContext(), this, selector));

            List<Option> options = selector.options;
            Option option;
            // The loop does not stop at the first match, so if several options are flagged the
            // last one ends up selected.
            for(int i=0; i<options.size(); i++) {
                option = options.get(i);
                if(option.selected){
                    setSelection(i);
                }
            }

            setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The parent is this spinner, so its own firstInit flag and adapter are used.
                    SingleSelector selectorView = (SingleSelector) parent;
                    if(selectorView != null) {
                        // The first callback comes from the initial selection, not from the user
                        if(!selectorView.firstInit){
                            OptionsAdapter adapter = (OptionsAdapter) selectorView.getAdapter();
                            if(adapter != null) {
                                Option option = adapter.getItem(position);
                                if(option != null){
                                    if(onOptionSelectedListener != null){
                                        onOptionSelectedListener.onOptionSelected(selector, option);
                                    }
                                }
                            }
                        }

                        // Cleared after the first callback whether or not it was reported, so
                        // every later selection goes to the listener.
                        selectorView.firstInit = false;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }

    public void setOnOptionSelectedListener(OnSelectOptionSelectedListener onOptionSelectedListener){
        this.onOptionSelectedListener = onOptionSelectedListener;
    }

    /**
     * Builds its item list from the selector's options once, at construction; the closed spinner
     * and the drop-down use different layouts.
     */
    static class OptionsAdapter extends ParentAdapter<Option>{

        public OptionsAdapter(Context context, AdapterView adapterView, Selector selector) {
            super(context, adapterView);

            List<Option> options = selector.options;
            if(options != null){
                addItems(options);
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null){
                // Inflated against the parent without attaching, so the row keeps layout params
                // suited to the spinner.
                convertView = mLayoutInflater.inflate(R.layout.item_option, parent, false);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.value);
            Option option = getItem(position);
            // Unlike the drop-down view, this assumes the option at the position is never null.
            textView.setText(option.title);
            return convertView;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            if(convertView == null){
                convertView = mLayoutInflater.inflate(R.layout.spinner_drop_down_item, parent, false);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.title);
            Option option = getItem(position);
            // A null option leaves whatever text a recycled drop-down row still holds.
            if(option != null) {
                textView.setText(option.title);
            }
            return convertView;
        }
    }
}
