/*
 * Keeps an on-screen list of the current user's groups in step with the sync layer. The
 * constructor registers a receiver for group-list sync broadcasts and fetches once, and every
 * checkout or change broadcast fetches the folder again. Each fetched batch is applied on the
 * adapter's handler, item by item, as a delete or an add-or-update. Clicks open the group's detail
 * screen, and filtering matches on the group name.
 */
package com.belreria.android.group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.belreria.android.MainActivity;
import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.core.GroupComparator;
import com.belreria.android.core.adapter.FilterableAdapter;
import com.belreria.android.core.receiver.ClientSyncChangeBroadcastReceiver;
import com.belreria.android.sdk.sync.SyncManager;
import com.belreria.android.view.FilterableListView;
import com.dorviren.core.concurrent.UMSDoneCallback;
import com.dorviren.core.concurrent.UMSPromise;
import com.dorviren.core.object.UMSGroup;
import com.dorviren.core.sync.FolderID;
import com.dorviren.core.sync.SyncChangeSet;
import com.dorviren.core.sync.SyncFolderType;
import com.dorviren.core.sync.SyncItem;
import com.dorviren.core.sync.SyncObjectType;

public class MyGroupAdapter extends FilterableAdapter<UMSGroup> implements AdapterView.OnItemClickListener,
	AdapterView.OnItemLongClickListener {
    /**
     * Taken from the SDK singleton once, while the adapter is being constructed.
     */
    SyncManager syncManager = BelreriaSdk.getInstance().getSyncManager();
    /**
     * The uid is read once at construction, so the folder stays bound to the user signed in when
     * the adapter was made.
     */
    private FolderID groupListFolderID = new FolderID(SyncFolderType.GROUP_LIST, BelreriaSdk.getInstance().currentUid(), SyncObjectType.GROUP);

    public MyGroupAdapter(Activity activity, FilterableListView contactListView) {
	super(activity, contactListView);
	((MainActivity) activity).registerReceiver(new ClientSyncChangeBroadcastReceiver(SyncFolderType.GROUP_LIST) {
	    @Override
	    protected void onCheckOut(Context context, Intent intent, FolderID folderID) {
		initData();
	    }

	    @Override
	    protected void onChange(Context context, Intent intent, FolderID folderID, SyncChangeSet syncChangeSet) {
		initData();
	    }
	});
	// Fetches once up front so the list can fill without waiting for a broadcast.
	initData();
    }

    final synchronized void initData() {
	final UMSPromise<SyncItem[]> syncItemsPromise = syncManager.fetch(groupListFolderID, true);
	syncItemsPromise.done(new UMSDoneCallback<SyncItem[]>() {
	    @Override
	    public void onDone(final SyncItem[] syncItems) {
		// The local folder gives null while it is still empty, before the group list has synced;
		// the change broadcast then fetches again.
		if (syncItems == null) {
		    return;
		}
		// The whole batch is applied inside one posted runnable followed by a single
		// notifyDataSetChanged, so the view refreshes once per fetch.
		mHandler.post(new Runnable() {
		    @Override
		    public void run() {
			for (SyncItem syncItem : syncItems) {
			    // Items that carry no object are skipped.
			    if (syncItem.getObject() != null) {
				UMSGroup group = (UMSGroup) syncItem.getObject();
				// Deleted items are removed and all others inserted or replaced, with
				// GroupComparator passed to both inherited helpers.
				if (syncItem.isDelete()) {
				    deleteItem(group, GroupComparator.getInstance());
				} else {
				    addOrUpdateItem(group, GroupComparator.getInstance());
				}
			    }
			}
			notifyDataSetChanged();
		    }
		});
	    }
	});
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	UMSGroup group = getItem(position);
	return GroupViewHolder.inflate(context, parent, convertView, group);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	UMSGroup group = getItem(position);
        GroupDetailActivity.showActivity(context, group.getObjectID());
    }

    @Override
    protected String getFilterKey(UMSGroup group) {
        // Filtering compares against the group name only.
        return group.getName();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
	// Returning false leaves the long press unconsumed.
	return false;
    }
}
