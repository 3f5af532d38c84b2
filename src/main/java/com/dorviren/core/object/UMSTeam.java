/*
 * Models a team as a syncable object that converts to and from a JSON form and a protobuf message.
 * The JSON and protobuf constructors delegate to initWithJSON and initWithProto, while
 * toJSONObject and toProto write the same fields back. A team has no status, so it never reports
 * itself deleted. The domain is lowercased only by the four-argument constructor and setDomain,
 * not when it is loaded.
 */
package com.dorviren.core.object;

import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.sync.SyncObject;
import com.dorviren.core.sync.SyncObjectType;
import com.dorviren.proto.DorviRenProto.UMSProtoTeamObject;

import org.apache.commons.lang.RandomStringUtils;

/**
 * 团队
 */
public class UMSTeam extends SyncObject<UMSProtoTeamObject> {

	private String objectID;
	private String domain;
	private String name;
	private String description;
	/**
	 * These maps start empty, and getSettings and getAttributes recreate them whenever they have
	 * become null.
	 */
	private UMSJSONObject settings = UMSJSONObject.newObject();
	private UMSJSONObject attributes = UMSJSONObject.newObject();
	private long createTime;
	private long updateTime;
	private int members = 0;

	public static UMSTeam[] EMPTY_ARRAY = new UMSTeam[0];

	/**
	 * Leaves both timestamps at 0, unlike UMSGroup, which stamps the current time.
	 */
	public UMSTeam() {
	}

	public UMSTeam(UMSJSONObject jsonObject) {
		initWithJSON(jsonObject);
	}

	public UMSTeam(UMSProtoTeamObject pbObject) {
		initWithProto(pbObject);
	}

