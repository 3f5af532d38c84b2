/*
 * Renders the load-more row for LoadMoreIndicator entries. It reuses or inflates
 * item_message_loader and wires a tap to ask the adapter for more messages.
 */
package com.belreria.android.chat.messageview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belreria.android.R;
import com.belreria.android.chat.MessageAdapter;
import com.belreria.android.core.model.LoadMoreIndicator;
import com.dorviren.core.message.UMSMessage;

public class LoadMoreIndicatorConvertViewer implements MessageConvertViewer {
    final MessageAdapter adapter;
    private final Activity activity;

    public LoadMoreIndicatorConvertViewer(MessageAdapter adapter, Activity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public boolean supported(UMSMessage message) {
        return message instanceof LoadMoreIndicator;
    }

    @Override
    public View getView(int position, UMSMessage message, View convertView, ViewGroup parent, boolean isReply) {
        if (null == convertView) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_loader, parent, false);
        }

        // The listener is set on every bind, replacing any earlier one on a recycled view; each
        // tap calls loadMoreMessage with 1.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.loadMoreMessage(1);
            }
        });

        return convertView;
    }
}
