/*
 * Renders the read-position marker for ReadIndexIndicator entries, inflating
 * list_item_message_read_index only when no row view is given for reuse.
 */
package com.belreria.android.chat.messageview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belreria.android.R;
import com.belreria.android.chat.MessageAdapter;
import com.belreria.android.core.model.ReadIndexIndicator;
import com.dorviren.core.message.UMSMessage;

public class ReadIndexIndicatorConvertViewer implements MessageConvertViewer {
    private final MessageAdapter adapter;
    private final Activity activity;

    public ReadIndexIndicatorConvertViewer(MessageAdapter adapter, Activity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public boolean supported(UMSMessage message) {
        return message instanceof ReadIndexIndicator;
    }

    @Override
    public View getView(int position, UMSMessage message, View convertView, ViewGroup parent, boolean isReply) {
        // Nothing from the message is bound, so a recycled view is returned as it is and only a
        // null convertView causes inflation.
        return convertView == null ? LayoutInflater.from(parent.getContext())
            .inflate(R.layout.list_item_message_read_index, parent, false) : convertView;
    }
}
