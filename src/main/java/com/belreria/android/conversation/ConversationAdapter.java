/*
 * Loads the current user's conversations from the conversation-list folder through SyncManager,
 * then fetches each one's newest message with a one-item tail fetch. Three broadcast receivers
 * keep the list current. A change to the list folder reloads everything through initData, a change
 * to one conversation folder refreshes only that row through loadLatestMessage, and a read-index
 * broadcast moves a row's read index forward. Both loaders finish by posting to mHandler, where
 * the items are replaced or updated, re-sorted by Conversation's own ordering and redrawn.
 */
package com.belreria.android.conversation;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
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
import com.belreria.android.core.receiver.AbstractBroadcastReceiver;
import com.belreria.android.core.receiver.ClientSyncChangeBroadcastReceiver;
import com.belreria.android.core.receiver.IntentActions;
import com.belreria.android.sdk.sync.SyncManager;
import com.belreria.android.util.ChatUtils;
import com.belreria.android.util.MessageUtils;
import com.belreria.android.util.TimeUtil;
import com.dorviren.core.concurrent.UMSDoneCallback;
import com.dorviren.core.message.ConvId;
import com.dorviren.core.message.UMSMessage;
import com.dorviren.core.sync.FolderID;
import com.dorviren.core.sync.SyncChangeSet;
import com.dorviren.core.sync.SyncFolderType;
import com.dorviren.core.sync.SyncItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The messages tab: the current user's conversations, stuck ones first and then the most recent,
 * each with its last message and unread count. A tap opens the chat; a long press sticks it to the
 * top or unsticks it.
 */
