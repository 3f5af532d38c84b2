package com.dorviren.proto;

import com.google.b.ga;
import com.google.b.j;

/**
 * attributes is a String here, unlike the dictionary on push messages.
 */
public abstract interface DorviRenProto$UMSProtoUserObjectOrBuilder
        extends ga {
    public abstract boolean hasObjectID();

    public abstract String getObjectID();

    public abstract j getObjectIDBytes();

    public abstract boolean hasUsername();

    public abstract String getUsername();

    public abstract j getUsernameBytes();

    public abstract boolean hasEmail();

    public abstract String getEmail();

    public abstract j getEmailBytes();

    public abstract boolean hasFullname();

    public abstract String getFullname();

    public abstract j getFullnameBytes();

    /**
     * gender, status and role are enums. Role numbers are 0, 9 and 10, not consecutive.
     */
    public abstract boolean hasGender();

    public abstract DorviRenProto$UMSProtoUserGender getGender();

    public abstract boolean hasTeamID();

    public abstract String getTeamID();

    public abstract j getTeamIDBytes();

    public abstract boolean hasStatus();

    public abstract DorviRenProto$UMSProtoUserStatus getStatus();

    public abstract boolean hasAvatar();

    public abstract String getAvatar();

    public abstract j getAvatarBytes();

    public abstract boolean hasAttributes();

    public abstract String getAttributes();

    public abstract j getAttributesBytes();

    /**
     * hasIsBot tells an unset flag from false.
     */
    public abstract boolean hasIsBot();

    public abstract boolean getIsBot();

    public abstract boolean hasCreateTime();

    public abstract long getCreateTime();

    public abstract boolean hasUpdateTime();

    public abstract long getUpdateTime();

    public abstract boolean hasRole();

    public abstract DorviRenProto$UMSProtoUserRole getRole();

    /**
     * phones is a single String, not a list.
     */
    public abstract boolean hasPhones();

    public abstract String getPhones();

    public abstract j getPhonesBytes();
}
