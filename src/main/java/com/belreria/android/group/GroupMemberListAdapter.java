/*
 * Feeds the member list with one GroupUser per row, fetched from the SDK for the given group and
 * rebuilt whenever a group-users sync event arrives. Rows reuse ContactViewHolder and prefix
 * creators and admins with a coloured role tag. Filtering uses each member's user filter key. The
 * host must be a GroupMemberListActivity, because the constructor registers the receiver on it and
 * each reload reports the member count to its updateTitle.
 */
package com.belreria.android.group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belreria.android.R;
import com.belreria.android.contact.ContactViewHolder;
import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.core.adapter.FilterableAdapter;
import com.belreria.android.core.receiver.ClientSyncChangeBroadcastReceiver;
import com.belreria.android.util.UserUtils;
import com.belreria.android.view.FilterableListView;
import com.dorviren.core.concurrent.UMSDoneCallback;
import com.dorviren.core.concurrent.UMSPromise;
import com.dorviren.core.object.GroupUser;
import com.dorviren.core.object.UMSGroup;
import com.dorviren.core.sync.FolderID;
import com.dorviren.core.sync.SyncChangeSet;
import com.dorviren.core.sync.SyncFolderType;

public class GroupMemberListAdapter extends FilterableAdapter<GroupUser>{

    private UMSGroup group;

    public GroupMemberListAdapter(Activity context, FilterableListView listView, UMSGroup group) {
        super(context, listView);
        this.group = group;
        // Loads the members once at construction; the receiver below repeats the load on later
        // sync events.
        init();

        //注册广播
        ((GroupMemberListActivity)context).registerReceiver(new ClientSyncChangeBroadcastReceiver(SyncFolderType.GROUP_USERS) {
            @Override
            protected void onCheckOut(Context context, Intent intent, FolderID id) {
                init();
            }

            @Override
            protected void onChange(Context context, Intent intent, FolderID id, SyncChangeSet changeSet) {
                init();
            }
        });
    }

    final void init() {
        // Clears at once so the old rows disappear while the fetch is pending; a null result
        // leaves the list empty.
        clear();
        UMSPromise<GroupUser[]> promise = BelreriaSdk.getInstance().getGroupUserList(group.getObjectID(), true);
        promise.done(new UMSDoneCallback<GroupUser[]>() {
            @Override
            public void onDone(final GroupUser[] result) {
                if (result != null) {
                    // The done callback posts through mHandler, so items, title and
                    // notifyDataSetChanged are all applied together on that handler's thread.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Clearing again here means overlapping reloads replace the list
                            // instead of appending duplicates to it.
                            clear();
                            for (GroupUser groupUser : result) {
                                addItem(groupUser);
                            }
                            ((GroupMemberListActivity) context).updateTitle(result.length);
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupUser groupUser = getItem(position);

        View view = ContactViewHolder.inflate(context,parent,convertView,groupUser.getUser());

        TextView nameTV = (TextView) view.findViewById(R.id.fullname);

        String roleName = null;
        switch (groupUser.getRole()){
            case CREATOR:
                roleName = context.getString(R.string.txt_group_role_creator);
                break;
            case ADMIN:
                roleName = context.getString(R.string.txt_group_role_admin);
                break;
            default:
                break;
        }
        if( roleName != null ) {
            // Prepends the tag to whatever the name view already holds, so this must run after
            // ContactViewHolder.inflate has bound the row.
            SpannableStringBuilder sb = new SpannableStringBuilder( '[' + roleName + ']' + nameTV.getText() );



            ForegroundColorSpan fcs = new ForegroundColorSpan(context.getResources().getColor(R.color.color_animation_colors_turquoise));

            // The colour covers the role name plus both brackets: for a 5-character role name the
            // span runs from 0 to 7, and the member's name stays uncoloured.
            sb.setSpan(fcs, 0, roleName.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            nameTV.setText(sb);
        }

        return view;
    }


    @Override
    protected String getFilterKey(GroupUser o) {
        return UserUtils.getFilterKey(o.getUser());
    }
}
