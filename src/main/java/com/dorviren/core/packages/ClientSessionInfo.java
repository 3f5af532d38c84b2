/*
 * Carries one login session (session id, owner uid, server id, creation and last-activity times, a
 * status number and the device) and converts it between JSON and the UMSProtoSessionInfo message
 * in both directions. Device data goes through DeviceInfo's own JSON and proto constructors and
 * methods, and is left out or read as null when absent. Proto reads use has-checks, so unset
 * string fields become null. mock builds a session created and last active now, with status 4.
 */
package com.dorviren.core.packages;

import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.proto.DorviRenProto;

import org.apache.commons.lang.RandomStringUtils;

/**
 * One session of the current user on one device, as listed by device.list. status 4 is shown as
 * online; dates are in milliseconds.
 */
public class ClientSessionInfo extends UMSObject<DorviRenProto.UMSProtoSessionInfo> {

    private String sessionID;

    private String uid;

    /**
     * Milliseconds; 0 when the JSON lacks the key.
     */
    private long createDate;

    private long lastActiveDate;

    /**
     * 0 when the JSON lacks the key; the proto value is copied unchanged.
     */
    private int status;

    private String serverID;

    private DeviceInfo deviceInfo;

    public ClientSessionInfo() {
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public int getStatus() {
        return status;
    }

    public long getLastActiveDate() {
        return lastActiveDate;
    }

    @Override
    public void initWithJSON(UMSJSONObject jsonObject) {
        this.sessionID = jsonObject.getValueAsString("sessionID");
        this.uid = jsonObject.getValueAsString("uid");
        this.createDate = jsonObject.getValueAsLong("createDate", 0L);
        this.lastActiveDate = jsonObject.getValueAsLong("lastActiveDate", 0L);
        this.status = jsonObject.getValueAsInt("status", 0);
        this.serverID = jsonObject.getValueAsString("serverID");
        UMSJSONObject deviceJSON = jsonObject.getJSONObject("deviceInfo");
        // A missing deviceInfo key leaves the field null instead of building an empty DeviceInfo.
        this.deviceInfo = deviceJSON != null ? new DeviceInfo(deviceJSON) : null;
    }

    @Override
    public UMSJSONObject toJSONObject() {
        UMSJSONObject jsonObject = UMSJSONObject.newObject();
        jsonObject.append("sessionID", this.sessionID);
        jsonObject.append("uid", this.uid);
        jsonObject.append("createDate", this.createDate);
        jsonObject.append("lastActiveDate", this.lastActiveDate);
        jsonObject.append("status", this.status);
        jsonObject.append("serverID", this.serverID);
        // Skipping a null device keeps the key out of the JSON, and initWithJSON reads that back
        // as null.
        if (this.deviceInfo != null) {
            jsonObject.append("deviceInfo", this.deviceInfo.toJSONObject());
        }
        return jsonObject;
    }

    @Override
    public void initWithProto(DorviRenProto.UMSProtoSessionInfo pbObject) {
        // The has-checks turn an unset string field into null instead of the proto's default
        // value.
        this.sessionID = pbObject.hasSessionID() ? pbObject.getSessionID() : null;
        this.uid = pbObject.hasUid() ? pbObject.getUid() : null;
        // Numeric fields are copied without has-checks, so an unset date reads as the field's
        // default.
        this.createDate = pbObject.getCreateDate();
        this.lastActiveDate = pbObject.getLastActiveDate();
        this.status = pbObject.getStatus();
        this.serverID = pbObject.hasServerID() ? pbObject.getServerID() : null;
        this.deviceInfo = pbObject.hasDeviceInfo() ? new DeviceInfo(pbObject.getDeviceInfo()) : null;
    }

    /**
     * sessionID and serverID are required by the message, so both must be set before this call.
     */
    @Override
    public DorviRenProto.UMSProtoSessionInfo toProto() {
        DorviRenProto.UMSProtoSessionInfo.Builder builder = DorviRenProto.UMSProtoSessionInfo.newBuilder();
        // Protobuf builder setters throw NullPointerException on null, so a null sessionID or
        // serverID fails here, while uid and deviceInfo are guarded below.
        builder.setSessionID(this.sessionID);
        builder.setServerID(this.serverID);
        builder.setCreateDate(this.createDate);
        builder.setLastActiveDate(this.lastActiveDate);
        builder.setStatus(this.status);
        if (this.uid != null) {
            builder.setUid(this.uid);
        }
        if (this.deviceInfo != null) {
            builder.setDeviceInfo(this.deviceInfo.toProto());
        }
        return builder.build();
    }

    @Override
    public ClientSessionInfo mock() {
        this.sessionID = RandomStringUtils.randomAlphanumeric(10);
        this.uid = RandomStringUtils.randomAlphanumeric(10);
        this.createDate = System.currentTimeMillis();
        // The last activity equals the creation time, as for a session that has just started.
        this.lastActiveDate = this.createDate;
        this.status = 4;
        this.serverID = RandomStringUtils.randomAlphanumeric(5);
        this.deviceInfo = new DeviceInfo().mock();
        return this;
    }
}
