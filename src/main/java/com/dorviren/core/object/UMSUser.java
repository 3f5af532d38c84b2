/*
 * Holds one user account as a sync object of type USER and converts it between three shapes: the
 * fields here, a UMSJSONObject (initWithJSON and toJSONObject), and the protobuf user message
 * (initWithProto and toProto). The nested Gender, UserRole and UserStatus enums each wrap a
 * protobuf enum constant. Proto conversion passes that constant directly, while JSON conversion
 * stores its wire number and maps it back through valueOf(int). The setters lowercase usernames
 * and emails, and a missing username is derived from the email when read. Status decides isDelete;
 * equals compares every field, while hashCode uses only objectID.
 */
package com.dorviren.core.object;

import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.lang.UMSEnum;
import com.dorviren.core.sync.SyncObject;
import com.dorviren.core.sync.SyncObjectType;
import com.dorviren.core.util.UMSEmailUtils;
import com.dorviren.core.util.UMSStringUtils;
import com.dorviren.proto.DorviRenProto;

import org.apache.commons.lang.RandomStringUtils;

public class UMSUser extends SyncObject<DorviRenProto.UMSProtoUserObject> {

	/**
	 * Shared zero-length array for callers that need an empty UMSUser[].
	 */
	public static UMSUser[] EMPTY_ARRAY = new UMSUser[0];

	private String objectID;
	private String teamID;
	private String username;
	private String fullname;
	/**
	 * These defaults give a bare new UMSUser() gender NONE, role NORMAL and status INACTIVE, the
	 * same values the enum valueOf lookups return for unknown input.
	 */
	private UMSUser.Gender gender = UMSUser.Gender.NONE;
	private String email;
	private String phones;
	private String avatar;
	private boolean isBot;

	private UMSUser.UserRole role = UMSUser.UserRole.NORMAL;
	private UMSUser.UserStatus status = UMSUser.UserStatus.INACTIVE;

	/**
	 * Stored as raw longs; mock fills them from System.currentTimeMillis, so they are epoch
	 * milliseconds there.
	 */
	private long createTime;
	private long updateTime;
	/**
	 * Starts as an empty object, but initWithJSON and setAttributes store whatever they are given,
	 * so readers should go through getAttributes, which recreates it when null.
	 */
	private UMSJSONObject attributes = UMSJSONObject.newObject();

	public UMSUser() {
	}

	public UMSUser(UMSJSONObject json) {
		initWithJSON(json);
	}

	public UMSUser(DorviRenProto.UMSProtoUserObject pbObj) {
		initWithProto(pbObj);
	}

	public UMSUser(String objectID) {
		this.objectID = objectID;
	}

	/**
	 * The username is derived from the email and lowercased, but the email itself is stored as
	 * passed, without the lowercasing setEmail applies.
	 */
	public UMSUser(String objectID, String email) {
		this.objectID = objectID;
		this.email = email;
		this.username = UMSEmailUtils.email2Username(email).toLowerCase();
	}

	/**
	 * teamID, email and phones stay null, and gender, role and status keep their field defaults.
	 */
	public UMSUser(String objectID, String username, String fullname, boolean isBot, String avatar) {
		this(objectID);
		this.username = username;
		this.fullname = fullname;
		this.isBot = isBot;
		this.avatar = avatar;
	}

	/**
	 * username must be non-null here because it is lowercased directly; email is stored as passed,
	 * unlike in setEmail.
	 */
	public UMSUser(String objectID, String username, String team, String email,
			String fullname, UMSUser.Gender gender, String phones, String avatar, UMSUser.UserRole role, UMSUser.UserStatus status) {
		this.objectID = objectID;
		this.username = username.toLowerCase();
		this.teamID = team;
		this.email = email;
		this.fullname = fullname;
		this.gender = gender;
		this.phones = phones;
		this.avatar = avatar;
		this.role = role;
		this.status = status;
	}

	/**
	 * Replaces the default empty attributes with the given object, which may be null;
	 * getAttributes and setAttribute recreate it in that case.
	 */
	public UMSUser(String objectID, String username, String team, String email,
			String fullname, UMSUser.Gender gender, String phones, String avatar, UMSUser.UserRole role, UMSUser.UserStatus status, UMSJSONObject attributes) {
		this(objectID, username, team, email, fullname, gender, phones, avatar, role, status);
		this.attributes = attributes;
	}

