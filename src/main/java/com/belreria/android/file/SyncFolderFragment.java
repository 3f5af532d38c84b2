/*
 * Shows one sync folder's file items in a list fragment. startFragment creates the fragment, sets
 * the folder id and title through the setters, and adds it over the activity's content view on the
 * back stack. onCreateView reads both values, so the setters must run before the view is created.
 * It builds the adapter and starts the asynchronous load, which fills the list once the folder
 * fetch completes. Tapping a row fetches the message that the file came from and opens the
 * matching attachment.
 */
package com.belreria.android.file;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belreria.android.R;
import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.core.activity.ParentActivity;
import com.belreria.android.core.adapter.ParentAdapter;
import com.belreria.android.core.image.ImageUtil;
import com.belreria.android.util.ChatUtils;
import com.belreria.android.util.FileUtil;
import com.belreria.android.util.TimeUtil;
import com.dorviren.core.concurrent.UMSDoneCallback;
import com.dorviren.core.message.Attachment;
import com.dorviren.core.message.UMSMessage;
import com.dorviren.core.object.UMSFileInfo;
import com.dorviren.core.sync.FolderID;
import com.dorviren.core.sync.SyncItem;
import com.dorviren.core.sync.SyncObject;
import com.dorviren.core.sync.SyncObjectType;

/**
 * Lists the files of a sync folder, e.g. a group's shared files, over the whole screen of its
 * activity. Back returns to the activity.
 */
public class SyncFolderFragment extends Fragment {

    /**
     * Set before the view is created; loadFiles fetches this folder.
     */
    private FolderID folderID;
    private String title;
    /**
     * Created in onCreateView; loadFiles and the row clicks both use it, so neither can run before
     * the view exists.
     */
    private FolderAdapter adapter;

    /**
     * The activity must be a ParentActivity, whose content the fragment covers.
     */
    public static void startFragment(Activity activity, FolderID folderID, String title) {
        SyncFolderFragment fragment = new SyncFolderFragment();
        fragment.setFolderID(folderID);
        fragment.setTitle(title);
        ParentActivity parentActivity = (ParentActivity) activity;
        // The fragment is added over android.R.id.content rather than replacing it, so the
        // activity's views stay beneath it; the back stack entry lets Back remove it.
        FragmentTransaction ft = parentActivity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, SyncFolderFragment.class.getName())
                .addToBackStack(SyncFolderFragment.class.getName());
        parentActivity.commitFragmentChanged(ft);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_sync_folder, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(title);
        ListView listView = (ListView) view.findViewById(R.id.list_view);
        adapter = new FolderAdapter(getActivity(), listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openFile(adapter.getItem(position));
            }
        });
        loadFiles();
        return view;
    }

    /**
     * Opens the file as its attachment opens in the chat: the message its attributes name is
     * fetched and its attachment with the file's url is shown.
     */
    final void openFile(final UMSFileInfo file) {
        // The file's "messageID" attribute names the message to fetch; the result arrives later
        // through the done callback.
        BelreriaSdk.getInstance().getSyncManager().fetchObject(SyncObjectType.MESSAGE, file.getAttributes().getValueAsString("messageID"))
                .done(new UMSDoneCallback<SyncObject>() {
                    @Override
                    public void onDone(SyncObject result) {
                        UMSMessage message = (UMSMessage) result;
                        // The loop does not stop at the first match, so each attachment whose id
                        // equals the "url" attribute is passed to display.
                        for (Attachment attachment : message.getAttachments()) {
                            if (attachment.getAttachmentID().equals(file.getAttributes().getValueAsString("url"))) {
                                AttachmentDisplayActivity.display(getActivity(), message, attachment);
                            }
                        }
                    }
                });
    }

    /**
     * Replaces the list with the folder's items that hold a file and are not deleted.
     */
    final void loadFiles() {
        // The list is changed inside a runnable posted to the adapter's handler, so clearing,
        // adding and notifying run as one step on that handler's thread.
        BelreriaSdk.getInstance().getSyncManager().fetch(folderID, true).done(new UMSDoneCallback<SyncItem[]>() {
            @Override
            public void onDone(final SyncItem[] items) {
                adapter.mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing first makes each load a full replacement; a null result leaves
                        // the list empty.
                        adapter.clear();
                        if (items != null) {
                            for (SyncItem item : items) {
                                // Null entries, deleted items and objects that are not files are
                                // all skipped.
                                if (item != null && !item.isDelete() && item.getObject() instanceof UMSFileInfo) {
                                    adapter.addItem((UMSFileInfo) item.getObject());
                                }
                            }
                        }
                        // The adapter is notified once, after every item has been added.
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    public void setFolderID(FolderID folderID) {
        this.folderID = folderID;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Rows use the file card of the file search: icon, name, size, creator and time.
     */
    static class FolderAdapter extends ParentAdapter<UMSFileInfo> {

        FolderAdapter(Context context, AdapterView adapterView) {
            super(context, adapterView);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when there is none to reuse; group name and description are
            // hidden just then, because reused rows come from this adapter and are already hidden.
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.gk_file_card_item, parent, false);
                convertView.findViewById(R.id.gk_group_name).setVisibility(View.GONE);
                convertView.findViewById(R.id.gk_desc).setVisibility(View.GONE);
            }
            // Every text field is set again on each bind, since a reused row still holds the
            // values of an earlier file.
            UMSFileInfo file = getItem(position);
            ((TextView) convertView.findViewById(R.id.gk_name)).setText(file.getFileName());
            ((TextView) convertView.findViewById(R.id.gk_size)).setText(FileUtil.getBriefFileSize(file.getFileSize()));
            ((TextView) convertView.findViewById(R.id.gk_time)).setText(TimeUtil.genBriefTime(file.getCreateTime()));
            ChatUtils.setUserDisplayName((TextView) convertView.findViewById(R.id.gk_from), file.getCreator());
            // The icon is the file host's icon for the suffix, "/t/bin" without one.
            String suffix = file.getFileSuffix();
            // For example, suffix "PDF" gives "/t/pdf".
            ImageUtil.displayImage("/t/" + (TextUtils.isEmpty(suffix) ? "bin" : suffix.toLowerCase()),
                    ImageUtil.ICON_IMAGE_THUMB_SIZE, (ImageView) convertView.findViewById(R.id.gk_thumb));
            return convertView;
        }
    }
}
