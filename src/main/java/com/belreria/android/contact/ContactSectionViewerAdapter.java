/*
 * An adapter that loads the current team's contacts from the sync contact folder, groups them into
 * letter sections and feeds a pinned-header list. initData fetches the sync items and rebuilds
 * contactMap keyed by username. On the UI thread it then either sections every contact or
 * reapplies the last filter. filterData narrows contactMap by each contact's filter key and
 * regroups the matches. sectionContacts fills a TreeMap whose key order fixes each section index.
 * A receiver registered in the constructor reruns initData whenever the contact folder is checked
 * out or changes.
 */
package com.belreria.android.contact;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belreria.android.R;
import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.core.activity.ParentActivity;
import com.belreria.android.core.receiver.ClientSyncChangeBroadcastReceiver;
import com.belreria.android.sdk.sync.SyncManager;
import com.belreria.android.util.UserUtils;
import com.belreria.android.view.pinnedheaderlistview.PinnedHeaderListView;
import com.belreria.android.view.pinnedheaderlistview.SectionedBaseAdapter;
import com.dorviren.core.concurrent.UMSDoneCallback;
import com.dorviren.core.object.UMSUser;
import com.dorviren.core.sync.FolderID;
import com.dorviren.core.sync.SyncChangeSet;
import com.dorviren.core.sync.SyncFolderType;
import com.dorviren.core.sync.SyncItem;
import com.dorviren.core.util.UMSStringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

public class ContactSectionViewerAdapter extends SectionedBaseAdapter<UMSUser> {

    /**
     * When true, each row shows a checkbox. getItemView ticks it from defaultCheckedUids and
     * checkedUserNames.
     */
    private final boolean checkable;
    /**
     * Object ids whose rows are always drawn ticked and whose box a tap cannot toggle; null means
     * there are none.
     */
    private final ArrayList<String> defaultCheckedUids;
    /**
     * Object ids that initData leaves out of the fetched contacts. Extra contacts are added after
     * this check, so it does not apply to them.
     */
    final ArrayList<String> excludeUids;

    /**
     * Put into contactMap after the fetched contacts, so an extra contact replaces a fetched one
     * that has the same username.
     */
    ArrayList<UMSUser> additionContacts;

    final FragmentActivity activity;

    /**
     * Usernames whose rows are drawn ticked. This class only reads the list; the fragment adds and
     * removes entries.
     */
    public ArrayList<String> checkedUserNames = new ArrayList<String>();

    /**
     * Every loaded contact keyed by username. It is the source for filtering and for the
     * fragment's lookups.
     */
    public HashMap<String, UMSUser> contactMap = new HashMap<String, UMSUser>();

    /**
     * Maps a section letter to its contacts. Because it is a TreeMap built on LetterComparator,
     * the key position is the section index.
     */
    private TreeMap<String, ArrayList<UMSUser>> contactSectionMap;

    private FolderID contactListFolderID;

    private LetterComparator letterComparator;

    private final PinnedHeaderListView sortListView;

    private SyncManager syncManager = BelreriaSdk.getInstance().getSyncManager();

    /**
     * The filter last applied, or null for none. initData checks it so a reload keeps the current
     * filter.
     */
    private String preFilter = null;

    public ContactSectionViewerAdapter(FragmentActivity activity, PinnedHeaderListView sortListView, boolean checkable, ArrayList<String> defaultCheckedUids, ArrayList<String> excludeUids, ArrayList<UMSUser> additionContacts) {
        this.letterComparator = new LetterComparator();
        contactSectionMap = new TreeMap<String, ArrayList<UMSUser>>(letterComparator);

        this.activity = activity;
        this.sortListView = sortListView;
        this.checkable = checkable;
        this.defaultCheckedUids = defaultCheckedUids;
        this.excludeUids = excludeUids;
        this.additionContacts = additionContacts;

        // The contact folder is chosen once, for the team current at construction, and is used by
        // every later fetch.
        this.contactListFolderID = FolderID.teamContactFolderID(BelreriaSdk.getInstance().currentTeam());

        // The list is bound before loading starts. Data arrives later through the fetch callback
        // and notifyDataSetChanged.
        sortListView.setAdapter(this);
        initData();

        ((ParentActivity)activity).registerReceiver(new ClientSyncChangeBroadcastReceiver(SyncFolderType.CONTACT) {

            @Override protected void onCheckOut(Context context, Intent intent, FolderID folderID) {
                initData();
            }

            @Override protected void onChange(Context context, Intent intent, FolderID folderID, SyncChangeSet syncChangeSet) {
                initData();
            }
        });
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        // Section index goes to a letter and then to that letter's list. If the letter is missing,
        // user stays null and convertView is returned untouched.
        ArrayList<UMSUser> userList = contactSectionMap.get(getLetterForSection(section));
        UMSUser user = null;
        if (userList != null) {
            user = userList.get(position);
        }

        if (user != null) {
            convertView = ContactViewHolder.inflate(activity, parent, convertView, user);
            ContactViewHolder holder = (ContactViewHolder) convertView.getTag();

            if (checkable) {
                holder.checkBox.setVisibility(View.VISIBLE);

                if (defaultCheckedUids != null) {
                    // A row counts as ticked if either its object id is default-checked or its
                    // username is in checkedUserNames.
                    holder.checkBox.setChecked(defaultCheckedUids.contains(user.getObjectID()) || checkedUserNames.contains(user.getUsername()));
                } else {
                    holder.checkBox.setChecked(checkedUserNames.contains(user.getUsername()));
                }
            }
        }

        return convertView;
    }

