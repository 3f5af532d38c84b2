/*
 * Fetches the current user's conversation-list folder once, at construction, and fills the adapter
 * with the Conversation items it returns, sorted. Each row's name and avatar load asynchronously,
 * from the contact for a DIRECT conversation or from the group for a GROUP one. Rows are recycled
 * through ConversationViewHolder. Its convId field ties a late lookup answer to the row that asked
 * for it, so a reused row ignores answers meant for its old conversation.
 */
package com.belreria.android.conversation;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belreria.android.R;
import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.core.adapter.ParentAdapter;
import com.belreria.android.core.image.ImageUtil;
import com.belreria.android.sdk.sync.SyncManager;
import com.belreria.android.util.ChatUtils;
import com.dorviren.core.concurrent.UMSDoneCallback;
import com.dorviren.core.message.ConvId;
import com.dorviren.core.object.UMSGroup;
import com.dorviren.core.object.UMSUser;
import com.dorviren.core.sync.FolderID;
import com.dorviren.core.sync.SyncItem;

import java.util.Collections;

public class ConversationSelectorAdapter extends ParentAdapter<Conversation> {

    /**
     * Taken from the SDK singleton once, in the constructor.
     */
    private SyncManager syncManager;
    /**
     * Keyed by the uid current at construction; it is not recomputed if that uid changes later.
     */
    private FolderID convListFolderID;

    public ConversationSelectorAdapter(Activity activity, ListView conversationListView) {
        super(activity, conversationListView);
        syncManager = BelreriaSdk.getInstance().getSyncManager();
        convListFolderID = FolderID.convListFolderID(BelreriaSdk.getInstance().currentUid());
        // Runs after both fields are set, because initData reads them to start the fetch.
        initData();
    }


    private void initData() {
        syncManager.fetch(convListFolderID, true).done(new UMSDoneCallback<SyncItem[]>() {
            @Override
            public void onDone(final SyncItem[] result) {
                // A null or empty result leaves the list as it was, and no redraw is requested.
                if (result != null && result.length > 0) {
                    // The items the list reads while it lays out are added and sorted on the UI
                    // thread, through mHandler, where the list is redrawn.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (SyncItem syncItem : result) {
                                // Items flagged as deleted never become rows.
                                if (!syncItem.isDelete()) {
                                    addItem(new Conversation(syncItem));
                                }
                            }
                            // Sorts the whole list, including any items already present, by
                            // Conversation's own natural ordering.
                            Collections.sort(getItems());
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ConversationViewHolder viewHolder;
        // Inflation and the findViewById lookups happen only for a new row; a recycled row gets
        // its holder back from the view tag.
        if (null == convertView) {
            viewHolder = new ConversationViewHolder(this);
            convertView = mLayoutInflater.inflate(
                    R.layout.g_conversation_list_item, null);
            viewHolder.avatar = (ImageView) convertView.findViewById(R.id.convertion_icon);
            viewHolder.name = (TextView) convertView.findViewById(R.id.conversation_name);
            viewHolder.privateIcon = convertView.findViewById(R.id.private_icon);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ConversationViewHolder) convertView.getTag();
        }

        Conversation conversation = getItem(position);
        final ConvId convId = conversation.getConvID();
        // A late answer changes the row only while the row still shows the conversation it is for.
        viewHolder.convId = convId;
        // Reset on every bind, because a recycled row may still show the icon from a group row it
        // held before.
        viewHolder.privateIcon.setVisibility(View.GONE);
        switch (convId.getConvType()) {
            case DIRECT:
                // For a direct conversation, getTo is given the current uid to pick the other
                // party, and that party's contact is then looked up.
                ChatUtils.getContact(convId.getTo(BelreriaSdk.getInstance().currentUid())).done(new UMSDoneCallback<UMSUser>() {
                    @Override
                    public void onDone(final UMSUser contact) {
                        // A null contact changes nothing, so the row keeps whatever name and
                        // avatar it already shows.
                        if (contact != null) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Example: a row is bound to conversation A and then recycled
                                    // for B before A's contact arrives. viewHolder.convId is now
                                    // B, and A is not equal to B, so A's name is discarded.
                                    if (!convId.equals(viewHolder.convId)) {
                                        return;
                                    }
                                    viewHolder.name.setText(contact.getDisplayName());
                                    ImageUtil.displayUserAvatar(contact.getAvatar(), viewHolder.avatar);
                                }
                            });
                        }
                    }
                });
                break;
            case GROUP:
                // Unlike the direct case, the group ID comes from getTo() with no uid argument.
                ChatUtils.getGroup(convId.getTo()).done(new UMSDoneCallback<UMSGroup>() {
                    @Override
                    public void onDone(final UMSGroup group) {
                        if (group != null) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!convId.equals(viewHolder.convId)) {
                                        return;
                                    }
                                    UMSGroup.GroupType type = group.getType();
                                    // Only the MUC group type shows the private icon; for any
                                    // other type it stays hidden from the reset above.
                                    if (type == UMSGroup.GroupType.MUC) {
                                        viewHolder.privateIcon.setVisibility(View.VISIBLE);
                                    }
                                    viewHolder.name.setText(group.getName());
                                    ImageUtil.displayGroupAvatar(group.getAvatar(), viewHolder.avatar);
                                }
                            });
                        }
                    }
                });

                break;
            // Any other conversation type starts no lookup, and the row keeps its previous name
            // and avatar.
            default:
                break;
        }

        return convertView;
    }

}
