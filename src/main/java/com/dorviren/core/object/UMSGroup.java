/*
 * Models a group as a syncable object that can be read from and written to both a JSON form and a
 * protobuf message, and that answers setting questions with per-type defaults as a fallback.
 * initWithJSON pairs with toJSONObject, and initWithProto pairs with toProto, over the same
 * fields. The nested enums translate status and type between Java constants and protobuf numbers
 * in both directions. Setting checks all go through getSettingOfKey and then isExpectSetting, and
 * a mail identity is built from the custom ID or the numeric form of the object ID.
 */
package com.dorviren.core.object;

import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.lang.UMSEnum;
import com.dorviren.core.sync.SyncObject;
import com.dorviren.core.sync.SyncObjectType;
import com.dorviren.core.util.NumberUtils;
import com.dorviren.core.util.UMSEmailUtils.BelreriaEmail;
import com.dorviren.proto.DorviRenProto.UMSProtoGroupObject;
import com.dorviren.proto.DorviRenProto.UMSProtoGroupStatus;
import com.dorviren.proto.DorviRenProto.UMSProtoGroupType;

import org.apache.commons.lang.RandomStringUtils;

/**
 * 群对象
 */
public class UMSGroup extends SyncObject<UMSProtoGroupObject> {

	public static UMSGroup[] EMPTY_ARRAY = new UMSGroup[0];

	public static final int CUSTOM_ID_LENGTH = 20;

	private String objectID;
	private String name;
	/**
	 * New groups start as MUC type in REVIEW status until a setter, initWithJSON, initWithProto or
	 * mock replaces these values.
	 */
	private GroupType type = GroupType.MUC;
	private String teamID;
	/**
	 * attributes and settings start as empty objects so getSettingOfKey and hasSetAvatar work on a
	 * freshly built group; setters and the init methods replace them with whatever they are given.
	 */
	private UMSJSONObject attributes = UMSJSONObject.newObject();
	private UMSJSONObject settings = UMSJSONObject.newObject();
	private long updateTime;
	private long createTime;
	private int members;
	private String avatar;
	private String description;
	private GroupStatus status = GroupStatus.REVIEW;
	private String customID;

	public UMSGroup() {
		// Both timestamps come from a single clock read, so a new group starts with createTime
		// equal to updateTime.
		this.updateTime = this.createTime = System.currentTimeMillis();
	}

	@Override
	public String getObjectID() {
		return objectID;
	}

	@Override
	public SyncObjectType getObjectType() {
		return SyncObjectType.GROUP;
	}

	@Override
	public boolean isDelete() {
		// Deletion is a status, not removal: only DELETE counts as deleted, while REVIEW and
		// APPROVED groups are live.
		return status == GroupStatus.DELETE;
	}

	public UMSGroup(String objectID, String name, GroupType type, String teamID) {
		// Chains to the no-arg constructor first so the timestamps and default status are set
		// before the given fields are assigned.
		this();
		this.objectID = objectID;
		this.name = name;
		this.type = type;
		this.teamID = teamID;
	}

	public UMSGroup setObjectID(String objectID) {
		this.objectID = objectID;
		return this;
	}

	public String getName() {
		return name;
	}

	public UMSGroup setName(String name) {
		this.name = name;
		return this;
	}

	public GroupType getType() {
		return type;
	}

	public UMSGroup setType(GroupType type) {
		this.type = type;
		return this;
	}

	public UMSJSONObject getSettings() {
		return settings;
	}

	public UMSGroup setSettings(UMSJSONObject settings) {
		this.settings = settings;
		return this;
	}

	/**
	 * Gives false when neither the group's settings nor the type defaults hold the key. When
	 * expectValue is numeric, both sides are converted with NumberUtils.toLong and compared as
	 * longs. Otherwise the comparison is exact and case-sensitive, so an expected "true" does not
	 * match a stored "True".
	 */
	public boolean isExpectSetting(String settingKey, String expectValue) {

		boolean result = false;

		String actualValue = getSettingOfKey(settingKey);

		if (actualValue != null) {

			if (NumberUtils.isNumber(expectValue)) {
				long exp = NumberUtils.toLong(expectValue);
				long act = NumberUtils.toLong(actualValue);
				result = exp == act;
			} else {
				result = actualValue.equals(expectValue);
			}

		}

		return result;

	}

	public String getSettingOfKey(String key) {
		// A value stored on the group wins. The defaults for the group's current type are
		// consulted only when the group's own value is null, so changing the type changes which
		// defaults apply.
		String actualValue = settings.getValueAsString(key);
		if (actualValue == null) {
			actualValue = GroupConstants.getGroupSettings(type).getValueAsString(key);
		}
		return actualValue;
	}

