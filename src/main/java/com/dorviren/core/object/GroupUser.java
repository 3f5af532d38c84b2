/*
 * Represents one user's membership in a group and converts it between in-memory form, JSON,
 * protobuf and sync items. The nested Role enum wraps the protobuf role values and maps any
 * unknown number to NONMEMBER, which the class also treats as deleted. Each init method overwrites
 * fields from one source. Constructors either take values directly, stamping joinTime with the
 * current clock, or read them from a sync item. Deletion is tracked by both the isDelete flag and
 * the NONMEMBER role, so delete and unDelete change both together.
 */
package com.dorviren.core.object;

import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.lang.UMSEnum;
import com.dorviren.core.packages.UMSObject;
import com.dorviren.core.sync.SyncItem;
import com.dorviren.proto.DorviRenProto.UMSProtoGroupUser;
import com.dorviren.proto.DorviRenProto.UMSProtoGroupUserRole;

import org.apache.commons.lang.RandomStringUtils;

/**
 * 群成员
 */
public class GroupUser extends UMSObject<UMSProtoGroupUser> {

    /**
     * @exclude
     */
    public static GroupUser[] EMPTY_ARRAY = new GroupUser[0];

    /**
     * 群成员权限
     */
    public enum Role implements UMSEnum<UMSProtoGroupUserRole> {

        /**
         * 群创建者
         */
        CREATOR(UMSProtoGroupUserRole.GROUP_USER_ROLE_CREATOR),
        /**
         * 群管理员
         */
        ADMIN(UMSProtoGroupUserRole.GROUP_USER_ROLE_ADMIN),
        /**
         * 群成员
         */
        MEMBER(UMSProtoGroupUserRole.GROUP_USER_ROLE_MEMBER),
        /**
         * 非群成员
         */
        NONMEMBER(UMSProtoGroupUserRole.GROUP_USER_ROLE_NONMEMBER);

        /**
         * Protobuf value that each constant forwards; set once by the constructor.
         */
        private UMSProtoGroupUserRole pbRole;

        Role(UMSProtoGroupUserRole pbRole) {
            this.pbRole = pbRole;
        }

        @Override
        public UMSProtoGroupUserRole toProto() {
            return pbRole;
        }

        /**
         * Numeric wire value of the protobuf role, used as the stored form in JSON and sync
         * attributes.
         */
        public int getNumber() {
            return pbRole.getNumber();
        }

        /**
         * Linear scan over all constants. A number matching none of them yields NONMEMBER, which
         * isDelete() then reports as deleted.
         */
        public static Role valueOf(int number) {
            for (Role role : Role.values()) {
                if (role.getNumber() == number) {
                    return role;
                }
            }
            return NONMEMBER;
        }
    }

    /**
     * @exclude
     */
    public enum ApplyCheckStatus {
        /**
         * 批准
         */
        APPROVE,
        /**
         * 拒绝
         */
        REFUSE
    }

    /**
     * Group ID; not written to the sync item form, so sync-built instances get it from their
     * constructor argument.
     */
    private String gid;
    private String uid;
    /**
     * Optional profile, written to JSON and proto only when non-null and left out of equals and
     * hashCode.
     */
    private UMSUser user;
    private Role role;
    /**
     * Milliseconds from System.currentTimeMillis when built directly; 0 when a sync item has no
     * attributes.
     */
    private long joinTime;
    /**
     * Raw flag from sync or delete(); isDelete() also folds in the role.
     */
    private boolean isDelete;
    private UMSJSONObject props;

    /**
     * @exclude
     */
    public GroupUser() {
        super();
    }

    /**
     * @exclude
     */
    public GroupUser(String gid, String uid) {
        // Defaults the role to MEMBER; user and props stay null.
        this(gid, uid, Role.MEMBER);
    }

    /**
     * @exclude
     */
    public GroupUser(String gid, String uid, Role role) {
        this(gid, uid, null, role, null);
    }

