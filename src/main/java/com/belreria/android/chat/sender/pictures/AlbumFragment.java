/*
 * Shows the album list screen of the picture sender activity. onCreate caches the host activity,
 * and onCreateView inflates the layout and finds the list. onActivityCreated runs after both, sets
 * the title and builds the adapter from the activity's albums, so the list view exists before the
 * adapter is attached.
 */
package com.belreria.android.chat.sender.pictures;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belreria.android.R;

public class AlbumFragment extends Fragment {
    public static AlbumFragment newInstance() {
        return new AlbumFragment();
    }

    private ListView albumListView;
    private TextView empty;
    private Handler mHandler;

    AlbumAdapter albumAdapter;
    ChatPictureSenderActivity activity;

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity.setTitle(R.string.title_choose_picture);
        mHandler = new Handler();
        // The adapter doubles as the click listener, so tapping a row opens that album's grid.
        albumAdapter = new AlbumAdapter(AlbumFragment.this, getActivity(),
                albumListView, activity.getAlbums());
        albumListView.setOnItemClickListener(albumAdapter);
        albumListView.setAdapter(albumAdapter);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (ChatPictureSenderActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = this.getLayoutInflater(null)
                .inflate(R.layout.fragment_chat_sender_album, container, false);
        albumListView = (ListView) view.findViewById(R.id.album_folder_list);
        empty = (TextView) view.findViewById(R.id.empty_view);
        return view;
    }

}
