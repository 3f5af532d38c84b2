// Server replacement for this project's tests and start: the data the server holds in memory
// (teams, users, groups, messages, shared files, login codes, tokens) and the sync engine (per-folder
// change logs and item lists, SYNC_CHANGE notices to every user who can see a folder).
package com.belreria.testserver;

import com.dorviren.core.UMSException;
import com.dorviren.core.json.UMSJSONArray;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.message.ConvId;
import com.dorviren.core.message.ConvIdUtils;
import com.dorviren.core.message.UMSConvType;
import com.dorviren.core.message.UMSMessage;
import com.dorviren.core.object.GroupConstants;
import com.dorviren.core.object.GroupUser;
import com.dorviren.core.object.UMSFileInfo;
import com.dorviren.core.object.UMSGroup;
import com.dorviren.core.object.UMSTeam;
import com.dorviren.core.object.UMSUser;
import com.dorviren.core.object.UserConstants;
import com.dorviren.core.packages.UMSNotice;
import com.dorviren.core.packages.UMSNoticeType;
import com.dorviren.core.sync.FolderID;
import com.dorviren.core.sync.SyncChange;
import com.dorviren.core.sync.SyncChangeSet;
import com.dorviren.core.sync.SyncCheckoutResult;
import com.dorviren.core.sync.SyncFolder;
import com.dorviren.core.sync.SyncFolderType;
import com.dorviren.core.sync.SyncItem;
import com.dorviren.core.sync.SyncObject;
import com.dorviren.core.sync.SyncObjectType;
import com.dorviren.core.sync.SyncOperation;
import com.dorviren.core.util.UMSPasswordUtils;
import com.dorviren.core.util.UuidUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Everything the server knows. Not thread-safe: callers hold the lock on this object.
 */
final class ServerState {

    /** Delivers a notice to every online session of a user. */
    interface Notifier {
        void push(String uid, UMSNotice notice);
    }

    /** One sync folder: its change log (version n is log[n-1]; 0 = empty) and its items. */
    static final class Folder {
        final List<SyncChange> log = new ArrayList<SyncChange>();
        final TreeMap<Integer, SyncItem> items = new TreeMap<Integer, SyncItem>();
        final Map<String, SyncItem> byObject = new HashMap<String, SyncItem>();
        int nextItemID;
        long updateTime;

        int version() {
            return log.size();
        }
    }

    final Map<String, UMSTeam> teams = new LinkedHashMap<String, UMSTeam>();
    final Map<String, UMSUser> users = new LinkedHashMap<String, UMSUser>();
    /** uid -> salted password */
    final Map<String, String> passwords = new HashMap<String, String>();
    final Map<String, UMSGroup> groups = new LinkedHashMap<String, UMSGroup>();
    /** gid -> (uid -> GroupUser.Role number) */
    final Map<String, Map<String, Integer>> members = new HashMap<String, Map<String, Integer>>();
    final Map<String, UMSMessage> messages = new HashMap<String, UMSMessage>();
    /** fid -> the file of an attachment sent into a group chat */
    final Map<String, UMSFileInfo> files = new HashMap<String, UMSFileInfo>();
    /** email -> login code */
    final Map<String, String> codes = new HashMap<String, String>();
    /** token -> {uid, udid} */
    final Map<String, String[]> tokens = new HashMap<String, String[]>();
    /** uid -> (udid -> {push type, push token}) */
    final Map<String, Map<String, String[]>> pushTokens = new HashMap<String, Map<String, String[]>>();
    final Map<String, Folder> folders = new HashMap<String, Folder>();
    /** uid -> user settings (user_setting.update's key/value pairs) */
    final Map<String, UMSJSONObject> settings = new HashMap<String, UMSJSONObject>();
    /** published app releases, oldest first: {version, build, changelog, time, url} */
    final List<UMSJSONObject> releases = new ArrayList<UMSJSONObject>();

    final Notifier notifier;

    ServerState(Notifier notifier) {
        this.notifier = notifier;
    }

    // ---------------------------------------------------------------- seed

