/*
 * Works out the lowest member role that may invite others, from the group's
 * "invite_join_group_role" setting.
 */
package com.belreria.android.group;

import com.dorviren.core.object.GroupUser;
import com.dorviren.core.object.UMSGroup;
import com.dorviren.core.util.NumberUtils;

public class GroupUtils {

    //获取邀请权限角色
    public static GroupUser.Role getInviteAuthRole(UMSGroup group){
        String roleApply = group.getSettingOfKey("invite_join_group_role");
        GroupUser.Role role = null;
        if( roleApply == null ){
            role = GroupUser.Role.MEMBER;
        }else{
            // Here -1 is the fallback given to toInt and is read like a missing setting, giving
            // MEMBER; any other number, such as 2, goes to Role.valueOf unchanged.
            int roleNumber = NumberUtils.toInt(roleApply, -1);
            if( roleNumber == -1 ){
                role = GroupUser.Role.MEMBER;
            }else{
                role = GroupUser.Role.valueOf(roleNumber);
            }
        }
        return role;
    }

}
