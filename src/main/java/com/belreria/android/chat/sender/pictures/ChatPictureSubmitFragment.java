/*
 * Preview screen for the chosen pictures. A pager shows each picture full size with a description
 * field, a grid lists them as thumbnails, and a checkbox chooses whether to send originals. The
 * cancel and confirm buttons call back into the host activity. Views are found in onCreateView and
 * the adapters are built in onActivityCreated, after the views exist, and both adapters read the
 * chosen list from the activity and reach each other through this fragment's fields.
 */
package com.belreria.android.chat.sender.pictures;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;

import com.belreria.android.R;

import java.util.ArrayList;

public class ChatPictureSubmitFragment extends Fragment {

    ChatPictureSenderActivity activity;
    ViewPager galleryView;
    private GridView chosenGridView;
    CheckBox checkOrigin;
    GalleryAdapter galleryAdapter;
    GridAdapter gridAdapter;

    /**
     * Holds the pager pages that are currently attached, which the gallery adapter adds on
     * creation and removes on destroy.
     */
    ArrayList<View> unRecycledView = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View baseView = inflater.inflate(R.layout.fragment_chat_sender_preview, container, false);

        activity = (ChatPictureSenderActivity) getActivity();

        galleryView = (ViewPager) baseView.findViewById(R.id.picture_gallery);
        chosenGridView = (GridView) baseView.findViewById(R.id.chosen_grid);
        checkOrigin = (CheckBox) baseView.findViewById(R.id.check_origin);

        baseView.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.cancelSend();
            }
        });

        baseView.findViewById(R.id.sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.submit(checkOrigin.isChecked());
            }
        });
        return baseView;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        gridAdapter = new GridAdapter(this);
        chosenGridView.setAdapter(gridAdapter);
        chosenGridView.setOnItemClickListener(gridAdapter);
        chosenGridView.setOnItemLongClickListener(gridAdapter);

        galleryAdapter = new GalleryAdapter(this);
        galleryView.setAdapter(galleryAdapter);
        galleryView.addOnPageChangeListener(galleryAdapter);

    }
}