    /**
     * Reads {"teams":[{"name","domain","users":[{"email","fullname","password"?,"role"?}],
     * "groups":[{"name","type"?,"creator","members":[email...]}]}]}.
     */
    void seed(UMSJSONObject seed) {
        UMSJSONArray teamArray = seed.getJSONArray("teams");
        for (int i = 0; teamArray != null && i < teamArray.size(); i++) {
            UMSJSONObject t = teamArray.getJSONObject(i);
            UMSTeam team = createTeam(t.getValueAsString("name"), t.getValueAsString("domain"));
            UMSJSONArray userArray = t.getJSONArray("users");
            for (int j = 0; userArray != null && j < userArray.size(); j++) {
                UMSJSONObject u = userArray.getJSONObject(j);
                createUser(team, u.getValueAsString("email"), u.getValueAsString("fullname"), u.getValueAsString("password"),
                        UMSUser.UserRole.valueOf(u.getValueAsInt("role", 0)), UMSUser.UserStatus.ACTIVE);
            }
            UMSJSONArray groupArray = t.getJSONArray("groups");
            for (int j = 0; groupArray != null && j < groupArray.size(); j++) {
                UMSJSONObject g = groupArray.getJSONObject(j);
                List<String> memberUids = new ArrayList<String>();
                UMSJSONArray emails = g.getJSONArray("members");
                for (int k = 0; emails != null && k < emails.size(); k++) {
                    memberUids.add(userByEmail(emails.get(k).toString()).getObjectID());
                }
                createGroup(team, g.getValueAsString("name"), UMSGroup.GroupType.valueOf(g.getValueAsInt("type", 0)),
                        userByEmail(g.getValueAsString("creator")).getObjectID(), memberUids);
            }
        }
    }

    // ---------------------------------------------------------------- accounts

    UMSTeam createTeam(String name, String domain) {
        long now = System.currentTimeMillis();
        UMSTeam team = new UMSTeam(UuidUtil.getTeamID(), domain, name, null, new UMSJSONObject(), new UMSJSONObject());
        team.setCreateTime(now);
        team.setUpdateTime(now);
        teams.put(team.getObjectID(), team);
        return team;
    }

    /** Adds the user to the team and to the team's CONTACT folder. */
    UMSUser createUser(UMSTeam team, String email, String fullname, String password, UMSUser.UserRole role,
            UMSUser.UserStatus status) {
        long now = System.currentTimeMillis();
        String uid = UuidUtil.getUserID();
        UMSUser user = new UMSUser(uid, email.substring(0, email.indexOf('@')), team.getObjectID(), email.toLowerCase(),
                fullname, UMSUser.Gender.NONE, null, null, role, status);
        user.setCreateTime(now);
        user.setUpdateTime(now);
        users.put(uid, user);
        if (password != null) {
            passwords.put(uid, UMSPasswordUtils.saltPassword(uid, password));
        }
        team.incMembers();
        addItem(FolderID.teamContactFolderID(team.getObjectID()), uid, null, user);
        return user;
    }

    UMSUser userByEmail(String email) {
        for (UMSUser user : users.values()) {
            if (user.getEmail() != null && user.getEmail().equalsIgnoreCase(email)) {
                return user;
            }
        }
        return null;
    }

    UMSTeam teamByDomain(String domain) {
        for (UMSTeam team : teams.values()) {
            if (domain.equalsIgnoreCase(team.getDomain())) {
                return team;
            }
        }
        return null;
    }

    /** A stored user, or one of the built-in bots (h32, h33) seen from the given team. */
    UMSUser user(String uid, String teamID) {
        UMSUser user = users.get(uid);
        if (user == null && UserConstants.isUMSBot(uid) && teamID != null) {
            user = UserConstants.getBot(uid, teamID);
            user.setStatus(UMSUser.UserStatus.ACTIVE);
        }
        return user;
    }

    // ---------------------------------------------------------------- groups

