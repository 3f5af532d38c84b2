/*
 * Shows a grid of picture files, with any extra items placed before them, and lets the user pick
 * pictures. The chosen set lives in the host `ChatPictureSenderActivity`: the grid asks it whether
 * a picture is chosen, and asks it to add or remove one. The nested adapter serves cells, handles
 * taps, long presses and scrolling, and pauses picture reading while the grid is flinging. After a
 * fling, the adapter refreshes the grid so cells drawn during the fling are loaded properly.
 */
package com.belreria.android.chat.sender.pictures;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.belreria.android.R;
import com.belreria.android.core.adapter.ParentAdapter;
import com.belreria.android.file.FileInfo;

import java.util.ArrayList;
import java.util.List;

public class PictureGridFragment extends Fragment {


    ChatPictureSenderActivity activity;
    private String name;
    ArrayList<FileInfo> files;
    List<ExtGridItem> extGridItems;
    private GridView gridView;
    private ProgressBar loadingProgress;
    private GridAdapter gridAdapter;

    /**
     * Last scroll state reported to the adapter; `getView` reads it to tell `loadBitmap` whether
     * the grid is flinging.
     */
    int currentGridViewScrollState;

    public static PictureGridFragment newInstance(String name, ArrayList<FileInfo> files) {
        return newInstance(name, files, null);
    }

