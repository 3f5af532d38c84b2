/*
 * Shows the current user's favorite messages in a list, loads older ones as the user scrolls, and
 * keeps the list in step with sync changes. The adapter does the data work: its constructor sets
 * the activity's folderID, registers two broadcast receivers, loads the newest 20 items and starts
 * a sync. Items reach the adapter only on the UI thread, even though the sync manager's callbacks
 * may answer elsewhere. Tapping a row opens its chat, and a long press offers removal from
 * favorites.
 */
package com.belreria.android.profile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belreria.android.R;
import com.belreria.android.chat.MessageViewHolder;
import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.core.MessageComparator;
import com.belreria.android.core.activity.ParentToolBarActivity;
import com.belreria.android.core.adapter.ParentAdapter;
import com.belreria.android.core.receiver.ClientSyncChangeBroadcastReceiver;
import com.belreria.android.core.receiver.IntentActions;
import com.belreria.android.push.ApplicationStatusBroadcastReceiver;
import com.belreria.android.sdk.sync.ClientSyncManager;
import com.belreria.android.util.ApplicationUtil;
import com.belreria.android.util.ChatUtils;
import com.belreria.android.util.MessageUtils;
import com.dorviren.core.concurrent.UMSAlwaysCallback;
import com.dorviren.core.concurrent.UMSDoneCallback;
import com.dorviren.core.concurrent.UMSPromise;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.message.UMSMessage;
import com.dorviren.core.sync.FolderID;
import com.dorviren.core.sync.SyncChange;
import com.dorviren.core.sync.SyncChangeSet;
import com.dorviren.core.sync.SyncFolderType;
import com.dorviren.core.sync.SyncItem;
import com.dorviren.core.sync.SyncObject;
import com.dorviren.core.sync.SyncObjectType;
import com.dorviren.core.sync.SyncOperation;

import java.util.ArrayList;
import java.util.List;