    UMSGroup createGroup(UMSTeam team, String name, UMSGroup.GroupType type, String creator, Collection<String> memberUids) {
        UMSGroup group = new UMSGroup(UuidUtil.getGroupID(), name, type, team.getObjectID());
        group.setStatus(UMSGroup.GroupStatus.APPROVED);
        group.setSettings(new UMSJSONObject(GroupConstants.getGroupSettings(type)));
        groups.put(group.getObjectID(), group);
        members.put(group.getObjectID(), new LinkedHashMap<String, Integer>());
        addMember(group, creator, GroupUser.Role.CREATOR);
        for (String uid : memberUids) {
            if (!members.get(group.getObjectID()).containsKey(uid)) {
                addMember(group, uid, GroupUser.Role.MEMBER);
            }
        }
        return group;
    }

    /** ADD_ITEM in the group's GROUP_USERS folder and in the member's GROUP_LIST folder. */
    void addMember(UMSGroup group, String uid, GroupUser.Role role) {
        long now = System.currentTimeMillis();
        members.get(group.getObjectID()).put(uid, role.getNumber());
        group.incrMembers();
        group.setUpdateTime(now);
        UMSJSONObject args = new UMSJSONObject();
        args.put("role", role.getNumber());
        args.put("joinTime", now);
        args.put("props", new UMSJSONObject());
        addItem(FolderID.groupUserFolderID(group.getObjectID()), uid, args, users.get(uid));
        addItem(FolderID.groupListFolderID(uid), group.getObjectID(), null, group);
    }

    /** The group gid names; 404 if there is none or it is archived. */
    UMSGroup group(String gid) {
        UMSGroup group = groups.get(gid);
        if (group == null || group.isDelete()) {
            throw new UMSException(404, "no such group: " + gid);
        }
        return group;
    }

    /** The GroupUser.Role number of uid in the group; NONMEMBER for someone outside it. */
    int role(UMSGroup group, String uid) {
        Integer role = members.get(group.getObjectID()).get(uid);
        return role == null ? GroupUser.Role.NONMEMBER.getNumber() : role;
    }

    /** The group gid names, if uid is one of its members: 404 as group(gid), 403 for someone outside it. */
    UMSGroup memberGroup(String gid, String uid) {
        UMSGroup group = group(gid);
        if (role(group, uid) == GroupUser.Role.NONMEMBER.getNumber()) {
            throw new UMSException(403, "not a member of this group");
        }
        return group;
    }

    /** UPDATE of the group object in every member's GROUP_LIST that holds it. */
    void groupChanged(UMSGroup group) {
        group.setUpdateTime(System.currentTimeMillis());
        for (String uid : members.get(group.getObjectID()).keySet()) {
            FolderID list = FolderID.groupListFolderID(uid);
            if (folder(list).byObject.containsKey(group.getObjectID())) {
                changeObject(list, SyncOperation.UPDATE, group.getObjectID(), null, group);
            }
        }
    }

    // ---------------------------------------------------------------- tokens