    /**
     * @exclude
     */
    public GroupUser(String gid, String uid, UMSUser user, Role role, UMSJSONObject props) {
        super();
        this.gid = gid;
        this.uid = uid;
        this.user = user;
        this.role = role;
        // Join time is the construction moment, so two otherwise identical instances built in
        // different milliseconds are unequal, because equals compares joinTime.
        this.joinTime = System.currentTimeMillis();
        this.props = props;
    }

    /**
     * @exclude
     */
    public GroupUser(String gid, SyncItem item) {
        // user is not taken from the sync item, so it stays null.
        this.gid = gid;
        initWithSyncItem(item);
    }

    /**
     * Each field read guards against a null attribute map separately. With no attributes the
     * result is role NONMEMBER, no props and joinTime 0, so isDelete() returns true whatever the
     * item's own flag says.
     */
    private void initWithSyncItem(SyncItem item) {
        uid = item.getObjectID();
        // A missing "role" key defaults to NONMEMBER's number, which valueOf maps back to
        // NONMEMBER.
        role = item.getAttributes() == null ? Role.NONMEMBER : Role.valueOf(item.getAttributes().getValueAsInt("role", Role.NONMEMBER.getNumber()));
        props = item.getAttributes() == null ? null : item.getAttributes().getJSONObject("props");
        joinTime = item.getAttributes() == null ? 0 : item.getAttributes().getLong("joinTime");
        isDelete = item.isDelete();
    }

    /**
     * @exclude
     */
    public boolean isDelete() {
        // True if either signal is set; e.g. role NONMEMBER with the flag false still reports
        // deleted.
        return isDelete || this.role == Role.NONMEMBER;
    }

    /**
     * @exclude
     */
    public void delete() {
        // Sets both signals so that isDelete() and the role agree.
        this.role = Role.NONMEMBER;
        isDelete = true;
    }

    /**
     * @exclude
     */
    public void unDelete() {
        // Restores the role as MEMBER rather than any earlier role, so a former ADMIN comes back
        // as MEMBER.
        setRole(Role.MEMBER);
        isDelete = false;
    }

    /**
     * Equality uses gid, uid, role, joinTime and props. It ignores user and isDelete, so a deleted
     * copy and a live copy with the same fields are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GroupUser)) return false;

        GroupUser groupUser = (GroupUser) o;

        if (joinTime != groupUser.joinTime) return false;
        if (gid != null ? !gid.equals(groupUser.gid) : groupUser.gid != null) return false;
        if (props != null ? !props.equals(groupUser.props) : groupUser.props != null) return false;
        if (role != groupUser.role) return false;
        if (uid != null ? !uid.equals(groupUser.uid) : groupUser.uid != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = gid != null ? gid.hashCode() : 0;
        result = 31 * result + (uid != null ? uid.hashCode() : 0);
        result = 31 * result + (role != null ? role.hashCode() : 0);
        // Folds the 64-bit time into 32 bits. For joinTime 0x1_00000005 the shift gives 1, the XOR
        // gives 0x1_00000004, and the int cast keeps 4.
        result = 31 * result + (int) (joinTime ^ (joinTime >>> 32));
        result = 31 * result + (props != null ? props.hashCode() : 0);
        return result;
    }

    /**
     * @exclude
     */
    @Override
    public UMSJSONObject toJSONObject() {
        // Role is stored as its number so initWithJSON can rebuild it through Role.valueOf; the
        // key names match initWithJSON.
        UMSJSONObject jsonObject = new UMSJSONObject();
        jsonObject.append("gid", gid);
        jsonObject.append("uid", uid);
        jsonObject.append("role", role.getNumber());
        jsonObject.append("props", props);
        jsonObject.append("joinTime", joinTime);

        // The "user" key is present only when set, and initWithJSON leaves user unchanged when the
        // key is absent.
        if (user != null) {
            jsonObject.append("user", user);
        }
        return jsonObject;
    }

    /**
     * @exclude
     */
    @Override
    public UMSProtoGroupUser toProto() {
        // gid and uid are set unconditionally, and generated protobuf setters reject null, so both
        // must be non-null here. Props travel as a JSON string.
        UMSProtoGroupUser.Builder builder = UMSProtoGroupUser.newBuilder();
        builder.setGid(gid);
        builder.setUid(uid);
        if (role != null) builder.setRole(role.toProto());
        if (props != null) builder.setProps(props.toJSONString());
        builder.setJoinTime(joinTime);
        if (user != null) builder.setUser(user.toProto());

        return builder.build();
    }

