/*
 * Chat screen for one conversation, using the convId, message list, adapter and bottom input bar
 * inherited from AbstractMessageActivity. On creation it fetches the conversation's display name
 * asynchronously and applies it on the UI thread, then acts once on any ChatSendContent in the
 * intent: prefilling a draft, marking a reply target, sharing or forwarding. replyMessage is the
 * state the overrides share: reply sets it, touching the list or starting a send clears it, and
 * while set it steers scrolling and supplies the reply ID for the next send. When clearTop was
 * requested, leaving with back also opens the main screen.
 */
package com.belreria.android.chat;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belreria.android.MainActivity;
import com.belreria.android.R;
import com.belreria.android.chat.sender.pictures.FileSender;
import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.core.MessageComparator;
import com.belreria.android.util.ChatUtils;
import com.belreria.android.util.MessageUtils;
import com.dorviren.core.concurrent.UMSDoneCallback;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.message.Attachment;
import com.dorviren.core.message.FileAttachmentBody;
import com.dorviren.core.message.UMSMessage;
import com.dorviren.core.sync.SyncObjectType;

import java.util.ArrayList;
import java.util.List;

public class ChatActivity extends AbstractMessageActivity
{
    public static final String EXT_CHAT_CLEAR_TOP = "chat_clear_top";
    public static final String EXT_CHAT_CONTENT = "chat_content";
    private UMSMessage replyMessage;
    private boolean clearTop;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // 会话显示名称
        ChatUtils.getConvDisplayName(convId).done(new UMSDoneCallback<String>()
        {
            @Override
            public void onDone(final String displayName)
            {
                // The callback result is posted to the UI thread before touching the title; an
                // empty or null name leaves the current title in place.
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (!TextUtils.isEmpty(displayName))
                        {
                            setConvName(displayName);
                        }
                    }
                });
            }
        });

        Intent intent = getIntent();
        // Read once from the launching intent; onBackPressed checks it to decide whether to
        // redirect to the main screen.
        clearTop = intent.getBooleanExtra(EXT_CHAT_CLEAR_TOP, false);
        ChatSendContent content = intent.getParcelableExtra(EXT_CHAT_CONTENT);
        // Content is applied only at creation; each type reads its payload from the argument
        // array, and an empty array does nothing.
        if (content != null)
        {
            sendChatSendContent(content);
        }
    }

    private void sendChatSendContent(ChatSendContent content)
    {
        if (content != null)
        {
            String[] args = content.getArguments();
            switch (content.getType())
            {
                case DRAFT:
                    // An empty draft leaves the input untouched; otherwise the text fills the
                    // input and the cursor moves to its end.
                    if (args.length > 0)
                    {
                        String draft = args[0];
                        if (!TextUtils.isEmpty(draft))
                        {
                            chatBottomBarView.inputText.setFormatText(draft);
                            chatBottomBarView.inputText.setSelectionEnd();
                        }
                    }
                    break;
                case REPLY:
                    if (args.length > 0)
                    {
                        String msgID = args[0];
                        // The ID becomes the pending reply target through reply, which also sets
                        // the input hint.
                        if (msgID != null)
                        {
                            reply(msgID);
                        }
                    }
                    break;
                case SHARE:
                    if (args.length > 0)
                    {
                        String desc = null;
                        final List<Attachment> attachmentList = new ArrayList<>();
                        // Each non-null argument is either attachment JSON or text; non-JSON
                        // strings and JSON that fails to build an Attachment both become the
                        // description, with later ones overwriting earlier. For example, a text
                        // argument followed by one attachment object yields that text and a
                        // one-item list.
                        for (String arg : args)
                        {
                            if (arg != null)
                            {
                                if (!UMSJSONObject.isJSONObject(arg))
                                {
                                    desc = arg;
                                }
                                else
                                {
                                    try
                                    {
                                        Attachment attachment = new Attachment();
                                        attachment.initWithJSON(UMSJSONObject.fromString(arg));
                                        attachmentList.add(attachment);
                                    }
                                    catch (Exception e)
                                    {
                                        desc = arg;
                                    }
                                }
                            }
                        }

                        if (attachmentList.size() > 0 || desc != null)
                        {
                            // With attachments the user confirms in a dialog titled with the first
                            // attachment's filename, so that first body must be a
                            // FileAttachmentBody or the cast fails.
                            if (attachmentList.size() > 0)
                            {
                                LayoutInflater inflater = LayoutInflater.from(this);
                                View textEntryView = inflater.inflate(R.layout.dialog_title_and_desc, null);
                                TextView titleTextView = (TextView) textEntryView.findViewById(R.id.title);
                                FileAttachmentBody body = (FileAttachmentBody) attachmentList.get(0).getBody();
                                String title = body.getFilename();
                                titleTextView.setText(title);
                                final EditText desText = (EditText) textEntryView.findViewById(R.id.desc);
                                new AlertDialog.Builder(this)
                                        .setView(textEntryView)
                                        .setPositiveButton(R.string.dialog_send, new DialogInterface.OnClickListener()
                                        {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which)
                                            {
                                                // The text typed into the dialog becomes the message
                                                // text, and FileSender sends the attachments with
                                                // this activity as the callback.
                                                Editable editable = desText.getText();
                                                UMSMessage clientMessage = MessageUtils.generateSendingMessage(convId, null, editable.toString(), attachmentList, null);
                                                FileSender.getInstance(ChatActivity.this).sendFiles(clientMessage, ChatActivity.this);
                                            }
                                        }).setNegativeButton(R.string.dialog_cancel, null).show();
                            }
                            else
                            {
                                // Text alone is built into a message and sent directly through the
                                // SDK, with no dialog.
                                UMSMessage clientMessage = MessageUtils.generateSendingMessage(convId, null, desc, null, null);
                                BelreriaSdk.getInstance().sendMessage(clientMessage, this);
                            }
                        }
                    }
                    break;
                case FORWARD:
                    if (args.length > 0)
                    {
                        String desc = null;
                        List<Attachment> attachmentList = new ArrayList<>();
                        // Arguments are split into description and attachments by the same rules
                        // as SHARE.
                        for (String arg : args)
                        {
                            if (arg != null)
                            {
                                if (!UMSJSONObject.isJSONObject(arg))
                                {
                                    desc = arg;
                                }
                                else
                                {
                                    try
                                    {
                                        Attachment attachment = new Attachment();
                                        attachment.initWithJSON(UMSJSONObject.fromString(arg));
                                        attachmentList.add(attachment);
                                    }
                                    catch (Exception e)
                                    {
                                        desc = arg;
                                    }
                                }
                            }
                        }

                        if (attachmentList.size() > 0 || desc != null)
                        {
                            // Forwarding skips the dialog: attachments go through
                            // forwardAttachment together with the description, and text alone goes
                            // through forwardMessage.
                            if (attachmentList.size() > 0)
                            {
                                BelreriaSdk.getInstance().forwardAttachment(convId, desc, attachmentList, this);
                            }
                            else
                            {
                                BelreriaSdk.getInstance().forwardMessage(convId, desc, this);
                            }
                        }

                    }
                    break;
            }
        }
    }

    public void reply(String replyID)
    {
        // Without an adapter the request is ignored and no reply target is set.
        if (messageAdapter != null)
        {
            // A message holding only the ID serves as the search key for the adapter lookup with
            // MessageComparator.
            UMSMessage searchMessage = new UMSMessage();
            searchMessage.setObjectID(replyID);

            int index = messageAdapter.getPosition(searchMessage, MessageComparator.getInstance());
            // While the list is still loading (a reply asked for as the chat opens), the message
            // comes from the local store.
            replyMessage = index > -1 ? messageAdapter.getItem(index) : (UMSMessage) BelreriaSdk.getInstance().getSyncManager().getClientSyncObjectStoreProvider().get(SyncObjectType.MESSAGE, replyID);
            // When neither the list nor the store holds the message, replyMessage is null and no
            // hint is shown.
            if (replyMessage != null)
            {
                CharSequence subject = MessageUtils.getMessageDesc(this, replyMessage);
                // The hint is the reply label followed by a summary of the target, and the
                // keyboard opens so the reply can be typed.
                chatBottomBarView.setInputHint(getString(R.string.message_reply) + ":" + subject);
                chatBottomBarView.popKeyBoard();
            }
        }
    }

    public void discuss(String replyID)
    {
        DiscussActivity.discuss(this, convId, replyID);
    }

    @Override
    public boolean onMessageListTouch(View v, MotionEvent event)
    {
        // Touching the list cancels a pending reply and its hint before the base handling runs.
        replyMessage = null;
        chatBottomBarView.clearInputHint();
        return super.onMessageListTouch(v, event);
    }

    @Override
    protected void onMessageListViewHeightChange(int newHeight)
    {
        // While a reply is pending, a change in list height scrolls to the replied message instead
        // of applying the base behaviour.
        if (replyMessage != null)
        {
            int replyPosition = messageAdapter.getPosition(replyMessage);
            messageListView.smoothScrollToPosition(replyPosition);
        }
        else
        {
            super.onMessageListViewHeightChange(newHeight);
        }
    }

    @Override
    protected MessageAdapter getMessageAdapter()
    {
        return new MessageAdapter(this, messageListView, convId, locateItemID, null);
    }

    @Override
    protected String getSendMessageReplyID()
    {
        // Gives the pending reply target's ID, or null when no reply is pending.
        return replyMessage != null ? replyMessage.getObjectID() : null;
    }

    @Override
    protected String getChatID()
    {
        // The conversation ID's string form identifies this chat.
        return convId.toString();
    }

    @Override
    public void onSendStart(UMSMessage clientMessage)
    {
        // Starting a send consumes the pending reply, so the target and hint are cleared before
        // the base class handles the send.
        replyMessage = null;
        chatBottomBarView.clearInputHint();
        super.onSendStart(clientMessage);
    }

    @Override
    public void onBackPressed()
    {
        // The normal back handling runs first; with clearTop set, the main screen is opened
        // afterwards.
        super.onBackPressed();
        if (clearTop)
        {
            MainActivity.redirectToMain(this, 0);
        }
    }
}