    /**
     * An empty or null list leaves `extGridItems` null, which the adapter treats as having no
     * extra items.
     */
    public static PictureGridFragment newInstance(String name, ArrayList<FileInfo> files, List<ExtGridItem> extGridItems) {
        PictureGridFragment fragment = new PictureGridFragment();
        fragment.setName(name);
        fragment.setFiles(files);
        if (extGridItems != null && extGridItems.size() > 0) {
            fragment.setExtGridItems(extGridItems);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be a `ChatPictureSenderActivity`; this cast fails for any other
        // host. The adapter later reads this field for its context and its selection calls.
        activity = (ChatPictureSenderActivity) getActivity();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after `onCreateView`, so the grid and progress bar are already bound. It also
        // runs after `onCreate`, so `activity` is set for the adapter's constructor.
        loadingProgress.setVisibility(View.INVISIBLE);
        gridAdapter = new GridAdapter(this, gridView);
        gridView.setAdapter(gridAdapter);

        gridView.setOnItemClickListener(gridAdapter);
        gridView.setOnItemLongClickListener(gridAdapter);
        gridView.setOnScrollListener(gridAdapter);

        // Every recycled cell is reset through its holder before reuse.
        gridView.setRecyclerListener(new AbsListView.RecyclerListener() {
            @Override
            public void onMovedToScrapHeap(View view) {
                PhotoGridHolder holder = (PhotoGridHolder) view.getTag();
                holder.clear();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_picture_grid, container, false);
        gridView = (GridView) view.findViewById(R.id.gridView);
        loadingProgress = (ProgressBar) view.findViewById(R.id.progressBar);
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            gridView.setScrollingCacheEnabled(false);
        }
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reading is resumed when the fragment pauses, so a pause started by a fling does not
        // carry over after leaving.
        ChooseMultiPicturesUtility.setPauseReadWork(false);
    }

    /**
     * Unchecks the cell of a picture the user removed elsewhere; the picture is matched by path.
     * Only a cell on screen is touched. An off-screen cell reads its state from the activity again
     * in `getView` when it scrolls into view.
     */
    public void removeChosenStatus(FileInfo fileInfo) {
        int position = -1;
        for (int i = 0; i < gridAdapter.getCount(); i++) {
            String picturePath = gridAdapter.getItem(i).getPath();
            if (fileInfo.getPath().equals(picturePath)) {
                position = i;
                break;
            }
        }
        if (position > -1) {
            // This converts an adapter position to a child index. For example, position 10 with
            // the first visible position at 6 is child 4.
            final int visibilePosition = position - gridView.getFirstVisiblePosition();
            if (visibilePosition >= 0) {
                View view = gridView.getChildAt(visibilePosition);
                if (view != null) {
                    PhotoGridHolder holder = (PhotoGridHolder) view.getTag();
                    if (holder != null) { //从选择移除
                        holder.checkBox.setChecked(false);
                    } else {
                        gridAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    public void setFiles(ArrayList<FileInfo> files) {
        this.files = files;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setExtGridItems(List<ExtGridItem> extGridItems) {
        this.extGridItems = extGridItems;
    }

    /**
     * Items are ordered with the extra items first, then the files. A file's adapter position is
     * therefore shifted by the number of extra items.
     */
    static class GridAdapter extends ParentAdapter<FileInfo> implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

        private final PictureGridFragment fragment;
        private boolean refreshListBecauseOfFling = false;

        public GridAdapter(PictureGridFragment fragment, AdapterView adapterView) {
            super(fragment.activity, adapterView);
            this.fragment = fragment;
            if (fragment.extGridItems != null) { // add extern views
                for (ExtGridItem extGridItem : fragment.extGridItems) {
                    this.addItem(extGridItem);
                }
            }
            this.addItems(fragment.files);

        }

        @SuppressWarnings("unchecked")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is reused when available, and its holder is taken from the tag.
            // Otherwise the view is inflated and a new holder is created.
            if (convertView == null) {
                convertView = fragment.getLayoutInflater(null).inflate(R.layout.fragment_picture_grid_item, parent, false);
            }
            PhotoGridHolder holder = (PhotoGridHolder) convertView.getTag();
            if (holder == null) {
                holder = new PhotoGridHolder(fragment.getActivity(), convertView);
            }
            FileInfo fileInfo = this.getItem(position);
            if (fileInfo instanceof ExtGridItem) {
                holder.setExtGridItem((ExtGridItem) fileInfo);
            } else { // load pic item
                // During a fling, `loadBitmap` is told so, and the scroll listener refreshes the
                // grid once the fling ends.
                final boolean fling = fragment.currentGridViewScrollState == SCROLL_STATE_FLING;
                ChooseMultiPicturesUtility.loadBitmap(fragment.getActivity(), fragment.getResources(), fileInfo, holder.picture, fling);
                holder.checkBox.setChecked(fragment.activity.hasChosenPicture(fileInfo));
                // 选中状态的点击事件
                holder.checkBox.setOnClickListener(this);
                // The position is stored on the checkbox so `onClick` can find which item was
                // tapped.
                holder.checkBox.setTag(position);
            }

            return convertView;
        }

        @Override
        public int getViewTypeCount() {
            return 2;  //normal pic files, and extern views
        }

        /**
         * Two view types, 0 for extra items and 1 for pictures, keep recycled cells of one kind
         * from being handed to the other.
         */
        @Override
        public int getItemViewType(int position) {
            FileInfo fileInfo = this.getItem(position);
            return fileInfo instanceof ExtGridItem ? 0 : 1;
        }

        @Override
        public void onClick(View v) {
            // 根据每个View获取存储的position的值
            if (v instanceof CheckBox) {
                // A checkbox tap passes true, so choosing through the checkbox never opens the
                // submit view.
                int position = (Integer) v.getTag();
                FileInfo fileInfo = this.getItem(position);
                if (fileInfo != null) {
                    choose(fileInfo, (CheckBox) v, true);
                }
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // A fling pauses reading and marks the grid for a refresh. Going idle after a fling
            // redraws the cells and resumes reading. A touch scroll resumes reading and drops any
            // pending refresh.
            fragment.currentGridViewScrollState = scrollState;
            switch (scrollState) {
                case OnScrollListener.SCROLL_STATE_IDLE:
                    if (refreshListBecauseOfFling) {
                        refreshListBecauseOfFling = false;
                        this.notifyDataSetChanged(); // 刷新视图
                    } // if refreshListBecauseOfFling
                    ChooseMultiPicturesUtility.setPauseReadWork(false);
                    break;
                case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    refreshListBecauseOfFling = false;
                    ChooseMultiPicturesUtility.setPauseReadWork(false);
                    break;
                case OnScrollListener.SCROLL_STATE_FLING:
                    refreshListBecauseOfFling = true;
                    ChooseMultiPicturesUtility.setPauseReadWork(true);
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            FileInfo fileInfo = (FileInfo) parent.getAdapter().getItem(position);
            PhotoGridHolder holder = (PhotoGridHolder) view.getTag();
            // An extra item runs its own click listener, if it has one, with the tapped cell.
            if (fileInfo instanceof ExtGridItem) {
                if (holder != null && holder.extGridItem != null) {
                    final ExtGridItem extGridItem = holder.extGridItem;
                    if (extGridItem.onClickListener != null) {
                        extGridItem.onClickListener.onClick(view);
                    }
                }
            } else {
                // A tap on the whole cell passes false, so choosing the first picture this way
                // opens the submit view.
                choose(fileInfo, holder.checkBox, false);
            }

        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            FileInfo fileInfo = (FileInfo) parent.getAdapter().getItem(position);
            PhotoGridHolder holder = (PhotoGridHolder) view.getTag();
            // Returning true consumes the long press, so the item click does not also fire.
            choose(fileInfo, holder.checkBox, true);
            return true;
        }

        /**
         * Toggles a picture's chosen state in the activity and sets the checkbox to match. The
         * activity's answer overrides whatever state the checkbox toggled to when it was tapped.
         */
        private void choose(FileInfo fileInfo, CheckBox checkBox, boolean checkboxCheck) {
            // 获取选中状态
            if (checkBox == null || fileInfo == null) {
                return;
            }
            boolean contains = fragment.activity.hasChosenPicture(fileInfo);
            if (contains == false) {
                // choosePicture may refuse a picture; the checkbox is then cleared here.
                checkBox.setChecked(fragment.activity.choosePicture(fileInfo));
                // The submit view opens only after a whole-cell tap that brings the chosen count
                // to exactly one. For example, picking the first picture by tapping its cell opens
                // it, and later picks do not.
                if (checkboxCheck == false && fragment.activity.getChosenCount() == 1) { // 点击item整个区域
                    fragment.activity.showSubmitFragment();
                }
            } else { // delete
                // This removes an already chosen picture and unchecks its box.
                fragment.activity.deleteChosenPicture(fileInfo);
                checkBox.setChecked(false);
            }
        }

    }

}
