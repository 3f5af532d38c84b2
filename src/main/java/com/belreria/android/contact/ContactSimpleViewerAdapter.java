/*
 * Adapts a list of users to a FilterableListView. Each row is built or recycled by
 * ContactViewHolder, and filtering compares against the key that UserUtils derives from each user.
 */
package com.belreria.android.contact;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.belreria.android.core.adapter.FilterableAdapter;
import com.belreria.android.util.UserUtils;
import com.belreria.android.view.FilterableListView;
import com.dorviren.core.object.UMSUser;

import java.util.List;

public class ContactSimpleViewerAdapter extends
		FilterableAdapter<UMSUser> {

	public ContactSimpleViewerAdapter(FragmentActivity context, FilterableListView listView, List<UMSUser> contacts) {
		super(context, listView);
		addItems(contacts);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UMSUser contact = getItem(position);
		return ContactViewHolder.inflate(context, parent, convertView, contact);
	}

	@Override
	protected String getFilterKey(UMSUser item) {
		return UserUtils.getFilterKey(item);
	}
}
