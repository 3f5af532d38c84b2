/*
 * Shows a list of contacts that is either handed in directly or fetched by uid through the sync
 * manager, and forwards each tapped contact to OnContactItemClickListener. The contacts or uids
 * must be set before onActivityCreated. A contact list takes precedence over uids, and with
 * neither set, no adapter is attached.
 */
package com.belreria.android.contact;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.belreria.android.R;
import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.view.FilterableWithInputListView;
import com.dorviren.core.concurrent.UMSDoneCallback;
import com.dorviren.core.object.UMSUser;
import com.dorviren.core.sync.SyncObject;
import com.dorviren.core.sync.SyncObjectType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ContactSimpleViewerFragment extends Fragment {
	FilterableWithInputListView listView;
	private List<String> uids;
	private List<UMSUser> contacts;
	OnContactItemClickListener onContactItemClickListener;

	public static ContactSimpleViewerFragment newInstanceWithUids(
			List<String> uids) {
		ContactSimpleViewerFragment fragment = new ContactSimpleViewerFragment();
		fragment.setUids(uids);
		return fragment;
	}

	public static ContactSimpleViewerFragment newInstanceWithContacts(
			List<UMSUser> contacts) {
		ContactSimpleViewerFragment fragment = new ContactSimpleViewerFragment();
		fragment.setContacts(contacts);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_contact_simple_viewer,
				container, false);
		listView = (FilterableWithInputListView) view.findViewById(R.id.listview);
		return view;
	}

	public void setOnContactItemClickListener(
			OnContactItemClickListener onContactItemClickListener) {
		this.onContactItemClickListener = onContactItemClickListener;
	}

	/**
	 * Needs listView, so it only works after onCreateView has run.
	 */
	public void setOnSearchFieldFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener) {
		listView.setOnFilterEditFocusChangeListener(onFocusChangeListener);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A supplied contact list is shown at once; uids are used only when no contacts were
		// given.
		if (contacts != null) {
			listView.setAdapter(new ContactSimpleViewerAdapter(getActivity(),
					listView, contacts));
		} else if (uids != null) {
			// The uids go into a HashSet, so duplicates are fetched once. The adapter is attached
			// later in the callback, and a null result leaves the list without one.
			BelreriaSdk.getInstance().getSyncManager().fetchObject(SyncObjectType.USER,
					new HashSet<String>(uids))
					.done(new UMSDoneCallback<SyncObject[]>() {
						@Override
						public void onDone(SyncObject[] syncObjects) {
							if (syncObjects == null)
								return;
							List<UMSUser> contactList = new ArrayList<UMSUser>();
							for (int i = 0; i < syncObjects.length; i++) {
								// Each fetched object is cast to UMSUser, since the request was
								// for the USER type.
								contactList.add((UMSUser) syncObjects[i]);
							}
							listView.setAdapter(new ContactSimpleViewerAdapter(
									getActivity(), listView, contactList));
						}
					});
		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The contact is read from whichever adapter is attached at tap time.
				UMSUser contact = (UMSUser) parent.getAdapter().getItem(
						position);
				if (contact != null && onContactItemClickListener != null) {
					onContactItemClickListener.onItemClick(contact);
				}
			}
		});
	}

	public void setUids(List<String> uids) {
		this.uids = uids;
	}

	public void setContacts(List<UMSUser> contacts) {
		this.contacts = contacts;
	}
}
