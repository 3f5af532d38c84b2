/*
 * Describes the client device behind a connection and converts it to and from JSON and the
 * DorviRenProto device message. The nested DeviceType enum classifies a device from its OS and
 * model strings. Every path that sets deviceOS and deviceModel together re-derives deviceType from
 * them: the string constructors, setDeviceOSAndModel, initWithJSON, initWithProto and mock. The
 * constructor that takes a DeviceType sets it directly instead. deviceType itself is never
 * serialized, so a reader always rebuilds it from the two strings.
 */
package com.dorviren.core.packages;

import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.logger.UMSLogger;
import com.dorviren.core.util.LocaleUtils;
import com.dorviren.core.util.UMSStringUtils;
import com.dorviren.proto.DorviRenProto;

import java.util.TimeZone;

import org.apache.commons.lang.RandomStringUtils;

/**
 * DeviceInfo 设备信息对象
 */
public class DeviceInfo extends UMSObject<DorviRenProto.UMSProtoDeviceInfo> {

    /**
     * Device categories: value is the numeric code that parse(int) looks up, and multi is what
     * isSupportedMulti returns. Each constant listed passes true for multi.
     */
    public enum DeviceType {
        unknown(0, true),
        phone(1, true),
        pad(2, true),
        web(3, true),
        desktop(4, true),
        smart(5, true),
        email(6, true),
        webhook(7, true),
        mock(98, true),
        server(99, true);

        private int value;

        private boolean multi;

        DeviceType(int value) {
            this(value, false);
        }

        DeviceType(int value, boolean multi) {
            this.value = value;
            this.multi = multi;
        }

        public int getValue() {
            return value;
        }

        /**
         * Classifies by prefix in a fixed order: OS ios_ and android_ first, then model webhook,
         * email, web_ and desktop_, then OS server and mock, and otherwise unknown with a warning.
         * The order settles overlaps: deviceOS "server_os" with deviceModel "web_x" gives web,
         * because the model checks come first. Matching is case-sensitive, so "IOS_9" does not
         * take the ios_ branch, and a null in either argument gives unknown.
         */
        public static DeviceType parse(String deviceOS, String deviceModel) {
            DeviceType type;
            if (deviceOS != null && deviceModel != null) {
                if (deviceOS.startsWith("ios_")) { // apple ios system
                    // Under ios_, only the iPhone and iPad model prefixes are singled out; any
                    // other model, such as "watch", falls to smart.
                    if (deviceModel.startsWith("iPhone")) { // iphone
                        type = phone;
                    } else if (deviceModel.startsWith("iPad")) { // ipad
                        type = pad;
                    } else { // other ios devices
                        type = smart;
                    }
                } else if (deviceOS.startsWith("android_")) { // android system
                    // Every android_ OS maps to phone whatever the model, so pad is reached only
                    // through iOS models starting with iPad.
                    type = phone;
                } else if (deviceModel.startsWith("webhook")) {
                    type = webhook;
                } else if (deviceModel.startsWith("email")) {
                    type = email;
                } else if (deviceModel.startsWith("web_")) { // web app
                    type = web;
                } else if (deviceModel.startsWith("desktop_")) { // desktop app
                    type = desktop;
                } else if (deviceOS.startsWith("server")) { // server
                    type = server;
                } else if (deviceOS.startsWith("mock")) { // mock test
                    type = mock;
                } else {
                    UMSLogger.warn("DeviceInfo", "unknown device type: " + deviceOS + " " + deviceModel);
                    type = unknown;
                }
            } else {
                UMSLogger.warn("DeviceInfo", "unknown device type, deviceOS and deviceModel is empty.");
                type = unknown;
            }
            return type;
        }

        /**
         * A linear search over the codes: 3 gives web, but a code with no constant, such as 50,
         * gives null rather than unknown, so callers must handle null.
         */
        public static DeviceType parse(int value) {
            for (DeviceType type : DeviceType.values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return null;
        }

        /**
         * Matches the constant name after lower-casing, so "PHONE" gives phone. Any exception
         * yields unknown instead of propagating, whether it is an unmatched name rejected by
         * valueOf or a null name failing at toLowerCase.
         */
        public static DeviceType parse(String name) {
            DeviceType type;
            try {
                type = DeviceType.valueOf(name.toLowerCase());
            } catch (Exception e) {
                type = unknown;
            }
            return type;
        }

        public boolean isSupportedMulti() {
            return multi;
        }


    }

