/*
 * Binds one chat message onto a list row: getView reuses or builds the row, fills its attachment
 * area, then fills the parts every row shares. Those parts are the avatar and sender name, text,
 * send state, discussion and reply controls, detail link, time, hashtags and a long-press menu.
 * Subclasses supply the base row, the menu items and their handling. The public action methods
 * below each work through one message and the shared activity. The activity is cast to
 * ChatActivity wherever discuss, reply or resend is called, so those paths need a ChatActivity
 * host.
 */
package com.belreria.android.chat.messageview;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.common.collect.Lists;
import com.belreria.android.R;
import com.belreria.android.chat.AbstractMessageActivity;
import com.belreria.android.chat.ChatActivity;
import com.belreria.android.chat.MessageAdapter;
import com.belreria.android.chat.messageview.viewer.EmailViewActivity;
import com.belreria.android.chat.messageview.viewer.attachment.AbstractAttachmentViewer;
import com.belreria.android.chat.messageview.viewer.attachment.AttachmentView;
import com.belreria.android.chat.messageview.viewer.attachment.AudioAttachmentViewer;
import com.belreria.android.chat.messageview.viewer.attachment.FileAttachmentViewer;
import com.belreria.android.chat.messageview.viewer.attachment.ImageAttachmentViewer;
import com.belreria.android.chat.messageview.viewer.attachment.LinkAttachmentViewer;
import com.belreria.android.chat.messageview.viewer.attachment.LocationAttachmentViewer;
import com.belreria.android.chat.messageview.viewer.attachment.UnsupportedAttachmentViewer;
import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.core.MessageComparator;
import com.belreria.android.core.image.ImageUtil;
import com.belreria.android.db.Outboxs;
import com.belreria.android.profile.UserInfoActivity;
import com.belreria.android.util.ApplicationUtil;
import com.belreria.android.util.ChatUtils;
import com.belreria.android.util.DeviceUtil;
import com.belreria.android.util.MessageUtils;
import com.belreria.android.util.TimeUtil;
import com.belreria.android.util.format.Bubble;
import com.belreria.android.util.format.BubbleGroup;
import com.belreria.android.util.format.OnBubbleClick;
import com.belreria.android.util.format.TextFormatUtil;
import com.dorviren.core.concurrent.UMSDoneCallback;
import com.dorviren.core.concurrent.UMSFailCallback;
import com.dorviren.core.json.UMSJSONArray;
import com.dorviren.core.message.Attachment;
import com.dorviren.core.message.UMSMessage;
import com.dorviren.core.message.UMSMessageType;
import com.dorviren.core.object.UMSUser;
import com.dorviren.core.packages.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the adapter, inflater and host activity shared by every row this viewer binds.
 */
public abstract class AbstractMessageConvertViewer implements MessageConvertViewer {
    protected MessageAdapter mAdapter;
    protected LayoutInflater mLayoutInflater;
    protected AbstractMessageActivity mActivity;

    /**
     * Checked in this order for each attachment. The loop does not stop at the first match, so
     * each viewer whose support() accepts the attachment's view type adds its own view.
     */
    private AbstractAttachmentViewer[] attachmentViewers = new AbstractAttachmentViewer[]{
            AudioAttachmentViewer.getInstance(), FileAttachmentViewer.getInstance(),
            ImageAttachmentViewer.getInstance(), LinkAttachmentViewer.getInstance(), LocationAttachmentViewer.getInstance(),
            UnsupportedAttachmentViewer.getInstance()};


    /**
     * The activity must be an AbstractMessageActivity, or the cast throws ClassCastException
     * before any row is built.
     */
    protected AbstractMessageConvertViewer(MessageAdapter adapter, Activity activity) {
        this.mAdapter = adapter;
        this.mActivity = (AbstractMessageActivity) activity;
        mLayoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, UMSMessage message, View convertView, ViewGroup parent, boolean pmsg) {
        // A new base view is built only when the list has no recycled row to hand back. Either way
        // the row's tag must be the ChatMessageHolder that assembleConvertView reads.
        if (null == convertView) {
            convertView = getBaseView(position, parent);
        }
        List<Attachment> attachments = message.getAttachments();
        assembleConvertView(convertView, message, pmsg, attachments);

        return convertView;
    }

