/*
 * Renders rows for messages from anyone other than the current user, building the incoming layout
 * with a holder that adds the sender name. Long clicks offer the options in
 * chat_in_message_long_click_options, and onOptionItemClick maps the chosen index to reply, copy,
 * favorite or tag.
 */
package com.belreria.android.chat.messageview;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belreria.android.R;
import com.belreria.android.chat.MessageAdapter;
import com.belreria.android.core.BelreriaSdk;
import com.dorviren.core.message.UMSMessage;

public class InMessageConvertViewer extends AbstractMessageConvertViewer {
    public InMessageConvertViewer(MessageAdapter adapter, Activity activity) {
        super(adapter, activity);
    }

    @Override
    protected boolean isSelf() {
        return false;
    }

    @Override
    public boolean supported(UMSMessage message) {
        // The sender must differ from BelreriaSdk's current uid; null is rejected.
        return message != null && !message.getFrom().equals(BelreriaSdk.getInstance().currentUid());
    }

    @Override
    protected View getBaseView(int position, ViewGroup parent) {
        View convertView = mLayoutInflater.inflate(R.layout.chat_item_from_list, parent, false);
        InChatMessageHolder holder = new InChatMessageHolder();

        inflateCommonView(convertView, holder);

        // inflateCommonView runs first so that bodyLayout is already set when its background is
        // applied.
        holder.bodyLayout.setBackgroundResource(R.drawable.item_chat_other_normal);
        holder.name = (TextView)convertView.findViewById(R.id.name);
        
        convertView.setTag(holder);

        return convertView;
    }

    @Override
    public void onOptionItemClick(DialogInterface dialog, int which, UMSMessage message) {
        // Indices 0 to 3 must match the item order of chat_in_message_long_click_options; any
        // other index does nothing.
        switch (which) {
            case 0: replyMessage(message); break;
            case 1: copyData(message); break;
            case 2: favoriteMessage(message); break;
            case 3: addTag(message); break;
        }
    }

    @Override
    public int getMsgAlertOptionItems(UMSMessage message) {
        return R.array.chat_in_message_long_click_options;
    }
}
