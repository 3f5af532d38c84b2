/*
 * Holds what a login returns: user and team objects, a token, three flags about first login and
 * password state, and two websocket addresses, url and securityURL. It converts both ways between
 * JSON and the DorviRenProto login message, and the nested user and team use their own
 * conversions. Proto reading leaves an absent user, team, token or address as null. Writing needs
 * user and team to be set, and proto output also needs token and url. mock fills every field with
 * sample values.
 */
package com.dorviren.core.packages;

import com.dorviren.core.codec.UMSObjectJSONCodec;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.object.UMSTeam;
import com.dorviren.core.object.UMSUser;
import com.dorviren.proto.DorviRenProto;

import org.apache.commons.lang.RandomStringUtils;

/**
 * 登录操作结果
 */
public class LoginResult extends UMSObject<DorviRenProto.UMSProtoLoginResult> {


    /**
     * 用户对象
     */
    private UMSUser user;

    /**
     * 团队对象
     */
    private UMSTeam team;

    /**
     * 登录token
     */
    private String token;

    /**
     * 用户是否第一次登录
     */
    private boolean isNewUser;


    /**
     * 团队是否第一次登录
     */
    private boolean isNewTeam;

    /**
     * 用户是否已经设置过密码
     */
    private boolean hasSetPassword;


    /**
     *　ws的url地址
     */
    private String url;

    /**
     * The second websocket address, and the only string field that toProto treats as optional.
     */
    private String securityURL;

    public LoginResult() {
    }

    /**
     * Leaves url and securityURL null; url must be set before toProto, which hands it to the
     * builder without a null check.
     */
    public LoginResult(UMSUser user, UMSTeam team, String token, boolean isNewUser, boolean isNewTeam, boolean hasSetPassword) {
        this.user = user;
        this.team = team;
        this.token = token;
        this.isNewUser = isNewUser;
        this.isNewTeam = isNewTeam;
        this.hasSetPassword = hasSetPassword;
    }

    public UMSUser getUser() {
        return user;
    }

    public void setUser(UMSUser user) {
        this.user = user;
    }

    public UMSTeam getTeam() {
        return team;
    }