	/**
	 * With no stored username, the value derived from the email is returned lowercased. It is not
	 * cached, so each call recomputes it and reflects later email changes.
	 */
	public String getUsername() {
		return username != null ? username : UMSEmailUtils.email2Username(email).toLowerCase();
	}

	/**
	 * Lowercasing keeps the stored name in the same case as the constructor-derived ones; passing
	 * null clears it, after which getUsername falls back to the email.
	 */
	public void setUsername(String username) {
		this.username = (username != null ? username.toLowerCase() : null);
	}

	public String getEmail() {
		return email;
	}

	/**
	 * Ensures domain starts with a dot and appends it to the stored email: domain "corp" becomes
	 * ".corp" and the result is the email followed by ".corp", while ".corp" is used unchanged.
	 * domain must be non-null.
	 */
	public String getBelreriaEmail(String domain) {
		if (!domain.startsWith(".")) {
			domain = "." + domain;
		}

		return email + domain;
	}

	public void setEmail(String email) {
		this.email = (email != null ? email.toLowerCase() : null);
	}

	public String getFullname() {
		return fullname;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public UMSUser.Gender getGender() {
		return gender;
	}

	public void setGender(UMSUser.Gender gender) {
		this.gender = gender;
	}

	public String getPhones() {
		return phones;
	}

	public void setPhones(String phones) {
		this.phones = phones;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public UMSUser.UserRole getRole() {
		return role;
	}

	public void setRole(UMSUser.UserRole role) {
		this.role = role;
	}

	@Override
	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	@Override
	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public void setObjectID(String objectID) {
		this.objectID = objectID;
	}

	public String getTeamID() {
		return teamID;
	}

	public void setTeamID(String team) {
		this.teamID = team;
	}

	public UMSUser.UserStatus getStatus() {
		return status;
	}

	public void setStatus(UMSUser.UserStatus status) {
		this.status = status;
	}

	public boolean isBot() {
		return isBot;
	}

	public void setIsBot(boolean isBot) {
		this.isBot = isBot;
	}

	/**
	 * Creates and stores an empty object when the field is null, so callers always get an object
	 * they can write into.
	 */
	public UMSJSONObject getAttributes() {
		if (attributes == null) {
			attributes = UMSJSONObject.newObject();
		}
		return attributes;
	}

	public void setAttributes(UMSJSONObject attributes) {
		this.attributes = attributes;
	}

	/**
	 * Lazily creates the attributes object when a null one was set, so single puts never fail on a
	 * missing map.
	 */
	public void setAttribute(String attr, Object value) {
		if (attributes == null) {
			attributes = new UMSJSONObject();
		}

		attributes.put(attr, value);
	}

	@Override
	public String getObjectID() {
		return objectID;
	}

	@Override
	public SyncObjectType getObjectType() {
		return SyncObjectType.USER;
	}

	/**
	 * Both DISABLE and DELETED count as deleted; INACTIVE and ACTIVE do not.
	 */
	@Override
	public boolean isDelete() {
		return status == UMSUser.UserStatus.DISABLE || status == UMSUser.UserStatus.DELETED;
	}

	/**
	 * Uses fullname unless UMSStringUtils.isEmpty reports it empty; otherwise uses getUsername,
	 * which may itself come from the email.
	 */
	public String getDisplayName() {
		return UMSStringUtils.isEmpty(getFullname()) ? getUsername() : getFullname();
	}

	/**
	 * Overwrites every field from the JSON, reading the enums by wire number so that an unmatched
	 * number maps to the fallback NONE, NORMAL or INACTIVE. The username is stored exactly as
	 * read, without the lowercasing setUsername applies.
	 */
	@Override
	public void initWithJSON(UMSJSONObject json) {
		this.objectID = json.getString("objectID");
		this.teamID = json.getString("teamID");
		this.username = json.getValueAsString("username");
		this.email = json.getString("email");
		this.fullname = json.getString("fullname");
		// A gender number that matches no Gender constant's proto number yields NONE via
		// Gender.valueOf(int).
		this.gender = UMSUser.Gender.valueOf(json.getValueAsInt("gender", 0));
		this.phones = json.getValueAsString("phones");
		this.avatar = json.getValueAsString("avatar");
		this.role = UMSUser.UserRole.valueOf(json.getValueAsInt("role", 0));
		this.status = UMSUser.UserStatus.valueOf(json.getValueAsInt("status", 0));
		this.isBot = json.getValueAsBoolean("isBot");
		this.createTime = json.getLong("createTime");
		this.updateTime = json.getLong("updateTime");
		// Whatever getJSONObject returns is stored as is; getAttributes replaces a null result
		// with an empty object.
		this.attributes = json.getJSONObject("attributes");
	}

	@Override
	public void initWithProto(DorviRenProto.UMSProtoUserObject userObject) {
		this.objectID = userObject.getObjectID();
		this.teamID = userObject.getTeamID();
		this.username = userObject.getUsername();
		this.status = UMSUser.UserStatus.valueOf(userObject.getStatus());
		this.role = UMSUser.UserRole.valueOf(userObject.getRole());
		this.gender = UMSUser.Gender.valueOf(userObject.getGender());
		this.updateTime = userObject.getUpdateTime();
		this.createTime = userObject.getCreateTime();
		// A message without isBot resets the flag to false instead of keeping the current value.
		if (userObject.hasIsBot()) {
			this.isBot = userObject.getIsBot();
		} else {
			this.isBot = false;
		}
		if (userObject.hasAttributes()) {
			// The proto carries attributes as a string, the same form toProto writes with
			// toJSONString.
			this.attributes = new UMSJSONObject(userObject.getAttributes());
		}
		if (userObject.hasAvatar()) {
			this.avatar = userObject.getAvatar();
		}
		if (userObject.hasEmail()) {
			this.email = userObject.getEmail();
		}
		if (userObject.hasFullname()) {
			this.fullname = userObject.getFullname();
		}
		if (userObject.hasPhones()) {
			this.phones = userObject.getPhones();
		}
	}

	@Override
	public DorviRenProto.UMSProtoUserObject toProto() {
		DorviRenProto.UMSProtoUserObject.Builder builder = DorviRenProto.UMSProtoUserObject.newBuilder();
		builder.setObjectID(this.objectID);
		// getUsername is used so a user holding only an email still sends a username.
		builder.setUsername(getUsername());
		if (this.avatar != null) {
			builder.setAvatar(this.avatar);
		}
		if (this.email != null) {
			builder.setEmail(this.email);
		}
		if (this.fullname != null) {
			builder.setFullname(this.fullname);
		}
		if (this.phones != null) {
			builder.setPhones(this.phones);
		}
		builder.setGender(this.gender.toProto())
		.setRole(this.role.toProto())
		.setStatus(this.status.toProto())
		.setTeamID(this.teamID)
		.setCreateTime(this.createTime)
		.setUpdateTime(this.updateTime)
		.setIsBot(this.isBot);
		// Null or empty attributes are left out of the message, and initWithProto then keeps its
		// current attributes instead of decoding anything.
		if (this.attributes != null && !this.attributes.isEmpty()) {
			builder.setAttributes(this.attributes.toJSONString());
		}
		return builder.build();
	}

	@Override
	public UMSJSONObject toJSONObject() {
		return UMSJSONObject.newObject()
				.append("objectID", objectID)
				.append("teamID", teamID)
				.append("username", username)
				.append("email", getEmail())
				.append("fullname", fullname)
				.append("gender", gender.getNumber())
				.append("phones", phones)
				.append("avatar", avatar)
				.append("role", role.getNumber())
				.append("status", getStatus().getNumber())
				.append("createTime", createTime)
				.append("updateTime", updateTime)
				.append("isBot", isBot)
				.append("attributes", attributes);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof UMSUser)) return false;

		UMSUser umsUser = (UMSUser) o;

		if (createTime != umsUser.createTime) return false;
		if (updateTime != umsUser.updateTime) return false;
		if (isBot != umsUser.isBot) return false;
		if (attributes != null ? !attributes.equals(umsUser.attributes) : umsUser.attributes != null) return false;
		if (avatar != null ? !avatar.equals(umsUser.avatar) : umsUser.avatar != null) return false;
		if (email != null ? !email.equals(umsUser.email) : umsUser.email != null) return false;
		if (fullname != null ? !fullname.equals(umsUser.fullname) : umsUser.fullname != null) return false;
		if (gender != umsUser.gender) return false;
		if (objectID != null ? !objectID.equals(umsUser.objectID) : umsUser.objectID != null) return false;
		if (phones != null ? !phones.equals(umsUser.phones) : umsUser.phones != null) return false;
		if (role != umsUser.role) return false;
		if (status != umsUser.status) return false;
		if (teamID != null ? !teamID.equals(umsUser.teamID) : umsUser.teamID != null) return false;
		if (username != null ? !username.equals(umsUser.username) : umsUser.username != null) return false;

		return true;
	}