	public UMSTeam(String objectID, String domain, String name, String description, UMSJSONObject settings,
			UMSJSONObject attributes) {
		this.objectID = objectID;
		// Lowercases the domain, so "Example.COM" is stored as "example.com"; a null domain stays
		// null. The timestamps stay 0, and the settings and attributes are stored as passed, even
		// if null.
		this.domain = domain != null ? domain.toLowerCase() : null;
		this.name = name;
		this.description = description;
		this.settings = settings;
		this.attributes = attributes;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain != null ? domain.toLowerCase() : null;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setObjectID(String objectID) {
		this.objectID = objectID;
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

	public UMSJSONObject getSettings() {
		// Stores the new empty object on the team, so values a caller puts into the returned map
		// are kept.
		if (settings == null) {
			settings = UMSJSONObject.newObject();
		}
		return settings;
	}

	public void setSettings(UMSJSONObject settings) {
		this.settings = settings;
	}

	public UMSJSONObject getAttributes() {
		if (attributes == null) {
			attributes = UMSJSONObject.newObject();
		}
		return attributes;
	}

	public void setAttributes(UMSJSONObject attributes) {
		this.attributes = attributes;
	}

	public int getMembers() {
		return members;
	}

	public void setMembers(int members) {
		this.members = members;
	}

	public void addMembers(int step) {
		// step may be negative; the count is not bounded here.
		this.members += step;
	}

	public void incMembers() {
		addMembers(1);
	}

	@Override
	public String getObjectID() {
		return objectID;
	}

	@Override
	public SyncObjectType getObjectType() {
		return SyncObjectType.TEAM;
	}

	@Override
	public boolean isDelete() {
		// Always false: teams have no deleted state to report.
		return false;
	}

	@Override
	public void initWithJSON(UMSJSONObject jsonObject) {

		this.objectID = jsonObject.getString("objectID");
		this.name = jsonObject.getString("name");
		this.createTime = jsonObject.getLong("createTime");
		this.updateTime = jsonObject.getLong("updateTime");
		// The domain is taken exactly as stored in the JSON, without the lowercasing that
		// setDomain applies.
		this.domain = jsonObject.getString("domain");
		this.description = jsonObject.getString("description");
		this.members = jsonObject.getValueAsInt("members", 0);
		this.attributes = jsonObject.getJSONObject("attributes");
		this.settings = jsonObject.getJSONObject("settings");

	}

	@Override
	public void initWithProto(UMSProtoTeamObject pbObject) {

		this.objectID = pbObject.getObjectID();
		this.name = pbObject.getName();
		this.createTime = pbObject.getCreateTime();
		this.updateTime = pbObject.getUpdateTime();

		// Optional fields (domain, attributes, settings, description) are overwritten only when
		// present, while name, timestamps and members are always read.
		if (pbObject.hasDomain()) {
			this.domain = pbObject.getDomain();
		}
		if (pbObject.hasAttributes()) {
			this.attributes = new UMSJSONObject(pbObject.getAttributes());
		}
		if (pbObject.hasSettings()) {
			this.settings = new UMSJSONObject(pbObject.getSettings());
		}
		if (pbObject.hasDescription()) {
			this.description = pbObject.getDescription();
		}
		this.members = pbObject.getMembers();
	}

	@Override
	public UMSJSONObject toJSONObject() {
		UMSJSONObject jsonObject = new UMSJSONObject();

		jsonObject.append("objectID", objectID);
		jsonObject.append("name", name);
		jsonObject.append("domain", domain);
		jsonObject.append("createTime", createTime);
		jsonObject.append("updateTime", updateTime);
		jsonObject.append("attributes", attributes);
		jsonObject.append("settings", settings);
		jsonObject.append("members", members);
		jsonObject.append("description", description);

		return jsonObject;

	}

	@Override
	public UMSProtoTeamObject toProto() {
		UMSProtoTeamObject.Builder builder = UMSProtoTeamObject.newBuilder();

		// objectID is set unconditionally, so it must be non-null because protobuf setters reject
		// null; every other string field is guarded.
		builder.setObjectID(objectID);

		if (name != null) {
			builder.setName(name);
		}
		if (domain != null) {
			builder.setDomain(domain);
		}
		builder.setUpdateTime(updateTime);
		builder.setCreateTime(createTime);
		if (description != null) {
			builder.setDescription(description);
		}

		// Empty or null maps are left out, so a receiver's initWithProto keeps its existing maps
		// for them.
		if (attributes != null && !attributes.isEmpty()) {
			builder.setAttributes(attributes.toJSONString());
		}

		if (settings != null && !settings.isEmpty()) {
			builder.setSettings(settings.toJSONString());
		}

		builder.setMembers(members);

		return builder.build();
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof UMSTeam))
			return false;

		UMSTeam team = (UMSTeam) o;

		// Compares all nine fields, while hashCode uses only objectID; equal teams therefore share
		// a hash.
		if (createTime != team.createTime) return false;
		if (members != team.members) return false;
		if (updateTime != team.updateTime) return false;
		if (attributes != null ? !attributes.equals(team.attributes) : team.attributes != null) return false;
		if (description != null ? !description.equals(team.description) : team.description != null) return false;
		if (domain != null ? !domain.equals(team.domain) : team.domain != null) return false;
		if (objectID != null ? !objectID.equals(team.objectID) : team.objectID != null) return false;
		if (name != null ? !name.equals(team.name) : team.name != null) return false;
		if (settings != null ? !settings.equals(team.settings) : team.settings != null) return false;

		return true;
	}

	@Override
	public int hashCode() {
		return objectID != null ? objectID.hashCode() : 0;
	}

	@Override
	public UMSTeam mock() {
		// Fills the team with sample data: a fixed domain and name, a random description and
		// objectID, and 10 members.
		this.attributes = UMSJSONObject.mock();
		this.createTime = System.currentTimeMillis();
		this.description = RandomStringUtils.randomAlphabetic(20);
		this.domain = "test.com";
		this.members = 10;
		this.name = "team";
		this.objectID = RandomStringUtils.randomAlphabetic(5);
		this.settings = UMSJSONObject.mock();
		this.updateTime = System.currentTimeMillis();
		return this;
	}

}
