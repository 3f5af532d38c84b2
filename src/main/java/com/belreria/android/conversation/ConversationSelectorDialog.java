/*
 * Builds an AlertDialog around a plain ListView that is filled by ConversationSelectorAdapter. A
 * tap reads the row's conversation, closes the dialog and then passes the id on. The listener has
 * to be set through the setter before a tap, or the pick only closes the dialog.
 */
package com.belreria.android.conversation;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorviren.core.message.ConvId;

/**
 * Lets the user pick one of their conversations, for example to forward an attachment to it. The
 * dialog closes on the pick and hands the conversation id to the listener.
 */
public class ConversationSelectorDialog extends DialogFragment {

    /**
     * May stay null; a tap then closes the dialog without reporting anything.
     */
    private OnConversationClickListener onConversationClickListener;

    public void setOnConversationClickListener(OnConversationClickListener listener) {
        this.onConversationClickListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        // The adapter receives the ListView as well as the activity.
        final ConversationSelectorAdapter adapter = new ConversationSelectorAdapter(getActivity(), listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Conversation conversation = adapter.getItem(position);
                // Dismissal comes first, so a conversation with a null id still closes the dialog
                // even though nothing is reported.
                dismiss();
                if (onConversationClickListener != null && conversation.getConvID() != null) {
                    onConversationClickListener.onClick(conversation.getConvID());
                }
            }
        });
        return new AlertDialog.Builder(getActivity())
                .setView(listView)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    public interface OnConversationClickListener {
        void onClick(ConvId convId);
    }
}
