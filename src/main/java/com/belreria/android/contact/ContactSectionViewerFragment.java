/*
 * A fragment that shows the sectioned contact list with a letter side bar and offers filtering and
 * checked-contact operations to its host. newInstance stores the options in plain fields.
 * onCreateView finds the side bar, its popup text and the list. onActivityCreated builds the
 * adapter from those options, and the adapter binds itself to the list and starts loading. Row
 * taps toggle the checkbox in checkable mode and then call the registered listener. Touching a
 * side-bar letter scrolls to the nearest section. Most other methods reach into the adapter's
 * checkedUserNames and contactMap, so they use the adapter built in onActivityCreated.
 */
package com.belreria.android.contact;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belreria.android.R;
import com.belreria.android.view.pinnedheaderlistview.PinnedHeaderListView;
import com.dorviren.core.object.UMSUser;

import java.util.ArrayList;

public class ContactSectionViewerFragment extends Fragment {

    boolean checkable = false;
    ContactSectionViewerAdapter adapter;
    OnContactItemClickListener onContactItemClickListener;
    private TextView dialog;
    private ContactSectionViewerSideBar sideBar;
    PinnedHeaderListView sortListView;
    private ArrayList<String> excludeUids = null;
    private ArrayList<String> defaultCheckedUids = null;

    private ArrayList<UMSUser> additionContacts;

    /**
     * Same as the full factory with no default-checked, excluded or extra contacts.
     */
    public static ContactSectionViewerFragment newInstance(boolean checkable) {
        return newInstance(checkable, null, null);
    }

    public static ContactSectionViewerFragment newInstance(boolean checkable, ArrayList<String> defaultCheckedUids, ArrayList<String> excludeUids) {
        return newInstance(checkable, defaultCheckedUids, excludeUids, null);
    }

    /**
     * The options are only stored here. They take effect when onActivityCreated builds the
     * adapter, so setters called after that have no effect on it.
     */
    public static ContactSectionViewerFragment newInstance(boolean checkable, ArrayList<String> defaultCheckedUids, ArrayList<String> excludeUids, ArrayList<UMSUser> additionContacts) {
        ContactSectionViewerFragment fragment = new ContactSectionViewerFragment();
        fragment.setCheckable(checkable);
        fragment.setDefaultCheckedUids(defaultCheckedUids);
        fragment.setExcludeUids(excludeUids);
        fragment.setAdditionContacts(additionContacts);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_contact_bubble_list, container, false);
        this.sideBar = (ContactSectionViewerSideBar) v.findViewById(R.id.sideBar);
        this.dialog = (TextView) v.findViewById(R.id.dialog);
        // The side bar receives the popup TextView found in the same layout.
        sideBar.setTextView(dialog);
        sortListView = (PinnedHeaderListView) v.findViewById(R.id.country_lvcountry);
        return v;
    }

    public void setOnContactItemClickListener(OnContactItemClickListener listener) {
        this.onContactItemClickListener = listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter must be built after onCreateView, because its constructor sets itself on
        // sortListView and starts the fetch at once.
        this.adapter = new ContactSectionViewerAdapter(getActivity(), sortListView, this.checkable, defaultCheckedUids, excludeUids, additionContacts);

        // The tap handler captures the value current at this point, so a later setCheckable does
        // not change tap behaviour.
        final boolean finalCheckable = checkable;
        sortListView.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int section, int position, long id) {
                // Header rows and positions out of range give null and are ignored.
                UMSUser user = adapter.getItem(section, position);
                if (user != null) {

                    if (finalCheckable) {
                        adapter.updateCheckBox(parent, view, user);
                    }

                    if (onContactItemClickListener != null) {
                        onContactItemClickListener.onItemClick(user);
                    }
                }
            }

            @Override
            public void onSectionClick(AdapterView<?> parent, View view, int section, long id) {

            }
        });

        sideBar.setOnTouchingLetterChangedListener(new ContactSectionViewerSideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // The flat position from the adapter, which counts header rows, is used directly
                // as the list selection.
                int position = adapter.getNearPositionForLetter(s);
                sortListView.setSelection(position);
            }
        });

    }

    /**
     * Maps the checked usernames to contacts currently in contactMap. Names with no loaded contact
     * are dropped, and the list is empty before the adapter exists.
     */
    public ArrayList<UMSUser> getCheckedContacts() { 
        ArrayList<UMSUser> contacts = new ArrayList<UMSUser>();
        if(adapter == null || adapter.checkedUserNames == null) {
            return contacts;
        }
        for(String userName : adapter.checkedUserNames) {
            UMSUser user = adapter.contactMap.get(userName);
            if(user != null) {
                contacts.add(user);
            }
        }
        return contacts;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public void setExcludeUids(ArrayList<String> excludeUids) {
        this.excludeUids = excludeUids;
    }

    public void setDefaultCheckedUids(ArrayList<String> defaultCheckedUids) {
        this.defaultCheckedUids = defaultCheckedUids;
    }

    /**
     * Null or empty text resets the list to every loaded contact.
     */
    public void filter(String text) {
        adapter.filterData(text);
    }

    public ArrayList<String> getCheckedUserNames() {
        // Returns the adapter's own list, so changes made by the caller change which rows are
        // drawn ticked.
        return adapter.checkedUserNames;
    }

    /**
     * The username is removed first and the row is redrawn after, so the redraw sees the box as
     * unticked.
     */
    public void removeCheckedUserNames(String userName) {
        adapter.checkedUserNames.remove(userName);
        adapter.updateCheckBox(userName);
    }

    public boolean containsContact(String userName) {
        return adapter.contactMap.containsKey(userName);
    }

    public boolean ContainsCheckedUserNames(String userName) {
        return adapter.checkedUserNames.contains(userName);
    }

    public void updateCheckBox(String userName) {
        adapter.updateCheckBox(userName);
    }

    /**
     * Unlike removeCheckedUserNames, this redraws no row; updateCheckBox(userName) does that.
     * Adding the same name twice stores it twice.
     */
    public void addCheckedUserNames(String userName) {

        adapter.checkedUserNames.add(userName);

    }

    public void requestFocus() {
        sortListView.requestFocus();
    }

    public void setAdditionContacts(ArrayList<UMSUser> additionContacts) {
        this.additionContacts = additionContacts;

    }

}