    private void assembleConvertView(View convertView, final UMSMessage message, boolean pmsg, List<Attachment> attachments) {
        // Relies on getBaseView having stored a ChatMessageHolder as the row tag; any other tag
        // makes this cast throw.
        ChatMessageHolder holder = (ChatMessageHolder) convertView.getTag();
        MessageContentLayout messageContentLayout = holder.bodyLayout;
        if (null != attachments && attachments.size() > 0) {
            messageContentLayout.showAttachmentLayout();
            // Returns views indexed like the attachment list, so recyclerViews[i] is the reusable
            // view for attachment i and is handed to the viewer to refill.
            AttachmentView[] recyclerViews = messageContentLayout.recycleAttachmentViews(attachments);
            for (int i = 0; i < attachments.size(); i++) {
                Attachment attachment = attachments.get(i);
                AttachmentView.ViewType viewType = MessageUtils.getAttachmentViewType(attachment);
                // Each listener pair captures the matching viewer and this message, so a click is
                // routed back to the viewer that built that attachment view.
                for (final AbstractAttachmentViewer attachmentViewer : attachmentViewers) {
                    if (attachmentViewer.support(viewType)) {
                        AttachmentView view = attachmentViewer.createView(mActivity, message, attachment, recyclerViews[i]);
                        messageContentLayout.addAttachmentView(view, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The instanceof test also covers null. Only AttachmentView clicks
                                // reach the viewer, which receives the view's own data.
                                if (null != v && v instanceof AttachmentView) {
                                    AttachmentView attachmentView = (AttachmentView) v;
                                    attachmentViewer.onAttachmentClick(mActivity, attachmentView, message, attachmentView.getData());
                                }
                            }
                        }, new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View view) {
                                if (null != view && view instanceof AttachmentView) {
                                    AttachmentView attachmentView = (AttachmentView) view;
                                    // The viewer receives this converter so its long-click
                                    // handling can call the action methods defined below.
                                    return attachmentViewer.onAttachmentLongClick(mActivity, AbstractMessageConvertViewer.this, attachmentView, message, attachmentView.getData());
                                }
                                // The long click is consumed even when the view is not an
                                // AttachmentView, so it never falls through to the body's
                                // long-press menu.
                                return true;
                            }
                        });

                    }
                }
            }
        } else {
            // Clears attachment views left from whatever message this recycled row showed before.
            messageContentLayout.removeAllAttachmentViews();
        }
        setCommonView(message, holder, pmsg);
    }

    public void setCommonView(final UMSMessage message, ChatMessageHolder chatMessageHolder, boolean pmsg) {
        //Avatar
        final ImageView avatar = chatMessageHolder.avatar;
        if (message.getMessageType() == UMSMessageType.SUBSCRIPTION) {

        }
        //Body
        if (!TextUtils.isEmpty(message.getText())) {
            // Empty or null text hides the text view rather than showing a blank line.
            chatMessageHolder.bodyLayout.showText(message.getText());
        } else {
            chatMessageHolder.bodyLayout.hideText();
        }

        //Fail Icon Init
        //Sending init
        if (chatMessageHolder instanceof OutChatMessageHolder) {
            // Outgoing rows show send state and the current user's avatar; incoming rows show the
            // sender.
            OutChatMessageHolder outMessageHolder = (OutChatMessageHolder) chatMessageHolder;
            // A failed message shows the fail icon, and tapping it offers a resend; any other
            // status hides the icon.
            if (message.getStatus() == UMSMessage.Status.MSG_STATUS_FAILED) {
                outMessageHolder.failIcon.setVisibility(View.VISIBLE);
                setFailIconOnClickListener(outMessageHolder.failIcon, message);
            } else {
                outMessageHolder.failIcon.setVisibility(View.GONE);
            }
            if (message.getStatus() == UMSMessage.Status.MSG_STATUS_SENDING) {
                outMessageHolder.sending.setVisibility(View.VISIBLE);

            } else {
                outMessageHolder.sending.setVisibility(View.GONE);
            }
            // The avatar tag holds a user ID, which the avatar click listener below reads to open
            // that user's profile.
            avatar.setTag(BelreriaSdk.getInstance().currentUid());
            ImageUtil.displayUserAvatar(BelreriaSdk.getInstance().currentContact().getAvatar(), avatar);
        } else if (chatMessageHolder instanceof InChatMessageHolder) {
            final TextView name = ((InChatMessageHolder) chatMessageHolder).name;
            // Tags the name view with the message now bound to this row, so the async contact
            // lookup can tell whether the row was rebound meanwhile.
            name.setTag(R.id.text, message);
            // When the message carries a display name, its avatar and name are used at once;
            // otherwise the sender is looked up with ChatUtils.getContact and filled in later.
            if (!TextUtils.isEmpty(message.getDisplayUsername())) {
                avatar.setTag(message.getFrom());
                ImageUtil.displayUserAvatar(message.getDisplayAvatar(), avatar);
                name.setText(message.getDisplayUsername());
            } else {
                ChatUtils.getContact(message.getFrom()).done(new UMSDoneCallback<UMSUser>() {
                    @Override
                    public void onDone(final UMSUser user) {
                        if (null != user) {
                            // The lookup result is applied through a Handler on the main looper,
                            // since views may only be touched on the UI thread.
                            new Handler(mActivity.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    // Compares by identity. If the user scrolled and this row now
                                    // shows message B while the lookup for message A finishes, the
                                    // tag is B, so A's name and avatar are dropped.
                                    if (name.getTag(R.id.text) != message) {
                                        return;
                                    }
                                    avatar.setTag(user.getObjectID());
                                    ImageUtil.displayUserAvatar(user.getAvatar(), avatar);
                                    name.setText(user.getDisplayName());
                                }
                            });
                        }
                    }
                });
            }
        }

        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag must be a String user ID when set; a null tag makes the tap do nothing.
                Object o = v.getTag();
                if (null != o) {
                    String userID = (String) o;
                    UserInfoActivity.showActivity(mActivity, userID);
                }
            }
        });


        //Discuss
        if (!pmsg) {
            // Default reply-indicator color, kept when the message is neither a discussion nor a
            // reply.
            int color = 0x88EEEEEE;
            if (message.isDiscuss() || message.getReplyID() != null) {
                //init color
                color = MessageUtils.getReplyColor(message);
                // A zero result from getReplyColor falls back to the transparent color resource.
                if (color == 0) {
                    color = mActivity.getResources().getColor(R.color.transparent);
                }
                Bubble discussBubble = new Bubble(mActivity.getString(R.string.discuss), color, mActivity.getResources().getColor(R.color.white_eeeeee), new OnBubbleClick() {
                    @Override
                    public void onClick(View view, Bubble bubble) {
                        // The bubble's ext holds the thread ID to open, set a few lines below.
                        String replyID = (String) bubble.getExt();
                        ((ChatActivity) mActivity).discuss(replyID);
                    }
                });
                discussBubble.setTextSize(10);
                // A reply opens the thread it replies to; a discussion message without a reply ID
                // opens its own ID. For example, replyID "r1" gives discuss("r1"), while a null
                // replyID with object ID "m7" gives discuss("m7").
                discussBubble.setExt(message.getReplyID() != null ? message.getReplyID() : message.getObjectID());
                chatMessageHolder.discuss.setVisibility(View.VISIBLE);
                TextFormatUtil.bubbleText(mActivity, chatMessageHolder.discuss, new BubbleGroup(Lists.newArrayList(new Bubble[]{discussBubble}), null));
            } else {
                chatMessageHolder.discuss.setVisibility(View.GONE);
            }
            // The reply indicator's two sizes, 30 and 6 dp, are converted to pixels for the
            // device. It uses the same color as the discussion bubble, and tapping it replies to
            // this message's own object ID.
            chatMessageHolder.bodyLayout.showReply(DeviceUtil.dip2px(mActivity, 30), color, DeviceUtil.dip2px(mActivity, 6), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ChatActivity) mActivity).reply(message.getObjectID());
                }
            });
        } else {
            // With pmsg true, the discussion branch above is skipped entirely, so its visibility
            // is left as the recycled row had it.
            chatMessageHolder.bodyLayout.hideReply();
        }

        //Detail
        if (!TextUtils.isEmpty(message.getDetailURL())) {
            DeviceInfo.DeviceType deviceType = message.getDevice();
            // Email messages open EmailViewActivity with the whole message serialised as JSON
            // under "message"; other devices open the detail URL itself.
            if (null != deviceType && deviceType == DeviceInfo.DeviceType.email) {
                Intent intent = new Intent(mActivity, EmailViewActivity.class);
                intent.putExtra("message", message.toJSONString());
                chatMessageHolder.bodyLayout.showDetailLink(intent);
            } else {
                chatMessageHolder.bodyLayout.showDetailLink(message.getDetailURL());
            }

        } else {
            chatMessageHolder.bodyLayout.hideDetailLink();
        }
        //Time
        chatMessageHolder.time.setText(TimeUtil.genBriefTime(message.getUpdateTime()));
        //HashTags
        UMSJSONArray hashtags = message.getHashtags();
        List<Bubble> tags = new ArrayList<Bubble>();
        if (hashtags != null && hashtags.size() > 0) {
            for (int i = 0; i < hashtags.size(); i++) {
                // Each hashtag element is cast to String, so a non-string entry throws
                // ClassCastException.
                String str = (String) hashtags.get(i);
                // Empty entries are skipped, so a hashtag array of only empty strings hides the
                // tag row just like no hashtags.
                if (!TextUtils.isEmpty(str)) {
                    Bubble itemBubble = new Bubble(str, mActivity.getResources().getColor(R.color.transparent), -1, mActivity.hashTagClickListener, mActivity.hashTagLongClickListener);
                    // Each tag bubble carries the message's object ID for the activity's hashtag
                    // click and long-click listeners.
                    itemBubble.setExt(message.getObjectID());
                    itemBubble.setPadding(new Rect(3, 1, 3, 1));
                    tags.add(itemBubble);
                }
            }
        }
        if (tags.size() > 0) {
            chatMessageHolder.hashTags.setVisibility(View.VISIBLE);
            TextFormatUtil.bubbleText(mActivity, chatMessageHolder.hashTags, new BubbleGroup(tags, null));
        } else {
            chatMessageHolder.hashTags.setVisibility(View.GONE);
        }
        // Long-pressing the body opens a list dialog built from the subclass's items. The chosen
        // index and this message go to onOptionItemClick, and returning true stops further
        // long-click handling.
        chatMessageHolder.bodyLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                new AlertDialog.Builder(mActivity).setItems(getMsgAlertOptionItems(message), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        onOptionItemClick(dialogInterface, i, message);
                    }
                }).show();
                return true;
            }
        });


    }

    protected abstract boolean isSelf();

    /**
     * Confirms before resending; cancel only closes the dialog, and OK hands the same message
     * object to ChatActivity.resendMsg.
     */
    public void setFailIconOnClickListener(View v, final UMSMessage message) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(mActivity)
                        .setTitle(R.string.resend_msg_msg)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ((ChatActivity) mActivity).resendMsg(message);
                            }
                        }).setNegativeButton(R.string.cancel, null).create().show();
            }
        });

    }

    /**
     * Fills the holder fields that setCommonView reads. The row layout must contain each of these
     * IDs, or the matching field is null and binding fails.
     */
    void inflateCommonView(View rootView, ChatMessageHolder chatMessageHolder) {
        chatMessageHolder.avatar = (ImageView) rootView.findViewById(R.id.message_item_icon);
        chatMessageHolder.time = (TextView) rootView.findViewById(R.id.message_item_time);
        chatMessageHolder.discuss = (TextView) rootView.findViewById(R.id.message_item_discuss);
        chatMessageHolder.bodyLayout = (MessageContentLayout) rootView.findViewById(R.id.message_item_content_layout);
        chatMessageHolder.hashTags = (TextView) rootView.findViewById(R.id.message_item_tag);
    }

    /**
     * Must return a row whose tag is a ChatMessageHolder (an Out or In subtype for the sender
     * parts to be filled) with its common fields looked up.
     */
    protected abstract View getBaseView(int position, ViewGroup viewGroup);

    /**
     * Passed to AlertDialog.Builder.setItems as the ID of an array resource listing the long-press
     * options.
     */
    public abstract int getMsgAlertOptionItems(UMSMessage msg);

    /**
     * Receives the index of the chosen option together with the dialog and the message it was
     * opened for.
     */
    public abstract void onOptionItemClick(DialogInterface dialog, int itemId, UMSMessage message);

    /**
     * A null message does nothing. The lock only covers building the dialog, not the deletion that
     * runs later when the user confirms.
     */
    public synchronized void deleteMessage(final UMSMessage message) {
        if (message != null) {
            UMSMessage.Status status = message.getStatus();
            // A message that was never sent successfully exists only locally, so it is removed
            // from the outbox and the list. A sent message is deleted through the SDK instead.
            if (status != UMSMessage.Status.MSG_STATUS_SUCCESS) {
                new AlertDialog.Builder(mActivity)
                        .setMessage(R.string.delete)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int w) {
                                Outboxs.delete(message.getLocalId());
                                mActivity.runOnUiThread(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                // The comparator is what the adapter uses to find
                                                // the item to remove.
                                                mAdapter.deleteItem(message, MessageComparator.getInstance());
                                                mAdapter.notifyDataSetChanged();
                                            }
                                        }
                                );
                            }
                        }).show();
            } else {
                new AlertDialog.Builder(mActivity)
                        .setMessage(R.string.delete)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int w) {
                                // No fail callback is attached, so a failed server delete leaves
                                // the list unchanged with no message to the user.
                                BelreriaSdk.getInstance().deleteMessage(message).done(
                                        new UMSDoneCallback<UMSMessage>() {
                                            @Override
                                            public void onDone(final UMSMessage message) {
                                                mActivity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // This message is the one returned by the SDK, which
                                                        // shadows the outer parameter. It is marked
                                                        // successful and then added or updated in place in
                                                        // the adapter.
                                                        message.setStatus(UMSMessage.Status.MSG_STATUS_SUCCESS);
                                                        mAdapter.addOrUpdateMessage(message);
                                                    }
                                                });
                                            }
                                        }
                                );
                            }
                        }).show();
            }

        }
    }

    public void copyData(UMSMessage message) {
        // Copies only the message text; attachments are not included.
        ApplicationUtil.copy(message.getText(), mActivity);
    }


    public void replyMessage(final UMSMessage message) {
        ((ChatActivity) mActivity).reply(message.getObjectID());
    }

    public void favoriteMessage(final UMSMessage message) {
        // Favorites by the message's object ID and item ID. Both outcomes show a toast on the UI
        // thread, because the callbacks may run elsewhere.
        BelreriaSdk.getInstance().favorite(message.getObjectID(), message.getItemID()).done(new UMSDoneCallback<Boolean>() {
            @Override
            public void onDone(final Boolean aBoolean) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A done result of false counts as failure just like the fail callback; a
                        // null Boolean would throw when unboxed here.
                        if (aBoolean) {
                            Toast.makeText(mActivity, R.string.favorite_success, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mActivity, R.string.favorite_fail, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).fail(new UMSFailCallback() {
            @Override
            public void onFail(Throwable e) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mActivity, R.string.favorite_fail, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    public void addTag(final UMSMessage message) {
        // Inflated without a parent, since the dialog supplies the container.
        View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_layout, null);
        final EditText edit = (EditText) dialogView.findViewById(R.id.text);
        new AlertDialog.Builder(mActivity)
                .setView(dialogView)
                .setTitle(R.string.message_add_tag)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is sent exactly as typed, including an empty string, and the
                        // result of messageAddTag is not observed.
                        String tag = edit.getText().toString();
                        BelreriaSdk.getInstance().messageAddTag(message.getObjectID(), tag);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
