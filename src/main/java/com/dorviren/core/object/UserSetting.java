/*
 * Holds one user's settings as four JSON sections (basic, desktop, mobile, extra) tied to a uid.
 * Lookups fall back from the user's own section to the shared defaults in UserSettingConstants.
 * The isDefault methods compare a candidate value with the default alone, and the isExpect methods
 * compare it with the effective value. The object is saved and loaded only as JSON, through
 * toJSONObject and initWithJSON, which use the same five keys; the protobuf methods throw.
 */
package com.dorviren.core.object;

import com.google.protobuf.Message;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.packages.UMSObject;

import org.apache.commons.lang.RandomStringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class UserSetting extends UMSObject {
    private String uid;

    private UMSJSONObject basic = UMSJSONObject.newObject();
    private UMSJSONObject desktop = UMSJSONObject.newObject();
    private UMSJSONObject mobile = UMSJSONObject.newObject();
    private UMSJSONObject extra = UMSJSONObject.newObject();

    public UserSetting() {}

    /**
     * Field initializers run first, then initWithJSON replaces all five fields with what the JSON
     * holds.
     */
    public UserSetting(UMSJSONObject json) {
        this.initWithJSON(json);
    }

    public UserSetting(String uid) {
        this();
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Replaces a null section with an empty object and stores it, so items put into the result are
     * kept. getDesktop and getMobile follow the same rule.
     */
    public UMSJSONObject getBasic() {
        if (basic == null) {
            setBasic(UMSJSONObject.newObject());
        }

        return basic;
    }

    public void setBasic(UMSJSONObject basic) {
        this.basic = basic;
    }

    public void setBasicItem(String key, Object value) {
        getBasic().put(key, value);
    }

    public UMSJSONObject getDesktop() {
        if (desktop == null) {
            setDesktop(UMSJSONObject.newObject());
        }

        return desktop;
    }

    public void setDesktop(UMSJSONObject desktop) {
        this.desktop = desktop;
    }

    public void setDesktopItem(String key, Object value) {
        getDesktop().put(key, value);
    }

    public UMSJSONObject getMobile() {
        if (mobile == null) {
            setMobile(UMSJSONObject.newObject());
        }

        return mobile;
    }

    public void setMobile(UMSJSONObject mobile) {
        this.mobile = mobile;
    }

    public void setMobileItem(String key, Object value) {
        getMobile().put(key, value);
    }

    /**
     * Unlike the other getters, a null extra gives a new empty object that is not stored, so items
     * put into it are not kept. setExtraItem creates and stores the section itself instead.
     */
    public UMSJSONObject getExtra() {
        if (extra == null) {
            return UMSJSONObject.newObject();
        }

        return extra;
    }

    public void setExtra(UMSJSONObject extra) {
        this.extra = extra;
    }

    public void setExtraItem(String key, Object value) {
        if (extra == null) {
            extra = UMSJSONObject.newObject();
        }

        extra.put(key, value);
    }

    /**
     * Effective value: the user's own entry first, then the shared default. For example, with no
     * time_zone in basic, getBasicSettingOfKey("time_zone") gives "GMT+00:00". The desktop and
     * mobile lookups below work the same way.
     */
    private Object getBasicSettingOfKey(String key) {
        Object value = getBasic().getValue(key);

        if (value == null) {
            value = UserSettingConstants.getBasicSetting().getValue(key);
        }

        return value;
    }

    private Object getDesktopSettingOfKey(String key) {
        Object value = getDesktop().getValue(key);

        if (value == null) {
            value = UserSettingConstants.getDesktopSetting().getValue(key);
        }

        return value;
    }

    private Object getMobileSettingOfKey(String key) {
        Object value = getMobile().getValue(key);

        if (value == null) {
            value = UserSettingConstants.getMobileSetting().getValue(key);
        }

        return value;
    }

    /**
     * Strings compare with equals. Other values also compare by value, so equal boxed values
     * match.
     */
    public boolean isDefaultBasicValue(String key, Object value) {
        // Checks only the shared default and ignores whatever this user has stored under the key.
        Object defaultValue = UserSettingConstants.getBasicSetting().getValue(key);

        if (value instanceof String) {
            return defaultValue.equals(value);
        } else {
            return Objects.equals(defaultValue, value);
        }
    }

    public boolean isExpectBasicValue(String key, Object value) {
        // Compares with the effective value. A key with neither a user entry nor a default gives
        // false, even when value is null.
        Object expectValue = getBasicSettingOfKey(key);

        if (expectValue == null) {
            return false;
        }

        if (value instanceof String) {
            return expectValue.equals(value);
        } else {
            return Objects.equals(expectValue, value);
        }
    }

    public boolean isDefaultDesktopValue(String key, Object value) {
        // Same check as isDefaultBasicValue, against the desktop defaults table.
        Object defaultValue = UserSettingConstants.getDesktopSetting().getValue(key);

        if (value instanceof String) {
            return defaultValue.equals(value);
        } else {
            return Objects.equals(defaultValue, value);
        }
    }

    public boolean isExpectDesktopValue(String key, Object value) {
        // For example, with play_sound set to true in desktop, isExpectDesktopValue("play_sound",
        // true) is true. With no desktop entry, the default false is compared instead, so the same
        // call gives false.
        Object expectValue = getDesktopSettingOfKey(key);

        if (expectValue == null) {
            return false;
        }

        if (value instanceof String) {
            return expectValue.equals(value);
        } else {
            return Objects.equals(expectValue, value);
        }
    }

    public boolean isDefaultMobileValue(String key, Object value) {
        // Same check as isDefaultBasicValue, against the mobile defaults table.
        Object defaultValue = UserSettingConstants.getMobileSetting().getValue(key);

        if (value instanceof String) {
            return defaultValue.equals(value);
        } else {
            return Objects.equals(defaultValue, value);
        }
    }

    public boolean isExpectMobileValue(String key, Object value) {
        // Same fallback as the desktop version, using the mobile section and the mobile defaults.
        Object expectValue = getMobileSettingOfKey(key);

        if (expectValue == null) {
            return false;
        }

        if (value instanceof String) {
            return expectValue.equals(value);
        } else {
            return Objects.equals(expectValue, value);
        }
    }

    /**
     * The sections become copies of the shared static defaults, so items set afterwards through
     * this instance leave those tables alone. extra is left as it is.
     */
    public void setDefaultValue() {
        basic = new UMSJSONObject(UserSettingConstants.getBasicSetting());
        desktop = new UMSJSONObject(UserSettingConstants.getDesktopSetting());
        mobile = new UMSJSONObject(UserSettingConstants.getMobileSetting());
    }

    @Override
    public UMSJSONObject toJSONObject() {
        // Sections are written as they stand, including null ones. initWithJSON reads them back
        // under the same keys.
        return UMSJSONObject.newObject()
                .append("uid", uid)
                .append("basic", basic)
                .append("desktop", desktop)
                .append("mobile", mobile)
                .append("extra", extra);
    }

    @Override
    public void initWithJSON(UMSJSONObject jsonObject) {
        uid = jsonObject.getString("uid");
        basic = jsonObject.getJSONObject("basic");
        desktop = jsonObject.getJSONObject("desktop");
        mobile = jsonObject.getJSONObject("mobile");
        extra = jsonObject.getJSONObject("extra");
    }

    @Override
    public void initWithProto(Message pbObject) {
        // Only JSON serialization is supported, so both proto methods throw.
        throw new UnsupportedOperationException();
    }

    @Override
    public Message toProto() {
        throw new UnsupportedOperationException();
    }

    @Override
    public UserSetting mock() {
        // Replaces all five fields with random data and returns this, so it can be chained after
        // the constructor.
        uid = RandomStringUtils.randomAlphabetic(5);

        basic = UMSJSONObject.mock();
        mobile = UMSJSONObject.mock();
        desktop = UMSJSONObject.mock();
        extra = UMSJSONObject.mock();

        return this;
    }

    @Override
    public int hashCode() {
        // Uses uid alone. Since equals requires equal uids, any two objects that are equal still
        // share a hash code.
        int result = uid != null ? uid.hashCode() : 0;
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UserSetting)) return false;

        UserSetting that = (UserSetting) o;

        if (uid != null ? !uid.equals(that.uid) : that.uid != null) return false;
        if (basic != null ? !basic.equals(that.basic) : that.basic != null) return false;
        if (desktop != null ? !desktop.equals(that.desktop) : that.desktop != null) return false;
        if (mobile != null ? !mobile.equals(that.mobile) : that.mobile != null) return false;
        if (extra != null ? !extra.equals(that.extra) : that.extra != null) return false;

        return true;
    }

    public enum SettingKey {

        no_disturb_start_hour(1), no_disturb_end_hour(2);

        /**
         * Filled by the static block below. Enum constants are created before the other static
         * fields, so values() is complete when the loop runs.
         */
        final static Map<Integer, SettingKey> keys = new HashMap<>();
        static {
            for (SettingKey key : SettingKey.values()) {
                keys.put(key.value, key);
            }
        }

        public int value;
        SettingKey(int v) { this.value = v; }

        /**
         * Looks up by number, and an unknown number such as 3 gives null.
         */
        public static SettingKey parse(int v) {
            return keys.get(v);
        }
    }

}
