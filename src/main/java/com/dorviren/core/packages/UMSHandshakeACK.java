/*
 * Holds the server's reply to a handshake: result code, server clock, session and server IDs,
 * heartbeat interval, message and token, and converts it to and from JSON and protobuf. Numeric
 * fields are primitives, so a missing value decodes to 0 from JSON, while string fields become
 * null when absent from either source. toProto always writes code and systemTime and adds the
 * other fields only when set, and equals and hashCode cover all seven fields.
 */
package com.dorviren.core.packages;

import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.proto.DorviRenProto;

import org.apache.commons.lang.RandomStringUtils;

public class UMSHandshakeACK extends UMSObject<DorviRenProto.UMSProtoHandshakeACK> {

    private String token;
    private int code;
    private long systemTime;
    private String sessionID;
    private int heartBeatInterval;
    private String message;
    private String serverID;

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setSystemTime(long systemTime) {
        this.systemTime = systemTime;
    }

    public long getSystemTime() {
        return systemTime;
    }

    public void setHeartBeatInterval(int heartBeatInterval) {
        this.heartBeatInterval = heartBeatInterval;
    }

    public int getHeartBeatInterval() {
        return heartBeatInterval;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public String getSessionID() {
        return sessionID;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    @Override
    public void initWithJSON(UMSJSONObject jsonObject) {

        this.token = jsonObject.getValueAsString("token");
        // Missing numeric keys fall back to the given default of 0 rather than failing.
        this.code = jsonObject.getValueAsInt("code",0);
        this.systemTime = jsonObject.getValueAsLong("systemTime",0L);
        this.sessionID = jsonObject.getValueAsString("sessionID");
        this.heartBeatInterval = jsonObject.getValueAsInt("heartBeatInterval",0);
        this.message = jsonObject.getValueAsString("message");
        this.serverID = jsonObject.getValueAsString("serverID");
    }

    @Override
    public void initWithProto(DorviRenProto.UMSProtoHandshakeACK pbObject) {

        // String fields use has-checks so absent values decode to null. The numeric fields are
        // read directly and take the protobuf default when unset.
        this.token = pbObject.hasToken() ? pbObject.getToken() : null;
        this.code = pbObject.getCode();
        this.systemTime = pbObject.getSystemTime();
        this.sessionID = pbObject.hasSessionID() ? pbObject.getSessionID() : null;
        this.heartBeatInterval = pbObject.getHeartBeatInterval();
        this.message = pbObject.hasMessage() ? pbObject.getMessage() : null;
        this.serverID = pbObject.hasServerID() ? pbObject.getServerID() : null;
    }

    @Override
    public DorviRenProto.UMSProtoHandshakeACK toProto() {

        // Code and systemTime are set unconditionally, so they are always on the wire, even when
        // 0.
        DorviRenProto.UMSProtoHandshakeACK.Builder builder = DorviRenProto.UMSProtoHandshakeACK.newBuilder()
                .setCode(this.code)
                .setSystemTime(this.systemTime);
        if(this.message != null){

            builder.setMessage(this.message);
        }
        if(this.sessionID != null){

            builder.setSessionID(this.sessionID);
        }
        if(this.token != null){

            builder.setToken(this.token);
        }
        // Only a positive interval is written. A 0 or negative value is omitted, and decoding it
        // back yields the protobuf default for the field rather than the original value.
        if(this.heartBeatInterval > 0){

            builder.setHeartBeatInterval(this.heartBeatInterval);
        }
        if (this.serverID != null) {

            builder.setServerID(this.serverID);
        }
        return builder.build();
    }

    @Override
    public UMSJSONObject toJSONObject() {

        UMSJSONObject jsonObject = new UMSJSONObject();
        // Every field is appended, including null strings and zero numbers; how nulls are written
        // is up to UMSJSONObject.
        jsonObject.append("code", this.code)
                .append("heartBeatInterval", this.heartBeatInterval)
                .append("message", this.message)
                .append("sessionID", this.sessionID)
                .append("token", this.token)
                .append("systemTime", this.systemTime)
                .append("serverID", this.serverID);
        return jsonObject;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (!(o instanceof UMSHandshakeACK)) return false;

        UMSHandshakeACK that = (UMSHandshakeACK) o;

        // Primitives are compared first with !=, then the strings are compared null-safely.
        if (code != that.code) return false;
        if (systemTime != that.systemTime) return false;
        if (heartBeatInterval != that.heartBeatInterval) return false;
        if (token != null ? !token.equals(that.token) : that.token != null) return false;
        if (message != null ? !message.equals(that.message) : that.message != null) return false;
        if (sessionID != null ? !sessionID.equals(that.sessionID) : that.sessionID != null)
            return false;
        return !(serverID != null ? !serverID.equals(that.serverID) : that.serverID != null);
    }

    @Override
    public int hashCode() {

        int result = token != null ? token.hashCode() : 0;
        result = 31 * result + code;
        // Folds the 64-bit time into an int by XOR of its halves. For systemTime 4294967301 (2^32
        // + 5), the high half 1 XORed with the low half 5 gives 4.
        result = 31 * result + (int) (systemTime ^ (systemTime >>> 32));
        result = 31 * result + heartBeatInterval;
        result = 31 * result + (message != null ? message.hashCode() : 0);
        result = 31 * result + (sessionID != null ? sessionID.hashCode() : 0);
        result = 31 * result + (serverID != null ? serverID.hashCode() : 0);
        return result;
    }

    @Override
    public UMSHandshakeACK mock() {

        // Uses fixed success values with a 120 interval, the current clock time, a random
        // five-letter session ID, a random ten-letter token and a fixed server ID.
        this.code = 200;
        this.heartBeatInterval = 120;
        this.message = "success";
        this.sessionID = RandomStringUtils.randomAlphabetic(5);
        this.systemTime = System.currentTimeMillis();
        this.token = RandomStringUtils.randomAlphabetic(10);
        this.serverID = "server_1";
        return this;
    }
}
