/*
 * Adds group-chat settings below the inherited group info screen: a stick-on-top switch, a
 * notification mode picker, and an invite permission picker that only the group creator sees.
 * onCreate takes the group id from the "convID" extra, inflates the extra layout and fetches the
 * group. Both the fetch result and onGroupUpdate go through initData, which reads the current
 * values from the locally stored sync items, wires the listeners and then calls showGroup. Each
 * change is sent through the SDK, and a picker's label changes only after its SDK call reports
 * done. View updates are made through runOnUiThread or mHandler.
 */
package com.belreria.android.chat;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.belreria.android.R;
import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.group.GroupInfoActivity;
import com.belreria.android.group.GroupUtils;
import com.dorviren.core.concurrent.UMSDoneCallback;
import com.dorviren.core.concurrent.UMSFailCallback;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.message.ConvId;
import com.dorviren.core.message.ConvIdUtils;
import com.dorviren.core.object.GroupConstants;
import com.dorviren.core.object.GroupUser;
import com.dorviren.core.object.UMSGroup;
import com.dorviren.core.sync.FolderID;
import com.dorviren.core.sync.SyncItem;

/**
 * Group chat setting.
 * User can manage single group settings.
 */
public class GroupChatSettingActivity extends GroupInfoActivity {

    /**
     * With a non-null parent, inflate attaches the layout to extLayout and returns that parent, so
     * lookups through this view search extLayout.
     */
    private View extView;

    /**
     * Group id, taken from the "to" part of the conversation id. It keys the sync lookups and
     * every SDK call on this screen.
     */
    String gid;

    Switch switchStickTop;
    private View pGroupNotification;
    TextView tvGroupNotification;
    View pGroupInviteAuth;
    TextView tvGroupInviteAuth;

    private ConvId convId;


