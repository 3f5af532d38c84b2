/*
 * Holds the client handshake of a token, device info and preferred language, and converts it to
 * and from JSON and protobuf. JSON decoding builds DeviceInfo only when its object is present,
 * while proto decoding always builds one. toProto sets only non-null fields, and equals and
 * hashCode cover all three fields.
 */
package com.dorviren.core.packages;

import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.util.LocaleUtils;
import com.dorviren.proto.DorviRenProto.UMSProtoDeviceInfo;
import com.dorviren.proto.DorviRenProto.UMSProtoHandshake;

import org.apache.commons.lang.RandomStringUtils;

public class UMSHandshake extends UMSObject<UMSProtoHandshake> {

    private String token;
    private DeviceInfo deviceInfo;
    private String acceptLanguage;

    @Override
    public void initWithJSON(UMSJSONObject jsonObject) {

        this.token = jsonObject.getValueAsString("token");
        UMSJSONObject deviceInfoJSON = jsonObject.getJSONObject("deviceInfo");
        if (deviceInfoJSON != null) {

            DeviceInfo deviceInfo = new DeviceInfo(deviceInfoJSON);
            this.deviceInfo = deviceInfo;
        }
        this.acceptLanguage = jsonObject.getValueAsString("acceptLanguage");
    }

    @Override
    public void initWithProto(UMSProtoHandshake pbObject) {

        // Protobuf getters return a default message when the field is unset, so deviceInfo is
        // always non-null after this call, even for a handshake sent without device info.
        UMSProtoDeviceInfo pbDeviceInfo = pbObject.getDeviceInfo();
        this.deviceInfo = new DeviceInfo(pbDeviceInfo);
        // Token has no presence check here, unlike acceptLanguage, so an unset token becomes the
        // field's default value instead of null.
        this.token = pbObject.getToken();
        this.acceptLanguage = pbObject.hasAcceptLanguage() ? pbObject.getAcceptLanguage() : null;
    }

    @Override
    public UMSJSONObject toJSONObject() {

        UMSJSONObject jsonObject = new UMSJSONObject();
        jsonObject.append("token", this.token);
        // The DeviceInfo object itself is appended, not its toJSONObject result, so its rendering
        // is left to UMSJSONObject.
        jsonObject.append("deviceInfo", this.deviceInfo);
        jsonObject.append("acceptLanguage", this.acceptLanguage);
        return jsonObject;
    }

    @Override
    public UMSProtoHandshake toProto() {

        UMSProtoHandshake.Builder builder = UMSProtoHandshake.newBuilder();
        if (this.token != null) {

            builder.setToken(this.token);
        }
        if (this.deviceInfo != null) {

            builder.setDeviceInfo(this.deviceInfo.toProto());
        }
        if (this.acceptLanguage != null) {

            builder.setAcceptLanguage(this.acceptLanguage);
        }
        return builder.build();
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (!(o instanceof UMSHandshake)) return false;

        UMSHandshake that = (UMSHandshake) o;

        // Fields compare null-safely: two nulls are equal, but a null and a value are not.
        if (token != null ? !token.equals(that.token) : that.token != null) return false;
        if (deviceInfo != null ? !deviceInfo.equals(that.deviceInfo) : that.deviceInfo != null)
            return false;
        return !(acceptLanguage != null ? !acceptLanguage.equals(that.acceptLanguage) : that.acceptLanguage != null);

    }

    @Override
    public int hashCode() {

        int result = token != null ? token.hashCode() : 0;
        // Mixes the same three fields that equals checks using the usual factor 31, with nulls as
        // 0.
        result = 31 * result + (deviceInfo != null ? deviceInfo.hashCode() : 0);
        result = 31 * result + (acceptLanguage != null ? acceptLanguage.hashCode() : 0);
        return result;
    }

    @Override
    public UMSHandshake mock() {

        // Fills every field with a mocked device, a random 20-letter token and the default
        // locale's language code.
        this.deviceInfo = new DeviceInfo().mock();
        this.token = RandomStringUtils.randomAlphabetic(20);
        this.acceptLanguage = LocaleUtils.DEFAULT_LOCALE.getLanguage();
        return this;
    }

    public String getAcceptLanguage() {
        return acceptLanguage;
    }

    public void setAcceptLanguage(String acceptLanguage) {
        this.acceptLanguage = acceptLanguage;
    }
}