    /**
     * Returns the flat list position of the first section whose letter is not below text, counting
     * one header row plus its items for each earlier section. Example: with sections A (3
     * contacts) and B (2), "C" gives 4 + 3 = 7. If no key is at or past text, the total for all
     * scanned sections is returned.
     */
    public int getNearPositionForLetter(String text) {

        if (!text.equals("#")) {

            Set<String> keySet = contactSectionMap.keySet();

            int letterLevel = 0;

            for (String s : keySet) {
                int result = s.compareTo(text);
                if (result < 0) {
                    int sectionCountOfPreLetter = contactSectionMap.get(s).size();
                    letterLevel += sectionCountOfPreLetter + 1;
                } else {
                    return letterLevel;
                }
            }

            return letterLevel;

        } else {
            // "#" is the last section.
            ArrayList<UMSUser> contacts = contactSectionMap.get(text);
            if (contacts != null) {
                // Counting back from the total by the '#' contacts plus one header lands on the
                // '#' header. If there is no '#' section, the total count is returned.
                return getCount() - contacts.size() - 1;
            }

            return getCount();
        }
    }

    /**
     * Flips only the visible checkbox and leaves checkedUserNames unchanged. Rows whose object id
     * is default-checked never flip.
     */
    public void updateCheckBox(AdapterView<?> parent, View view, UMSUser user) {
        if (checkable) {
            ContactViewHolder holder = (ContactViewHolder) view.getTag();
            if (holder != null && (defaultCheckedUids == null || !defaultCheckedUids.contains(user.getObjectID()))) {
                holder.checkBox.setChecked(!holder.checkBox.isChecked());
            }
        }
    }

