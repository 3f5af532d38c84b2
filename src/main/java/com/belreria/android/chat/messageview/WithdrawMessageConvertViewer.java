/*
 * Renders deleted messages as a notice: the sender's display name followed by a localized
 * withdrawn string. Rows are recycled through a holder stored in the view tag. The text is cleared
 * before the asynchronous name lookup, so a reused row does not briefly show its previous message.
 * The bound message is kept in a keyed tag and checked on the UI thread before the callback
 * writes.
 */
package com.belreria.android.chat.messageview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belreria.android.R;
import com.belreria.android.chat.MessageAdapter;
import com.belreria.android.util.ChatUtils;
import com.dorviren.core.concurrent.UMSDoneCallback;
import com.dorviren.core.message.UMSMessage;

public class WithdrawMessageConvertViewer implements MessageConvertViewer{

	private final MessageAdapter messageAdapter;
	final Activity activity;

	public WithdrawMessageConvertViewer(MessageAdapter messageAdapter, Activity activity) {
		this.messageAdapter  = messageAdapter;
		this.activity = activity;
	}
	@Override
	public boolean supported(UMSMessage message) {
		// Matches on the delete flag alone, so any deleted message fits whatever its type.
		return message != null ? message.isDelete() : false;
	}

	@Override
	public View getView(int position, UMSMessage message, View view, ViewGroup parent, boolean isLeft) {
		final WithdrawMessageHolder holder;
		if(view == null){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_message_withdraw_layout, parent, false);
            holder = new WithdrawMessageHolder(this);
            holder.text = (TextView) view.findViewById(R.id.text);
            view.setTag(holder);
        }else {
        	holder = (WithdrawMessageHolder) view.getTag();
        }
		
		final UMSMessage bound = message;
		holder.text.setTag(R.id.text, bound);
		holder.text.setText("");
		ChatUtils.getUserDisplayName(message.getFrom()).done(new UMSDoneCallback<String>() {
			@Override
			public void onDone(final String res) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Drops the result if this row was rebound to another message in the
						// meantime.
						if (holder.text.getTag(R.id.text) != bound) {
							return;
						}
						holder.text.setText(res + " " + activity.getString(R.string.ums_message_is_withdrawn));
					}
				});
				
			}
		});
		
        return view;
	}
}