    @Override
    protected void onGroupUpdate(final Pair<UMSGroup, GroupUser> stGU) {
        // A null pair is ignored, so the views keep their last values.
        if (stGU != null)
            initData(stGU.first, stGU.second);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, ViewGroup extLayout) {
        // The "convID" extra must hold a conversation id that ConvIdUtils can parse, because gid
        // is read from it on the next line.
        convId = ConvIdUtils.parse(getIntent().getStringExtra("convID"));
        gid = convId.getTo();

        extView = inflater.inflate(R.layout.layout_group_chat_setting, extLayout);
        switchStickTop = (Switch) extView.findViewById(R.id.switchStickTop);
        pGroupNotification = extView.findViewById(R.id.chat_notification_layout);
        tvGroupNotification = (TextView) extView.findViewById(R.id.tv_group_notification_value);

        pGroupInviteAuth = extView.findViewById(R.id.invite_layout);
        tvGroupInviteAuth = (TextView) extView.findViewById(R.id.tv_invite_value);

        // A failed fetch is reported to the user with a toast. The result is shown
        // through initData, as with onGroupUpdate.
        fetchGroup(gid)
                .done(new UMSDoneCallback<Pair<UMSGroup, GroupUser>>() {
                    @Override
                    public void onDone(Pair<UMSGroup, GroupUser> stGU) {
                        if (stGU != null)
                            initData(stGU.first, stGU.second);
                    }
                })
                .fail(new UMSFailCallback() {
                    @Override
                    public void onFail(final Throwable e) {
                        // The failure callback posts the toast to the UI thread. Its text is the
                        // exception's string form, or "null" when no exception is given.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(GroupChatSettingActivity.this, String.valueOf(e), Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                });
    }

    /**
     * Can run more than once, from the fetch and from onGroupUpdate. Each run sets new listeners
     * that replace the earlier ones. groupUser must be non-null, since its role is read in the
     * posted runnable.
     */
    final void initData(final UMSGroup group, final GroupUser groupUser) {
        // Looks up this group's conversation entry in the current user's conversation list folder,
        // keyed by the string form of the conversation folder id.
        final SyncItem syncItem = BelreriaSdk.getInstance().getSyncManager().getSyncFolderItemStore()
                .getFolderItem(FolderID.convListFolderID(BelreriaSdk.getInstance().currentUid()), FolderID.convFolderID(gid).toString());
        if (syncItem != null && syncItem.getAttributes() != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A missing item or missing attributes skip this step, so the switch keeps its
                    // state.
                    switchStickTop.setChecked(syncItem.getAttributes().getValueAsBoolean("stick_on_top"));
                }
            });
        }

        // Looks up the group's own entry in the current user's group list folder, keyed by gid.
        final SyncItem groupItem = BelreriaSdk.getInstance().getSyncManager().getSyncFolderItemStore()
                .getFolderItem(FolderID.groupListFolderID(BelreriaSdk.getInstance().currentUid()), gid);
        // Stays NONE when the group item or its attributes are absent.
        GroupConstants.GroupNotificationType type = GroupConstants.GroupNotificationType.NONE;
        if (groupItem !=  null && groupItem.getAttributes() != null) {
            // The stored number is turned into the enum through valueOf. A missing attribute reads
            // as 0.
            type = GroupConstants.GroupNotificationType.valueOf(groupItem.getAttributes()
                    .getValueAsInt("group_notification_type", 0));
        }
        final int strId = getGroupNotifyTypeStr(type);
        // A result of 0 means the type has no label, so the text is left unchanged.
        if (strId > 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvGroupNotification.setText(strId);
                }
            });
        }

        switchStickTop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle is sent straight to the SDK for the group's conversation folder. The
                // result is not checked.
                BelreriaSdk.getInstance().conversationStickTop(FolderID.convFolderID(gid), isChecked);
            }
        });

        pGroupNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(GroupChatSettingActivity.this).setTitle(R.string.group_chat_notification_dialog)
                        .setItems(R.array.notification_types, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                GroupConstants.GroupNotificationType type = null;
                                // The picked index follows the order of
                                // R.array.notification_types: 0 NONE, 1 EVERYTHING, 2 MENTION, 3
                                // NOTHING. Any other index leaves type null and nothing is sent.
                                switch (which) {
                                    case 0:
                                        type = GroupConstants.GroupNotificationType.NONE;
                                        break;
                                    case 1:
                                        type = GroupConstants.GroupNotificationType.EVERYTHING;
                                        break;
                                    case 2:
                                        type = GroupConstants.GroupNotificationType.MENTION;
                                        break;
                                    case 3:
                                        type = GroupConstants.GroupNotificationType.NOTHING;
                                        break;
                                }
                                if (type != null) {
                                    // The label is chosen before the request but applied only in
                                    // the done callback. No fail callback is attached, so after a
                                    // failure the old label stays.
                                    final int str = getGroupNotifyTypeStr(type);
                                    BelreriaSdk.getInstance().groupUpdateNotification(gid, type).done(new UMSDoneCallback<Boolean>() {
                                        @Override
                                        public void onDone(Boolean aBoolean) {
                                            if (str > 0) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        tvGroupNotification.setText(str);
                                                    }
                                                });
                                            }
                                        }
                                    });
                                }
                            }
                        }).show();
            }
        });

        // Posted through mHandler because it changes views. The invite row is rebuilt on every
        // initData run.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (groupUser.getRole() == GroupUser.Role.CREATOR) {
                    pGroupInviteAuth.setVisibility(View.VISIBLE);
                    // The role currently allowed to invite is read from the group by GroupUtils
                    // and shown as the row's label.
                    GroupUser.Role inviteRole = GroupUtils.getInviteAuthRole(group);
                    tvGroupInviteAuth.setText(getInviteAuthStr(inviteRole));
                    pGroupInviteAuth.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new AlertDialog.Builder(GroupChatSettingActivity.this)
                                    .setTitle(R.string.group_chat_invite_auth_dialog)
                                    .setItems(R.array.invite_auths, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            GroupUser.Role authRole = null;
                                            // The picked index follows the order of
                                            // R.array.invite_auths: 0 CREATOR, 1 ADMIN, 2 MEMBER.
                                            // Any other index sends nothing.
                                            switch (which) {
                                                case 0:
                                                    authRole = GroupUser.Role.CREATOR;
                                                    break;
                                                case 1:
                                                    authRole = GroupUser.Role.ADMIN;
                                                    break;
                                                case 2:
                                                    authRole = GroupUser.Role.MEMBER;
                                                    break;
                                            }
                                            if (authRole != null) {
                                                final int  inviteAuthStr = getInviteAuthStr(authRole);
                                                // Sends only the invite_join_group_role setting, as
                                                // the role's number. The label changes once the
                                                // updated group comes back.
                                                BelreriaSdk.getInstance().groupUpdateSetting(gid, UMSJSONObject.newObject()
                                                        .append("invite_join_group_role", authRole.getNumber()))
                                                        .done(new UMSDoneCallback<UMSGroup>() {
                                                            @Override
                                                            public void onDone(UMSGroup group) {
                                                                runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        tvGroupInviteAuth.setText(inviteAuthStr);
                                                                    }
                                                                });
                                                            }
                                                        });
                                            }
                                        }
                                    }).show();
                        }
                    });
                } else {
                    // Members other than the creator never see the invite permission row.
                    pGroupInviteAuth.setVisibility(View.GONE);
                }
            }
        });

        // Hands the group and the user's membership to the inherited group display once the
        // settings are wired.
        showGroup(group, groupUser, 0,  null);
    }

    /**
     * Maps a notification type to its label string resource. Any constant not listed gives 0,
     * which callers treat as "no label". A null type throws NullPointerException at the switch.
     */
    final static public int getGroupNotifyTypeStr(GroupConstants.GroupNotificationType type) {
        int strId = 0;
        switch (type) {
            case NONE:
                strId = R.string.group_chat_notification_type_all;
                break;
            case EVERYTHING:
                strId = R.string.group_chat_notification_type_except_me;
                break;
            case MENTION:
                strId = R.string.group_chat_notification_type_only_at;
                break;
            case NOTHING:
                strId = R.string.group_chat_notification_type_no_one;
                break;
        }
        return strId;
    }

    /**
     * Maps an invite role to its label string resource. Any other role gives 0, and a null role
     * throws NullPointerException at the switch.
     */
    final int getInviteAuthStr(GroupUser.Role role) {
        int strId = 0;
        switch (role) {
            case CREATOR:
                strId = R.string.invite_creator;
                break;
            case ADMIN:
                strId = R.string.invite_admin;
                break;
            case MEMBER:
                strId = R.string.invite_member;
                break;
        }
        return strId;
    }
}
