/*
 * A file entry that can also carry an extra layout and a click listener. onDraw inflates that
 * layout into the given container only when a layout id above zero is set, and otherwise does
 * nothing.
 */
package com.belreria.android.chat.sender.pictures;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.belreria.android.file.FileInfo;

public class ExtGridItem extends FileInfo {

    private Context context;
    private int layoutId;
    public View.OnClickListener onClickListener;

    public ExtGridItem(Context context) {
        super();
        this.context = context;
    }

    public void setLayout(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void onDraw(RelativeLayout extLayout) {
        if (layoutId > 0) {
            View view = LayoutInflater.from(context).inflate(layoutId, extLayout, false);
            extLayout.addView(view);
        }

    }
}
