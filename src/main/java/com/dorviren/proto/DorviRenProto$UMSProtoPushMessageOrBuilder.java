package com.dorviren.proto;

import com.google.b.ga;
import com.google.b.j;

public abstract interface DorviRenProto$UMSProtoPushMessageOrBuilder
        extends ga {
    public abstract boolean hasAlert();

    public abstract String getAlert();

    public abstract j getAlertBytes();

    public abstract boolean hasBadge();

    public abstract int getBadge();

    public abstract boolean hasSound();

    public abstract String getSound();

    public abstract j getSoundBytes();

    /**
     * attributes is a UMSProtoDictionary message, unlike the String attributes on other messages.
     * A second getter returns its OrBuilder form.
     */
    public abstract boolean hasAttributes();

    public abstract DorviRenProto$UMSProtoDictionary getAttributes();

    public abstract DorviRenProto$UMSProtoDictionaryOrBuilder getAttributesOrBuilder();
}
