/*
 * Splits addition options into pages of eight and shows each page as a grid backed by
 * ChatAdditionGridAdapter. The page count is the option count divided by eight, rounded up.
 * instantiateItem inflates a page, adds it to the pager and returns the page view itself as the
 * key. isViewFromObject compares that key by identity, and destroyItem removes it from the
 * container.
 */
package com.belreria.android.chat.sender;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.belreria.android.R;

import java.util.ArrayList;
import java.util.List;

public class ChatAdditionPagerAdapter extends PagerAdapter {

    /**
     * Options per page; getCount and the slice in instantiateItem both depend on it.
     */
    public static final int PAGE_OPTION_COUNT=8;

    private Context mContext;
    private List<ChatAdditionOperateOption> mOptions=new ArrayList<ChatAdditionOperateOption>();
    private LayoutInflater inflater;

    public ChatAdditionPagerAdapter(Context context, List<ChatAdditionOperateOption> options){
        mOptions.addAll(options);
        mContext=context;
        inflater=LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // Rounds up: 17 options give 2 full pages plus 1 for the remainder, so 3 pages. 16 options
        // give exactly 2, and an empty list gives 0.
        int count=mOptions.size()/PAGE_OPTION_COUNT;
        if(mOptions.size()%PAGE_OPTION_COUNT>0){
            count+=1;
        }
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The page view is its own key, so identity is the only check needed.
        return view==o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view=inflater.inflate(R.layout.attach_layout,null);
        ((ViewPager)container).addView(view,0);
        GridView grid=(GridView)view.findViewById(R.id.chat_attach_add);

        List<ChatAdditionOperateOption> list=new ArrayList<ChatAdditionOperateOption>();
        // Takes indices from position*8 up to (position+1)*8, clipped to the list size. With 17
        // options, page 2 gets only index 16.
        for(int i=position*PAGE_OPTION_COUNT;i<(position+1)*PAGE_OPTION_COUNT&&i<mOptions.size();i++){
            list.add(mOptions.get(i));
        }
        ChatAdditionGridAdapter adapter=new ChatAdditionGridAdapter(mContext,list);
        grid.setAdapter(adapter);
        return view;
    }
}