public class FavoriteActivity extends ParentToolBarActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    FavoriteAdapter favoriteAdapter;
    /**
     * Set by the FavoriteAdapter constructor, not here, so it is null until the adapter has been
     * built in onCreate.
     */
    FolderID folderID;
    ListView list;
    /**
     * Footer text shown only while loadMore is fetching older items.
     */
    TextView tvLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.favorite);
        list = (ListView) findViewById(R.id.list);
        tvLoading = (TextView) findViewById(R.id.tvLoading);
        // Hidden at start; loadMore shows it and hides it again when its fetch ends.
        tvLoading.setVisibility(View.GONE);
        // The adapter reads folderID, list and tvLoading through this activity, so list and
        // tvLoading are looked up first.
        favoriteAdapter = new FavoriteAdapter(this, this, list);

        list.setAdapter(favoriteAdapter);
        list.setOnItemClickListener(this);
        list.setOnItemLongClickListener(this);
        // The adapter is also the scroll listener, since reaching the end of the list is what
        // triggers loadMore.
        list.setOnScrollListener(favoriteAdapter);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_favorite;
    }

    /**
     * Returns true so the long press is consumed and the dialog's only item, index 0, is the
     * remove action.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final UMSMessage item = favoriteAdapter.getItem(position);

        new AlertDialog.Builder(this)
                .setItems(new String[]{getString(R.string.favorite_remove)}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                // The item is taken out of the adapter only when the server
                                // answers true; false shows a toast and leaves the row in place.
                                BelreriaSdk.getInstance().removeFavorite(item.getObjectID())
                                        .done(new UMSDoneCallback<Boolean>() {
                                    @Override
                                    public void onDone(final Boolean aBoolean) {
                                        // The promise may answer off the UI thread, so the adapter
                                        // and the toast are touched on it.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (aBoolean) {
                                                    favoriteAdapter.deleteItem(item, MessageComparator.getInstance());
                                                    favoriteAdapter.notifyDataSetChanged();
                                                } else {
                                                    Toast.makeText(FavoriteActivity.this, R.string.favorite_remove_error, Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });
                                    }
                                });
                                break;
                        }
                    }
                }).create().show();

        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UMSMessage clientMessage = favoriteAdapter.getItem(position);
        // Opens the message's conversation positioned at this favorite's itemID, which addMessages
        // copied from the sync attributes.
        ChatUtils.redirectToChat(this, MessageUtils.getConvId(clientMessage), clientMessage.getItemID());
    }

    /**
     * Holds the favorite messages newest-first as loaded from the sync folder, and pages older
     * ones in on scroll. latestItemID is the sync item ID that the next page fetch ends at, and
     * loading stops a second page fetch from starting while one is running.
     */
    static class FavoriteAdapter extends ParentAdapter<UMSMessage> implements AbsListView.OnScrollListener {
        final FavoriteActivity activity;
        boolean loading = false;
        ClientSyncManager syncStore;
        private int latestItemID;

        public FavoriteAdapter(final FavoriteActivity activity, Context context, AdapterView adapterView) {
            super(context, adapterView);

            this.activity = activity;
            activity.folderID = FolderID.favoriteMessageFolderID(BelreriaSdk.getInstance().currentUid());
            syncStore = BelreriaSdk.getInstance().getSyncManager();
            // onCheckOut reloads the whole list from scratch; onChange applies each add or delete
            // from a change set to the rows already shown.
            activity.registerReceiver(new ClientSyncChangeBroadcastReceiver(SyncFolderType.FAVORITE_LIST) {
                @Override
                protected void onCheckOut(Context context, Intent intent, FolderID folderID) {
                    initialData();
                }

                @Override
                protected void onChange(Context context, Intent intent, FolderID folderID, final SyncChangeSet syncChangeSet) {
                    // Changes for other folder types are ignored even though the receiver was
                    // built for FAVORITE_LIST.
                    if (folderID.folderType == SyncFolderType.FAVORITE_LIST) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                List<SyncChange> changes = syncChangeSet.getChanges();
                                for (SyncChange change : changes) {
                                    SyncOperation operation = change.getOperation();

                                    if (operation == SyncOperation.ADD_ITEM) {
                                        syncStore.fetchObject(SyncObjectType.MESSAGE, change.getObjectID())
                                                .done(new UMSDoneCallback<SyncObject>() {
                                                    @Override
                                                    public void onDone(SyncObject syncObject) {
                                                        final UMSMessage message = (UMSMessage) syncObject;
                                                        // The fetch may answer off the UI thread, so the
                                                        // adapter is changed on it, as in addMessages.
                                                        activity.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                // New favorites go to the top, position 0, matching
                                                                // the newest-first order.
                                                                addItem(0, message);
                                                                notifyDataSetChanged();
                                                            }
                                                        });
                                                    }
                                                });
                                    } else if (operation == SyncOperation.DELETE_ITEM) {
                                        syncStore.fetchObject(SyncObjectType.MESSAGE, change.getObjectID())
                                                .done(new UMSDoneCallback<SyncObject>() {
                                                    @Override
                                                    public void onDone(SyncObject syncObject) {
                                                        final UMSMessage message = (UMSMessage) syncObject;
                                                        activity.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                // The fetched message is matched against existing
                                                                // rows with MessageComparator, so removal does not
                                                                // rely on the same object instance.
                                                                deleteItem(message, MessageComparator.getInstance());
                                                                notifyDataSetChanged();
                                                            }
                                                        });
                                                    }
                                                });
                                    }
                                }

                                activity.favoriteAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            });

            activity.registerReceiver(new ApplicationStatusBroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent, String action) {
                    // Syncs when the app comes to the foreground, or when the screen turns on
                    // while the app is already in the foreground, so changes made elsewhere arrive
                    // through onChange.
                    if (action.equals(IntentActions.APP_FOREGROUND)
                            || (action.equals(Intent.ACTION_SCREEN_ON) && ApplicationUtil.isAppOnForeground(context))) {
                        sync();
                    }
                }
            });

            // initialData loads what is stored locally; sync then asks for changes, which come
            // back through the receiver above.
            initialData();
            sync();
        }

        /**
         * Empties the adapter first, so a checkout replaces the list rather than appending to it.
         */
        final void initialData() {
            clear();
            syncStore.fetchTail(activity.folderID, 20, true).done(new UMSDoneCallback<SyncItem[]>() {
                @Override
                public void onDone(SyncItem[] syncItems) {
                    addMessages(syncItems);
                }
            });
        }

        /**
         * Walks the array from the last element to the first, so the UI list gets them in reverse
         * array order. Only items with an object and an itemID attribute of 0 or more are used;
         * deleted ones still move latestItemID but are not shown. Because of the reverse walk,
         * latestItemID ends as the sync ID of the qualifying item with the lowest array index.
         */
        final void addMessages(SyncItem... syncItems) {
            if (syncItems != null) {
                final ArrayList<UMSMessage> list = new ArrayList<>();
                for (int i = syncItems.length - 1; i >= 0; i--) {
                    SyncItem syncItem = syncItems[i];
                    if (syncItem != null && syncItem.getObject() != null) {
                        UMSMessage message = (UMSMessage) syncItem.getObject();
                        UMSJSONObject attributes = syncItem.getAttributes();
                        if (attributes != null) {
                            // The attribute's itemID is the message's position in its chat, used
                            // by onItemClick, and is separate from the sync item ID kept in
                            // latestItemID.
                            int itemID = attributes.getValueAsInt("itemID", -1);
                            if (itemID > -1) {
                                message.setItemID(itemID);
                                latestItemID = syncItem.getItemID();

                                if (!syncItem.isDelete()) {
                                    list.add(message);
                                }
                            }
                        }
                    }
                }

                // The list is built on the callback thread and handed to the adapter on the UI
                // thread. The first load can answer inside the constructor, before the activity
                // holds this adapter, so the adapter itself is used.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        addItems(list);
                        notifyDataSetChanged();
                    }
                });
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            UMSMessage message = getItem(position);
            // Passes convertView so MessageViewHolder can reuse a recycled row.
            return MessageViewHolder.inflate(context, parent, convertView, message);
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // True when the last row is visible, e.g. first 10 plus 10 visible equals a total of
            // 20, which asks for the next page.
            if (firstVisibleItem + visibleItemCount == totalItemCount) {
                loadMore();
            }
        }

        private void loadMore() {
            // Nothing is paged before the first load has filled the list and set latestItemID
            // above 0.
            if (getCount() > 0 && latestItemID > 0) {
                if (loading) {
                    return;
                }

                loading = true;
                // Asks for a window of 22 IDs ending at latestItemID, e.g. 41 gives start 20 and a
                // fetch of 20 through 41.
                int start = latestItemID - 21;
                activity.tvLoading.setVisibility(View.VISIBLE);
                syncStore.fetch(activity.folderID, start, latestItemID, true)
                        .done(new UMSDoneCallback<SyncItem[]>() {
                            @Override
                            public void onDone(SyncItem[] syncItems) {
                                // An empty page means no older favorites remain, so the scroll
                                // listener is removed and loadMore will not fire again for this
                                // list.
                                if (syncItems.length > 0) {
                                    addMessages(syncItems);
                                } else {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            activity.tvLoading.setVisibility(View.GONE);
                                            activity.list.setOnScrollListener(null);
                                        }
                                    });
                                }
                            }
                        }).always(new UMSAlwaysCallback<SyncItem[]>() {
                    @Override
                    public void onResponse(UMSPromise.State state, SyncItem[] resolved, Throwable rejected) {
                        // Runs on success and failure alike, so the footer is hidden and the
                        // loading flag reset even when the fetch fails.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                activity.tvLoading.setVisibility(View.GONE);
                                loading = false;
                            }
                        });
                    }
                });
            }
        }

        /**
         * Returns nothing to the caller; the sync's results arrive as broadcasts that the onChange
         * receiver applies.
         */
        public void sync() {
            syncStore.sync(activity.folderID);
        }

    }
}
