/*
 * A ListView that sends a filter key to its adapter's Filter, first passing the key through an
 * optional FilterKeyProcessor. The adapter is unwrapped from HeaderViewListAdapter so filtering
 * still works once headers or footers are added. If no adapter is set or it is not a
 * FilterableAdapter, filter does nothing.
 */
package com.belreria.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.belreria.android.core.adapter.FilterableAdapter;

public class FilterableListView extends ListView{

    private FilterKeyProcessor filterKeyProcessor;

    public FilterableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterableListView(Context context) {
        this(context, null);
    }

    public void filter(CharSequence filterKey){
        CharSequence processedKey = filterKey;
        if(filterKeyProcessor != null){
            // Without a processor the key is passed on unchanged.
            processedKey = filterKeyProcessor.process(filterKey);
        }

        ListAdapter adapter = getAdapter();
        if(adapter != null) {
            // ListView wraps the adapter in a HeaderViewListAdapter when header or footer views
            // exist, which hides the FilterableAdapter behind it.
            if(adapter instanceof HeaderViewListAdapter){
                adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
            }

            if(adapter instanceof FilterableAdapter) {
                ((FilterableAdapter)adapter).getFilter().filter(processedKey);
            }
        }
    }

    public void setFilterKeyProcessor(FilterKeyProcessor filterKeyProcessor){
        this.filterKeyProcessor = filterKeyProcessor;
    }

    /**
     * Lets callers rewrite the raw key before filtering, for example to trim or normalize it;
     * whatever it returns is what the adapter's Filter receives.
     */
    public interface FilterKeyProcessor {

        CharSequence process(CharSequence key);

    }
}