    public void setTeam(UMSTeam team) {
        this.team = team;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isNewUser() {
        return isNewUser;
    }

    public void setNewUser(boolean isNewUser) {
        this.isNewUser = isNewUser;
    }

    public boolean isNewTeam() {
        return isNewTeam;
    }

    public void setNewTeam(boolean isNewTeam) {
        this.isNewTeam = isNewTeam;
    }

    public boolean isHasSetPassword() {
        return hasSetPassword;
    }

    public void setHasSetPassword(boolean hasSetPassword) {
        this.hasSetPassword = hasSetPassword;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void initWithJSON(UMSJSONObject jsonObject) {

        // The shared UMSObjectJSONCodec decodes the user and team keys into fresh UMSUser and
        // UMSTeam instances.
        this.user = UMSObjectJSONCodec.getInstance().decode(new UMSUser(), jsonObject.getJSONObject("user"));
        this.team = UMSObjectJSONCodec.getInstance().decode(new UMSTeam(), jsonObject.getJSONObject("team"));
        this.isNewTeam = jsonObject.getValueAsBoolean("isNewTeam");
        this.isNewUser = jsonObject.getValueAsBoolean("isNewUser");
        this.hasSetPassword = jsonObject.getValueAsBoolean("hasSetPassword");
        this.token = jsonObject.getValueAsString("token");
        this.url = jsonObject.getValueAsString("url");
        this.securityURL = jsonObject.getValueAsString("securityURL");
    }

    @Override
    public void initWithProto(DorviRenProto.UMSProtoLoginResult pbObject) {
        // An absent nested message gives null rather than an empty user or team.
        this.user = pbObject.hasUser() ? new UMSUser(pbObject.getUser()) : null;
        this.team =  pbObject.hasTeam() ? new UMSTeam(pbObject.getTeam()) : null;
        // The three flags are read without presence checks, so an absent flag takes the proto
        // field's default.
        this.isNewTeam = pbObject.getIsNewTeam();
        this.isNewUser = pbObject.getIsNewUser();
        this.hasSetPassword = pbObject.getHasSetPassword();
        this.token =  pbObject.hasToken() ? pbObject.getToken() : null;
        this.url = pbObject.hasUrl() ? pbObject.getUrl() : null;
        this.securityURL = pbObject.hasSecurityURL() ? pbObject.getSecurityURL() : null;
    }

    @Override
    public UMSJSONObject toJSONObject() {
        UMSJSONObject jsonObject = new UMSJSONObject();
        // user and team are dereferenced directly, so both must be non-null here; a result read
        // from a proto without them cannot be written back to JSON.
        jsonObject.append("user", this.user.toJSONObject());
        jsonObject.append("team", this.team.toJSONObject());
        jsonObject.append("token", this.token);
        jsonObject.append("isNewTeam", Boolean.valueOf(this.isNewTeam));
        jsonObject.append("isNewUser", Boolean.valueOf(this.isNewUser));
        jsonObject.append("hasSetPassword", Boolean.valueOf(this.hasSetPassword));
        jsonObject.append("url", this.url);
        jsonObject.append("securityURL", this.securityURL);
        return jsonObject;
    }

    @Override
    public DorviRenProto.UMSProtoLoginResult toProto() {
        DorviRenProto.UMSProtoLoginResult.Builder result = DorviRenProto.UMSProtoLoginResult.newBuilder();
        // user, team, token and url reach the builder without null checks and must all be set;
        // only securityURL is optional and stays absent when null.
        result.setUser(this.user.toProto());
        result.setTeam(this.team.toProto());
        result.setIsNewTeam(this.isNewTeam);
        result.setIsNewUser(this.isNewUser);
        result.setHasSetPassword(this.hasSetPassword);
        result.setToken(this.token);
        result.setUrl(this.url);
        if (this.securityURL != null) {
            result.setSecurityURL(this.securityURL);
        }
        return result.build();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LoginResult)) return false;

        LoginResult that = (LoginResult) o;

        // Compares all eight fields; user and team are compared through their own equals.
        if (isNewUser != that.isNewUser) return false;
        if (isNewTeam != that.isNewTeam) return false;
        if (hasSetPassword != that.hasSetPassword) return false;
        if (user != null ? !user.equals(that.user) : that.user != null) return false;
        if (team != null ? !team.equals(that.team) : that.team != null) return false;
        if (token != null ? !token.equals(that.token) : that.token != null) return false;
        if (url != null ? !url.equals(that.url) : that.url != null) return false;
        return !(securityURL != null ? !securityURL.equals(that.securityURL) : that.securityURL != null);

    }

    @Override
    public int hashCode() {
        // Mixes the same eight fields as equals with the 31 multiplier, counting each boolean as 1
        // or 0, so equal results hash alike.
        int result = user != null ? user.hashCode() : 0;
        result = 31 * result + (team != null ? team.hashCode() : 0);
        result = 31 * result + (token != null ? token.hashCode() : 0);
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (securityURL != null ? securityURL.hashCode() : 0);
        result = 31 * result + (isNewUser ? 1 : 0);
        result = 31 * result + (isNewTeam ? 1 : 0);
        result = 31 * result + (hasSetPassword ? 1 : 0);
        return result;
    }

    @Override
    public LoginResult mock() {
        // Overwrites this instance in place and returns it, with all three flags true and freshly
        // mocked user and team objects.
        hasSetPassword = true;
        isNewTeam = true;
        isNewUser = true;
        this.team = new UMSTeam().mock();
        // Five random characters drawn from the whole character range, not limited to letters and
        // digits like DeviceInfo's mock udid.
        this.token = RandomStringUtils.random(5);
        // Placeholder addresses in which host and port are literal text, not filled-in values.
        this.url = "ws://host:port";
        this.securityURL = "wss://host:port";
        this.user = new UMSUser().mock();
        return this;
    }

    public String getSecurityURL() {
        return securityURL;
    }

    public void setSecurityURL(String securityURL) {
        this.securityURL = securityURL;
    }
}
