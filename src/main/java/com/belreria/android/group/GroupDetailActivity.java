/*
 * Shows the details of one group, whose id arrives as the "gid" extra. It loads the group together
 * with the current user's membership through fetchGroup. Both that result and onGroupUpdate feed
 * showGroup. showGroup picks the action button: members get a button that opens the group chat,
 * and non-members get one that joins first and opens the chat on success. A failed load shows a
 * short toast.
 */
package com.belreria.android.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.belreria.android.R;
import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.util.ChatUtils;
import com.dorviren.core.concurrent.UMSDoneCallback;
import com.dorviren.core.concurrent.UMSFailCallback;
import com.dorviren.core.message.ConvId;
import com.dorviren.core.message.UMSConvType;
import com.dorviren.core.object.GroupUser;
import com.dorviren.core.object.UMSGroup;

public class GroupDetailActivity extends GroupInfoActivity {

    @Override
    protected void onGroupUpdate(Pair<UMSGroup, GroupUser> pair) {
        // A null pair is ignored, leaving the current display as it is.
        if(pair != null){
            showGroup(pair.first,pair.second);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, ViewGroup extLayout) {
        // Without a gid nothing is fetched.
        String gid = getIntent().getStringExtra("gid");
        if(gid != null){
            fetchGroup(gid)
                    .done(new UMSDoneCallback<Pair<UMSGroup, GroupUser>>() {
                        @Override
                        public void onDone(Pair<UMSGroup, GroupUser> pair) {
                            // A done result with a null pair is skipped, so nothing is shown in
                            // that case.
                            if(pair != null){
                                UMSGroup umsGroup = pair.first;
                                GroupUser groupUser = pair.second;
                                showGroup(umsGroup,groupUser);
                            }
                        }
                    }).fail(new UMSFailCallback(){
                        @Override
                        public void onFail(final Throwable throwable) {
                            // The toast is posted through runOnUiThread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(GroupDetailActivity.this,"load failed",Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
            }
            );

        }
    }

    /**
     * A null group shows nothing. A null membership passes drawable 0 and a null listener, so the
     * group is shown with no action attached.
     */
    final void showGroup(final UMSGroup group,GroupUser groupUser){
        if(group != null){
            int drawable = 0;
            View.OnClickListener listener = null;
            if(groupUser != null){
                // members open the chat, non-members join the group first
                if(groupUser.getRole() != GroupUser.Role.NONMEMBER) {
                    // Any role other than NONMEMBER counts as a member here.
                    drawable = android.R.drawable.stat_notify_chat;
                    listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ChatUtils.redirectToChat(GroupDetailActivity.this, new ConvId(UMSConvType.GROUP, null, group.getObjectID()),true);
                        }
                    };
                }else{
                    drawable = R.drawable.group_join;
                    listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A true result opens the chat. False or null shows a retry toast on
                            // the UI thread instead.
                            BelreriaSdk.getInstance().joinGroup(group.getObjectID())
                                    .done(new UMSDoneCallback<Boolean>() {
                                        @Override
                                        public void onDone(Boolean aBoolean) {
                                            // The null check comes first because unboxing a null
                                            // Boolean would throw.
                                            if(aBoolean != null && aBoolean){
                                                ChatUtils.redirectToChat(GroupDetailActivity.this, new ConvId(UMSConvType.GROUP, null, group.getObjectID()),true);
                                            }else{
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Toast.makeText(GroupDetailActivity.this,R.string.group_join_failed_try_retry,Toast.LENGTH_SHORT).show();

                                                    }
                                                });
                                            }
                                        }
                                    });
                        }
                    };
                }
            }
            // Passes the group, membership, chosen icon and click action to the four-argument
            // showGroup overload this activity has.
            showGroup(group,groupUser,drawable,listener);
        }
    }

    /**
     * Launches the screen with the id under the "gid" key that onCreate reads back.
     */
    public static void showActivity(Context context,String gid) {
        Intent intent = new Intent(context, GroupDetailActivity.class);
        intent.putExtra("gid", gid);
        context.startActivity(intent);
    }
}