	@Override
	public int hashCode() {
		return objectID != null ? objectID.hashCode() : 0;
	}

	@Override
	public UMSUser mock() {
		role = UMSUser.UserRole.NORMAL;

		objectID = SyncObjectType.USER.newObjectID();
		teamID = SyncObjectType.TEAM.newObjectID();
		attributes = UMSJSONObject.mock();
		avatar = "/avatar/u/" + objectID;
		createTime = System.currentTimeMillis();
		fullname = "fullname";
		gender = UMSUser.Gender.FEMALE;
		phones = "15500000000,15500000000";
		updateTime = System.currentTimeMillis();
		username = RandomStringUtils.randomAlphabetic(10);
		email = username + "@test.com";
		isBot = false;

		return this;
	}

	/**
	 * Each constant wraps one protobuf gender constant, and getNumber exposes that constant's wire
	 * number for JSON.
	 */
	public enum Gender implements UMSEnum<DorviRenProto.UMSProtoUserGender> {
		NONE(DorviRenProto.UMSProtoUserGender.GENDER_NONE),
		MALE(DorviRenProto.UMSProtoUserGender.GENDER_MALE),
		FEMALE(DorviRenProto.UMSProtoUserGender.GENDER_FEMALE);

		private DorviRenProto.UMSProtoUserGender pbType;