    /**
     * Finds the flat position of the user with this username and redraws that row through getView,
     * so its checkbox is recomputed from checkedUserNames. The child index converts the adapter
     * position into an index among the visible children, allowing for header views and scroll.
     * Only the first match is redrawn.
     */
    public void updateCheckBox(String userName) {
        for (int i = 0; i < getCount(); i++) {
            UMSUser user = getItem(i);
            if (user != null && user.getUsername().equals(userName)) {
                View view = sortListView.getChildAt(i + sortListView.getHeaderViewsCount() - sortListView.getFirstVisiblePosition());
                getView(i, view, sortListView);
                break;
            }
        }
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {

        LinearLayout layout;
        if (convertView == null) {
            LayoutInflater inflator = LayoutInflater.from(activity);
            layout = (LinearLayout) inflator.inflate(R.layout.view_contact_list_item_section, null);
        } else {
            layout = (LinearLayout) convertView;
        }

        TextView textView = (TextView) layout.findViewById(R.id.section_text);
        textView.setText(getLetterForSection(section));
        return layout;
    }

    @Override
    public UMSUser getItem(int section, int position) {
        // A negative position, a missing section or a position past the section's end all give
        // null. The fragment's click handler ignores such rows.
        if (position > -1) {
            String letter = getLetterForSection(section);

            if (letter != null) {
                ArrayList<UMSUser> list = contactSectionMap.get(letter);
                if (list.size() > position) {
                    UMSUser user = list.get(position);
                    return user;
                }
            }
        }
        return null;
    }

    @Override
    public long getItemId(int section, int position) {
        return 0;
    }

    @Override
    public int getSectionCount() {
        return contactSectionMap.keySet().size();
    }

    @Override
    public int getCountForSection(int section) {
        int count = 0;

        String letter = getLetterForSection(section);

        if (letter != null) {
            ArrayList<UMSUser> list = contactSectionMap.get(letter);
            count = list.size();
        }

        return count;
    }

    /**
     * Copies the keys into an array on each call, so the lookup costs time linear in the section
     * count. An index out of range gives null, which callers treat as an empty section.
     */
    private String getLetterForSection(int section) {
        Set<String> keySet = contactSectionMap.keySet();
        if (keySet.size() > section) {
            String[] keyArray = keySet.toArray(new String[keySet.size()]);
            return keyArray[section];
        }

        return null;
    }

    public void initData() {
        // The map is emptied at once, but it is refilled only when the fetch completes. Until
        // then, lookups through contactMap find nothing.
        contactMap.clear();

        syncManager.fetch(contactListFolderID, true).done(new UMSDoneCallback<SyncItem[]>() {

            @Override
            public void onDone(SyncItem[] items) {

                for (SyncItem item : items) {
                    // Deleted items and items without an object are skipped.
                    if (item.getObject() != null && !item.isDelete()) {
                        UMSUser contact = (UMSUser) item.getObject();

                        // skip contacts already added or excluded
                        if (!contactMap.containsKey(contact.getUsername()) && (excludeUids == null || !excludeUids.contains(contact.getObjectID()))) {
                            contactMap.put(contact.getUsername(), contact);
                        }
                    }
                }

                if(additionContacts != null) {
                    for(UMSUser user:additionContacts) {
                        contactMap.put(user.getUsername(), user);
                    }
                }

                // The sections the list reads while it lays out are rebuilt on the UI thread, where
                // the list is notified.
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        // A pending filter is cleared first so that filterData does not treat the
                        // same text as unchanged and return early. For example, with preFilter
                        // "an", it becomes null and filterData("an") regroups the new map.
                        String filter = preFilter;
                        if (filter == null) {
                            sectionContacts(contactMap.values());
                            notifyDataSetChanged();
                        } else {
                            preFilter = null;
                            filterData(filter);
                        }
                    }
                });

            }
        });
    }

    /**
     * Returns early when the filter is null and none is active, or when the text equals the
     * current filter. Null or empty text shows every contact. Sections are rebuilt on the calling
     * thread, and only the change notice is posted to the UI thread.
     */
    synchronized protected void filterData(String filter) {


        if (filter == null) {
            if (this.preFilter == null) {
                return;
            }
        } else if (filter.equals(this.preFilter)) {
            return;
        }

        this.preFilter = filter;

        List<UMSUser> filteredContact = new ArrayList<UMSUser>();

        if (TextUtils.isEmpty(this.preFilter)) {
            Collection<UMSUser> contacts = this.contactMap.values();
            filteredContact.addAll(contacts);
        } else {

            Collection<UMSUser> contacts = this.contactMap.values();
            for (UMSUser contact : contacts) {

                String key = UserUtils.getFilterKey(contact);
                // A contact matches when its filter key contains the text, ignoring case.
                if (UMSStringUtils.containsIgnoreCase(key, this.preFilter)) {
                    filteredContact.add(contact);
                }
            }
        }

        sectionContacts(filteredContact);

        activity.runOnUiThread(new Runnable() {
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Clears and regroups under the key from UserUtils.getLetters. Within a section, contacts keep
     * the order in which the collection returns them; nothing here sorts them.
     */
    final void sectionContacts(Collection<UMSUser> userContacts) {
        contactSectionMap.clear();
        for (UMSUser user: userContacts) {

            String letters = UserUtils.getLetters(user);

            ArrayList<UMSUser> users = contactSectionMap.get(letters);
            if (users == null) {
                users = new ArrayList<UMSUser>();
                contactSectionMap.put(letters, users);
            }
            users.add(user);
        }
    }

    // Orders section letters alphabetically with "#" last.
    public class LetterComparator implements Comparator<String> {

        /**
         * Letters other than '#' use String.compareTo, so the order is case-sensitive. For
         * example, compare("#", "A") returns 1, which puts '#' after 'A'.
         */
        @Override
        public int compare(String lhs, String rhs) {
            if (lhs.equals(rhs)) {
                return 0;
            } else if (rhs.equals("#")) {
                return -1;
            } else if (lhs.equals("#")) {
                return 1;
            } else {
                return lhs.compareTo(rhs);
            }
        }
    }

}
