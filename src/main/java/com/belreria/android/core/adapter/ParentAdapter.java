/*
 * Holds a list of items behind a ListView-style AdapterView and offers add, update, delete and
 * lookup, matching items by equals or by an optional Comparator. Composite operations such as
 * addOrUpdateItem and the item-based deleteItem and updateItem route through the overridable
 * addItem, deleteItem and updateIndexItem, so a subclass can mirror each change in a list of its
 * own. None of the mutators calls notifyDataSetChanged, so callers refresh the view themselves or
 * redraw one row with updateView.
 */
package com.belreria.android.core.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public abstract class ParentAdapter<T> extends BaseAdapter{

    private List<T> mItems = new ArrayList<T>();

    public AdapterView adapterView;
    public Context context;

    public LayoutInflater mLayoutInflater;

    public Handler mHandler;
    public ParentAdapter(Context context,AdapterView adapterView){
        this.context = context;
        this.adapterView = adapterView;
        // Bound to the main looper, so the redraw that updateView posts runs on the UI thread
        // whatever thread calls it.
        this.mHandler = new Handler(context.getMainLooper());
        mLayoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public T getItem(int i) {
        if(i==mItems.size()){
            System.out.println(i);
        }
        return mItems.get(i);
    }

    public void clear(){
        mItems.clear();
    }

    public void addItem(T item) {
        mItems.add(item);
    }

    public void addItems(Collection<? extends T> list) {
        mItems.addAll(list);
    }

    public void addItems(int index,Collection<? extends T> list) {
        mItems.addAll(index,list);
    }

    public List<T> getItems(){
        return mItems;
    }

    public void addItem(int index,T item)
    {
        mItems.add(index,item);
    }
    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids change when rows shift.
        return i;
    }


    public int getPosition(T item){
        return mItems.indexOf(item);
    }

    /**
     * With a comparator, a linear scan returns the first index where compare gives 0, or -1 if
     * none does; without one, equals through indexOf decides.
     */
    public int getPosition(T item,Comparator<T> comparator){
        if(comparator!=null){
            for(int i=0;i<mItems.size();i++){
                if(comparator.compare(mItems.get(i),item)==0){
                    return i;
                }
            }
            return -1;
        }else{
            return getPosition(item);
        }

    }


    public boolean contains(T item,Comparator<T> comparator){
        if(comparator!=null){
            return getPosition(item,comparator)>-1;
        }else{
            return contains(item);
        }

    }
    public boolean contains(T item){
        return mItems.contains(item);
    }

    public void onDestroy(){

    }

    public int addOrUpdateItem(T item,Comparator<T> comparator) {
        int position = getPosition(item,comparator);
        if (position >= 0) {
            updateIndexItem(position, item);
        } else {
            addItem(item);
            // Returns 0, not the appended index, when the item was new.
            position = 0;
        }
        return position;
    }

    public int addOrUpdateItem(T item) {
        return addOrUpdateItem(item,null);
    }

    public void addOrUpdateItem(T item,int position){
        addOrUpdateItem(item,position,null);
    }

    public void addOrUpdateItem(T item,int position,Comparator<T> comparator){
        int last = getPosition(item,comparator);
        if(last>=0){
            // Moves the item. Removal happens first, so position counts in the shortened list: for
            // [A,B,C,D], moving B to 3 gives [A,C,D,B].
            if(last!=position){
                deleteItem(last);
                addItem(position,item);
            }else{
                updateIndexItem(last,item);
            }
        }else{
            addItem(position,item);
        }
    }

    /**
     * Every update of a found item goes through here.
     */
    public void updateIndexItem(int position,T item){
        mItems.set(position, item);
    }

    public void updateItem(T item){
        updateItem(item,null);
    }

    public void updateItem(T item,Comparator<T> comparator){
        int position = getPosition(item,comparator);
        if(position>=0){
            updateIndexItem(position,item);
        }
    }


    public void deleteItem(T item,Comparator<T> comparator) {
        int indexOf = getPosition(item,comparator);
        if (indexOf > -1) {
            deleteItem(indexOf);
        }
    }

    public void deleteItem(T item){
        deleteItem(item,null);
    }
    public void deleteItem(int index) {
        mItems.remove(index);
    }


    public void updateView(final int position) {
        final int firstPosition = adapterView.getFirstVisiblePosition();
        int correctAdapterPosition = position;



        // A HeaderViewListAdapter wrapper puts header rows ahead of the data, so their count is
        // added to get the row's position in the wrapper.
        if(adapterView.getAdapter() instanceof  HeaderViewListAdapter){
            HeaderViewListAdapter headerViewListAdapter=(HeaderViewListAdapter)adapterView.getAdapter();
            correctAdapterPosition += headerViewListAdapter.getHeadersCount();
        }
        // The child index is relative to the first visible row: position 4 with one header and
        // first visible 2 gives child 3. getChildAt returns null for rows not on screen.
        final View view = adapterView.getChildAt(correctAdapterPosition - firstPosition);
        final int finalPosition = correctAdapterPosition;
        // getView is called with the existing child as convertView, so the row is rebound in place
        // on the UI thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                adapterView.getAdapter().getView(finalPosition, view, adapterView);
            }
        });
    }
}