	public boolean storeOfflineMessage() {
		// Boolean.TRUE.toString() is "true", which is not numeric, so this takes the exact string
		// branch of isExpectSetting: a stored "1" or "TRUE" does not enable it.
		return isExpectSetting(GroupConstants.STORE_OFFLINE_MESSAGE, Boolean.TRUE.toString());
	}

	public boolean offlinePush() {
		return isExpectSetting(GroupConstants.OFFLINE_PUSH, Boolean.TRUE.toString());
	}

	public int getMembers() {
		return members;
	}

	/**
	 * Same counter as getMembers.
	 */
	public int getMemberCount() {
		return members;
	}

	public UMSGroup setMembers(int members) {
		this.members = members;
		return this;
	}

	public void incrMembersBy(int step) {
		// Adds step to the stored count; a negative step lowers it, and the result is not compared
		// with the type's getMaxMembers here.
		this.members += step;
	}

	public void incrMembers() {
		incrMembersBy(1);
	}

	public boolean applyNeedCheek() {
		return isExpectSetting(GroupConstants.APPLY_NEED_CHEEK, Boolean.TRUE.toString());
	}

	public UMSJSONObject getAttributes() {
		return attributes;
	}

	public UMSGroup setAttributes(UMSJSONObject attributes) {
		this.attributes = attributes;
		return this;
	}

	public void setAttribute(String name, Object value) {
		// Recreates the map when it is null, for example after setAttributes(null), so the put
		// below has somewhere to go.
		if (attributes == null) {
			attributes = new UMSJSONObject();
		}
		attributes.put(name, value);
	}

	public String getTeamID() {
		return teamID;
	}

	public UMSGroup setTeamID(String teamID) {
		this.teamID = teamID;
		return this;
	}

	public boolean hasSetAvatar() {

		// Reads attributes through getAttributes without a null check, so attributes must be
		// non-null when this is called.
		return getAttributes().getValueAsBoolean("set_avatar");

	}

	@Override
	public long getCreateTime() {
		return createTime;
	}

	public UMSGroup setCreateTime(long createTime) {
		this.createTime = createTime;
		return this;
	}

	@Override
	public long getUpdateTime() {
		return updateTime;
	}

