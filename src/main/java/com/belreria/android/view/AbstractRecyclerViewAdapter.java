package com.belreria.android.view;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list; subclasses create and bind the view holders.
 */
public abstract class AbstractRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public Context context;
    private List<T> items = new ArrayList<T>();
    private final Handler handler;

    public AbstractRecyclerViewAdapter(Context context) {
        this.context = context;
        this.handler = new Handler(context.getMainLooper());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    /**
     * Replaces the items. The swap runs on the main thread, so it may be called from a callback.
     */
    public void setData(final List<T> data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                items = data != null ? new ArrayList<T>(data) : new ArrayList<T>();
                notifyDataSetChanged();
            }
        });
    }

    /**
     * All rows are rebound, because holders keep the position they were bound at.
     */
    public void remove(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }
}
