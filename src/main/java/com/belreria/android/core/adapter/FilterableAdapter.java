/*
 * Keeps a master list of every item beside the shown list held by ParentAdapter, and narrows the
 * shown list through an Android Filter. Each add, update, delete and clear writes the master list
 * under its own lock, then calls the parent so the shown list changes too. Filtering rebuilds the
 * shown list from the master list by a case-insensitive prefix match on the key each subclass
 * returns from getFilterKey.
 */
package com.belreria.android.core.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Filter;
import android.widget.Filterable;

import com.belreria.android.view.FilterableListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class FilterableAdapter<T> extends ParentAdapter<T> implements Filterable {

    /**
     * Master copy of all items, and also the lock that guards it, since performFiltering reads it
     * on the Filter's worker thread.
     */
    protected List<T> mOriginalValues = new ArrayList<T>();
    private Filter filter = new DefaultFilter();

    public FilterableAdapter(Context context,FilterableListView adapterView,Filter filter){
        super(context,adapterView);
        setFilter(filter);
    }

    protected FilterableAdapter(Context context,FilterableListView adapterView){
        this(context,adapterView,null);
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    public void addItem(T item) {
        synchronized (mOriginalValues) {
            mOriginalValues.add(item);
        }
        super.addItem(item);
    }

    public void addItems(Collection<? extends T> list) {
        synchronized (mOriginalValues) {
            mOriginalValues.addAll(list);
        }
        super.addItems(list);
    }

    public void addItem(int index, T item) {
        synchronized (mOriginalValues) {
            // The item is appended to the end of the master list whatever the index; only the
            // shown list uses the index.
            mOriginalValues.add(item);
        }
        super.addItem(index, item);
    }

    /**
     * A shown row that is updated is replaced in mOriginalValues too.
     */
    @Override
    public void updateIndexItem(int position, T item) {
        synchronized (mOriginalValues) {
            // getItem reads the shown row before super replaces it. The shown item must also be in
            // the master list, or indexOf gives -1 and set throws.
            mOriginalValues.set(mOriginalValues.indexOf(getItem(position)), item);
        }
        super.updateIndexItem(position, item);
    }

    @Override
    public void deleteItem(int index) {
        synchronized (mOriginalValues) {
            // The item is removed by equality before super shifts the shown list, so getItem still
            // returns the row at index.
            mOriginalValues.remove(getItem(index));
        }
        super.deleteItem(index);
    }

    @Override
    public void clear() {
        clearOriginalItems();
    }

    public void clearOriginalItems(){
        synchronized (mOriginalValues) {
            mOriginalValues.clear();
        }
        super.clear();
    }


    public void setFilter(Filter filter)
    {
        // A null filter keeps the current one, so the two-argument constructor leaves
        // DefaultFilter in place.
        if(filter!=null)
        {
            this.filter = filter;
        }
    }


    private class DefaultFilter extends Filter
    {

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {


            FilterResults results = new FilterResults();

            if (TextUtils.isEmpty(charSequence)) { // No filter implemented we return all the list
                // The master list itself is passed, not a copy; publishResults then copies its
                // contents into the shown list.
                results.values = mOriginalValues;
                results.count = mOriginalValues.size();
            } else {
                List<T> nlist = new ArrayList<T>();
                // For example, the prefix "ap" keeps items keyed "Apple" and "apricot" but drops
                // "grape", because both sides are lowercased and only the start is matched.
                String prefixString = charSequence.toString().toLowerCase();
                synchronized (mOriginalValues) {
                    for (T item : mOriginalValues) {
                        String  dest = getFilterKey(item).toLowerCase();
                        if (dest.startsWith(prefixString)) {
                            nlist.add(item);
                        }
                    }
                }
                results.values = nlist;
                results.count = nlist.size();

            }


            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults results) {
            List<T> values = (List<T>) results.values;
            // Runs on the UI thread. The shown list is emptied and refilled, and the master list
            // is left untouched.
            getItems().clear();
            getItems().addAll(values);
            notifyDataSetChanged();
        }
    };

    protected abstract String getFilterKey(T item);
}
