/*
 * Caches the child views of one picture-grid cell and switches the cell between showing a picture
 * with a checkbox and showing an extra item that draws itself into its own layout.
 */
package com.belreria.android.chat.sender.pictures;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belreria.android.R;

public class PhotoGridHolder {

    ImageView picture;
    RelativeLayout checkStatus;
    CheckBox checkBox;
    RelativeLayout extLayout;
    ExtGridItem extGridItem;
    private Context context;

    /**
     * Storing the holder as the view's tag lets the adapter and the click handlers recover it from
     * a recycled or clicked cell.
     */
    public PhotoGridHolder(Context context, View convertView) {
        this.context = context;
        if (convertView != null) {
            picture = (ImageView) convertView.findViewById(R.id.picture);
            checkStatus = (RelativeLayout) convertView.findViewById(R.id.checkedStatus);
            checkBox = (CheckBox) convertView.findViewById(R.id.cb_status);
            extLayout = (RelativeLayout) convertView.findViewById(R.id.layout);
            convertView.setTag(this);
        }
    }

    /**
     * Switches the cell to extra-item mode. The picture is cleared and hidden, the item draws into
     * `extLayout`, and the check area is hidden.
     */
    public void setExtGridItem(ExtGridItem extGridItem) {
        this.extGridItem = extGridItem;
        picture.setImageDrawable(null);
        picture.setVisibility(View.GONE);
        extGridItem.onDraw(extLayout);
        extLayout.setVisibility(View.VISIBLE);
        checkStatus.setVisibility(View.GONE);
    }

    /**
     * Returns the cell to picture mode when it moves to the scrap heap. Removing the checkbox
     * listener keeps a scrapped cell from acting on the position it showed before.
     */
    public void clear() {
        picture.setImageDrawable(null);
        picture.setVisibility(View.VISIBLE);
        extLayout.setVisibility(View.GONE);
        checkBox.setChecked(false);
        checkBox.setOnClickListener(null);
    }
}
