package com.belreria.android;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.belreria.android.chat.ChatSendContent;
import com.belreria.android.conversation.ConversationSelectorDialog;
import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.core.activity.ParentActivity;
import com.belreria.android.file.FileInfo;
import com.belreria.android.login.LoginActivity;
import com.belreria.android.util.BelreriaHrefUtils;
import com.belreria.android.util.ChatUtils;
import com.belreria.android.util.MessageUtils;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.message.ConvId;

public class LaunchActivity extends ParentActivity {

    private static final String TAG_CONVERSATION_SELECTOR = "conversation_selector";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_layout_empty;
    }

    @Override
    protected void onResume() {
        // Routing runs on every resume. The main and login paths finish this activity at once; a
        // share finishes it once a conversation is picked.
        if (BelreriaSdk.getInstance().hasLogin()) {
            if (Intent.ACTION_SEND.equals(getIntent().getAction())) {
                share();
            } else {
                redirectToMain();
            }
        } else {
            redirectLogin();
        }
        super.onResume();
    }

    /**
     * The picked conversation opens with SHARE content: the shared text, and a shared file as a
     * FILE attachment on a local copy of it, uploaded as it is.
     */
    private void share() {
        ConversationSelectorDialog dialog = (ConversationSelectorDialog) getSupportFragmentManager()
                .findFragmentByTag(TAG_CONVERSATION_SELECTOR);
        final boolean alreadyShown = dialog != null;
        if (!alreadyShown) {
            dialog = new ConversationSelectorDialog();
        }
        dialog.setOnConversationClickListener(new ConversationSelectorDialog.OnConversationClickListener() {
            @Override
            public void onClick(ConvId convId) {
                Uri stream = getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
                String file = stream != null ? MessageUtils.generateAttachment(FileInfo.from(stream),
                        UMSJSONObject.newObject().append("origin", true)).toJSONString() : null;
                ChatSendContent chatSendContent = new ChatSendContent(ChatSendContent.Type.SHARE, file,
                        getIntent().getStringExtra(Intent.EXTRA_TEXT));
                ChatUtils.redirectToChat(LaunchActivity.this, convId, chatSendContent);
                finish();
            }
        });
        if (!alreadyShown) {
            dialog.show(getSupportFragmentManager(), TAG_CONVERSATION_SELECTOR);
        }
    }

    private void redirectToMain() {
        final Uri uri = getIntent().getData();
        Intent intent = null;
        if (uri != null) {
            // A link URI is turned into an intent. If there is no URI or no match, the main page
            // opens at tab 0.
            intent = BelreriaHrefUtils.parse(this, uri);
        }
        if (intent == null) {
            MainActivity.redirectToMain(this, 0);
        } else {
            startActivity(intent);
        }
        finish();
    }

    private void redirectLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        // NO_HISTORY keeps the login screen off the back stack once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);
        finish();
    }
}
