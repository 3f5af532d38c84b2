/*
 * Binds one row of a group list, caching its views in a holder stored as the row's tag so that
 * recycled rows skip the findViewById calls. Each bind fills in the name, member count, optional
 * custom ID and description, and shows the private icon only for MUC groups. When the group has no
 * description, it fetches the last five group-user sync items in the background and posts their
 * display names to the main thread. boundGroup lets that late callback tell whether the recycled
 * row still shows the same group.
 */
package com.belreria.android.group;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belreria.android.R;
import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.core.image.ImageUtil;
import com.belreria.android.util.format.AwesomeFontSpan;
import com.belreria.android.util.format.FormatTextView;
import com.dorviren.core.concurrent.UMSDoneCallback;
import com.dorviren.core.concurrent.UMSPromise;
import com.dorviren.core.object.UMSGroup;
import com.dorviren.core.object.UMSUser;
import com.dorviren.core.sync.FolderID;
import com.dorviren.core.sync.SyncItem;
import com.dorviren.core.util.UMSStringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 群列表 ViewHolder
 */
public class GroupViewHolder {

    ImageView avatar;
    FormatTextView members;
    FormatTextView email;
    FormatTextView desc;
    ImageView privateIcon;
    TextView name;
    /**
     * Group most recently bound to this row; the async callback compares it by reference.
     */
    UMSGroup boundGroup;

    public static View inflate(final Context context, ViewGroup parent, View convertView, UMSGroup group) {

        final GroupViewHolder viewHolder ;

        if (convertView == null) {
            viewHolder = new GroupViewHolder();

            // attachToRoot is false because the ListView attaches the row itself.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.activity_group_list_row, parent, false);

            viewHolder.avatar = (ImageView) convertView.findViewById(R.id.group_row_avatar);
            viewHolder.members = (FormatTextView) convertView.findViewById(R.id.group_row_members);
            viewHolder.email = (FormatTextView) convertView.findViewById(R.id.contact_row_email);
            viewHolder.desc = (FormatTextView) convertView.findViewById(R.id.contact_row_desc);

            viewHolder.privateIcon = (ImageView) convertView.findViewById(R.id.icon_is_private);
            viewHolder.name = (TextView) convertView.findViewById(R.id.contact_display_name);

            //设置viewHolder为View的一个Tag
            convertView.setTag(viewHolder);
        }else{
            // A recycled row must have been created by this method, since its tag is cast to
            // GroupViewHolder.
            viewHolder = (GroupViewHolder) convertView.getTag();
        }

        if( group != null ) {

            final UMSGroup rowGroup = group;
            viewHolder.boundGroup = rowGroup;

            UMSGroup.GroupType viewType = group.getType();
            // Only MUC groups show the private icon; a null type hides it.
            if (viewType != null && viewType == UMSGroup.GroupType.MUC) {
                viewHolder.privateIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.privateIcon.setVisibility(View.GONE);
            }

            //名称
            viewHolder.name.setText(group.getName());
            //成员数
            viewHolder.members.setFormatText( AwesomeFontSpan.wrap(R.string.txt_font_person) + " " + group.getMembers(), false);

            // A null custom ID hides the email line; an empty string still shows it, with only the
            // mail icon.
            if( group.getCustomID() != null ){
                viewHolder.email.setFormatText(AwesomeFontSpan.wrap(R.string.txt_font_mail) + " " + group.getCustomID(), false);
                viewHolder.email.setVisibility(View.VISIBLE);
            }else{
                viewHolder.email.setVisibility(View.GONE);
            }

            if( !TextUtils.isEmpty(group.getDescription()) ){
                viewHolder.desc.setFormatText(group.getDescription(), false);
            }else{
                //取前5个成员昵称
                viewHolder.desc.setFormatText("", false);
                // The blank text set just above clears a recycled row's old description until
                // names arrive; fetchTail asks for at most 5 items of this group's user folder.
                UMSPromise<SyncItem[]> promise = BelreriaSdk.getInstance().getSyncManager().fetchTail(FolderID.groupUserFolderID(group), 5 ,true );
                promise.done(new UMSDoneCallback<SyncItem[]>() {
                    @Override
                    public void onDone(SyncItem[] result) {
                        if( result != null ){
                            final List<String> users = new ArrayList<String>();
                            for( SyncItem item:result ){
                                // Items without an object are skipped, and the rest are cast to
                                // UMSUser for their display names.
                                if( item.getObject() != null ) {
                                    UMSUser user = (UMSUser) item.getObject();
                                    users.add(user.getDisplayName());
                                }
                            }
                            // If no names were found, the description simply stays blank.
                            if( users.size() > 0 ) {
                                // The callback may run off the UI thread, so the text is set
                                // through a handler on the context's main looper.
                                Handler handler = new Handler(context.getMainLooper());
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Example: if the row was rebound to group B before group
                                        // A's names arrived, boundGroup is B rather than A, so the
                                        // stale names are dropped.
                                        if (viewHolder.boundGroup == rowGroup) {
                                            viewHolder.desc.setText(UMSStringUtils.join(users, ", "));
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
            }

            ImageUtil.displayGroupAvatar(group.getAvatar(), viewHolder.avatar);
        }

        return convertView;
    }

}
