/*
 * Lets the user pick contacts to invite, then opens or extends a conversation from that choice.
 * onCreate reads the intent extras (result mode, uids to exclude, optional conversation id), and
 * initUI works out the uids already in the conversation before placing a ContactSelectorFragment
 * that hides them. On submit, the number of people picked and the current conversation type decide
 * between starting a direct chat, creating a new private group, and inviting into the existing
 * group, which may first ask the user through a dialog. Successful paths that produce a
 * conversation id end in doResult, which either returns that id to the caller or opens the chat,
 * and then finishes. The shared progressDialog is shown before each asynchronous call and
 * dismissed in its callbacks.
 */
package com.belreria.android.chat;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import android.support.v7.app.AlertDialog;
import com.google.common.collect.Sets;
import com.belreria.android.R;
import com.belreria.android.contact.ContactSelectorFragment;
import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.core.activity.ParentToolBarActivity;
import com.belreria.android.util.ChatUtils;
import com.dorviren.core.concurrent.UMSAlwaysCallback;
import com.dorviren.core.concurrent.UMSDefaultPromise;
import com.dorviren.core.concurrent.UMSDoneCallback;
import com.dorviren.core.concurrent.UMSFailCallback;
import com.dorviren.core.concurrent.UMSPromise;
import com.dorviren.core.function.UMSFunction;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.message.ConvId;
import com.dorviren.core.message.ConvIdUtils;
import com.dorviren.core.message.UMSConvType;
import com.dorviren.core.object.UMSGroup;
import com.dorviren.core.object.UMSUser;
import com.dorviren.core.packages.BatchRequestResult;
import com.dorviren.core.sync.FolderID;
import com.dorviren.core.sync.SyncFolderType;
import com.dorviren.core.sync.SyncItem;
import com.dorviren.core.sync.SyncObject;
import com.dorviren.core.sync.SyncObjectType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChatInviteActivity extends ParentToolBarActivity {

    ProgressDialog progressDialog;

    /**
     * Uids hidden from the selector. It starts from the EXCLUDE_UIDS extra and grows with the
     * conversation's current members in initUI. createGroupMucConversation also adds all of them
     * to a new group, so existing participants stay in it.
     */
    ArrayList<String> excludeUids;
    /**
     * Null means a new conversation; it is set only when the CONV_ID extra is present.
     */
    ConvId convId;

    /**
     * Result extra holding the uids the server reports as successfully invited.
     */
    public static final String SUCCESS_UIDS = "success_uids";
    public static final String CONV_ID = "conv_id";
    public static final String EXCLUDE_UIDS = "exclude_uids";
    public static final String FOR_RESULT = "for_result";
    /**
     * True returns the conversation through setResult, false opens the chat directly. It defaults
     * to true when the extra is absent, and inviteGroupUser can switch it to false.
     */
    boolean forResult;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // initUI shows this dialog at once, and each asynchronous callback path dismisses it.
        progressDialog = new ProgressDialog(this);
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        forResult = intent.getBooleanExtra(FOR_RESULT, true);

        // Null when launched through invite(), which never sets this extra, or when
        // inviteForResult got an empty list, since empty lists are not sent.
        excludeUids = intent.getStringArrayListExtra(EXCLUDE_UIDS);
        if (excludeUids == null) {
            excludeUids = new ArrayList<>();
        }

        String convIdStr = intent.getStringExtra(CONV_ID);
        if (convIdStr != null) {
            convId = ConvIdUtils.parse(convIdStr);
        }

        initUI();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_chat_invite;
    }

    /**
     * Builds a promise of uids that are already in the conversation, waits for it, and only then
     * adds the selector fragment, so the user never sees members who cannot be invited.
     */
    private void initUI() {

        progressDialog.show();

        UMSPromise<List<String>> excludeUidPromise = null;

        //如果存在会话 (多人聊天或者单聊)
        if (convId != null) {
            // GROUP reads the group's member folder and maps each item to its object id. DIRECT
            // resolves to the single other participant. Any other type leaves the promise null.
            switch (convId.getConvType()) {
                case GROUP:
                    excludeUidPromise = BelreriaSdk.getInstance().getSyncManager()
                            .fetch(new FolderID(SyncFolderType.GROUP_USERS, convId.getTo(), SyncObjectType.USER)
                                    , false).pipe(new UMSFunction<SyncItem[], List<String>>() {
                                @Override
                                public List<String> apply(SyncItem[] input) {
                                    List<String> uids = new ArrayList<String>();
                                    //筛选出其中用户对应的 user id
                                    for (SyncItem syncItem : input) {
                                        uids.add(syncItem.getObjectID());
                                    }
                                    return uids;
                                }
                            });
                    break;
                case DIRECT:
                    List<String> uids = new ArrayList<String>();
                    uids.add(convId.getTo(BelreriaSdk.getInstance().currentUid()));
                    // For example, in a direct chat between the current user and u2 this resolves
                    // to [u2], so u2 is hidden and any pick then leads to a new group that
                    // includes u2.
                    excludeUidPromise = UMSDefaultPromise.resolvedPromise(uids);
                    break;
                default:
                    break;
            }

        } else {
            //新建会话进入本页面
            excludeUidPromise = UMSDefaultPromise.resolvedPromise(null);
        }

        //null 表示会话类型既不是群聊也不是单聊
        if(excludeUidPromise == null){
            // With no promise, no fragment is added and the screen stays empty but open.
            progressDialog.dismiss();
            return;
        }

        //将排除的 user id 交给 fragment
        excludeUidPromise.done(new UMSDoneCallback<List<String>>() {
            @Override
            public void onDone(List<String> result) {

                // Null comes from the new-conversation path, which resolves with nothing to
                // exclude.
                if (result != null) {
                    //排除已经在会话里边的
                    excludeUids.addAll(result);
                }

                ContactSelectorFragment fragment = ContactSelectorFragment.newInstance(excludeUids, true);

                fragment.setOnSubmitClickListener(new ContactSelectorFragment.OnSubmitClickListener() {
                    @Override
                    public void onSubmit(List<UMSUser> data) {

                        // Worked cases: a new conversation with 1 pick starts a direct chat, and
                        // with 3 picks creates a group. An existing direct chat always becomes a
                        // new group. An existing group gets the picks invited. An empty selection
                        // does nothing.
                        int selCount = data.size();
                        if (selCount < 1) {
                            return;
                        }

                        //将选择好的人交给回 chat京进行进一步的处理
                        //新建聊天的情形
                        if (convId == null) {

                            //如果只有一个人,说明是创建单聊
                            if (selCount == 1) {
                                createDirectConversation(data);
                            } else {
                                //否则创建group_muc
                                createGroupMucConversation(data);
                            }
                        } else {

                            //如果是单聊, 那么新建group聊天
                            if (convId.getConvType() == UMSConvType.DIRECT) {
                                createGroupMucConversation(data);
                            } else {
                                //如果是群聊, 那么直接邀请对应的人
                                checkInviteGroupUser(data);
                            }

                        }
                    }
                });

                commitFragmentChanged(getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment));
            }
        }).fail(new UMSFailCallback() {
            @Override
            public void onFail(final Throwable cause) {
                // The toast and finish go through runOnUiThread, so they run on the main thread
                // whatever thread reports the failure.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ChatInviteActivity.this, cause.getMessage(), Toast.LENGTH_LONG).show();
                        finish();
                    }
                });
            }
        }).always(new UMSAlwaysCallback<List<String>>() {
            @Override
            public void onResponse(UMSPromise.State promiseState, List<String> result, Throwable fail) {
                // Runs on success and on failure alike, so the dialog shown at the start of initUI
                // is always closed.
                progressDialog.dismiss();
            }
        });

    }

    
    /**
     * Reached from the existing-group path. It fetches the group object to read its type. A
     * missing or non-MUC type invites straight into the same group. A MUC group asks the user
     * whether to invite into a new group or the old one. A null or non-group result, or a failed
     * fetch, shows the failure toast.
     */
    final void checkInviteGroupUser(final List<UMSUser> items) {

        //非群聊之内的会话,退出邀请
        if (convId.getConvType() != UMSConvType.GROUP) {
            // Guard for callers with a non-group conversation; nothing is invited.
            finish();
            return;
        }

        progressDialog.show();

        final BelreriaSdk sdk = BelreriaSdk.getInstance();
        sdk.getSyncManager().fetchObject(SyncObjectType.GROUP, convId.getTo()).done(new UMSDoneCallback<SyncObject>() {
            @Override
            public void onDone(SyncObject result) {

                if (result != null && result instanceof UMSGroup) {

                    UMSGroup group = (UMSGroup) result;
                    UMSGroup.GroupType type = group.getType();

                    if (type == null || type != UMSGroup.GroupType.MUC) {

                        //如果不是原先muc聊天的群组,直接邀请新人
                        inviteGroupUser(items, false);

                    } else {
                        //原先是 muc 聊天群组

                        progressDialog.dismiss();

                        //弹窗提示用户,选择是否新建.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // The dialog waits for the user, so the progress dialog was
                                // dismissed first, and inviteGroupUser shows it again. The value
                                // of which is the adapter row: row 0 passes createNew true, row 1
                                // passes false. Any other value does nothing.
                                new AlertDialog.Builder(ChatInviteActivity.this)
                                        .setAdapter(new CheckMucGroupInviteUserAdapter(ChatInviteActivity.this)
                                                , new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        switch (which) {
                                                            case 0:
                                                                inviteGroupUser(items, true);
                                                                break;
                                                            case 1:
                                                                inviteGroupUser(items, false);
                                                                break;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                }).show();

                            }
                        });

                    }

                } else {
                    progressDialog.dismiss();
                    showInviteFailed();
                }
            }
        }).fail(new UMSFailCallback() {
            @Override
            public void onFail(Throwable cause) {
                progressDialog.dismiss();
                showInviteFailed();
            }
        });

    }

    /**
     * Shared failure toast, posted to the main thread because it is called from asynchronous
     * callbacks.
     */
    private void showInviteFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ChatInviteActivity.this, R.string.msg_add_contact_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the selected uids to the server for the group in convId, passing createNew through. A
     * "new_gid" value in the response extra means the members went into a different group. In that
     * case forResult is forced to false, so doResult opens that group's chat instead of returning
     * to the caller. Otherwise the current convId is returned together with the uids that
     * succeeded.
     */
    final void inviteGroupUser(final List<UMSUser> items, boolean createNew) {

        progressDialog.show();

        // The set collapses duplicate selections before the request.
        Set<String> selectUids = getSelectedUids(items);

        BelreriaSdk.getInstance().inviteGroupUser(convId.getTo(), selectUids, createNew)
                .done(new UMSDoneCallback<BatchRequestResult>() {
                    @Override
                    public void onDone(BatchRequestResult result) {

                        if (result != null) {

                            UMSJSONObject extra = result.getExtra();
                            if (extra != null && extra.getValueAsString("new_gid") != null) {
                                //原先的会话属于 new muc 会话,这次需要手动开启一下新的会话
                                String newGid = extra.getValueAsString("new_gid");
                                //退出该页面, 直接开启 chat 会话
                                forResult = false;
                                // The new group id becomes the conversation target, with no sender
                                // part, the same way createGroupMucConversation builds group ids.
                                doResult(new ConvId(UMSConvType.GROUP, null, newGid));
                            } else {
                                //正常添加了
                                List<String> uids = result.getSuccess();
                                // Returns the unchanged conversation id, with the uids that were
                                // added for the caller to use.
                                doResult(convId, uids);
                            }

                        }

                        // Shown whenever the request completes, including when the result is null
                        // and doResult was never called.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ChatInviteActivity.this, R.string.msg_add_contact_success, Toast.LENGTH_SHORT).show();
                            }
                        });


                    }
                }).fail(new UMSFailCallback() {
            @Override
            public void onFail(Throwable cause) {

                Toast.makeText(ChatInviteActivity.this, R.string.msg_add_contact_failed, Toast.LENGTH_SHORT).show();

            }
        }).always(new UMSAlwaysCallback<BatchRequestResult>() {
            @Override
            public void onResponse(UMSPromise.State promiseState, BatchRequestResult result, Throwable fail) {
                // Dismisses the dialog shown at the start of this method, whatever the outcome.
                progressDialog.dismiss();
            }
        });

    }

    /**
     * Builds a direct conversation id from the current user to the one selected user. It does
     * nothing unless the list holds exactly one non-null entry.
     */
    final void createDirectConversation(List<UMSUser> selectContacts) {
        //单聊类型
        if (selectContacts.size() == 1) {
            UMSUser user = selectContacts.get(0);
            if (user != null) {

                ConvId convId = new ConvId(UMSConvType.DIRECT, BelreriaSdk.getInstance().currentUid(), user.getObjectID());
                doResult(convId);

            }
        }

    }

    /**
     * Members are the selected uids plus every excluded uid plus the current user. For example,
     * excludeUids [u2], a selection of [u3], and current user me give {u2, u3, me}; since 3 > 1,
     * the group is created. The group is created only when the set has more members than
     * excludeUids has entries.
     */
    final void createGroupMucConversation(List<UMSUser> selectedContacts) {
        Set<String> uids = getSelectedUids(selectedContacts);
        //与会话中的人, 一起加入到 MUC 聊天当中.
        uids.addAll(Sets.newHashSet(excludeUids));
        //添加当前用户
        uids.add(BelreriaSdk.getInstance().currentUid());

        //防止误操作, 只有一个人的时候首先判断当前选择的人是否等于需要排除的 uid (避免误操作)
        if (uids.size() > excludeUids.size()) {
            progressDialog.show();
            // 开启 group 会话, 可能需要一段时间,进行了异步操作
            BelreriaSdk.getInstance().createPrivateGroupConversation(uids)
                    .done(new UMSDoneCallback<Pair<UMSGroup, BatchRequestResult>>() {
                        @Override
                        public void onDone(Pair<UMSGroup, BatchRequestResult> result) {
                            if (result != null) {
                                UMSGroup group = result.first;
                                if (group != null) {
                                    ConvId convId = new ConvId(UMSConvType.GROUP, null, group.getObjectID());
                                    doResult(convId);
                                }
                            }
                        }
                    }).fail(new UMSFailCallback() {
                @Override
                public void onFail(final Throwable cause) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ChatInviteActivity.this, "2131230855" + cause.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }).always(new UMSAlwaysCallback<Pair<UMSGroup, BatchRequestResult>>() {
                @Override
                public void onResponse(UMSPromise.State promiseState, Pair<UMSGroup, BatchRequestResult> result, Throwable fail) {
                    // Dismisses the dialog shown before the request, whatever the outcome.
                    progressDialog.dismiss();
                }
            });
        }
    }

    /**
     * Returns a fresh mutable HashSet, so duplicates collapse and order is lost;
     * createGroupMucConversation relies on being able to add to it.
     */
    private Set<String> getSelectedUids(List<UMSUser> selectedContacts) {
        Set<String> uids = new HashSet<String>();
        for (UMSUser user : selectedContacts) {
            uids.add(user.getObjectID());
        }
        return uids;
    }

    /**
     * Used for new conversations, where there is no list of invited uids to report.
     */
    final void doResult(ConvId convId) {
        doResult(convId, null);
    }

    /**
     * In result mode, the conversation id goes back as a string under CONV_ID, and SUCCESS_UIDS is
     * attached only when at least one uid succeeded. Otherwise the chat for convId is opened
     * directly.
     */
    final void doResult(ConvId convId, List<String> successUids) {
        //如果是onActionResult那么设置对应的值
        if (forResult) {
            Intent intent = new Intent();
            intent.putExtra(CONV_ID, convId.toString());
            if (successUids != null && successUids.size() > 0) {
                intent.putExtra(SUCCESS_UIDS, successUids.toArray());
            }
            //普通 finish
            setResult(RESULT_OK, intent);
        } else {
            //直接开启对应的 chat activity
            ChatUtils.redirectToChat(this, convId);
        }
        // Finishes in both modes, so this screen never stays open after a result.
        finish();
    }

    /**
     * Rows for the MUC invite dialog. Each row holds a title resource and a detail resource, and
     * row order matches the which values handled in checkInviteGroupUser: the new-group row is 0
     * and the old-group row is 1.
     */
    class CheckMucGroupInviteUserAdapter extends BaseAdapter {

        final ChatInviteActivity activity;

        CheckMucGroupInviteUserAdapter(ChatInviteActivity activity) {
            this.activity = activity;
        }

        int items[][] = {
                {R.string.add_user_muc_tip_new, R.string.add_user_muc_tip_new_detail},
                {R.string.add_user_muc_tip_old, R.string.add_user_muc_tip_old_detail}
        };

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public int[] getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            // Each row has id 0. The dialog acts on position, not on id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            int title_desc[] = getItem(position);

            // Inflates a new view on every call without reusing convertView, which costs little
            // with only two rows.
            convertView = LayoutInflater.from(activity).inflate(R.layout.dialog_add_new, parent, false);

            TextView titleTv = (TextView) convertView.findViewById(R.id.tv_title);
            TextView desTv = (TextView) convertView.findViewById(R.id.tv_desc);

            // The title is the shared tip text, a space, and then this row's title, for example
            // the tip followed by the new-group wording for row 0.
            String title = activity.getString(R.string.add_user_muc_tip) + " " + activity.getString(title_desc[0]);

            titleTv.setText(title);
            desTv.setText(title_desc[1]);

            return convertView;
        }
    }


    /**
     *    邀请用户执行的 activity
     *    1. 可以 startActivityForResult
     *    2. 也可以直接开启 chat activity
     */
    public static void inviteForResult(Activity activity, ArrayList<String> excludeUids, ConvId convId) {

        //这里的 excludeUids 即为需要从选择列表中排除的

        Intent intent = new Intent(activity, ChatInviteActivity.class);

        // Empty lists are left out; onCreate then sees null and starts with an empty list anyway.
        if (excludeUids != null && excludeUids.size() > 0) {
            intent.putStringArrayListExtra(EXCLUDE_UIDS, excludeUids);
        }

        if (convId != null) {
            intent.putExtra(CONV_ID, convId.toString());
        }

        intent.putExtra(FOR_RESULT, true);
        // Uses the same request code that DirectChatSettingActivity.onActivityResult compares
        // against.
        activity.startActivityForResult(intent, 10037);
    }

    //可能是对应到群聊, 或者单聊
    public static void inviteForResult(Activity activity, ConvId convId) {
        // Passes no exclude list, so only the conversation's own members are hidden.
        inviteForResult(activity, null, convId);
    }

    //可能是对应的新建聊天
    public static void inviteForResult(Activity activity) {
        // With a null conversation id, the screen runs in new-conversation mode.
        inviteForResult(activity, null);
    }

    //直接开启 activity, 完成后进入对应的 chat
    public static void invite(Activity activity, ConvId convId) {
        // Passes no exclude list. With FOR_RESULT false, doResult opens the chat itself, and the
        // starting activity gets no result back.
        Intent intent = new Intent(activity, ChatInviteActivity.class);

        if (convId != null) {
            intent.putExtra(CONV_ID, convId.toString());
        }
        intent.putExtra(FOR_RESULT, false);
        activity.startActivity(intent);
    }

    public static void invite(Activity activity) {
        invite(activity, null);
    }

}
