/*
 * Wraps the chat input bar. It holds the text field, the switches between typing and push-to-talk,
 * the emoji, add and send buttons, and a reply strip. currentShow records which panel is open
 * (none, keyboard, emoji or addition), and the switching methods update it. One caller-supplied
 * click listener receives clicks from the bar's buttons and input field. Closing the reply strip
 * clears it and notifies an optional listener.
 */
package com.belreria.android.chat.sender;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belreria.android.R;
import com.belreria.android.util.ApplicationUtil;
import com.belreria.android.util.FontCache;
import com.belreria.android.util.format.FormatEditText;
import com.belreria.android.util.format.FormatTextView;
import com.belreria.android.util.format.TextFormatUtil;

public class ChatBottomBarView {
    public View textInputLayout;
    public ImageButton typeinSwitch;
    public ImageButton talkSwitch;
    public EditText pressTalk;
    public FormatEditText inputText;
    public ImageButton emojiBtn;
    public Button addBtn;
    public Button sendBtn;

    public ImageButton replyClose;
    public View replyLayout;
    public FormatTextView replyText;
    public TextView replyTag;

    /**
     * Values for currentShow; showTalk and hideExt set NONE, popKeyBoard sets KEYBOARD,
     * showExtEmotion sets EXT_EMOTION and showExtAdd sets EXT_ADDITION.
     */
    public static final int NONE=0;
    public static final int KEYBOARD=1;
    public static final int EXT_EMOTION=2;
    public static final int EXT_ADDITION=3;
    public int currentShow=NONE;

    private Activity activity;

    ChatBottomBarView.OnReplyCloseClickListener onReplyCloseClickListener;

    public ChatBottomBarView(Activity activity){
        this.activity = activity;

        textInputLayout=activity.findViewById(R.id.chat_input_bar);
        // One typeface from FontCache is applied to both the send and add buttons.
        Typeface oct= FontCache.getFontAwesomeFont(activity);
        sendBtn=(Button)activity.findViewById(R.id.chat_input_send);
        sendBtn.setTypeface(oct);
        typeinSwitch =(ImageButton)activity.findViewById(R.id.chat_input_switch_typein);
        talkSwitch =(ImageButton)activity.findViewById(R.id.chat_input_switch_talk);
        inputText=(FormatEditText)activity.findViewById(R.id.chat_input);
        pressTalk=(EditText)activity.findViewById(R.id.chat_press_talk);
        addBtn=(Button)activity.findViewById(R.id.chat_input_add);
        addBtn.setTypeface(oct);
        emojiBtn=(ImageButton)activity.findViewById(R.id.chat_input_emoji);
        replyLayout = activity.findViewById(R.id.reply_layout);
        replyText=(FormatTextView)activity.findViewById(R.id.reply_text);
        replyTag=(TextView)activity.findViewById(R.id.reply_tag);
        replyClose=(ImageButton)activity.findViewById(R.id.reply_close);
        // Hides the strip and clears its text before notifying, so the listener sees an
        // already-cleared strip. A null listener is skipped.
        replyClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyLayout.setVisibility(View.GONE);
                replyText.setText(null);
                if(onReplyCloseClickListener!=null){
                    onReplyCloseClickListener.onClose();
                }
            }
        });
    }

    public void showTalk(){
        currentShow=NONE;
        // The typing views go INVISIBLE rather than GONE, so they keep their layout space while
        // the press-to-talk field takes over.
        talkSwitch.setVisibility(View.INVISIBLE);
        textInputLayout.setVisibility(View.INVISIBLE);
        typeinSwitch.setVisibility(View.VISIBLE);
        pressTalk.setVisibility(View.VISIBLE);
        hideKeyBoard();
        inputText.clearFocus();
    }

    /**
     * Deselects both panel buttons and focuses the input but leaves currentShow unchanged.
     * popKeyBoard sets the state afterwards.
     */
    public void showTypein(){
        emojiBtn.setSelected(false);
        addBtn.setSelected(false);
        talkSwitch.setVisibility(View.VISIBLE);
        textInputLayout.setVisibility(View.VISIBLE);

        inputText.requestFocus();
        typeinSwitch.setVisibility(View.INVISIBLE);
        pressTalk.setVisibility(View.INVISIBLE);

    }

    public void popKeyBoard(){
        showTypein();
        emojiBtn.setSelected(false);
        addBtn.setSelected(false);
        // Shown after showTypein has requested focus on the input field.
        ApplicationUtil.showSoftKeyboard(inputText);
        currentShow=KEYBOARD;
    }

    public void hideKeyBoard(){
        ApplicationUtil.hideSoftKeyboard(inputText);
    }

    /**
     * One listener for all six views, so it has to tell them apart by the clicked view. The reply
     * close button and press-to-talk field are not wired here.
     */
    public void setOnClickListener(View.OnClickListener l){
        sendBtn.setOnClickListener(l);
        typeinSwitch.setOnClickListener(l);
        talkSwitch.setOnClickListener(l);
        inputText.setOnClickListener(l);
        addBtn.setOnClickListener(l);
        emojiBtn.setOnClickListener(l);
    }

    public void showExtAdd(){
        // Only the add button is selected. The emoji button's selected state is left unchanged
        // here.
        addBtn.setSelected(true);
        ApplicationUtil.hideSoftKeyboard(inputText);
        currentShow=EXT_ADDITION;
    }

    public void showExtEmotion(){
        currentShow=EXT_EMOTION;
        emojiBtn.setSelected(true);
        ApplicationUtil.hideSoftKeyboard(inputText);
    }

    /**
     * Send and add swap places, and this pair of methods keeps exactly one of them visible.
     */
    public void hideSendBtn(){
        sendBtn.setVisibility(View.GONE);
        addBtn.setVisibility(View.VISIBLE);
    }

    public void showSendBtn(){
        addBtn.setVisibility(View.GONE);
        sendBtn.setVisibility(View.VISIBLE);
    }

    public void hideExt(){
        currentShow=NONE;
        emojiBtn.setSelected(false);
        addBtn.setSelected(false);
    }

    public void setInputHint(CharSequence hint){
        if(inputText!=null){
            CharSequence formatted= TextFormatUtil.formatText(hint,false);
            // The hint is cut to the field width minus the emoji button width, with a trailing
            // ellipsis. For example, a 600-pixel field with a 96-pixel button leaves 504 pixels of
            // hint text.
            CharSequence ellipsize = TextUtils.ellipsize(formatted, inputText.getPaint(), inputText.getWidth() - emojiBtn.getWidth(), TextUtils.TruncateAt.END);
            inputText.setHint(ellipsize);
        }
    }
    public void clearInputHint(){
        if(inputText!=null){
            inputText.setHint(null);
        }
    }
    @Deprecated
    public void showReply(CharSequence msg,int color){
        replyLayout.setVisibility(View.VISIBLE);
        replyText.setFormatText(msg,false);
        // Zero means no color was given, and the tag falls back to the default reply color
        // resource.
        if(color!=0) {
            replyTag.setTextColor(color);
        }else{
            replyTag.setTextColor(activity.getResources().getColor(R.color.chat_reply_text_color));
        }
        // The tag reads the localized reply label followed by a colon and a space.
        replyTag.setText(activity.getString(R.string.chat_reply_tag) + ": ");
    }
    @Deprecated
    public void setOnReplyCloseClickListener(ChatBottomBarView.OnReplyCloseClickListener l){
        onReplyCloseClickListener = l;
    }
    @Deprecated
    public static interface OnReplyCloseClickListener{
        void onClose();
    }
}
