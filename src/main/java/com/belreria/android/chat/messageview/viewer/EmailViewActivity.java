/*
 * Shows an email message in the inherited web view, reading the message as a JSON string from the
 * "message" intent extra and loading its detail URL. Reply and reply-all both open the message's
 * own conversation with REPLY content that references the message id. Forward first lets the user
 * pick a conversation. If the extra is missing or is not a JSON object, message stays null and all
 * three actions do nothing.
 */
package com.belreria.android.chat.messageview.viewer;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belreria.android.R;
import com.belreria.android.WebViewActivity;
import com.belreria.android.chat.ChatSendContent;
import com.belreria.android.conversation.ConversationSelectorDialog;
import com.belreria.android.util.ChatUtils;
import com.belreria.android.util.MessageUtils;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.message.ConvId;
import com.dorviren.core.message.UMSMessage;

public class EmailViewActivity extends WebViewActivity{

	private UMSMessage message;
	private TextView actionReply;
	private TextView actionReplyAll;
	private TextView actionForward;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String msgStr = getIntent().getStringExtra("message");
		if (msgStr != null && UMSJSONObject.isJSONObject(msgStr)) {
			message = new UMSMessage();
			message.initWithJSON(UMSJSONObject.fromString(msgStr));
			// setUrl runs only when a message was parsed; otherwise no detail URL is set here.
			setUrl(message.getDetailURL());
		}
		
		actionReply = (TextView) findViewById(R.id.action_reply);
		actionReplyAll = (TextView) findViewById(R.id.action_reply_all);
		actionForward = (TextView) findViewById(R.id.action_reply_forward);
		
		actionReply.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				reply();
			}
		});
		
		actionReplyAll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Goes through reply(), the same as the single reply action.
				reply();
			}
		});
		
		actionForward.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				forward();
			}
		});
	}
	
	final void reply(){
		if(message != null){
			// The target conversation is derived from the message itself through MessageUtils.
			ChatSendContent chatSendContent = new ChatSendContent(ChatSendContent.Type.REPLY, message.getObjectID());
			ChatUtils.redirectToChat(this, MessageUtils.getConvId(message), chatSendContent);
		}
	}
	
	/**
	 * Opens the conversation picked in the selector with FORWARD content carrying only this
	 * message's id, which forwards the whole message.
	 */
	final void forward(){
		if(message != null){
			ConversationSelectorDialog dialog = new ConversationSelectorDialog();
			dialog.setOnConversationClickListener(new ConversationSelectorDialog.OnConversationClickListener() {
				@Override
				public void onClick(ConvId convId) {
					ChatSendContent chatSendContent = new ChatSendContent(ChatSendContent.Type.FORWARD, message.getObjectID());
					ChatUtils.redirectToChat(EmailViewActivity.this, convId, chatSendContent);
				}
			});
			// Shown without a tag; the listener set above runs once a conversation is picked.
			dialog.show(getSupportFragmentManager(), null);
		}
	}
	

	@Override
	protected int getLayoutResource() {
		// This layout must contain the three action views looked up in onCreate.
		return R.layout.email_detail_view;
	}

}
