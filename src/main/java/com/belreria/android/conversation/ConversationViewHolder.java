/*
 * Holds one list row's views together with the conversation ID that row currently shows, so the
 * adapter can reuse rows and drop stale lookups.
 */
package com.belreria.android.conversation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorviren.core.message.ConvId;

class ConversationViewHolder {
    final ConversationSelectorAdapter adapter;
    ImageView avatar;
    TextView name;
    View privateIcon;
    ConvId convId;

    ConversationViewHolder(ConversationSelectorAdapter adapter) {
        this.adapter = adapter;
    }
}
