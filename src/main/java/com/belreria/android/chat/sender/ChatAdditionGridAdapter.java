/*
 * Adapter feeding a grid of addition options, each shown as an icon button above a label. It
 * copies the option list at construction. getView reuses recycled rows through a holder stored in
 * the view tag. Each option's own click listener is attached to the icon button rather than to the
 * whole row.
 */
package com.belreria.android.chat.sender;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belreria.android.R;

import java.util.ArrayList;
import java.util.List;

public class ChatAdditionGridAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * A private copy, so later changes to the caller's list do not reach the grid. A null list
     * makes addAll throw NullPointerException.
     */
    private List<ChatAdditionOperateOption> mOptions=new ArrayList<ChatAdditionOperateOption>();
    private LayoutInflater inflater;

    public ChatAdditionGridAdapter(Context context, List<ChatAdditionOperateOption> options){
        mOptions.addAll(options);
        mContext=context;
        inflater=LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mOptions.size();
    }

    @Override
    public Object getItem(int i) {
        return mOptions.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are only meaningful within this one list.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final Holder holder;
        if(view==null){
            view=inflater.inflate(R.layout.chat_attach_item,null);
            holder=new Holder();
            holder.icon=(ImageButton)view.findViewById(R.id.chat_attach_item_btn);
            holder.text=(TextView)view.findViewById(R.id.chat_attach_item_text);
            // The tag caches the holder, so a reused row skips findViewById.
            view.setTag(holder);
        }else{
            holder=(Holder)view.getTag();
        }

        ChatAdditionOperateOption opt=mOptions.get(i);
        holder.text.setText(opt.getName());
        holder.icon.setImageDrawable(mContext.getResources().getDrawable(opt.getIcon()));
        // Set on every bind because a recycled row would otherwise keep the previous option's
        // listener.
        holder.icon.setOnClickListener(opt.getOnClickListener());

        return view;
    }

    class Holder{
        TextView text;
        ImageButton icon;
    }
}