	public UMSGroup setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
		return this;
	}

	public GroupStatus getStatus() {
		return status;
	}

	public UMSGroup setStatus(GroupStatus status) {
		this.status = status;
		return this;
	}

	public String getCustomID() {
		return customID;
	}

	public void setCustomID(String customID) {
		this.customID = customID;
	}

	@Override
	public UMSGroup mock() {
		this.attributes = UMSJSONObject.mock();
		this.avatar = "/avatar/g/" + objectID;
		this.createTime = System.currentTimeMillis();
		this.customID = RandomStringUtils.randomAlphabetic(5);
		this.description = RandomStringUtils.randomAlphabetic(10);
		this.members = 10;
		this.name = RandomStringUtils.randomAlphabetic(5);
		this.objectID = SyncObjectType.GROUP.newObjectID();
		this.settings = UMSJSONObject.mock();
		this.status = GroupStatus.APPROVED;
		this.teamID = RandomStringUtils.randomAlphabetic(5);
		this.type = GroupType.PUBLIC;
		this.updateTime = System.currentTimeMillis();
		return this;
	}

	public String getAvatar() {
		return avatar;
	}

	public UMSGroup setAvatar(String avatar) {
		this.avatar = avatar;
		return this;
	}

	public String getDescription() {
		return description;
	}

	public UMSGroup setDescription(String description) {
		this.description = description;
		return this;
	}

	@Override
	public void initWithJSON(UMSJSONObject jsonObject) {
		this.objectID = jsonObject.getString("objectID");
		this.name = jsonObject.getString("name");
		// A missing type reads as 0, and any number that matches no GroupType falls back to MUC
		// through GroupType.valueOf(int).
		this.type = GroupType.valueOf(jsonObject.getValueAsInt("type", 0));
		this.teamID = jsonObject.getString("teamID");
		this.attributes = jsonObject.getJSONObject("attributes");
		this.settings = jsonObject.getJSONObject("settings");
		this.createTime = jsonObject.getLong("createTime");
		this.updateTime = jsonObject.getLong("updateTime");
		// A missing status reads as 1; a number that matches no GroupStatus leaves status null,
		// because GroupStatus.valueOf(int) has no fallback.
		this.status = GroupStatus.valueOf(jsonObject.getValueAsInt("status", 1));
		this.members = jsonObject.getValueAsInt("members", 0);
		this.description = jsonObject.getValueAsString("description");
		this.avatar = jsonObject.getValueAsString("avatar");
		this.customID = jsonObject.getValueAsString("customID");
	}

	@Override
	public void initWithProto(UMSProtoGroupObject pbObject) {
		this.objectID = pbObject.getObjectID();
		this.teamID = pbObject.getTeamID();
		this.name = pbObject.getName();
		this.type = GroupType.valueOf(pbObject.getType());
		if (pbObject.hasAttributes()) {
			this.attributes = new UMSJSONObject(pbObject.getAttributes());
		}
		if (pbObject.hasSettings()) {
			this.settings = new UMSJSONObject(pbObject.getSettings());
		}
		this.updateTime = pbObject.getUpdateTime();
		this.createTime = pbObject.getCreateTime();
		this.members = pbObject.getMembers();
		if (pbObject.hasAvatar()) {
			this.avatar = pbObject.getAvatar();
		}
		if (pbObject.hasDescription()) {
			this.description = pbObject.getDescription();
		}

		// Gives null if no GroupStatus wraps the received protobuf status.
		this.status = GroupStatus.valueOf(pbObject.getStatus());

		if (pbObject.hasCustomID()) {
			customID = pbObject.getCustomID();
		}

	}

	@Override
	public UMSJSONObject toJSONObject() {
		UMSJSONObject jsonObject = new UMSJSONObject();
		jsonObject.append("objectID", objectID);
		jsonObject.append("name", name);
		jsonObject.append("type", type.getValue());
		jsonObject.append("createTime", createTime);
		jsonObject.append("updateTime", updateTime);
		jsonObject.append("members", members);
		jsonObject.append("teamID", teamID);
		jsonObject.append("attributes", attributes);
		jsonObject.append("settings", settings);
		jsonObject.append("description", description);
		jsonObject.append("avatar", avatar);
		jsonObject.append("status", status.getValue());
		jsonObject.append("customID", customID);
		return jsonObject;
	}

	@Override
	public UMSProtoGroupObject toProto() {
		UMSProtoGroupObject.Builder builder = UMSProtoGroupObject.newBuilder();
		// objectID and teamID are set unconditionally, and protobuf builder setters reject null,
		// so both must be non-null here. The other string fields are guarded below.
		builder.setObjectID(objectID);
		builder.setTeamID(teamID);
		if (name != null) {
			builder.setName(name);
		}
		builder.setUpdateTime(updateTime);
		builder.setCreateTime(createTime);
		builder.setStatus(status.toProto());

		// Empty or null attributes and settings are left out of the message, so initWithProto on
		// the result keeps whatever maps the receiver already had.
		if (attributes != null && !attributes.isEmpty()) {
			builder.setAttributes(attributes.toJSONString());
		}
		if (settings != null && !settings.isEmpty()) {
			builder.setSettings(settings.toJSONString());
		}
		builder.setType(type.toProto());
		builder.setMembers(members);
		if (avatar != null) {
			builder.setAvatar(avatar);
		}
		if (description != null) {
			builder.setDescription(description);
		}
		if (customID != null) {
			builder.setCustomID(customID);
		}
		return builder.build();
	}

	@Override
	public int hashCode() {
		// The hash uses objectID alone; equals also compares objectID, so equal groups always
		// share a hash.
		return this.objectID != null ? this.objectID.hashCode() : 0;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof UMSGroup))
			return false;

		UMSGroup group = (UMSGroup) o;

		// Compares every field except status, so two groups that differ only in status are equal.
		if (createTime != group.createTime) return false;
		if (members != group.members) return false;
		if (updateTime != group.updateTime) return false;
		if (attributes != null ? !attributes.equals(group.attributes) : group.attributes != null) return false;
		if (avatar != null ? !avatar.equals(group.avatar) : group.avatar != null) return false;
		if (description != null ? !description.equals(group.description) : group.description != null) return false;
		if (objectID != null ? !objectID.equals(group.objectID) : group.objectID != null) return false;
		if (name != null ? !name.equals(group.name) : group.name != null) return false;
		if (settings != null ? !settings.equals(group.settings) : group.settings != null) return false;
		if (teamID != null ? !teamID.equals(group.teamID) : group.teamID != null) return false;
		if (customID != null ? !customID.equals(group.customID) : group.customID != null) return false;
		if (type != group.type) return false;

		return true;
	}

	public String getBelreriaEmailString(String domain, String belreriaEmailDomain) {
		return getBelreriaEmail(domain, belreriaEmailDomain).toString();
	}

	public BelreriaEmail getBelreriaEmail(String domain, String belreriaEmailDomain) {

		// Adds a leading dot when missing, so both "a.b" and ".a.b" produce the same mail domain.
		if (!belreriaEmailDomain.startsWith(".")) {
			belreriaEmailDomain = "." + belreriaEmailDomain;
		}

		// The local part is customID when set. Otherwise it is the objectID converted by
		// SyncObjectType.objectIDToNumber and written in decimal.
		String grou = getCustomID() == null ? Long.toString(SyncObjectType.objectIDToNumber(getObjectID())) : getCustomID();

		BelreriaEmail belreriaEmail = new BelreriaEmail(grou, domain, BelreriaEmail.EmailType.Group, null, belreriaEmailDomain);

		return belreriaEmail;

	}

	/**
	 * Unlike getBelreriaEmail, this falls back to the raw objectID rather than its numeric form.
	 */
	public String getBelreriaEmailPrefix() {
		return getCustomID() == null ? getObjectID() : getCustomID();
	}

	/**
	 * The group's mail address from the "email" attribute, or null when none is set.
	 */
	public String getGroupEmail() {
		return attributes != null ? attributes.getValueAsString("email") : null;
	}

	/**
	 * 群组状态
	 */
	public enum GroupStatus {
		DELETE(UMSProtoGroupStatus.STATUS_DELETE),
		REVIEW(UMSProtoGroupStatus.STATUS_REVIEW),
		APPROVED(UMSProtoGroupStatus.STATUS_APPROVED);

		/**
		 * Each constant wraps one protobuf status; getValue exposes that status's wire number,
		 * which is what the JSON form stores.
		 */
		private UMSProtoGroupStatus pbStatus;

		GroupStatus(UMSProtoGroupStatus status) {
			this.pbStatus = status;
		}

		public int getValue() {
			return pbStatus.getNumber();
		}

		/**
		 * Scans the constants in order and gives null when none has number v, unlike GroupType,
		 * which falls back to MUC.
		 */
		public static GroupStatus valueOf(int v) {
			for (GroupStatus groupStatus : GroupStatus.values()) {
				if (groupStatus.getValue() == v) {
					return groupStatus;
				}
			}
			return null;
		}

		/**
		 * Gives null when no constant wraps the given protobuf status.
		 */
		public static GroupStatus valueOf(UMSProtoGroupStatus status) {
			for (GroupStatus groupStatus : GroupStatus.values()) {
				if (groupStatus.pbStatus == status) {
					return groupStatus;
				}
			}
			return null;
		}

		public UMSProtoGroupStatus toProto() {
			return pbStatus;
		}

	}

	/**
	 * 群组类型
	 */
	public enum GroupType implements UMSEnum<UMSProtoGroupType> {

		/**
		 * 多人会话
		 */
		MUC(UMSProtoGroupType.GROUP_TYPE_MUC, false, 500L),

		/**
		 * 普通群，不可搜索
		 */
		PRIVATE(UMSProtoGroupType.GROUP_TYPE_PRIVATE, false, 500L),

		/**
		 * 公共群组，可以搜索
		 */
		PUBLIC(UMSProtoGroupType.GROUP_TYPE_PUBLIC, true, 500L),;

		UMSProtoGroupType pbType;

		/**
		 * True only for PUBLIC among the three constants.
		 */
		private boolean canSearch;

		public boolean isCanSearch() {
			return canSearch;
		}

		/**
		 * All three constants set this to 500.
		 */
		private long maxMembers;

		public long getMaxMembers() {
			return maxMembers;
		}

		GroupType(UMSProtoGroupType type, boolean canSearch, long maxMembers) {
			this.pbType = type;
			this.canSearch = canSearch;
			this.maxMembers = maxMembers;
		}

		public int getValue() {
			return pbType.getNumber();
		}

		@Override
		public UMSProtoGroupType toProto() {
			return pbType;
		}

		@Override
		public int getNumber() {
			return pbType.getNumber();
		}

		/**
		 * An unmatched or null protobuf type falls back to MUC, so this never gives null.
		 */
		public static GroupType valueOf(UMSProtoGroupType type) {
			for(GroupType t : GroupType.values()){
				if(t.pbType == type){
					return t;
				}
			}
			return MUC;
		}

		/**
		 * An unmatched number, including the JSON default of 0 when it matches nothing, gives MUC
		 * rather than null.
		 */
		public static GroupType valueOf(int type){
			for(GroupType t : GroupType.values()){
				if(t.getValue() == type){
					return t;
				}
			}
			return MUC;
		}
	}

}
