/*
 * Renders SYSTEM-type chat messages as one formatted text line, reusing recycled rows through a
 * holder kept in the view's tag. A bot sender's text is shown as is. For any other sender, the
 * display name is fetched asynchronously and put in front of the text on the UI thread. The
 * message is also stored in a keyed tag on the text view, so a late callback can tell whether the
 * row now shows another message.
 */
package com.belreria.android.chat.messageview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belreria.android.R;
import com.belreria.android.chat.MessageAdapter;
import com.belreria.android.util.ChatUtils;
import com.belreria.android.util.format.FormatTextView;
import com.dorviren.core.concurrent.UMSDoneCallback;
import com.dorviren.core.message.UMSMessage;
import com.dorviren.core.message.UMSMessageType;
import com.dorviren.core.object.UserConstants;

public class SystemMessageConvertViewer implements MessageConvertViewer{

	private final MessageAdapter messageAdapter;
	
	final Activity activity;

	public SystemMessageConvertViewer(MessageAdapter messageAdapter, Activity activity) {
		this.messageAdapter  = messageAdapter;
		this.activity = activity;
	}
	@Override
	public boolean supported(UMSMessage message) {
		// Null messages are rejected, so any list entry can be probed safely.
		return message != null && message.getMessageType() == UMSMessageType.SYSTEM ;
	}

	@Override
	public View getView(int position, final UMSMessage message, View view, ViewGroup parent, boolean isLeft) {
		final SystemMessageHolder sysMessageHolder;
		// A null view means there is no recycled row, so one is inflated and its holder attached;
		// otherwise the holder saved in the tag is reused.
		if(view == null){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_message_system_layout, parent, false);
            sysMessageHolder = new SystemMessageHolder(this);
            sysMessageHolder.text = (FormatTextView) view.findViewById(R.id.text);
            view.setTag(sysMessageHolder);
        }else {
        	sysMessageHolder = (SystemMessageHolder) view.getTag();
        }
		
        String from =  message.getFrom();
        // Marks which message this row shows now; the callback below compares it by identity.
        sysMessageHolder.text.setTag(R.id.text, message);
        if(UserConstants.isUMSBot(from)) {
        	sysMessageHolder.text.setFormatText(message.getText(),false);
        } else {
        	ChatUtils.getUserDisplayName(from).done(new UMSDoneCallback<String>() {
				@Override
				public void onDone(final String res) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// If the row was recycled for another message before the name arrived,
							// the stale result is dropped instead of overwriting the newer text.
							if (sysMessageHolder.text.getTag(R.id.text) != message) {
								return;
							}
							sysMessageHolder.text.setFormatText(res + " " + message.getText(),false);
						}
					});
				}
			});
        }
        return view;
	}
}