    /**
     * device uuid
     */
    private String udid;

    /**
     * device os, for example: ios_6.0, android_3.0, mac, windows
     */
    private String deviceOS;

    /**
     * device model
     */
    private String deviceModel;

    /**
     * sdk version
     */
    private String sdkVersion;

    /**
     * client version
     */
    private String clientVersion;

    /**
     * language
     */
    private String language;

    /**
     * timezone
     */
    private String timezone;

    /**
     * device type parsed from os and model
     */
    private DeviceType deviceType;

    public String getUdid() {
        return udid;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getDeviceOS() {
        return deviceOS;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    /**
     * 默认constructor
     */
    public DeviceInfo() {
    }

    /**
     * Sets the version and udid fields, then routes OS and model through setDeviceOSAndModel so
     * that deviceType is derived; language and timezone stay null.
     */
    public DeviceInfo(String sdkVersion, String deviceOS, String deviceModel, String clientVersion,
                      String udid) {
        super();
        this.sdkVersion = sdkVersion;
        this.clientVersion = clientVersion;
        this.udid = udid;
        setDeviceOSAndModel(deviceOS, deviceModel);
    }

    /**
     * @param udid        device uuid
     * @param deviceOS    os
     * @param deviceModel model
     */
    public DeviceInfo(String udid, String deviceOS, String deviceModel) {
        this.udid = udid;
        setDeviceOSAndModel(deviceOS, deviceModel);
    }

    /**
     * Sets deviceType without an OS or model, so the type exists only in memory. After
     * toJSONObject or toProto and a re-read, both strings are null and deviceType is re-derived as
     * unknown.
     */
    public DeviceInfo(String udid, DeviceType deviceType) {
        this.udid = udid;
        this.deviceType = deviceType;
    }

    public DeviceInfo(DorviRenProto.UMSProtoDeviceInfo info) {
        initWithProto(info);
    }

    public DeviceInfo(UMSJSONObject json) {
        initWithJSON(json);
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    /**
     * The only setter for OS and model; taking them as a pair keeps deviceType consistent with
     * both strings.
     */
    public void setDeviceOSAndModel(String deviceOS, String deviceModel) {
        this.deviceOS = deviceOS;
        this.deviceModel = deviceModel;
        this.deviceType = DeviceType.parse(this.deviceOS, this.deviceModel);
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    /**
     * @return the locale of the device language
     */
    public java.util.Locale getLocale() {
        java.util.Locale locale = LocaleUtils.getLocale(this.language);
        return locale;
    }

    /**
     * 客户端返回一个默认的device info，给sdk使用
     */
    @Override
    public DeviceInfo mock() {
        // Uses the mock category, whose strings "mock_os" and "mock" parse back to mock.
        return mock(DeviceType.mock);
    }

    /**
     * Overwrites this instance in place and returns it. Each case picks strings that parse back to
     * the requested category; for example, smart uses "ios_6.0" with "watch", which passes ios_
     * but matches neither iPhone nor iPad. A null argument throws NullPointerException from the
     * switch. sdkVersion and clientVersion are left untouched, so on a fresh instance isValid
     * stays false.
     */
    public DeviceInfo mock(DeviceType deviceType) {

        switch (deviceType) {
            case phone:
                this.deviceOS = "ios_mock";
                this.deviceModel = "iPhone_mock";
                this.deviceType = DeviceType.parse(this.deviceOS, this.deviceModel);
                break;
            case pad:
                this.deviceOS = "ios_mock";
                this.deviceModel = "iPad_mock";
                this.deviceType = DeviceType.parse(this.deviceOS, this.deviceModel);
                break;
            case mock:
                this.deviceOS = "mock_os";
                this.deviceModel = "mock";
                this.deviceType = DeviceType.parse(this.deviceOS, this.deviceModel);
                break;
            case server:
                this.deviceOS = "server_os";
                this.deviceModel = "server_mock";
                this.deviceType = DeviceType.parse(this.deviceOS, this.deviceModel);
                break;
            case desktop:
                this.deviceOS = "macintosh";
                this.deviceModel = "desktop_apple";
                this.deviceType = DeviceType.parse(this.deviceOS, this.deviceModel);
                break;
            case web:
                this.deviceOS = "macintosh";
                this.deviceModel = "web_chrome";
                this.deviceType = DeviceType.parse(this.deviceOS, this.deviceModel);
                break;
            case smart:
                this.deviceOS = "ios_6.0";
                this.deviceModel = "watch";
                this.deviceType = DeviceType.parse(this.deviceOS, this.deviceModel);
                break;
            case email:
                this.deviceOS = "mac";
                this.deviceModel = "email_client";
                this.deviceType = DeviceType.parse(this.deviceOS, this.deviceModel);
                break;
            case webhook:
                this.deviceOS = "linux";
                this.deviceModel = "webhook";
                this.deviceType = DeviceType.parse(this.deviceOS, this.deviceModel);
                break;
            // Reached for unknown; the "unknown" strings match no prefix, so parse also logs a
            // warning.
            default:
                this.deviceOS = "unknown";
                this.deviceModel = "unknown";
                this.deviceType = DeviceType.parse(this.deviceOS, this.deviceModel);
                break;
        }
        // Generates a new ten-character alphanumeric udid on every call, so two mock results
        // almost never compare equal.
        this.udid = RandomStringUtils.randomAlphanumeric(10);
        this.language = LocaleUtils.DEFAULT_LOCALE.getLanguage();
        // The timezone is the JVM's default zone ID, so mock output depends on the host's
        // settings.
        this.timezone = TimeZone.getDefault().getID();
        return this;
    }

    /**
     * Reads the stored deviceType, so the result follows parse or whatever value was given to the
     * DeviceType constructor.
     */
    public static boolean isWeb(DeviceInfo deviceInfo) {
        return deviceInfo.getDeviceType() == DeviceType.web;
    }

    /**
     * Unlike DeviceType.parse, this matches the prefix ignoring case and without an underscore. An
     * OS of "iOS9" counts as iOS here, but it would not take parse's ios_ branch.
     */
    public static boolean isIOS(DeviceInfo deviceInfo) {
        return UMSStringUtils.startsWithIgnoreCase(deviceInfo.getDeviceOS(), "IOS");
    }

    public static boolean isAndroid(DeviceInfo deviceInfo) {
        return UMSStringUtils.startsWithIgnoreCase(deviceInfo.getDeviceOS(), "ANDROID");
    }

    /**
     * Re-derives deviceType only after both OS and model have been read; no deviceType key is
     * consulted.
     */
    @Override
    public void initWithJSON(UMSJSONObject jsonObject) {
        this.udid = jsonObject.getValueAsString("udid");
        this.clientVersion = jsonObject.getValueAsString("clientVersion");
        this.deviceModel = jsonObject.getValueAsString("deviceModel");
        this.sdkVersion = jsonObject.getValueAsString("sdkVersion");
        this.deviceOS = jsonObject.getValueAsString("deviceOS");
        this.deviceType = DeviceType.parse(this.deviceOS, this.deviceModel);
        this.language = jsonObject.getValueAsString("language");
        this.timezone = jsonObject.getValueAsString("timezone");
    }

    @Override
    public void initWithProto(DorviRenProto.UMSProtoDeviceInfo info) {
        // Absent optional fields become null rather than the proto default. An empty udid is
        // skipped by toProto, so it comes back as null.
        this.udid = info.hasUdid() ? info.getUdid() : null;
        this.clientVersion = info.hasClientVersion() ? info.getClientVersion() : null;
        this.deviceModel = info.hasDeviceModel() ? info.getDeviceModel() : null;
        this.deviceOS = info.hasDeviceOS() ? info.getDeviceOS() : null;
        this.sdkVersion = info.hasSdkVersion() ? info.getSdkVersion() : null;
        this.deviceType = DeviceType.parse(this.deviceOS, this.deviceModel);
        this.language = info.hasLanguage() ? info.getLanguage() : null;
        this.timezone = info.hasTimezone() ? info.getTimezone() : null;
    }

    @Override
    public UMSJSONObject toJSONObject() {
        UMSJSONObject jsonObject = new UMSJSONObject();
        jsonObject.append("udid", this.udid);
        jsonObject.append("clientVersion", this.clientVersion);
        jsonObject.append("deviceModel", this.deviceModel);
        jsonObject.append("deviceOS", this.deviceOS);
        jsonObject.append("sdkVersion", this.sdkVersion);
        jsonObject.append("language", this.language);
        jsonObject.append("timezone", this.timezone);
        return jsonObject;
    }

    @Override
    public DorviRenProto.UMSProtoDeviceInfo toProto() {
        // Sets only non-empty strings and leaves the other fields absent from the message;
        // language and timezone use the blank test instead of the empty test.
        DorviRenProto.UMSProtoDeviceInfo.Builder deviceInfoBuilder = DorviRenProto.UMSProtoDeviceInfo.newBuilder();
        if (UMSStringUtils.isNotEmpty(this.udid)) {
            deviceInfoBuilder.setUdid(this.udid);
        }
        if (UMSStringUtils.isNotEmpty(this.deviceOS)) {
            deviceInfoBuilder.setDeviceOS(this.deviceOS);
        }
        if (UMSStringUtils.isNotEmpty(this.deviceModel)) {
            deviceInfoBuilder.setDeviceModel(this.deviceModel);
        }
        if (UMSStringUtils.isNotEmpty(this.sdkVersion)) {
            deviceInfoBuilder.setSdkVersion(this.sdkVersion);
        }
        if (UMSStringUtils.isNotEmpty(this.clientVersion)) {
            deviceInfoBuilder.setClientVersion(this.clientVersion);
        }

        if (UMSStringUtils.isNotBlank(this.language)) {
            deviceInfoBuilder.setLanguage(this.language);
        }

        if (UMSStringUtils.isNotBlank(this.timezone)) {
            deviceInfoBuilder.setTimezone(this.timezone);
        }
        return deviceInfoBuilder.build();
    }

    /**
     * Requires the five identity strings to be non-blank; language, timezone and deviceType are
     * not checked, so an instance of unknown type can still be valid.
     */
    public boolean isValid() {
        return UMSStringUtils.isNotBlank(clientVersion)
                && UMSStringUtils.isNotBlank(sdkVersion)
                && UMSStringUtils.isNotBlank(deviceModel)
                && UMSStringUtils.isNotBlank(deviceOS)
                && UMSStringUtils.isNotBlank(udid);
    }

    /**
     * @param o object to compare
     * @return true or false
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DeviceInfo)) return false;

        DeviceInfo that = (DeviceInfo) o;

        // Compares all eight fields null-safely; deviceType is compared by reference, which is
        // enough for enum constants.
        if (sdkVersion != null ? !sdkVersion.equals(that.sdkVersion) : that.sdkVersion != null) return false;
        if (deviceOS != null ? !deviceOS.equals(that.deviceOS) : that.deviceOS != null) return false;
        if (deviceModel != null ? !deviceModel.equals(that.deviceModel) : that.deviceModel != null) return false;
        if (clientVersion != null ? !clientVersion.equals(that.clientVersion) : that.clientVersion != null)
            return false;
        if (udid != null ? !udid.equals(that.udid) : that.udid != null) return false;
        if (deviceType != that.deviceType) return false;
        if (language != null ? !language.equals(that.language) : that.language != null) return false;
        return !(timezone != null ? !timezone.equals(that.timezone) : that.timezone != null);

    }

    @Override
    public int hashCode() {
        // Combines the same eight fields as equals with the usual 31 multiplier, so equal objects
        // get equal hashes. deviceType adds the enum's identity hash, so the result is not stable
        // across JVM runs.
        int result = sdkVersion != null ? sdkVersion.hashCode() : 0;
        result = 31 * result + (deviceOS != null ? deviceOS.hashCode() : 0);
        result = 31 * result + (deviceModel != null ? deviceModel.hashCode() : 0);
        result = 31 * result + (clientVersion != null ? clientVersion.hashCode() : 0);
        result = 31 * result + (udid != null ? udid.hashCode() : 0);
        result = 31 * result + (deviceType != null ? deviceType.hashCode() : 0);
        result = 31 * result + (language != null ? language.hashCode() : 0);
        result = 31 * result + (timezone != null ? timezone.hashCode() : 0);
        return result;
    }
}
