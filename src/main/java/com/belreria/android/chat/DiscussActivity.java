/*
 * Shows the message screen for the discussion under one reply of a conversation. discuss starts it
 * with the conversation id and the reply id as extras. onCreate keeps the reply id, and the
 * adapter, the reply id of sent messages and the chat id are all built from it.
 */
package com.belreria.android.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belreria.android.R;
import com.dorviren.core.message.ConvId;

/**
 * Discuss message activity.
 * Discuss is displayed for one message.
 */
public class DiscussActivity extends AbstractMessageActivity {
    public static final String EXT_REPLY_ID = "reply_id";

    private String replyID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so the reply id is already set when the parent's setup runs.
        replyID = getIntent().getStringExtra(EXT_REPLY_ID);
        super.onCreate(savedInstanceState);
        setConvName(getResources().getString(R.string.discuss_message));
    }

    @Override
    protected MessageAdapter getMessageAdapter() {
        return new MessageAdapter(this, messageListView, convId, locateItemID , replyID);
    }

    @Override
    protected String getSendMessageReplyID() {
        return replyID;
    }

    @Override
    protected String getChatID() {
        // The conversation id and reply id are joined with a colon: a conversation id that prints
        // as c1 with reply id r9 gives c1:r9.
        return convId.toString() + ":" + replyID;
    }

    public static void discuss(Context context, ConvId convID, String replyID) {
        Intent intent = new Intent(context, DiscussActivity.class);
        intent.putExtra("conv_id", convID.toString());
        intent.putExtra(EXT_REPLY_ID, replyID);
        context.startActivity(intent);
    }
}
