package com.belreria.android.chat;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.belreria.android.R;
import com.belreria.android.chat.messageview.viewer.ChatGalleryActivity;
import com.belreria.android.chat.messageview.viewer.attachment.AttachmentView;
import com.belreria.android.chat.sender.ChatAdditionOperateOption;
import com.belreria.android.chat.sender.ChatAdditionPagerAdapter;
import com.belreria.android.chat.sender.ChatAudioRecordView;
import com.belreria.android.chat.sender.ChatBottomBarView;
import com.belreria.android.chat.sender.audio.AudioRecordActionCallback;
import com.belreria.android.chat.sender.audio.AudioSender;
import com.belreria.android.chat.sender.location.LocationSender;
import com.belreria.android.chat.sender.location.LocationSenderActivity;
import com.belreria.android.chat.sender.location.Poi;
import com.belreria.android.chat.sender.pictures.ChatPictureSenderActivity;
import com.belreria.android.chat.sender.pictures.FileSender;
import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.core.MessageSenderListener;
import com.belreria.android.core.activity.ParentToolBarActivity;
import com.belreria.android.core.activity.RequestCode;
import com.belreria.android.core.activity.ResultCode;
import com.belreria.android.db.Drafts;
import com.belreria.android.db.Outboxs;
import com.belreria.android.file.FileInfo;
import com.belreria.android.sdk.Logger;
import com.belreria.android.util.ApplicationUtil;
import com.belreria.android.util.AudioPlayHelp;
import com.belreria.android.util.DeviceUtil;
import com.belreria.android.util.MessageUtils;
import com.belreria.android.util.format.Bubble;
import com.belreria.android.util.format.OnBubbleClick;
import com.belreria.android.util.format.OnBubbleLongClick;
import com.belreria.android.util.format.TextFormatUtil;
import com.belreria.android.view.ResizeLayout;
import com.dorviren.core.concurrent.UMSAlwaysCallback;
import com.dorviren.core.concurrent.UMSPromise;
import com.dorviren.core.message.Attachment;
import com.dorviren.core.message.AttachmentType;
import com.dorviren.core.message.ConvId;
import com.dorviren.core.message.ConvIdUtils;
import com.dorviren.core.message.FileAttachmentBody;
import com.dorviren.core.message.UMSConvType;
import com.dorviren.core.message.UMSMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The message list of one conversation with its input bar: text with @mentions, voice, pictures and
 * location from the '+' panel, and the chat settings from the toolbar menu. Sending goes through
 * BelreriaSdk with this activity as the listener, so a message shows as pending at once, is kept
 * in the outbox until the server has it, and is marked failed if sending fails.
 * <p>
 * Started with the extras "conv_id" (ConvId string) and optionally "locateItemID", the item to
 * scroll to. Subclasses supply the adapter, the reply target and the chat id that keys the draft.
 */
public abstract class AbstractMessageActivity extends ParentToolBarActivity implements MessageSenderListener, AudioRecordActionCallback, View.OnClickListener {

    public static final String EXT_CONV_ID = "conv_id";
    public static final String EXT_LOCATE_ITEM_ID = "locateItemID";

    protected ConvId convId;
    /**
     * -1 shows the latest messages; otherwise the messages around this item are shown.
     */
    protected int locateItemID = -1;
    protected MessageAdapter messageAdapter;
    protected ListView messageListView;
    protected ChatBottomBarView chatBottomBarView;
    protected ChatAudioRecordView chatAudioRecordView;
    protected ChatExtLayout chatExtLayout;
    protected TextView newMessageNotify;
    protected TextView unreadMessageNotify;
    protected View blackView;

