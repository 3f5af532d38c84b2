// Server replacement for this project's tests and start: inviting teammates (user.invite) and the
// group commands (protocol.md 2.4): create, custom id, invite, show, members, join, public list,
// leave/remove, archive, update, type and owner changes, with the GROUP_LIST / GROUP_USERS /
// CONTACT changes each emits (protocol.md 4.7).
package com.belreria.testserver;

import com.dorviren.core.UMSException;
import com.dorviren.core.json.UMSJSONArray;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.object.GroupConstants;
import com.dorviren.core.object.GroupUser;
import com.dorviren.core.object.UMSGroup;
import com.dorviren.core.object.UMSTeam;
import com.dorviren.core.object.UMSUser;
import com.dorviren.core.packages.BatchRequestResult;
import com.dorviren.core.sync.FolderID;
import com.dorviren.core.sync.SyncItem;
import com.dorviren.core.sync.SyncOperation;
import com.dorviren.core.util.UMSEmailUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class GroupCommands {

    private final ServerState state;

    GroupCommands(ServerState state) {
        this.state = state;
    }

    /** group.create and groupuser.invite serve every group type, the private group chats too. */
    void register(Map<String, Commands.Command> handlers) {
        handlers.put("user.invite", this::inviteUsers);
        handlers.put("group.custom_id", this::customID);
        handlers.put("group.create", this::create);
        handlers.put("groupuser.invite", this::invite);
        handlers.put("group.show", this::group);
        handlers.put("groupuser.list", this::members);
        handlers.put("groupuser.show", this::member);
        handlers.put("groupuser.apply_join", this::applyJoin);
        handlers.put("group.public_list", this::publicList);
        handlers.put("groupuser.delete", this::delete);
        handlers.put("group.archive", this::archive);
        handlers.put("group.update", this::update);
        handlers.put("group.update_type", this::updateType);
        handlers.put("group.transfer_owner", this::transferOwner);
    }

    // ---------------------------------------------------------------- teammates

    /** New addresses of the caller's team domain become INACTIVE users in its CONTACT folder. */
    private Object inviteUsers(Commands.Call call) {
        UMSTeam team = state.teams.get(state.users.get(call.uid).getTeamID());
        List<String> success = new ArrayList<String>();
        List<String> fail = new ArrayList<String>();
        for (String email : call.params.list("emails")) {
            email = email.trim().toLowerCase();
            if (state.userByEmail(email) != null || !email.endsWith("@" + team.getDomain()) || email.indexOf('@') <= 0) {
                fail.add(email);
                continue;
            }
            UMSUser user = state.createUser(team, email, null, null, UMSUser.UserRole.NORMAL, UMSUser.UserStatus.INACTIVE);
            success.add(user.getObjectID());
        }
        return batch(success, fail, null);
    }

    // ---------------------------------------------------------------- creating and joining

    /** The letters and digits of the name (or "group"), made unique in the team with a number. */
    private Object customID(Commands.Call call) {
        String base = call.params.required("name").toLowerCase().replaceAll("[^a-z0-9]", "");
        if (base.isEmpty()) base = "group";
        base = base.substring(0, Math.min(base.length(), UMSGroup.CUSTOM_ID_LENGTH - 3));
        String teamID = state.users.get(call.uid).getTeamID();
        String id = base;
        for (int n = 2; byCustomID(teamID, id) != null; n++) {
            id = base + n;
        }
        return id;
    }

    private UMSGroup byCustomID(String teamID, String customID) {
        for (UMSGroup group : state.groups.values()) {
            if (teamID.equals(group.getTeamID()) && customID.equalsIgnoreCase(group.getCustomID())) return group;
        }
        return null;
    }

    /** "MUC"/"PRIVATE"/"PUBLIC" or their numbers; 400 for another. */
    private static UMSGroup.GroupType type(Commands.Params p) {
        String type = p.required("type").trim();
        for (UMSGroup.GroupType t : UMSGroup.GroupType.values()) {
            if (t.name().equalsIgnoreCase(type)) return t;
        }
        UMSGroup.GroupType result = UMSGroup.GroupType.valueOf(Commands.Params.toInt("type", type));
        if (result == null) {
            throw new UMSException(400, "unknown group type: " + type);
        }
        return result;
    }

    /**
     * The caller creates the group as its CREATOR, with the group's mail address in attribute
     * "email"; a public group needs a name and a free custom id.
     */
    private Object create(Commands.Call call) {
        Commands.Params p = call.params;
        UMSGroup.GroupType type = type(p);
        UMSTeam team = state.teams.get(state.users.get(call.uid).getTeamID());
        String customID = type == UMSGroup.GroupType.PUBLIC ? p.required("customID").trim() : null;
        String name = type == UMSGroup.GroupType.PUBLIC ? p.required("name") : p.str("name");
        if (customID != null && (customID.length() > UMSGroup.CUSTOM_ID_LENGTH || !customID.matches("[A-Za-z0-9._-]+"))) {
            throw new UMSException(400, "invalid custom id: " + customID);
        }
        if (customID != null && byCustomID(team.getObjectID(), customID) != null) {
            throw new UMSException(409, "custom id already taken: " + customID);
        }
        UMSGroup group = state.createGroup(team, name, type, call.uid, Collections.<String>emptyList());
        group.setCustomID(customID);
        group.setAttribute("email", group.getBelreriaEmailString(team.getDomain(), UMSEmailUtils.getBelreriaDomain()));
        state.groupChanged(group);
        return group;
    }

    /**
     * Adds the targets to the group; createNew on a MUC chat makes a new MUC of the old members and
     * the new ones instead, named in extra.new_gid.
     */
    private Object invite(Commands.Call call) {
        UMSGroup group = group(call);
        allow(group, call.uid, GroupConstants.INVITE_USER_JOIN_GROUP_ROLE);
        List<String> success = new ArrayList<String>();
        List<String> fail = new ArrayList<String>();
        Set<String> targets = new LinkedHashSet<String>();
        for (String uid : call.params.list("targetIDs")) {
            UMSUser user = state.users.get(uid);
            if (user != null && user.getTeamID().equals(group.getTeamID())) targets.add(uid);
            else fail.add(uid);
        }
        if (call.params.bool("createNew", false) && group.getType() == UMSGroup.GroupType.MUC) {
            Set<String> all = new LinkedHashSet<String>(state.members.get(group.getObjectID()).keySet());
            all.addAll(targets);
            UMSGroup created = state.createGroup(state.teams.get(group.getTeamID()), null, UMSGroup.GroupType.MUC, call.uid, all);
            state.groupChanged(created);
            success.addAll(targets);
            return batch(success, fail, new UMSJSONObject().append("new_gid", created.getObjectID()));
        }
        for (String uid : targets) {
            if (state.role(group, uid) > GroupUser.Role.NONMEMBER.getNumber()) {
                fail.add(uid);
            } else {
                join(group, uid);
                success.add(uid);
            }
        }
        state.groupChanged(group);
        return batch(success, fail, null);
    }

    private Object applyJoin(Commands.Call call) {
        UMSGroup group = group(call);
        if (group.getType() != UMSGroup.GroupType.PUBLIC) {
            throw new UMSException(403, "only public groups can be joined");
        }
        if (state.role(group, call.uid) == GroupUser.Role.NONMEMBER.getNumber()) {
            join(group, call.uid);
            state.groupChanged(group);
        }
        return Boolean.TRUE;
    }

    /** A new member, or a former one whose items in GROUP_USERS and GROUP_LIST come back. */
    private void join(UMSGroup group, String uid) {
        FolderID users = FolderID.groupUserFolderID(group.getObjectID());
        SyncItem userItem = state.folder(users).byObject.get(uid);
        if (userItem == null) {
            state.addMember(group, uid, GroupUser.Role.MEMBER);
            return;
        }
        state.members.get(group.getObjectID()).put(uid, GroupUser.Role.MEMBER.getNumber());
        group.incrMembers();
        UMSJSONObject args = new UMSJSONObject().append("role", GroupUser.Role.MEMBER.getNumber())
                .append("joinTime", System.currentTimeMillis());
        state.change(users, SyncOperation.UN_DELETE_ITEM, uid, userItem.getItemID(), null, state.users.get(uid));
        state.change(users, SyncOperation.UPDATE_ITEM, uid, userItem.getItemID(), args, state.users.get(uid));
        state.addOrRestore(FolderID.groupListFolderID(uid), group.getObjectID(), null, group);
    }

    // ---------------------------------------------------------------- reading

    private Object publicList(Commands.Call call) {
        String teamID = state.users.get(call.uid).getTeamID();
        List<UMSGroup> result = new ArrayList<UMSGroup>();
        for (UMSGroup group : state.groups.values()) {
            if (group.getType() == UMSGroup.GroupType.PUBLIC && !group.isDelete() && teamID.equals(group.getTeamID())) {
                result.add(group);
            }
        }
        return result;
    }

    /** Members of a group the caller belongs to, or of a public group, with their users if asked. */
    private Object members(Commands.Call call) {
        UMSGroup group = group(call);
        if (group.getType() != UMSGroup.GroupType.PUBLIC && state.role(group, call.uid) == GroupUser.Role.NONMEMBER.getNumber()) {
            throw new UMSException(403, "not a member of this group");
        }
        boolean withUser = call.params.bool("withUser", false);
        List<GroupUser> result = new ArrayList<GroupUser>();
        for (String uid : state.members.get(group.getObjectID()).keySet()) {
            result.add(groupUser(group, uid, withUser));
        }
        return result;
    }

    /** The membership of uid (default: the caller); NONMEMBER for someone outside the group. */
    private Object member(Commands.Call call) {
        UMSGroup group = group(call);
        String uid = call.params.str("uid") == null ? call.uid : call.params.str("uid");
        if (state.users.get(uid) == null) {
            throw new UMSException(404, "no such user: " + uid);
        }
        return groupUser(group, uid, true);
    }

    private GroupUser groupUser(UMSGroup group, String uid, boolean withUser) {
        SyncItem item = state.folder(FolderID.groupUserFolderID(group.getObjectID())).byObject.get(uid);
        GroupUser member = new GroupUser(group.getObjectID(), uid, withUser ? state.users.get(uid) : null,
                GroupUser.Role.valueOf(state.role(group, uid)), new UMSJSONObject());
        if (item != null && item.getAttributes() != null) {
            member.setJoinTime(item.getAttributes().getValueAsLong("joinTime", 0));
        }
        return member;
    }

    // ---------------------------------------------------------------- changing

    /**
     * Leaving (targetID = caller; the creator only where the settings let it quit) or removing a
     * member of a lower role (with the settings' role for removing).
     */
    private Object delete(Commands.Call call) {
        UMSGroup group = group(call);
        String target = call.params.required("targetID");
        int targetRole = state.role(group, target);
        if (targetRole == GroupUser.Role.NONMEMBER.getNumber()) {
            throw new UMSException(404, "not a member of this group: " + target);
        }
        if (target.equals(call.uid) && targetRole == GroupUser.Role.CREATOR.getNumber()
                && !group.isExpectSetting(GroupConstants.CREATOR_CAN_QUIT, "true")) {
            throw new UMSException(403, "the creator can't leave this group");
        }
        if (!target.equals(call.uid)) {
            allow(group, call.uid, GroupConstants.DELETE_FROM_GROUP);
            if (targetRole >= state.role(group, call.uid)) throw new UMSException(403, "no right to remove this member");
        }
        // sent while the member is still one, so the removed member sees it too
        state.changeObject(FolderID.groupUserFolderID(group.getObjectID()), SyncOperation.DELETE_ITEM, target, null, null);
        state.members.get(group.getObjectID()).remove(target);
        group.incrMembersBy(-1);
        group.setUpdateTime(System.currentTimeMillis());
        state.changeObject(FolderID.groupListFolderID(target), SyncOperation.DELETE_ITEM, group.getObjectID(), null, group);
        state.groupChanged(group);
        return Boolean.TRUE;
    }

    /** Archive: status DELETE, and the group leaves every member's list. */
    private Object archive(Commands.Call call) {
        UMSGroup group = group(call);
        allow(group, call.uid, GroupConstants.DELETE_GROUP);
        group.setStatus(UMSGroup.GroupStatus.DELETE);
        state.groupChanged(group);
        for (String uid : state.members.get(group.getObjectID()).keySet()) {
            state.changeObject(FolderID.groupListFolderID(uid), SyncOperation.DELETE_ITEM, group.getObjectID(), null, group);
        }
        return Boolean.TRUE;
    }

    /** Sets the name and description, or the avatar. */
    private Object update(Commands.Call call) {
        UMSGroup group = group(call);
        allow(group, call.uid, GroupConstants.UPDATE_GROUP_INFO_ROLE);
        Commands.Params p = call.params;
        if (p.str("avatar") != null) {
            group.setAvatar(p.str("avatar"));
            group.setAttribute(GroupConstants.SET_AVATAR_ATTRIBUTE, true);
        } else {
            group.setName(p.required("name"));
            group.setDescription(p.str("description"));
        }
        state.groupChanged(group);
        return group;
    }

    private Object updateType(Commands.Call call) {
        UMSGroup group = group(call);
        allow(group, call.uid, GroupConstants.UPDATE_GROUP_TYPE_ROLE);
        group.setType(type(call.params));
        state.groupChanged(group);
        return group;
    }

    /** The new owner becomes CREATOR and the old one takes the new owner's former role. */
    private Object transferOwner(Commands.Call call) {
        UMSGroup group = group(call);
        allow(group, call.uid, GroupConstants.TRANSFER_GROUP_OWNER_ROLE);
        String target = call.params.required("uid");
        int targetRole = state.role(group, target);
        if (targetRole == GroupUser.Role.NONMEMBER.getNumber() || target.equals(call.uid)) {
            throw new UMSException(400, "not another member of this group: " + target);
        }
        setRole(group, target, GroupUser.Role.CREATOR.getNumber());
        setRole(group, call.uid, targetRole);
        state.groupChanged(group);
        return Boolean.TRUE;
    }

    private void setRole(UMSGroup group, String uid, int role) {
        state.members.get(group.getObjectID()).put(uid, role);
        state.changeObject(FolderID.groupUserFolderID(group.getObjectID()), SyncOperation.UPDATE_ITEM, uid,
                new UMSJSONObject().append("role", role), state.users.get(uid));
    }

    // ---------------------------------------------------------------- helpers

    /** The group named by gid in the caller's team (404 otherwise). */
    private UMSGroup group(Commands.Call call) {
        UMSGroup group = state.group(call.params.required("gid"));
        if (!group.getTeamID().equals(state.users.get(call.uid).getTeamID())) {
            throw new UMSException(404, "no such group: " + group.getObjectID());
        }
        return group;
    }

    /** 403 unless the user is a member whose role reaches the group's setting (none set: the creator's). */
    private void allow(UMSGroup group, String uid, String setting) {
        String needed = group.getSettingOfKey(setting);
        int role = state.role(group, uid);
        if (role == GroupUser.Role.NONMEMBER.getNumber() || role < (needed == null
                ? GroupUser.Role.CREATOR.getNumber() : Commands.Params.toInt(setting, needed))) {
            throw new UMSException(403, "no right to do this in the group (" + setting + ")");
        }
    }

    private static BatchRequestResult batch(List<String> success, List<String> fail, UMSJSONObject extra) {
        UMSJSONObject json = new UMSJSONObject().append("success", new UMSJSONArray(success)).append("fail", new UMSJSONArray(fail));
        if (extra != null) json.append("extra", extra);
        BatchRequestResult result = new BatchRequestResult();
        result.initWithJSON(json);
        return result;
    }
}