		private Gender(DorviRenProto.UMSProtoUserGender pbType) {
			this.pbType = pbType;
		}

		/**
		 * Scans the three constants in order; an unmatched proto value returns NONE instead of
		 * throwing as the built-in valueOf(String) would.
		 */
		public static Gender valueOf(DorviRenProto.UMSProtoUserGender pbType) {
			Gender[] genders = values();
			int length = genders.length;

			for (int i = 0; i < length; ++i) {
				Gender gender = genders[i];
				if (gender.pbType == pbType) {
					return gender;
				}
			}

			return NONE;
		}

		public static Gender valueOf(int value) {
			Gender[] genders = values();
			int length = genders.length;

			for (int i = 0; i < length; ++i) {
				Gender gender = genders[i];
				if (gender.getNumber() == value) {
					return gender;
				}
			}

			return NONE;
		}

		@Override
		public DorviRenProto.UMSProtoUserGender toProto() {
			return this.pbType;
		}

		@Override
		public int getNumber() {
			return this.pbType.getNumber();
		}
	}

	/**
	 * Each role carries fixed permission flags in the constructor order canLogin, canRead,
	 * canBeView, canSendMsg, canWrite, clearData, canRestore. NORMAL lacks canSendMsg, canWrite
	 * and clearData, while ADMIN and OWNER set every flag and differ only in their proto constant.
	 */
	public enum UserRole implements UMSEnum<DorviRenProto.UMSProtoUserRole> {
		NORMAL(DorviRenProto.UMSProtoUserRole.ROLE_NORMAL, true, true, true, false, false, false, true),
		ADMIN(DorviRenProto.UMSProtoUserRole.ROLE_ADMIN, true, true, true, true, true, true, true),
		OWNER(DorviRenProto.UMSProtoUserRole.ROLE_OWNER, true, true, true, true, true, true, true);

