/*
 * Holds a ping reply: a message, user and device identifiers, an IP, a system time and a language,
 * and copies them to and from JSON and protobuf. Strings absent from the proto become null, and
 * null strings are left unset when building the proto, so a missing value stays missing after a
 * round trip. systemTime is always written and read, with 0 as its default. equals and hashCode
 * leave language out, so two results that differ only in language compare equal.
 */
package com.dorviren.core.packages;

import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.util.LocaleUtils;
import com.dorviren.proto.DorviRenProto;

import org.apache.commons.lang.RandomStringUtils;

public class UMSPingResult extends UMSObject<DorviRenProto.UMSProtoPingResult>{

    private String msg;

    private String uid;

    private String ip;

    private String udid;

    private long systemTime;

    private String language;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public long getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(long systemTime) {
        this.systemTime = systemTime;
    }

    @Override
    public void initWithJSON(UMSJSONObject jsonObject) {
        this.msg = jsonObject.getValueAsString("msg");
        this.uid = jsonObject.getValueAsString("uid");
        this.udid = jsonObject.getValueAsString("udid");
        this.ip = jsonObject.getValueAsString("ip");
        // A missing systemTime key defaults to 0L.
        this.systemTime = jsonObject.getValueAsLong("systemTime", 0L);

        // Language is read and written like the other fields but is not compared in equals.
        this.language = jsonObject.getValueAsString("language");
    }

    @Override
    public UMSJSONObject toJSONObject() {

        UMSJSONObject json = new UMSJSONObject();

        json.append("msg", this.msg);
        json.append("uid", this.uid);
        json.append("udid", this.udid);
        json.append("ip", this.ip);
        json.append("systemTime", this.systemTime);
        json.append("language", this.language);


        return json;
    }

    @Override
    public void initWithProto(DorviRenProto.UMSProtoPingResult pbObject) {
        // The has-checks keep an unset proto string as null instead of the proto default, which
        // matches toProto skipping null strings.
        this.msg = pbObject.hasMsg() ? pbObject.getMsg() : null;
        this.uid = pbObject.hasUid() ? pbObject.getUid() : null;
        this.udid = pbObject.hasUdid() ? pbObject.getUdid() : null;
        this.ip = pbObject.hasIp() ? pbObject.getIp() : null;
        // No presence check is made, so an unset systemTime reads as the proto default.
        this.systemTime = pbObject.getSystemTime();
        this.language = pbObject.hasLanguage() ? pbObject.getLanguage() : null;

    }

    @Override
    public DorviRenProto.UMSProtoPingResult toProto() {
        DorviRenProto.UMSProtoPingResult.Builder builder = DorviRenProto.UMSProtoPingResult.newBuilder();

        if(this.msg != null) {
            builder.setMsg(this.msg);
        }

        if(this.ip != null) {
            builder.setIp(this.ip);
        }

        if(this.uid != null) {
            builder.setUid(this.uid);
        }

        if(this.udid != null) {
            builder.setUdid(this.udid);
        }

        // Written even when it is 0, so a reader cannot tell zero from a value that was never set.
        builder.setSystemTime(this.systemTime);

        if(this.language != null){
            builder.setLanguage(language);
        }
        return builder.build();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UMSPingResult)) return false;

        UMSPingResult that = (UMSPingResult) o;

        // Only systemTime, ip, msg, udid and uid are compared; hashCode uses the same five fields,
        // which keeps the two consistent.
        if (systemTime != that.systemTime) return false;
        if (ip != null ? !ip.equals(that.ip) : that.ip != null) return false;
        if (msg != null ? !msg.equals(that.msg) : that.msg != null) return false;
        if (udid != null ? !udid.equals(that.udid) : that.udid != null) return false;
        if (uid != null ? !uid.equals(that.uid) : that.uid != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = msg != null ? msg.hashCode() : 0;
        result = 31 * result + (uid != null ? uid.hashCode() : 0);
        result = 31 * result + (ip != null ? ip.hashCode() : 0);
        result = 31 * result + (udid != null ? udid.hashCode() : 0);
        // Folds the 64-bit time into an int by XORing its high and low 32 bits.
        result = 31 * result + (int) (systemTime ^ (systemTime >>> 32));
        return result;
    }

    @Override
    public UMSPingResult mock() {

        this.ip = "127.0.0.1";
        // Random five-letter strings and the current clock mean that two mocks are almost never
        // equal.
        this.msg = RandomStringUtils.randomAlphabetic(5);
        this.systemTime = System.currentTimeMillis();
        this.udid = RandomStringUtils.randomAlphabetic(5);
        this.uid = RandomStringUtils.randomAlphabetic(5);

        // Language comes from the default locale rather than from random text.
        this.language = LocaleUtils.DEFAULT_LOCALE.getLanguage();

        return this;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }
}