    /**
     * @exclude
     */
    @Override
    public void initWithJSON(UMSJSONObject jsonObject) {
        // A null input leaves the object untouched.
        if (jsonObject == null) return;
        gid = jsonObject.getValueAsString("gid");
        uid = jsonObject.getValueAsString("uid");
        // Goes through the numeric value, so unknown role numbers become NONMEMBER.
        role = Role.valueOf(jsonObject.getInt("role"));
        props = jsonObject.getJSONObject("props");
        joinTime = jsonObject.getLong("joinTime");
        UMSJSONObject userJson = jsonObject.getJSONObject("user");
        if (userJson != null) {
            user = new UMSUser(userJson);
        }
    }

    /**
     * @exclude
     */
    @Override
    public void initWithProto(UMSProtoGroupUser pbObject) {
        if (pbObject == null) return;
        this.gid = pbObject.getGid();
        this.uid = pbObject.getUid();
        // Role, props and user are only overwritten when present, so absent fields keep their
        // earlier values.
        if (pbObject.hasRole()) this.role = Role.valueOf(pbObject.getRole().getNumber());
        if (pbObject.hasProps()) this.props = UMSJSONObject.fromString(pbObject.getProps());
        this.joinTime = pbObject.getJoinTime();
        if (pbObject.hasUser()) {
            this.user = new UMSUser();
            this.user.initWithProto(pbObject.getUser());
        }
    }

    /**
     * @exclude
     */
    @Override
    public GroupUser mock() {

        // Fills every field with random or fresh values and returns this for chaining; gid and uid
        // are 5 random letters each.
        gid = RandomStringUtils.randomAlphabetic(5);
        isDelete = false;
        joinTime = System.currentTimeMillis();
        props = UMSJSONObject.mock();
        role = Role.MEMBER;
        uid = RandomStringUtils.randomAlphabetic(5);
        user = new UMSUser().mock();
        return this;

    }

    /**
     * @exclude
     */
    public SyncItem toSyncItem() {
        // The sync item is keyed by uid. gid and user are not written, so a reader supplies gid
        // through the GroupUser(String, SyncItem) constructor. The deleted flag travels as the
        // "deleted" attribute.
        SyncItem item = new SyncItem(uid);
        item.setAttribute("props", props);
        item.setAttribute("role", role.getNumber());
        item.setAttribute("joinTime", joinTime);
        item.setAttribute("deleted", isDelete);
        return item;
    }

    ////////////////////////////////////////////////////////////////////////////
    //Getter & Setter
    ////////////////////////////////////////////////////////////////////////////

    /**
     * 群唯一ID
     *
     * @return
     */
    public String getGid() {
        return gid;
    }

    /**
     * 用户唯一ID
     *
     * @return
     */
    public String getUid() {
        return uid;
    }

    /**
     * 用户信息
     *
     * @return
     */
    public UMSUser getUser() {
        return user;
    }

    /**
     * 用户在群中的权限
     *
     * @return
     */
    public Role getRole() {
        return role;
    }

    /**
     * 加入群的时间
     *
     * @return
     */
    public long getJoinTime() {
        return joinTime;
    }

    /**
     * 用户在群中的属性列表,以JSON表示
     *
     * @return
     */
    public UMSJSONObject getProps() {
        return props;
    }

    /**
     * @exclude
     */
    public void setRole(Role role) {
        this.role = role;
    }

    /**
     * @exclude
     */
    public void addProps(String key, String value) {
        // Lazily creates props on the first add, so a null props becomes a one-entry object.
        if (props == null) {
            props = UMSJSONObject.newObject();
        }
        props.append(key, value);
    }

    /**
     * @exclude
     */
    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }

    /**
     * @exclude
     */
    public void setProps(UMSJSONObject props) {
        this.props = props;
    }

    /**
     * @exclude
     */
    public void setUser(UMSUser user) {
        this.user = user;
    }
}
