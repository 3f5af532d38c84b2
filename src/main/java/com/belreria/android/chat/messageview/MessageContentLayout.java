/*
 * Hosts a chat message bubble made of text, an attachments column, a reply button and a detail
 * link, each found by id on every access. The wrapped long-click listener marks the gesture as
 * handled, so that dispatchTouchEvent sends children a cancel event next. Attachment views added
 * through addAttachmentView flag their own long clicks, so the bubble's listener is skipped for
 * that gesture. recycleAttachmentViews empties the attachments column and returns reusable views,
 * which show again only once added back through addAttachmentView.
 */
package com.belreria.android.chat.messageview;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.belreria.android.R;
import com.belreria.android.chat.messageview.viewer.attachment.AttachmentView;
import com.belreria.android.util.MessageUtils;
import com.belreria.android.util.format.FormatTextView;
import com.belreria.android.util.format.LinkSpan;
import com.belreria.android.util.format.TextFormatUtil;
import com.dorviren.core.message.Attachment;

import java.util.List;

public class MessageContentLayout extends FrameLayout {
    /**
     * Set by the long-click wrapper; it makes the next dispatched event reach children as a
     * cancel, and is then cleared.
     */
    boolean handled = false;
    /**
     * Set when an attachment view handles a long click, telling the bubble's wrapper to skip its
     * own listener once.
     */
    boolean hasPreformLongClick = false;

    public MessageContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageContentLayout(Context context) {
        this(context, null);
    }

    public FormatTextView getTextView() {
        return (FormatTextView)findViewById(R.id.text);
    }

    public LinearLayout getAttachmentLayout() {
        return (LinearLayout)findViewById(R.id.attachmentsLayout);
    }

    public MessageReplyButton getReply() {
        return (MessageReplyButton)findViewById(R.id.reply);
    }

    public FormatTextView getDetailLink() {
        return (FormatTextView)findViewById(R.id.detailLink);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean t;

        // After a long click, children get a cancel event instead of the original one
        if (handled) {
            MotionEvent ev2 = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis() + 100, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);

            t = super.dispatchTouchEvent(ev2);
        } else {
            t = super.dispatchTouchEvent(ev);
        }

        // Cleared after one event, so only the event right after the long click is replaced.
        handled = false;

        // The layout's own onTouchEvent always gets the original event, even when a child consumed
        // it or received the cancel, so its press and long-click tracking follows the whole
        // gesture.
        onTouchEvent(ev);

        return t;
    }

    @Override
    public void setOnLongClickListener(final OnLongClickListener l) {
        // The wrapper always returns true, so the long click is consumed.
        super.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                handled = true;

                // Skip if an attachment view already handled this long click
                if (!hasPreformLongClick) {
                    l.onLongClick(v);
                }

                // Cleared every time, so one attachment long click suppresses the bubble's
                // listener only once.
                hasPreformLongClick = false;

                return true;
            }
        });
    }

    public void showAttachmentLayout() {
        getAttachmentLayout().setVisibility(VISIBLE);
    }

    /**
     * Returns one slot per attachment, in order. Each slot holds a child whose view type matches
     * MessageUtils.getAttachmentViewType for that attachment, or null when no such child is left.
     * Each matched child is removed right away so it cannot fill two slots. For example, children
     * IMAGE and FILE with attachments FILE and FILE yield the FILE view, then null. Every child
     * must be an AttachmentView.
     */
    public AttachmentView[] recycleAttachmentViews(List<Attachment> attachments) {
        LinearLayout linearLayout = getAttachmentLayout();
        AttachmentView[] views = new AttachmentView[attachments.size()];

        for (int i = 0; i < attachments.size(); ++i) {
            Attachment a = attachments.get(i);

            for (int j = 0; j < linearLayout.getChildCount(); ++j) {
                AttachmentView attachmentView = (AttachmentView)linearLayout.getChildAt(j);

                if (attachmentView.getViewType() == MessageUtils.getAttachmentViewType(a)) {
                    views[i] = attachmentView;
                    linearLayout.removeViewAt(j);
                    break;
                }
            }
        }

        // Discards unmatched children and leaves the column empty.
        linearLayout.removeAllViews();

        return views;
    }

    /**
     * Null listeners are left unset. A long-click listener is wrapped to raise hasPreformLongClick
     * before it runs, so the bubble's own listener is skipped if it fires later in the same
     * gesture.
     */
    public void addAttachmentView(AttachmentView view, OnClickListener onClickListener, final OnLongClickListener onLongClickListener) {
        if (onClickListener != null) {
            view.setOnClickListener(onClickListener);
        }

        if (onLongClickListener != null) {
            view.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    hasPreformLongClick = true;
                    onLongClickListener.onLongClick(v);
                    return true;
                }
            });
        }

        getAttachmentLayout().addView(view);
    }

    public void removeAllAttachmentViews() {
        getAttachmentLayout().removeAllViews();
    }

    public void showText(String text) {
        getTextView().setFormatText(text);
        getTextView().setVisibility(VISIBLE);
    }

    public void hideText() {
        getTextView().setVisibility(GONE);
    }

    public void showReply(int msgType, int status, int convType, OnClickListener onClickListener) {
        MessageReplyButton reply = getReply();

        // The button's look is chosen from the message type, status and conversation type.
        reply.setBackground(msgType, status, convType);
        reply.setOnClickListener(onClickListener);
    }

    public void hideReply() {
        getReply().setVisibility(View.GONE);
    }

    public void showDetailLink(String link) {
        FormatTextView detailLink = getDetailLink();

        detailLink.setFormatText(LinkSpan.wrap(getContext().getString(R.string.message_detail), link));
        detailLink.setVisibility(VISIBLE);
    }

    public void showDetailLink(Intent intent) {
        FormatTextView detailLink = getDetailLink();

        detailLink.setText(TextFormatUtil.formatIntentSpan(getContext().getString(R.string.message_detail), intent));
        // The intent span needs LinkMovementMethod so that taps on it are delivered.
        detailLink.setMovementMethod(LinkMovementMethod.getInstance());
        detailLink.setVisibility(VISIBLE);
    }

    public void hideDetailLink() {
        getDetailLink().setVisibility(GONE);
    }
}