    String issueToken(String uid, String udid) {
        // one token per device: a new login from the same device replaces the old token
        if (udid != null) {
            revokeTokens(uid, Collections.singleton(udid));
        }
        String token = java.util.UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, new String[]{uid, udid});
        return token;
    }

    /** Revokes the user's tokens bound to those devices (null: to any device) and returns them. */
    List<String> revokeTokens(String uid, Collection<String> udids) {
        List<String> revoked = new ArrayList<String>();
        for (Map.Entry<String, String[]> entry : tokens.entrySet()) {
            if (entry.getValue()[0].equals(uid) && (udids == null || udids.contains(entry.getValue()[1]))) {
                revoked.add(entry.getKey());
            }
        }
        tokens.keySet().removeAll(revoked);
        return revoked;
    }

    /** The uid the token belongs to, or null. */
    String uidOf(String token) {
        String[] owner = token == null ? null : tokens.get(token);
        return owner == null ? null : owner[0];
    }

    // ---------------------------------------------------------------- sync engine

    Folder folder(FolderID id) {
        Folder folder = folders.get(id.toString());
        if (folder == null) {
            folder = new Folder();
            folders.put(id.toString(), folder);
        }
        return folder;
    }

    /** Reserves the next item ID of a folder (0, 1, 2, ... without holes). */
    int nextItemID(FolderID id) {
        return folder(id).nextItemID++;
    }

    int addItem(FolderID id, String objectID, UMSJSONObject args, SyncObject object) {
        int itemID = nextItemID(id);
        change(id, SyncOperation.ADD_ITEM, objectID, itemID, args, object);
        return itemID;
    }

    /**
     * ADD_ITEM of the object with args if the folder has no item for it (then true), else
     * UN_DELETE_ITEM of its item if that is deleted (then false).
     */
    boolean addOrRestore(FolderID id, String objectID, UMSJSONObject args, SyncObject object) {
        SyncItem item = folder(id).byObject.get(objectID);
        if (item == null) {
            addItem(id, objectID, args, object);
            return true;
        }
        if (item.isDelete()) {
            change(id, SyncOperation.UN_DELETE_ITEM, objectID, item.getItemID(), null, object);
        }
        return false;
    }

    /** A change of the item the folder holds for the object. */
    SyncChange changeObject(FolderID id, SyncOperation op, String objectID, UMSJSONObject args, SyncObject object) {
        return change(id, op, objectID, folder(id).byObject.get(objectID).getItemID(), args, object);
    }

    /**
     * Appends a change with the folder's next version, applies it to the folder's items and sends
     * it, with the object if given, to every user who can see the folder.
     */
    SyncChange change(FolderID id, SyncOperation op, String objectID, int itemID, UMSJSONObject args, SyncObject object) {
        Folder folder = folder(id);
        long now = System.currentTimeMillis();
        SyncChange change = new SyncChange(folder.version() + 1, op, objectID, itemID, now);
        if (args != null) {
            change.addArguments(args);
        }
        SyncItem item = folder.items.get(itemID);
        switch (op) {
            case ADD_ITEM:
                item = new SyncItem(itemID, objectID);
                item.setAttributes(args);
                folder.items.put(itemID, item);
                folder.byObject.put(objectID, item);
                break;
            case UPDATE_ITEM:
                if (item != null) item.setAttributes(args);
                break;
            case DELETE:
            case DELETE_ITEM:
                if (item != null) item.setAttribute(SyncItem.DELETED_ATTRIBUTE, true);
                break;
            case UN_DELETE_ITEM:
                if (item != null) item.setAttribute(SyncItem.DELETED_ATTRIBUTE, false);
                break;
            default:
                break;
        }
        folder.log.add(change);
        folder.updateTime = now;
        if (id.folderType == SyncFolderType.CONVERSATION) {
            // conversation lists keep the conversation's latest version, for catching up after a reconnect
            for (String uid : viewers(id)) {
                SyncItem listItem = folder(FolderID.convListFolderID(uid)).byObject.get(id.toString());
                if (listItem != null) listItem.setAttribute(SyncFolder.LATEST_CHANGE_VERSION_ATTRIBUTE, change.getVersion());
            }
        }

        for (String uid : viewers(id)) {
            SyncChangeSet set = new SyncChangeSet(id, Collections.singletonList(change), null);
            set.addObject(object);
            notifier.push(uid, new UMSNotice(uid, UMSNoticeType.SYNC_CHANGE, set));
        }
        return change;
    }

    /** The users who can see a folder (and get its notices). */
    Set<String> viewers(FolderID id) {
        Set<String> result = new LinkedHashSet<String>();
        switch (id.folderType) {
            case CONVERSATION: {
                ConvId convId = ConvIdUtils.parse(id.targetId);
                if (convId != null && convId.getConvType() == UMSConvType.DIRECT) {
                    result.add(convId.getFrom());
                    result.add(convId.getTo());
                } else if (convId != null && members.containsKey(id.targetId)) {
                    result.addAll(members.get(id.targetId).keySet());
                }
                break;
            }
            case CONTACT:
                for (UMSUser user : users.values()) {
                    if (id.targetId.equals(user.getTeamID())) result.add(user.getObjectID());
                }
                break;
            case GROUP_USERS:
                if (members.containsKey(id.targetId)) result.addAll(members.get(id.targetId).keySet());
                break;
            case UNKNOWN:
                break;
            default:
                // CONV_LIST, GROUP_LIST, FAVORITE_LIST, BOT_LIST belong to the user they name
                result.add(id.targetId);
                break;
        }
        return result;
    }

    /** The folder named by a client, checked to be well formed and visible to uid. */
    FolderID readableFolder(String folderID, String uid) {
        FolderID id = folderID == null ? null : FolderID.valueOf(folderID);
        if (id == null || id.folderType == SyncFolderType.UNKNOWN || id.objectType == SyncObjectType.UNKNOWN) {
            throw new UMSException(400, "invalid folderID: " + folderID);
        }
        if (!viewers(id).contains(uid)) {
            throw new UMSException(403, "no access to folder " + folderID);
        }
        return id;
    }

    SyncObjectType typeOf(String objectID) {
        try {
            return SyncObjectType.getObjectTypeByID(objectID);
        } catch (RuntimeException e) {
            return SyncObjectType.UNKNOWN;
        }
    }

    /** The current object with that ID (message, user, group, file or conversation folder), or null. */
    SyncObject object(String objectID, String teamID) {
        switch (typeOf(objectID)) {
            case MESSAGE:
                return messages.get(objectID);
            case USER:
                return user(objectID, teamID);
            case GROUP:
                return groups.get(objectID);
            case FILE:
                return files.get(objectID);
            case Folder: {
                FolderID id = FolderID.valueOf(objectID);
                Folder folder = id == null ? null : folders.get(id.toString());
                return id == null ? null : new SyncFolder(id, folder == null ? 0 : folder.updateTime);
            }
            default:
                return null;
        }
    }

    SyncCheckoutResult checkout(FolderID id, int limit, String teamID) {
        Folder folder = folder(id);
        SyncChange latest = folder.log.isEmpty()
                ? new SyncChange(0, SyncOperation.UNKNOWN_OP, id.toString(), 0, System.currentTimeMillis())
                : folder.log.get(folder.log.size() - 1);
        List<SyncItem> items = new ArrayList<SyncItem>(folder.items.values());
        if (limit >= 0 && limit < items.size()) {
            items = items.subList(items.size() - limit, items.size());
        }
        return new SyncCheckoutResult(latest, copies(items, true, teamID));
    }

    /** Changes with startVersion < version (< endVersion when given); 4001 if startVersion is ahead. */
    SyncChangeSet changes(FolderID id, int startVersion, Integer endVersion, boolean withObject, String teamID) {
        Folder folder = folder(id);
        if (startVersion > folder.version()) {
            throw new UMSException(4001, "version " + startVersion + " unknown, check the folder out again");
        }
        int from = Math.max(startVersion, 0);
        int to = endVersion == null ? folder.version() : Math.max(from, Math.min(endVersion - 1, folder.version()));
        SyncChangeSet set = new SyncChangeSet(id, new ArrayList<SyncChange>(folder.log.subList(from, to)), null);
        if (withObject) {
            for (String objectID : set.getWithObjectIDSet()) {
                set.addObject(object(objectID, teamID));
            }
        }
        return set;
    }

    /** Items with startID < itemID < endID, ascending. */
    SyncItem[] fetch(FolderID id, int startID, int endID, boolean withObject, String teamID) {
        if (endID <= startID + 1) {
            return SyncItem.EMPTY_ARRAY;
        }
        return copies(folder(id).items.subMap(startID, false, endID, false).values(), withObject, teamID);
    }

    SyncItem[] fetch(FolderID id, List<Integer> itemIDs, boolean withObject, String teamID) {
        List<SyncItem> items = new ArrayList<SyncItem>();
        for (Integer itemID : itemIDs) {
            SyncItem item = folder(id).items.get(itemID);
            if (item != null) items.add(item);
        }
        return copies(items, withObject, teamID);
    }

    /** Copies of stored items (the stored ones stay without objects), with objects if asked. */
    private SyncItem[] copies(Collection<SyncItem> items, boolean withObject, String teamID) {
        List<SyncItem> result = new ArrayList<SyncItem>(items.size());
        for (SyncItem item : items) {
            SyncItem copy = new SyncItem(item.getItemID(), item.getObjectID());
            copy.setAttributes(item.getAttributes());
            if (withObject) copy.setObject(object(item.getObjectID(), teamID));
            result.add(copy);
        }
        return result.toArray(new SyncItem[result.size()]);
    }
}
