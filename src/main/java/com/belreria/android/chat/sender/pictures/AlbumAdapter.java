/*
 * Lists albums in an adapter view. Each row shows the album name with its picture count and a
 * cover loaded from the album's first file, and clicking a row hands that album to the host
 * activity to open its picture grid. Rows are recycled, and each row keeps a view holder in its
 * tag so the lookups run only once per row.
 */
package com.belreria.android.chat.sender.pictures;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belreria.android.R;
import com.belreria.android.core.adapter.ParentAdapter;
import com.belreria.android.file.FileInfo;

import java.util.Collection;

class AlbumAdapter extends ParentAdapter<Album> implements AdapterView.OnItemClickListener {

    final AlbumFragment fragment;

    public AlbumAdapter(AlbumFragment fragment, Activity activity, AdapterView adapterView, Collection<Album> allPictures) {
        super(activity, adapterView);
        this.fragment = fragment;
        addItems(allPictures);

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null)
            convertView = fragment.getLayoutInflater(null)
                    .inflate(R.layout.album_item, parent, false);


        AlbumViewHolder holder = (AlbumViewHolder) convertView.getTag();
        if (holder == null) {

            holder = new AlbumViewHolder(this);
            holder.folderCover = ((ImageView) convertView
                    .findViewById(R.id.folder_cover));
            holder.folderName = ((TextView) convertView
                    .findViewById(R.id.album_name));
            convertView.setTag(holder);

        }

        Album album = this.getItem(position);
        // For example, an album named Camera with 12 files shows as Camera(12).
        String path = album.name + "(" + album.fileInfos.size() + ")";
        holder.folderName.setText(path);
        // Assumes every listed album holds at least one file, because get(0) on an empty list
        // throws.
        FileInfo cover = album.fileInfos.get(0);
        ChooseMultiPicturesUtility.loadBitmap(
                fragment.getActivity(),
                fragment.getResources(),
                cover,
                holder.folderCover,
                false);
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // Looks the album up through the fragment's adapter field, which the fragment sets to this
        // same adapter.
        Album album = (Album) fragment.albumAdapter.getItem(position);
        fragment.activity.switchToPictureGridFragment(album);
    }

}
