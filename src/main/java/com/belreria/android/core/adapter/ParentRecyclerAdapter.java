/*
 * Holds a list of items for a RecyclerView, with add, update, delete and lookup methods like
 * ParentAdapter's, but it matches items by equals only. The addOrUpdateItem methods update in
 * place with mItems.set rather than updateIndexItem, so an override of updateIndexItem does not
 * see those updates. No mutator notifies the RecyclerView; only updateView does, through
 * notifyItemChanged when no AdapterView is set.
 */
package com.belreria.android.core.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class ParentRecyclerAdapter<T,H extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<H> {

    protected List<T> mItems = new ArrayList<T>();

    public AdapterView adapterView;
    public Context context;
    public Handler mHandler;
    public LayoutInflater mLayoutInflater;
    protected  RecyclerView recyclerView ;

    public ParentRecyclerAdapter(Context context,RecyclerView recyclerView){
        this.context = context;
        this.recyclerView=recyclerView;
        mLayoutInflater = LayoutInflater.from(context);
        // The no-argument Handler binds to the looper of the thread running the constructor, and
        // that looper later runs the posts from updateView. On a thread without a looper this line
        // throws.
        this.mHandler=new Handler();
    }


    @Override
    public int getItemCount() {
        return mItems.size();
    }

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

    public long getItemId(int i) {
        return i;
    }


    public boolean contains(T item){
        return mItems.contains(item);
    }

    public int getPosition(T item){
        return mItems.indexOf(item);
    }

    public void onDestroy(){

    }

    public int addOrUpdateItem(T item) {
        int position = getPosition(item);
        if (position >= 0) {
            mItems.set(position, item);
        } else {
            addItem(item);
            // Returns 0 when the item was appended, not its real index, which is why updateView(T)
            // looks the position up again.
            position = 0;
        }
        return position;
    }
    public void updateIndexItem(int position,T item){
        mItems.set(position, item);
    }

    public void addOrUpdateItem(T item,int position){
        int last = getPosition(item);
        if(last>=0){
            // An item found at another index is removed, then inserted at position, counted in the
            // shortened list.
            if(last!=position){
                deleteItem(last);
                addItem(position,item);
            }else{
                mItems.set(last,item);
            }
        }else{
            addItem(position,item);
        }
    }


    /**
     * Removes only the first element equal to the item.
     */
    public void deleteItem(T item) {
        mItems.remove(item);
    }

    public void deleteItem(int index) {
        mItems.remove(index);
    }


    /**
     * Stores the item first, then redraws the row at the index it now holds.
     */
    public void updateView(T item){
        addOrUpdateItem(item);
        int position = getPosition(item);
        updateView(position);
    }

    /**
     * Header rows shift child indices, so the header count is added before subtracting the first
     * visible position. Without an AdapterView, as the constructor sets none, the RecyclerView
     * rebinds the row.
     */
    public void updateView(final int position) {
        if (adapterView == null) {
            notifyItemChanged(position);
            return;
        }
        final int firstPosition = adapterView.getFirstVisiblePosition();
        int correctAdapterPosition = position;



        if(adapterView.getAdapter() instanceof  HeaderViewListAdapter){
            HeaderViewListAdapter headerViewListAdapter=(HeaderViewListAdapter)adapterView.getAdapter();
            correctAdapterPosition += headerViewListAdapter.getHeadersCount();
        }
        // For example, position 4 with two headers and first visible row 3 gives child 3. A row
        // off screen gives a null child.
        final View view = adapterView.getChildAt(correctAdapterPosition - firstPosition);
        final int finalPosition = correctAdapterPosition;
        // The redraw is posted to mHandler, so it runs later on the constructing thread's looper,
        // with the existing child passed as convertView.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                adapterView.getAdapter().getView(finalPosition, view, adapterView);
            }
        });
    }

}
