/*
 * Carries a single force flag for a kickout and converts it to and from JSON and the DorviRenProto
 * kickout message; equals and hashCode depend on that flag alone.
 */
package com.dorviren.core.packages;

import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.proto.DorviRenProto;

/**
 * The kickout information
 */
public class KickoutBody extends UMSObject<DorviRenProto.UMSProtoKickoutBody> {

    private boolean force = false;

    public KickoutBody() {

    }

    public KickoutBody(boolean force) {
        this.force = force;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof KickoutBody)) return false;

        KickoutBody that = (KickoutBody) o;

        return force == that.force;

    }

    @Override
    public int hashCode() {
        return (force ? 1 : 0);
    }

    /**
     * 创建一个mock的踢出对象。
     *
     * @return the new kickout object.
     */
    @Override
    public KickoutBody mock() {
        // Sets the flag to true on this instance and returns it, rather than creating a new
        // object.
        this.force = true;
        return this;
    }

    @Override
    public void initWithJSON(UMSJSONObject jsonObject) {
        this.force = jsonObject.getValueAsBoolean("force");
    }

    @Override
    public UMSJSONObject toJSONObject() {
        UMSJSONObject json = new UMSJSONObject();
        json.append("force", Boolean.valueOf(this.force));
        return json;
    }

    @Override
    public void initWithProto(DorviRenProto.UMSProtoKickoutBody pbObject) {
        // An absent force field reads as false, the same as the field's initial value.
        this.force = (pbObject.hasForce() && pbObject.getForce());
    }

    @Override
    public DorviRenProto.UMSProtoKickoutBody toProto() {
        DorviRenProto.UMSProtoKickoutBody.Builder builder = DorviRenProto.UMSProtoKickoutBody.newBuilder();
        // Always written, even when false, so the message carries the field explicitly.
        builder.setForce(this.force);
        return builder.build();
    }
}
