/*
 * A grid of chosen-picture thumbnails followed by one add tile, capped at ten cells. Tapping a
 * thumbnail moves the preview pager to that picture, and tapping the add tile goes back through
 * the activity's back handling. Long-pressing a thumbnail offers removal, after which both the
 * grid and the pager are refreshed from the activity's list.
 */
package com.belreria.android.chat.sender.pictures;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belreria.android.R;
import com.belreria.android.file.FileInfo;

class GridAdapter extends BaseAdapter implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    final ChatPictureSubmitFragment fragment;

    GridAdapter(ChatPictureSubmitFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // Adds one cell for the add tile but never exceeds ten. With 3 chosen there are 4 cells,
        // and with 9 there are 10 cells including the add tile. With 10 or more, only the first
        // ten thumbnails show and there is no add tile.
        return Math.min(fragment.activity.getChosenCount() + 1, 10);
    }

    @Override
    public Object getItem(int position) {
        // Positions past the chosen count belong to the add tile and yield null.
        return position < fragment.activity.getChosenCount() ?
                fragment.activity.getChosenPicture(position) :
                null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(fragment.activity).inflate(R.layout.picture_chosen_item, parent, false);
        }
        GridViewHolder holder = (GridViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new GridViewHolder(this);
            holder.picture = ((ImageView) convertView.findViewById(R.id.img_picture));
        }

        FileInfo fileInfo = (FileInfo) getItem(position);
        if (fileInfo != null) {
            ChooseMultiPicturesUtility.loadBitmap(
                    fragment.activity,
                    fragment.getResources(),
                    fileInfo,
                    holder.picture,
                    false
            );
        } else {
            // The add tile shows a fixed icon instead of a loaded picture.
            holder.picture.setImageResource(R.mipmap.ic_add);
        }

        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < fragment.activity.getChosenCount()) {
            fragment.galleryView.setCurrentItem(position);
        } else {
            fragment.activity.onBackPressed();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        if (position < fragment.activity.getChosenCount()) {
            new AlertDialog.Builder(fragment.activity)
                    .setItems(new CharSequence[]{
                            fragment.getString(R.string.alert_remove)
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Uses the position captured at long-press time. Both adapters are
                            // notified because each reads the activity's list directly.
                            fragment.activity.deleteChosenPicture(position);
                            fragment.gridAdapter.notifyDataSetChanged();
                            fragment.galleryAdapter.notifyDataSetChanged();
                        }
                    })
                    .show();
        }
        // Returning false reports the long press as not consumed.
        return false;
    }
}
