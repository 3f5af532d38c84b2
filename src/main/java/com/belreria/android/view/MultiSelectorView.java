/*
 * A GridView that shows one SingleSelector spinner per Selector, laid out in one row (horizontal)
 * or one column (vertical). Selectors come either from a list or from a parsed XML resource, and
 * the adapter is created on the first addSelector call; later calls append. The column count is
 * computed only when selectors are added, so orientation must be set before that. A choice made in
 * any spinner is forwarded to the single listener set on this view.
 */
package com.belreria.android.view;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.belreria.android.R;
import com.belreria.android.core.adapter.ParentAdapter;
import com.belreria.android.view.Selector.Option;
import com.dorviren.core.util.UMSStringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class MultiSelectorView extends GridView{

    /**
     * These values are also the ones the "selectors" XML tag may give as its first attribute; any
     * other number leaves the orientation unchanged.
     */
    private static final int ORIENTATION_HORIZONTAL = 1;
    private static final int ORIENTATION_VERTICAL = 2;

    private MultiSelectorAdapter adapter;
    /**
     * Horizontal by default, so without a setOrientation call every selector gets its own column
     * in one row.
     */
    int orientation = ORIENTATION_HORIZONTAL;
    OnSelectOptionSelectedListener onOptionSelectedListener;

    public MultiSelectorView(Context context) {
        super(context);
    }

    public MultiSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiSelectorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The adapter is created lazily, so a view that never gets selectors has no adapter set.
     */
    public void addSelector(List<Selector> selectors){
        if(adapter == null){
            adapter = new MultiSelectorAdapter(getContext(), this);
            setAdapter(adapter);
        }
        adapter.addSelectors(selectors);
    }

    /**
     * Attributes are read by position, not by name: on "selectors" index 0 is the orientation; on
     * "selector" index 0 is the title and 1 the id; on "option" index 0 is the title, 1 the value
     * and 2 an optional selected flag.
     */
    public void addSelector(int xmlRes, String filterSelectedOption){
        XmlResourceParser xrp = getResources().getXml(xmlRes);

        // Shared across the whole resource rather than reset per selector, so at most one option
        // in the entire XML is marked selected.
        boolean selectorSelected = false;
        Selector selector = null;

        try {
            List<Selector> selectors = new ArrayList<>();
            int orientation = 0;

            while(xrp.getEventType() != XmlResourceParser.END_DOCUMENT){
                // Read before the event check; it is only used for START_TAG and END_TAG events,
                // where a name is present.
                String startTag = xrp.getName();
                if(xrp.getEventType() == XmlResourceParser.START_TAG){
                    if(startTag.equals("selectors")){
                        // A non-integer or missing first attribute yields 0, which matches neither
                        // orientation constant.
                        orientation = xrp.getAttributeIntValue(0, 0);
                    }else if(startTag.equals("selector")) {
                        String id = xrp.getAttributeValue(1);
                        String title = getString(xrp, 0);
                        // A selector with a blank id is skipped; it stays null, so its options are
                        // dropped and nothing is added at its end tag.
                        if(UMSStringUtils.isNotBlank(id)){
                            selector = new Selector(id, title);
                        }
                    }else if(startTag.equals("option")){
                        String selectedOptionValue = xrp.getAttributeValue(1);
                        String optionTitle = getString(xrp, 0);
                        Option option;
                        // Only the first matching option is marked as selected
                        if(!selectorSelected && ((filterSelectedOption != null && filterSelectedOption.equals(selectedOptionValue)) || getBool(xrp, 2))){
                            option = new Option(optionTitle, selectedOptionValue, true);
                            selectorSelected = true;
                        }else{
                            option = new Option(optionTitle, selectedOptionValue);
                        }

                        if(selector != null) {
                            selector.add(option);
                        }
                    }
                }else if(xrp.getEventType() == XmlResourceParser.END_TAG){
                    if(startTag.equals("selector")) {
                        if(selector != null) {
                            selectors.add(selector);
                        }
                        // Clearing here stops options that appear after this end tag from being
                        // attached to the finished selector.
                        selector = null;
                    }
                }
                xrp.next();
            }

            // The parsed orientation is applied before addSelector, which reads it to decide the
            // column count.
            if(orientation == ORIENTATION_HORIZONTAL){
                setOrientation(ORIENTATION_HORIZONTAL);
            }else if(orientation == ORIENTATION_VERTICAL){
                setOrientation(ORIENTATION_VERTICAL);
            }

            addSelector(selectors);
        } catch (XmlPullParserException | IOException e) {
            // On a parse error the selectors collected so far are discarded, because addSelector
            // is never reached.
            e.printStackTrace();
        } finally {
            // The parser is closed even when parsing fails.
            xrp.close();
        }
    }

    /**
     * A resource reference such as a string resource id gives a positive id, which is resolved;
     * otherwise the literal attribute text is returned.
     */
    private String getString(XmlResourceParser xrp, int index){
        int stringRes = xrp.getAttributeResourceValue(index, 0);
        if(stringRes > 0){
            return getResources().getString(stringRes);
        }else{
            return  xrp.getAttributeValue(index);
        }
    }

    /**
     * Same lookup as getString for booleans; a missing or unparsable literal gives false.
     */
    private boolean getBool(XmlResourceParser xrp, int index){
        int boolRes = xrp.getAttributeResourceValue(index, 0);
        if(boolRes > 0){
            return getResources().getBoolean(boolRes);
        }else{
            return  xrp.getAttributeBooleanValue(index, false);
        }
    }

    /**
     * Only stores the value; columns already set stay as they are until the next addSelectors
     * call.
     */
    public void setOrientation(int orientation){
        this.orientation = orientation;
    }

    public void setOnOptionSelectedListener(OnSelectOptionSelectedListener listener){
        this.onOptionSelectedListener = listener;
    }

    /**
     * One row per Selector, each shown by a SingleSelector inflated from item_single_selector.
     */
    class MultiSelectorAdapter extends ParentAdapter<Selector>{

        public MultiSelectorAdapter(Context context, AdapterView adapterView) {
            super(context, adapterView);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Selector selector = getItem(position);
            if(selector != null){
                SingleSelector singleSelector;
                if(convertView != null){
                    // Every non-null row this adapter returns is a SingleSelector, so a recycled
                    // view can be cast directly.
                    singleSelector = (SingleSelector) convertView;
                }else{
                    singleSelector = (SingleSelector) mLayoutInflater.inflate(R.layout.item_single_selector, null);
                }
                // Rebinding resets the spinner's adapter and pre-selection for the selector at
                // this position.
                singleSelector.setSelector(selector);
                singleSelector.setOnOptionSelectedListener(new OnSelectOptionSelectedListener() {
                    @Override
                    public void onOptionSelected(Selector selector, Option selectedOption) {
                        // The outer listener is read when the option is chosen, not when the row
                        // is bound, so a listener set later still receives events.
                        if(MultiSelectorView.this.onOptionSelectedListener != null){
                            MultiSelectorView.this.onOptionSelectedListener.onOptionSelected(selector, selectedOption);
                        }
                    }
                });
                return singleSelector;
            }else{
                return convertView;
            }
        }

        public void addSelectors(List<Selector> selectorList){
            for(Selector selector : selectorList){
                addItem(selector);
            }
            // getCount already includes the new selectors, e.g. 2 existing plus 1 added gives 3
            // columns in a row.
            if(MultiSelectorView.this.orientation == ORIENTATION_HORIZONTAL) {
                setNumColumns(getCount());
            }else if(MultiSelectorView.this.orientation == ORIENTATION_VERTICAL){
                setNumColumns(1);
            }
            notifyDataSetChanged();
        }
    }
}
