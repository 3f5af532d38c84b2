/*
 * Fetches the member folder of the group named by the "gid" extra through the sync manager. It
 * keeps the live members, puts them in a contact list fragment on the UI thread, and reports a
 * click through submit, which sets the result and closes the screen.
 */
package com.belreria.android.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belreria.android.R;
import com.belreria.android.contact.ContactSimpleViewerFragment;
import com.belreria.android.contact.OnContactItemClickListener;
import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.core.activity.ParentActivity;
import com.dorviren.core.concurrent.UMSDoneCallback;
import com.dorviren.core.object.UMSUser;
import com.dorviren.core.sync.FolderID;
import com.dorviren.core.sync.SyncFolderType;
import com.dorviren.core.sync.SyncItem;
import com.dorviren.core.sync.SyncObjectType;

import java.util.ArrayList;
import java.util.List;

/**
 * Mention member/user selector activity.
 * This activity displays the members of the group given by the "gid" extra, except the current user,
 * and returns the picked user's id ("motion_uid") and display name ("motion_name").
 */
public class MentionSelectorActivity extends ParentActivity {
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_message_selector;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final String gid = getIntent().getStringExtra("gid");

        // Folder of the group's users, holding objects of type USER.
        final FolderID folderID = new FolderID(SyncFolderType.GROUP_USERS, gid, SyncObjectType.USER);
        BelreriaSdk.getInstance().getSyncManager().fetch(folderID, true).done(new UMSDoneCallback<SyncItem[]>() {
            @Override
            public void onDone(SyncItem[] syncItems) {
                List<UMSUser> contactList = new ArrayList<UMSUser>();
                for (SyncItem syncItem : syncItems) {
                    // Null entries and entries marked deleted are skipped.
                    if (syncItem != null && !syncItem.isDelete()) {
                        // The cast relies on every item in a USER folder holding a UMSUser. A null
                        // object is skipped on the next line.
                        UMSUser contact = (UMSUser) syncItem.getObject();
                        // Drops the current user, so nobody can mention themselves.
                        if (contact != null && !contact.getObjectID().equals(BelreriaSdk.getInstance().currentUid())) {
                            contactList.add(contact);
                        }
                    }
                }

                final ContactSimpleViewerFragment fragment = ContactSimpleViewerFragment.newInstanceWithContacts(contactList);
                fragment.setOnContactItemClickListener(new OnContactItemClickListener() {
                    @Override
                    public void onItemClick(UMSUser contact) {
                        submit(contact);
                    }
                });
                // The fragment replace is run through runOnUiThread and committed with
                // commitFragmentChanged.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        commitFragmentChanged(getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment));
                    }
                });
            }
        });
    }

    /**
     * Returns the user's id and display name with RESULT_OK and finishes, so the caller gets
     * exactly one picked user.
     */
    final void submit(UMSUser contact) {
        Intent data = new Intent();
        data.putExtra("motion_uid", contact.getObjectID());
        data.putExtra("motion_name", contact.getDisplayName());
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
