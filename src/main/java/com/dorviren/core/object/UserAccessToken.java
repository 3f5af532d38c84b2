/*
 * Holds one user's link to an account in an external app: the local uid, the app's own user id and
 * app id, an access token, a refresh token and a screen name. It converts only to and from JSON,
 * since both protobuf methods throw UnsupportedOperationException. valid reports whether the three
 * identifying ids are all set, and equals and hashCode both cover all six fields.
 */
package com.dorviren.core.object;

import com.google.protobuf.Message;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.packages.UMSObject;
import com.dorviren.core.util.UuidUtil;

public class UserAccessToken extends UMSObject {

	public static UserAccessToken[] EMPTY_ARRAY = new UserAccessToken[0];

	private String uid;
	private String appUid;
	private String appID;
	private String accessToken;
	private String refreshToken;
	private String screenName;


	public UserAccessToken() {

	}

	/**
	 * appUid stays null, so valid() is false until setAppUid is called.
	 */
	public UserAccessToken(String uid, String appID) {
		this.uid = uid;
		this.appID = appID;
	}

	public UserAccessToken(UMSJSONObject json) {
		initWithJSON(json);
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getAppUid() {
		return appUid;
	}

	public void setAppUid(String appUid) {
		this.appUid = appUid;
	}

	public String getAppID() {
		return appID;
	}

	public void setAppID(String appID) {
		this.appID = appID;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	public String getScreenName() {
		return screenName;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	/**
	 * Only uid, appUid and appID are required; the tokens and screen name may be null and the
	 * object still counts as valid.
	 */
	public boolean valid() {
		return this.uid != null && this.appUid != null && this.appID != null;
	}

	@Override
	public void initWithJSON(UMSJSONObject json) {
		this.uid = json.getValueAsString("uid");
		this.appUid = json.getValueAsString("appUid");
		this.appID = json.getValueAsString("appID");
		this.accessToken = json.getValueAsString("accessToken");
		this.refreshToken = json.getValueAsString("refreshToken");
		this.screenName = json.getValueAsString("screenName");
	}

	@Override
	public UMSJSONObject toJSONObject() {
		return UMSJSONObject.newObject()
				.append("uid", uid)
				.append("appUid", appUid)
				.append("appID", appID)
				.append("accessToken", accessToken)
				.append("refreshToken", refreshToken)
				.append("screenName", screenName);
	}

	@Override
	public void initWithProto(Message pbObject) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Message toProto() {
		throw new UnsupportedOperationException();
	}

	@Override
	public UserAccessToken mock() {
		uid = UuidUtil.getUserID();
		appUid = "123456";
		appID = "weibo";
		accessToken = "access_token";
		refreshToken = "refresh_token";
		screenName = "screen_name";

		return this;
	}

	@Override
	public int hashCode() {
		int result = uid != null ? uid.hashCode() : 0;
		result = 31 * result + (appUid != null ? appUid.hashCode() : 0);
		result = 31 * result + (appID != null ? appID.hashCode() : 0);
		result = 31 * result + (accessToken != null ? accessToken.hashCode() : 0);
		result = 31 * result + (refreshToken != null ? refreshToken.hashCode() : 0);
		result = 31 * result + (screenName != null ? screenName.hashCode() : 0);
		return result;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof UserAccessToken)) return false;

		UserAccessToken that = (UserAccessToken) o;

		if (accessToken != null ? !accessToken.equals(that.accessToken) : that.accessToken != null) return false;
		if (appID != null ? !appID.equals(that.appID) : that.appID != null) return false;
		if (appUid != null ? !appUid.equals(that.appUid) : that.appUid != null) return false;
		if (refreshToken != null ? !refreshToken.equals(that.refreshToken) : that.refreshToken != null) return false;
		if (screenName != null ? !screenName.equals(that.screenName) : that.screenName != null) return false;
		if (uid != null ? !uid.equals(that.uid) : that.uid != null) return false;

		return true;
	}
}
