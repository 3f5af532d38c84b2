/*
 * Builds or recycles one contact row and fills it with the user's name, avatar, email and an
 * inactive-status label. A new row's child views are looked up once and kept in a holder stored as
 * the view's tag, which later calls reuse.
 */
package com.belreria.android.contact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.belreria.android.R;
import com.belreria.android.core.image.ImageUtil;
import com.belreria.android.view.AwesomeFontTextView;
import com.dorviren.core.object.UMSUser;
import com.dorviren.core.object.UMSUser.UserStatus;

public class ContactViewHolder {
	ImageView avatar;
	TextView fullname;
	TextView email;
	CheckBox checkBox;
	AwesomeFontTextView status;

	public static View inflate(Context context, ViewGroup parent, View convertView, UMSUser contact) {
		ContactViewHolder vh;
		// Only a fresh row is inflated and searched for its views; a recycled row must carry the
		// holder in its tag.
		if (convertView == null) {
			vh = new ContactViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.fragment_contact_widget, parent, false);
			vh.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			vh.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
			vh.fullname = (TextView) convertView.findViewById(R.id.fullname);
			vh.email = (TextView) convertView.findViewById(R.id.email);
			vh.status = (AwesomeFontTextView) convertView.findViewById(R.id.status);
			convertView.setTag(vh);
		} else {
			vh = (ContactViewHolder) convertView.getTag();
		}
		// With a null contact, a recycled row keeps whatever it showed before.
		if(contact != null){
			vh.fullname.setText(contact.getDisplayName());
			ImageUtil.displayUserAvatar(contact.getAvatar(), vh.avatar);
			vh.email.setText(contact.getEmail());
			UserStatus status = contact.getStatus();
			// The status view is hidden for every status other than INACTIVE, so a recycled row
			// does not keep a stale validating label.
			if (status == UserStatus.INACTIVE){
				vh.status.setText(R.string.emailvalidating);
				vh.status.setVisibility(View.VISIBLE);
			} else {
				vh.status.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
}