    /**
     * A tap on a message's hashtag offers to remove the tag; a long press copies it.
     */
    public OnBubbleClick hashTagClickListener = new OnBubbleClick() {
        @Override
        public void onClick(View v, final Bubble bubble) {
            final String tag = bubble.text.toString();
            new AlertDialog.Builder(AbstractMessageActivity.this)
                    .setMessage(getString(R.string.chat_remove_tag, tag))
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The message comes back changed through the conversation's sync.
                            BelreriaSdk.getInstance().messageDeleteTag((String) bubble.getExt(), tag);
                        }
                    })
                    .show();
        }
    };

    public OnBubbleLongClick hashTagLongClickListener = new OnBubbleLongClick() {
        @Override
        public void onLongClick(View v, Bubble bubble) {
            ApplicationUtil.copy(bubble.text.toString(), AbstractMessageActivity.this);
        }
    };

    private boolean loadingMore = false;
    /**
     * Press-to-talk state: the finger has left the button upwards, so releasing cancels.
     */
    private boolean cancelRecord = false;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_chat;
    }

    @Override
    protected int getBarOptionMenu() {
        return R.menu.chat_menu;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        convId = ConvIdUtils.parse(intent.getStringExtra(EXT_CONV_ID));
        // A link passes every value as a string.
        Object locate = intent.getExtras() != null ? intent.getExtras().get(EXT_LOCATE_ITEM_ID) : null;
        if (locate instanceof Integer) {
            locateItemID = (Integer) locate;
        } else if (locate instanceof String && TextUtils.isDigitsOnly((String) locate) && !((String) locate).isEmpty()) {
            locateItemID = Integer.parseInt((String) locate);
        }

        messageListView = (ListView) findViewById(R.id.chat_message_list_view);
        newMessageNotify = (TextView) findViewById(R.id.new_message_notify);
        unreadMessageNotify = (TextView) findViewById(R.id.unread_message_notify);
        blackView = findViewById(R.id.black_view);
        chatExtLayout = (ChatExtLayout) findViewById(R.id.addition_operates);
        chatBottomBarView = new ChatBottomBarView(this);
        chatAudioRecordView = new ChatAudioRecordView(this);

        ((ResizeLayout) findViewById(R.id.chat_root_layout)).setOnSoftKeyBoardResizeListener(chatExtLayout);
        initInputBar();
        initAdditionOperates();

        messageAdapter = getMessageAdapter();
        messageListView.setAdapter(messageAdapter);
        messageListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onMessageListTouch(v, event);
            }
        });
        messageListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Reaching the top loads older messages.
                if (scrollState == SCROLL_STATE_IDLE && view.getFirstVisiblePosition() == 0) {
                    loadMoreMessage();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && messageAdapter.locateItemID == -1) {
                    newMessageNotify.setVisibility(View.GONE);
                }
            }
        });
        messageListView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int oldHeight = oldBottom - oldTop;
                final int newHeight = bottom - top;
                if (oldHeight > 0 && newHeight != oldHeight) {
                    // Scrolling is left to the next frame, as the list is still being laid out.
                    messageListView.post(new Runnable() {
                        @Override
                        public void run() {
                            onMessageListViewHeightChange(newHeight);
                        }
                    });
                }
            }
        });
        newMessageNotify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newMessageNotify.setVisibility(View.GONE);
                messageAdapter.loadLatestMessage();
            }
        });
        messageAdapter.initMessage();

        List<Drafts> drafts = Drafts.getDraft(getChatID());
        if (drafts != null && drafts.size() > 0 && !TextUtils.isEmpty(drafts.get(0).text)) {
            chatBottomBarView.inputText.setFormatText(drafts.get(0).text);
            chatBottomBarView.inputText.setSelectionEnd();
        }
    }

    private void initInputBar() {
        chatBottomBarView.setOnClickListener(this);
        // The project has no emoticon set, so the emoji button stays hidden.
        chatBottomBarView.emojiBtn.setVisibility(View.GONE);
        chatBottomBarView.hideSendBtn();
        chatBottomBarView.inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A typed '@' in a group chat picks a member to mention.
                if (count == 1 && s.charAt(start) == '@' && convId.getConvType() == UMSConvType.GROUP) {
                    Intent intent = new Intent(AbstractMessageActivity.this, MentionSelectorActivity.class);
                    intent.putExtra("gid", convId.getTo());
                    startActivityForResult(intent, RequestCode.CHAT_CHOOSE_MENTION);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    chatBottomBarView.showSendBtn();
                } else {
                    chatBottomBarView.hideSendBtn();
                }
            }
        });
        chatBottomBarView.pressTalk.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        cancelRecord = false;
                        chatAudioRecordView.talkSecond = 0;
                        chatAudioRecordView.showRecording();
                        AudioSender.getInstance().startRealTimeRecord(convId, getSendMessageReplyID(), AbstractMessageActivity.this, AbstractMessageActivity.this);
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // Sliding 50 dp above the button arms the cancel.
                        cancelRecord = event.getY() < -DeviceUtil.dip2px(AbstractMessageActivity.this, 50);
                        if (cancelRecord) {
                            chatAudioRecordView.showCancel();
                        } else {
                            chatAudioRecordView.showRecording();
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                            cancelRecord = true;
                        }
                        chatAudioRecordView.hide();
                        AudioSender.getInstance().stopRealTimeRecord(cancelRecord);
                        return true;
                }
                return false;
            }
        });
    }

    /**
     * The '+' panel: pictures from the gallery and the current location.
     */
    private void initAdditionOperates() {
        List<ChatAdditionOperateOption> options = new ArrayList<>();
        options.add(new ChatAdditionOperateOption(getString(R.string.chat_addition_picture), R.drawable.chat_addition_picture, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(AbstractMessageActivity.this, ChatPictureSenderActivity.class), RequestCode.CHAT_SEND_PIC);
            }
        }));
        options.add(new ChatAdditionOperateOption(getString(R.string.chat_addition_location), R.drawable.chat_addition_location, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(AbstractMessageActivity.this, LocationSenderActivity.class), RequestCode.LOCATION_PICKER);
            }
        }));
        ViewPager pager = (ViewPager) findViewById(R.id.addition_operates_vp);
        pager.setAdapter(new ChatAdditionPagerAdapter(this, options));
    }

    @Override
    public void onClick(View v) {
        if (v == chatBottomBarView.sendBtn) {
            sendText();
        } else if (v == chatBottomBarView.talkSwitch) {
            chatExtLayout.hideView();
            chatBottomBarView.showTalk();
        } else if (v == chatBottomBarView.typeinSwitch || v == chatBottomBarView.inputText) {
            chatBottomBarView.popKeyBoard();
        } else if (v == chatBottomBarView.addBtn) {
            if (chatBottomBarView.currentShow == ChatBottomBarView.EXT_ADDITION) {
                chatBottomBarView.popKeyBoard();
            } else {
                chatBottomBarView.showTypein();
                chatBottomBarView.showExtAdd();
                chatExtLayout.showView();
            }
        }
    }

    final void sendText() {
        String text = chatBottomBarView.inputText.getUnFormatText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        UMSMessage clientMessage = MessageUtils.generateSendingMessage(convId, getSendMessageReplyID(), text, null, null);
        BelreriaSdk.getInstance().sendMessage(clientMessage, this);
        chatBottomBarView.inputText.setText(null);
    }

    final void loadMoreMessage() {
        if (loadingMore || messageAdapter.getCount() == 0) {
            return;
        }
        loadingMore = true;
        messageAdapter.loadMoreMessage(0).always(new UMSAlwaysCallback<Integer>() {
            @Override
            public void onResponse(UMSPromise.State state, Integer resolved, Throwable rejected) {
                loadingMore = false;
            }
        });
    }

    /**
     * Sends the message again the way it was first sent: voice through AudioSender, files through
     * FileSender (which uploads what is still local), anything else as it is.
     */
    public void resendMsg(UMSMessage message) {
        List<Attachment> attachments = message.getAttachments();
        AttachmentType type = attachments != null && attachments.size() > 0 && attachments.get(0) != null ? attachments.get(0).getType() : null;
        if (type == AttachmentType.AUDIO) {
            onSendStart(message);
            AudioSender.getInstance().resend(message, this);
        } else if (type == AttachmentType.FILE) {
            FileSender.getInstance(this).sendFiles(message, this);
        } else {
            BelreriaSdk.getInstance().sendMessage(message, this);
        }
    }

    /**
     * Opens the gallery over every picture of the loaded messages, at the tapped one.
     */
    public void displayImage(String url) {
        ArrayList<String> urls = new ArrayList<>();
        for (UMSMessage message : messageAdapter.getItems()) {
            List<Attachment> attachments = message.getAttachments();
            if (attachments == null) {
                continue;
            }
            for (Attachment attachment : attachments) {
                if (attachment != null && MessageUtils.getAttachmentViewType(attachment) == AttachmentView.ViewType.image) {
                    FileAttachmentBody body = (FileAttachmentBody) attachment.getBody();
                    if (body != null && body.getUrl() != null) {
                        urls.add(body.getUrl());
                    }
                }
            }
        }
        int position = urls.indexOf(url);
        if (position < 0) {
            urls.add(url);
            position = urls.size() - 1;
        }
        ChatGalleryActivity.show(this, urls, position);
    }

    public void setConvName(String name) {
        setTitle(name);
    }

    /**
     * count new messages arrived while the list is not at its end; -1 when the number is unknown.
     */
    public void notifyNewMessage(final int count) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                newMessageNotify.setText(count > 0 ? getString(R.string.chat_new_message_count, count) : getString(R.string.chat_new_message));
                newMessageNotify.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * count messages above the screen are unread since readIndex; a tap scrolls up to them.
     */
    public void showUnreadIndicator(final int readIndex, final int count) {
        unreadMessageNotify.setText(getString(R.string.chat_unread_message_count, count));
        unreadMessageNotify.setVisibility(View.VISIBLE);
        unreadMessageNotify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unreadMessageNotify.setVisibility(View.GONE);
                messageAdapter.loadUnreadMessage(readIndex);
            }
        });
    }

    /**
     * The black cover shown while a voice message plays at the ear.
     */
    public void setBlackViewVisibility(int visibility) {
        blackView.setVisibility(visibility);
    }

    /**
     * Touching the list puts the keyboard and the '+' panel away.
     */
    public boolean onMessageListTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            chatBottomBarView.hideKeyBoard();
            if (chatExtLayout.isShowView()) {
                chatBottomBarView.hideExt();
                chatExtLayout.hideView();
            }
        }
        return false;
    }

    /**
     * The list got shorter or taller (keyboard, panel); by default it keeps showing its end.
     */
    protected void onMessageListViewHeightChange(int newHeight) {
        if (messageListView.getLastVisiblePosition() >= messageAdapter.getCount() - 2) {
            messageListView.setSelection(messageAdapter.getCount() - 1);
        }
    }

    protected abstract MessageAdapter getMessageAdapter();

    /**
     * The message the next message replies to, or null.
     */
    protected abstract String getSendMessageReplyID();

    /**
     * Identifies this chat screen; keys its draft.
     */
    protected abstract String getChatID();

    @Override
    public void onSendStart(UMSMessage clientMessage) {
        clientMessage.setStatus(UMSMessage.Status.MSG_STATUS_SENDING);
        Outboxs.create(convId, clientMessage.getLocalId(), UMSMessage.Status.MSG_STATUS_SENDING, clientMessage);
        messageAdapter.addOrUpdateMessage(clientMessage);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                messageAdapter.loadLatestMessage();
            }
        });
    }

    @Override
    public void onSendSuccess(UMSMessage message) {
        Outboxs.delete(message.getLocalId());
        message.setStatus(UMSMessage.Status.MSG_STATUS_SUCCESS);
        messageAdapter.addOrUpdateMessage(message);
    }

    @Override
    public void onSendFailed(UMSMessage message) {
        Outboxs.failed(message.getLocalId());
        message.setStatus(UMSMessage.Status.MSG_STATUS_FAILED);
        messageAdapter.addOrUpdateMessage(message);
    }

    /**
     * Upload progress or a changed attachment URL; the outbox keeps the latest form.
     */
    @Override
    public void updateSendStatus(UMSMessage message) {
        Outboxs.create(convId, message.getLocalId(), message.getStatus(), message);
        messageAdapter.addOrUpdateMessage(message);
    }

    @Override
    public void onAudioRecordStart() {
    }

    @Override
    public void onAudioRecordDuring(final int during) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                chatAudioRecordView.talkSecond = during;
                chatAudioRecordView.talkTimeText.setText(during + "\"");
            }
        });
    }

    @Override
    public void onAudioRecordStop(int during) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                chatAudioRecordView.hide();
            }
        });
    }

    @Override
    public void onAudioRecordVolume(final long volume) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                chatAudioRecordView.volImg.setImageLevel((int) volume);
            }
        });
    }

    /**
     * A recording under a second is dropped with a short tip.
     */
    @Override
    public int onAudioRecordStopAction() {
        if (cancelRecord) {
            return AudioSender.AUDIO_RECORD_STOP_ACTION_CANCEL;
        }
        if (chatAudioRecordView.talkSecond < 1) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    chatAudioRecordView.audioTooShort.setVisibility(View.VISIBLE);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            chatAudioRecordView.audioTooShort.setVisibility(View.GONE);
                        }
                    }, 1000);
                }
            });
            return AudioSender.AUDIO_RECORD_STOP_ACTION_CANCEL;
        }
        return AudioSender.AUDIO_RECORD_STOP_ACTION_SEND;
    }

    @Override
    public void onAudioRecordException(Exception e) {
        Logger.error("audio record failed", e);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                chatAudioRecordView.hide();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RequestCode.CHAT_CHOOSE_MENTION && resultCode == RESULT_OK && data != null) {
            insertMention(data.getStringExtra("motion_uid"), data.getStringExtra("motion_name"));
        } else if (requestCode == RequestCode.CHAT_SEND_PIC && resultCode == ResultCode.PIC_SEND_SUBMIT_BACK && data != null) {
            ArrayList<String> paths = data.getStringArrayListExtra(ChatPictureSenderActivity.EXT_PATHS);
            ArrayList<String> descs = data.getStringArrayListExtra(ChatPictureSenderActivity.EXT_DESCS);
            if (paths != null && paths.size() > 0) {
                ArrayList<FileInfo> files = new ArrayList<>();
                for (int i = 0; i < paths.size(); i++) {
                    FileInfo fileInfo = FileInfo.from(Uri.fromFile(new File(paths.get(i))));
                    if (descs != null && i < descs.size()) {
                        fileInfo.setDesc(descs.get(i));
                    }
                    files.add(fileInfo);
                }
                boolean origin = data.getBooleanExtra(ChatPictureSenderActivity.EXT_ORIGIN, false);
                FileSender.getInstance(this).sendFiles(convId, getSendMessageReplyID(), null, origin, files, this);
            }
        } else if (requestCode == RequestCode.LOCATION_PICKER && resultCode == RESULT_OK && data != null) {
            Poi poi = data.getParcelableExtra("poi");
            if (poi != null) {
                LocationSender.getInstance().send(convId, getSendMessageReplyID(), poi, this);
            }
        }
    }

    /**
     * Replaces the '@' just typed with the mention of the picked member.
     */
    private void insertMention(String uid, String name) {
        if (uid == null) {
            return;
        }
        Editable text = chatBottomBarView.inputText.getText();
        int position = chatBottomBarView.inputText.getSelectionStart();
        if (position < 0) {
            position = text.length();
        }
        if (position > 0 && text.charAt(position - 1) == '@') {
            text.delete(position - 1, position);
            position--;
        }
        SpannableString mention = TextFormatUtil.formatMotionSpan(uid, name);
        text.insert(position, mention);
        text.insert(position + mention.length(), " ");
        chatBottomBarView.popKeyBoard();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.chat_setting) {
            Intent intent = new Intent(this, convId.getConvType() == UMSConvType.GROUP ? GroupChatSettingActivity.class : DirectChatSettingActivity.class);
            intent.putExtra("convID", convId.toString());
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The chat in front takes the proximity readings: AudioPlayHelp is one for the whole app and keeps one listener.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AudioPlayHelp.getInstance().setDistanceChangeListener(messageAdapter);
    }

    /**
     * Whatever is left in the input is kept as the chat's draft.
     */
    @Override
    protected void onPause() {
        super.onPause();
        AudioPlayHelp.getInstance().setDistanceChangeListener(null);
        String text = chatBottomBarView.inputText.getUnFormatText().toString();
        if (TextUtils.isEmpty(text)) {
            Drafts.deleteDraft(getChatID());
        } else {
            Drafts.saveDraft(getChatID(), text);
        }
    }
}
