/*
 * Renders rows for messages sent by the current user, decided by comparing the sender with
 * BelreriaSdk's current uid. getBaseView builds the outgoing layout with its holder. The
 * long-click options come from one of two arrays, depending on whether sending failed, and
 * onOptionItemClick maps the chosen index to copy, delete, favorite or tag.
 */
package com.belreria.android.chat.messageview;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belreria.android.R;
import com.belreria.android.chat.MessageAdapter;
import com.belreria.android.core.BelreriaSdk;
import com.dorviren.core.message.UMSMessage;

public class OutMessageConvertViewer extends AbstractMessageConvertViewer {
    public OutMessageConvertViewer(MessageAdapter adapter, Activity activity) {
        super(adapter, activity);
    }

    @Override
    protected boolean isSelf() {
        return true;
    }

    @Override
    public boolean supported(UMSMessage message) {
        // A null message is not supported.
        return message != null ? message.getFrom().equals(BelreriaSdk.getInstance().currentUid()) : false;
    }

    @Override
    protected View getBaseView(int position, ViewGroup parent) {
        View convertView = mLayoutInflater.inflate(R.layout.chat_item_to_list, parent, false);
        OutChatMessageHolder holder = new OutChatMessageHolder();
        
        inflateCommonView(convertView, holder);

        // Outgoing rows also hold the failure icon and the sending indicator.
        holder.failIcon = (ImageView)convertView.findViewById(R.id.failIcon);
        holder.sending = (View)convertView.findViewById(R.id.sending);
        holder.bodyLayout.setBackgroundResource(R.drawable.item_chat_own_normal);
        
        convertView.setTag(holder);

        return convertView;
    }

    @Override
    public void onOptionItemClick(DialogInterface dialog, int which, UMSMessage message) {
        // Indices are the same for both arrays returned by getMsgAlertOptionItems, so each array
        // must keep copy, delete, favorite and tag in positions 0 to 3.
        switch (which) {
            case 0: copyData(message); break;
            case 1: deleteMessage(message); break;
            case 2: favoriteMessage(message); break;
            case 3: addTag(message); break;
        }
    }

    @Override
    public int getMsgAlertOptionItems(UMSMessage message) {
        // Failed messages get their own option array; either way the choice comes back through
        // onOptionItemClick.
        return message.getStatus() == UMSMessage.Status.MSG_STATUS_FAILED ? R.array.chat_out_failed_message_long_click_options
                                                                                              : R.array.chat_out_message_long_click_options;
    }
}