		private DorviRenProto.UMSProtoUserRole pbType;
		private final boolean canLogin;
		private final boolean canRead;
		private final boolean canBeView;
		private final boolean canSendMsg;
		private final boolean canWrite;
		private final boolean clearData;
		private final boolean canRestore;

		private UserRole(DorviRenProto.UMSProtoUserRole pbType, boolean canLogin, boolean canRead, boolean canBeView, boolean canSendMsg, boolean canWrite, boolean clearData, boolean canRestore) {
			this.pbType = pbType;
			this.canLogin = canLogin;
			this.canRead = canRead;
			this.canBeView = canBeView;
			this.canSendMsg = canSendMsg;
			this.canWrite = canWrite;
			this.clearData = clearData;
			this.canRestore = canRestore;
		}

		public boolean canLogin() {
			return this.canLogin;
		}

		public boolean canRead() {
			return this.canRead;
		}

		public boolean canBeView() {
			return this.canBeView;
		}

		public boolean canSendMsg() {
			return this.canSendMsg;
		}

		public boolean canWrite() {
			return this.canWrite;
		}

		public boolean clearData() {
			return this.clearData;
		}

		public boolean canRestore() {
			return this.canRestore;
		}

		/**
		 * Unknown proto roles fall back to NORMAL, the role with the fewest flags set.
		 */
		public static UserRole valueOf(DorviRenProto.UMSProtoUserRole pbType) {
			UserRole[] roles = values();
			int length = roles.length;

			for (int i = 0; i < length; ++i) {
				UserRole role = roles[i];
				if (role.pbType == pbType) {
					return role;
				}
			}

			return NORMAL;
		}

		/**
		 * Matches by wire number: ADMIN's proto number yields ADMIN, and any number that no role
		 * has yields NORMAL.
		 */
		public static UserRole valueOf(int value) {
			UserRole[] roles = values();
			int length = roles.length;

			for (int i = 0; i < length; ++i) {
				UserRole userRole = roles[i];
				if (userRole.getNumber() == value) {
					return userRole;
				}
			}

			return NORMAL;
		}

		@Override
		public DorviRenProto.UMSProtoUserRole toProto() {
			return this.pbType;
		}

		@Override
		public int getNumber() {
			return this.pbType.getNumber();
		}
	}

	/**
	 * Only DISABLE and DELETED make UMSUser.isDelete return true.
	 */
	public enum UserStatus implements UMSEnum<DorviRenProto.UMSProtoUserStatus> {
		INACTIVE(DorviRenProto.UMSProtoUserStatus.USER_STATUS_INACTIVE),
		ACTIVE(DorviRenProto.UMSProtoUserStatus.USER_STATUS_ACTIVE),
		DISABLE(DorviRenProto.UMSProtoUserStatus.USER_STATUS_DISABLE),
		DELETED(DorviRenProto.UMSProtoUserStatus.USER_STATUS_DELETED);

		private DorviRenProto.UMSProtoUserStatus pbType;

		private UserStatus(DorviRenProto.UMSProtoUserStatus pbType) {
			this.pbType = pbType;
		}

		/**
		 * Unmatched proto statuses fall back to INACTIVE, as valueOf(int) below does for unknown
		 * numbers.
		 */
		public static UserStatus valueOf(DorviRenProto.UMSProtoUserStatus pbType) {
			UserStatus[] statuses = values();
			int length = statuses.length;

			for (int i = 0; i < length; ++i) {
				UserStatus status = statuses[i];
				if (status.pbType == pbType) {
					return status;
				}
			}

			return INACTIVE;
		}

		@Override
		public DorviRenProto.UMSProtoUserStatus toProto() {
			return this.pbType;
		}

		@Override
		public int getNumber() {
			return this.pbType.getNumber();
		}

		public static UserStatus valueOf(int status) {
			UserStatus[] statuses = values();
			int length = statuses.length;

			for (int i = 0; i < length; ++i) {
				UserStatus userStatus = statuses[i];
				if (userStatus.getNumber() == status) {
					return userStatus;
				}
			}

			return INACTIVE;
		}
	}
}