public class ConversationAdapter extends ParentAdapter<Conversation> implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private final FragmentActivity activity;
    private final SyncManager syncManager;
    /**
     * Fixed at construction for the user signed in at that time.
     */
    private final FolderID convListFolderID;

    public ConversationAdapter(FragmentActivity activity, ListView listView) {
        super(activity, listView);
        this.activity = activity;
        syncManager = BelreriaSdk.getInstance().getSyncManager();
        convListFolderID = FolderID.convListFolderID(BelreriaSdk.getInstance().currentUid());
        // The first load starts before the receivers below are registered.
        initData();

        // The activity must be a ParentActivity, or this cast throws.
        ParentActivity parentActivity = (ParentActivity) activity;
        // The list folder changes when a conversation is added, stuck or read elsewhere.
        parentActivity.registerReceiver(new ClientSyncChangeBroadcastReceiver(SyncFolderType.CONV_LIST) {
            @Override
            protected void onChange(Context context, Intent intent, FolderID folderID, SyncChangeSet changeSet) {
                initData();
            }

            @Override
            protected void onCheckOut(Context context, Intent intent, FolderID folderID) {
                initData();
            }
        });
        // A conversation folder changes when a message arrives in it.
        parentActivity.registerReceiver(new ClientSyncChangeBroadcastReceiver(SyncFolderType.CONVERSATION) {
            @Override
            protected void onChange(Context context, Intent intent, FolderID folderID, SyncChangeSet changeSet) {
                // findConversation gives null for a folder not in the list, which
                // loadLatestMessage ignores.
                loadLatestMessage(findConversation(folderID));
            }

            @Override
            protected void onCheckOut(Context context, Intent intent, FolderID folderID) {
                loadLatestMessage(findConversation(folderID));
            }
        });
        // Sent by BelreriaSdk.updateReadIndex when a chat has been read.
        parentActivity.registerReceiver(new AbstractBroadcastReceiver(IntentActions.CLEAR_UN_READ) {
            @Override
            public void onReceive(Context context, Intent intent, String action) {
                String convID = intent.getStringExtra("conv_id");
                // Defaults to -1 when the extra is absent.
                int readIndex = intent.getIntExtra("read_index", -1);
                for (Conversation conversation : getItems()) {
                    ConvId id = conversation.getConvID();
                    if (id != null && id.toString().equals(convID)) {
                        // The index only moves forward, and the row is redrawn only when it does;
                        // an older or equal index is dropped.
                        if (readIndex > conversation.getReadIndex()) {
                            conversation.setReadIndex(readIndex);
                            notifyDataSetChanged();
                        }
                        // Conversation IDs are matched by their string form, and only the first
                        // match is updated.
                        break;
                    }
                }
            }
        });
    }

    /**
     * Reloads the whole list, then the last message of each conversation.
     */
    final void initData() {
        // The callback builds the new list off to the side; the adapter's items are only touched
        // inside the posted Runnable.
        syncManager.fetch(convListFolderID, true).done(new UMSDoneCallback<SyncItem[]>() {
            @Override
            public void onDone(SyncItem[] result) {
                final List<Conversation> conversations = new ArrayList<>();
                if (result != null) {
                    for (SyncItem syncItem : result) {
                        // Null and deleted items are left out.
                        if (syncItem != null && !syncItem.isDelete()) {
                            conversations.add(new Conversation(syncItem));
                        }
                    }
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Messages already loaded are kept until the new ones arrive.
                        for (Conversation conversation : conversations) {
                            // getPosition looks the new conversation up among the current items;
                            // -1 means it is new and starts with no message.
                            int position = getPosition(conversation);
                            if (position > -1) {
                                conversation.setMessage(getItem(position).getMessage());
                            }
                        }
                        // The old items are replaced wholesale and sorted before the first redraw.
                        clear();
                        addItems(conversations);
                        Collections.sort(getItems());
                        notifyDataSetChanged();
                        // One tail fetch per conversation; each result re-sorts and redraws on its
                        // own.
                        for (Conversation conversation : conversations) {
                            loadLatestMessage(conversation);
                        }
                    }
                });
            }
        });
    }

    /**
     * Linear search comparing each conversation's folder ID with the changed one; null when none
     * match or the list is still empty.
     */
    private Conversation findConversation(FolderID folderID) {
        for (Conversation conversation : getItems()) {
            ConvId convId = conversation.getConvID();
            if (convId != null && FolderID.convFolderID(convId).equals(folderID)) {
                return conversation;
            }
        }
        return null;
    }

    final void loadLatestMessage(final Conversation conversation) {
        if (conversation == null || conversation.getConvID() == null) {
            return;
        }
        // Asks for just the last item of the conversation folder.
        syncManager.fetchTail(FolderID.convFolderID(conversation.getConvID()), 1, true).done(new UMSDoneCallback<SyncItem[]>() {
            @Override
            public void onDone(SyncItem[] items) {
                if (items == null || items.length == 0) {
                    return;
                }
                // The last element is taken as the newest; an item that is not a UMSMessage leaves
                // the row unchanged.
                SyncItem latest = items[items.length - 1];
                if (latest == null || !(latest.getObject() instanceof UMSMessage)) {
                    return;
                }
                final UMSMessage message = (UMSMessage) latest.getObject();
                // The message is tagged with its sync item ID before it is shown.
                message.setItemID(latest.getItemID());
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        conversation.setMessage(message);
                        // The list is re-sorted because the new message can change where this
                        // conversation belongs.
                        Collections.sort(getItems());
                        notifyDataSetChanged();
                    }
                });
            }
        });
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Holder holder;
        // Rows are recycled, with their child views cached in a Holder tag.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.conversation_list_item, parent, false);
            holder = new Holder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.message = (TextView) convertView.findViewById(R.id.message);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.unreadCount = (TextView) convertView.findViewById(R.id.unread_count);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        Conversation conversation = getItem(position);
        ConvId convId = conversation.getConvID();
        // Name and avatar are set only when the conversation has an ID.
        if (convId != null) {
            ChatUtils.setConvDisplayName(convId, holder.name);
            ChatUtils.setConvDisplayAvatar(convId, holder.avatar);
        }
        UMSMessage message = conversation.getMessage();
        // A null message or a zero update time clears the text, so a recycled row shows no stale
        // value.
        holder.message.setText(message != null ? MessageUtils.getMessageDesc(context, message) : null);
        holder.time.setText(conversation.getUpdateTime() > 0 ? TimeUtil.genBriefTime(conversation.getUpdateTime()) : null);
        // A zero count hides the badge entirely rather than showing 0.
        if (conversation.getCount() > 0) {
            holder.unreadCount.setText(String.valueOf(conversation.getCount()));
            holder.unreadCount.setVisibility(View.VISIBLE);
        } else {
            holder.unreadCount.setVisibility(View.GONE);
        }
        // Stuck rows are drawn in the activated state.
        convertView.setActivated(conversation.isStick());
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the list's own adapter, so a position that counts header views still
        // maps to the right conversation.
        Conversation conversation = (Conversation) parent.getAdapter().getItem(position);
        if (conversation != null && conversation.getConvID() != null) {
            ChatUtils.redirectToChat(activity, conversation.getConvID());
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final Conversation conversation = (Conversation) parent.getAdapter().getItem(position);
        if (conversation == null || conversation.getConvID() == null) {
            // Returning false leaves the long press unhandled.
            return false;
        }
        // The dialog offers the opposite of the current state: stick for an unstuck row, unstick
        // for a stuck one.
        final boolean stick = !conversation.isStick();
        new AlertDialog.Builder(activity)
                .setItems(new CharSequence[]{activity.getString(stick ? R.string.conversation_stick_top : R.string.conversation_cancel_stick_top)},
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The list follows when the server's change to the list folder
                                // comes back.
                                BelreriaSdk.getInstance().conversationStickTop(FolderID.convFolderID(conversation.getConvID()), stick);
                            }
                        })
                .show();
        // Consuming the long press keeps a click from following it.
        return true;
    }

    /**
     * View lookups cached per row, so recycled rows skip findViewById.
     */
    static class Holder {
        ImageView avatar;
        TextView name;
        TextView message;
        TextView time;
        TextView unreadCount;
    }
}
