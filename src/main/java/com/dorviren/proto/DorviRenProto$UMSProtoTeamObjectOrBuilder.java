package com.dorviren.proto;

import com.google.b.ga;
import com.google.b.j;

/**
 * attributes and settings are Strings, unlike the dictionary used by push messages.
 */
public abstract interface DorviRenProto$UMSProtoTeamObjectOrBuilder
        extends ga {
    public abstract boolean hasObjectID();

    public abstract String getObjectID();

    public abstract j getObjectIDBytes();

    public abstract boolean hasName();

    public abstract String getName();

    public abstract j getNameBytes();

    public abstract boolean hasDescription();

    public abstract String getDescription();

    public abstract j getDescriptionBytes();

    public abstract boolean hasSettings();

    public abstract String getSettings();

    public abstract j getSettingsBytes();

    /**
     * members is an int, not a member list.
     */
    public abstract boolean hasMembers();

    public abstract int getMembers();

    public abstract boolean hasAttributes();

    public abstract String getAttributes();

    public abstract j getAttributesBytes();

    /**
     * createTime and updateTime are longs. Use the has methods to tell unset from zero.
     */
    public abstract boolean hasCreateTime();

    public abstract long getCreateTime();

    public abstract boolean hasUpdateTime();

    public abstract long getUpdateTime();

    public abstract boolean hasDomain();

    public abstract String getDomain();

    public abstract j getDomainBytes();
}
