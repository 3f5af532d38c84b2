/*
 * Shows a group's members in a filterable list and lets the viewer open a member's profile, pick a
 * member for the caller, invite people to the group chat, or remove members. show() and select()
 * pass the group and the viewer's own GroupUser as JSON extras. onCreate parses them back, and
 * only when both parse does it read the for-result flag and attach GroupMemberListAdapter, which
 * loads the members and reports the count through updateTitle. The viewer's role number gates the
 * invite menu, checked against the group's invite setting through GroupUtils, and gates long-press
 * deletion, checked against ADMIN.
 */
package com.belreria.android.group;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.belreria.android.R;
import com.belreria.android.chat.ChatInviteActivity;
import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.core.activity.ParentToolBarActivity;
import com.belreria.android.profile.UserInfoActivity;
import com.belreria.android.view.FilterableListView;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.message.ConvId;
import com.dorviren.core.message.UMSConvType;
import com.dorviren.core.object.GroupUser;
import com.dorviren.core.object.UMSGroup;

/**
 * 群成员列表
 */
public class GroupMemberListActivity extends ParentToolBarActivity implements
        AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener{

    /**
     * Extra keys shared by show(), select() and onCreate(): group and user carry JSON strings,
     * while for_result carries a boolean.
     */
    public static final String EXT_GROUP = "group";
    public static final String EXT_USER = "user";
    public static final String EXT_FOR_RESULT = "for_result";

    /**
     * Group being listed, parsed from EXT_GROUP; it stays null when the extra is missing or is not
     * a JSON object.
     */
    private UMSGroup group;
    /**
     * The viewer's own membership in this group; its role decides whether the invite menu appears
     * and whether long-press deletion is offered.
     */
    private GroupUser groupUser;
    private FilterableListView listView;
    /**
     * True only when started through select(); taps then return the member to the caller, and
     * long-press deletion is disabled.
     */
    private boolean forResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        listView = (FilterableListView) findViewById(R.id.member_listview);

		Intent intent = getIntent();

		String groupData = intent.getStringExtra(EXT_GROUP);
		if (groupData != null && UMSJSONObject.isJSONObject(groupData)) {
			group = new UMSGroup();
			group.initWithJSON(UMSJSONObject.fromString(groupData));
		}

		String userData = intent.getStringExtra(EXT_USER);
		if (userData != null && UMSJSONObject.isJSONObject(userData)) {
			groupUser = new GroupUser();
			groupUser.initWithJSON(UMSJSONObject.fromString(userData));
		}

        // Unless both objects parsed, initData never runs, so no adapter or item listeners are
        // attached.
        if (group != null && groupUser != null) {
            forResult = intent.getBooleanExtra(EXT_FOR_RESULT,false);
            initData();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_group_member_list;
    }

    @Override
    protected int getBarOptionMenu() {
        // Returns 0, meaning no menu, when the viewer's role number is below the role required to
        // invite.
        return inviteAuth()?R.menu.menu_member_list:0;
    }

    /**
     *
     * @return true:有邀请权限,false:无
     */
    private boolean inviteAuth(){
        //获取群设置的允许邀请成员 角色
        GroupUser.Role inviteRole = GroupUtils.getInviteAuthRole(group);
        //当前群成员对应的角色 和 必须的最低权限进行比较
        return groupUser.getRole().getNumber() >= inviteRole.getNumber();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId){
            // Opens the chat invite screen for this group's conversation; the handler still falls
            // through to super and returns its result.
            case R.id.action_create_conv:
                //邀请聊天
                ChatInviteActivity.inviteForResult(this, new ConvId(UMSConvType.GROUP, null, group.getObjectID()));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case 10037:
                if( resultCode == RESULT_OK  ){
                    String[] uids = data.getStringArrayExtra("success_uids");
                    if( uids != null && uids.length > 0 ){
                    }
                }
                break;
            default:
                break;
        }
    }

    private void initData() {
        // The adapter casts its context to this activity for updateTitle and registerReceiver, so
        // it must be built with this.
        GroupMemberListAdapter adapter = new GroupMemberListAdapter(this,listView,group);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);

    }

    /**
     * Only asks the SDK to remove the member by group and user id; the list itself is reloaded
     * when the adapter's sync receiver next calls init().
     */
    final void delMember(GroupUser user){
        BelreriaSdk.getInstance().deleteGroupUser(user.getGid(), user.getUid());
    }

    public void updateTitle(int count){
        // Example: with 12 members the title becomes the txt_group_members text followed by
        // "(12)".
        setTitle(getString(R.string.txt_group_members)+"("+count+")");
    }

    public static void show(Context context, UMSGroup group, GroupUser user) {
        Intent intent = new Intent(context, GroupMemberListActivity.class);
		intent.putExtra(EXT_GROUP, group.toJSONString());
		intent.putExtra(EXT_USER, user.toJSONString());
        context.startActivity(intent);
    }

    //获取群组用户
    public static void select(Activity activity, UMSGroup group, GroupUser user){
        // Picking mode, started with request code 10045; on a tap the caller gets RESULT_OK and
        // the chosen member as JSON under "member".
        Intent intent = new Intent(activity, GroupMemberListActivity.class);
        intent.putExtra(EXT_GROUP, group.toJSONString());
        intent.putExtra(EXT_USER, user.toJSONString());
        intent.putExtra(EXT_FOR_RESULT, true );
        activity.startActivityForResult(intent, 10045);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Adapter adapter = parent.getAdapter();
        // Adapter items are GroupUser objects, and a null item is ignored.
        GroupUser member = (GroupUser) adapter.getItem(position);

		if (member == null) {
            return;
        }

        if( forResult ){
            Intent data = new Intent();
            data.putExtra("member", member.toJSONString());
            setResult(RESULT_OK,data);
            finish();
        }else{
            UserInfoActivity.showActivity(this, member.getUid());
        }

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        //只有群主，群管理都可以删除成员
        if( !forResult && groupUser.getRole().getNumber() >= GroupUser.Role.ADMIN.getNumber() ){
            Adapter adapter = parent.getAdapter();
            // This local shadows the field: it is the pressed member, while the role check above
            // used the viewer.
            final GroupUser groupUser = (GroupUser) adapter.getItem(position);
            if ( groupUser != null ) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setItems(R.array.dialog_group_delete_member, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 of dialog_group_delete_member deletes the member; any other
                        // choice does nothing.
                        switch (which){
                            case 0:
                                delMember(groupUser);
                                break;
                            default:
                                break;
                        }
                    }
                });
                builder.show();
            }
        }

        // Returning true in every case consumes the long press, so the same press is not also
        // handled as a click.
        return true;
    }
}
