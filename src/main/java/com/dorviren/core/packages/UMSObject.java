package com.dorviren.core.packages;

import com.google.protobuf.Message;
import com.dorviren.core.json.UMSJSONObject;

/**
 * Root of every object the protocol carries. Each subclass has a JSON form and a protobuf form P,
 * and can fill itself from either.
 */
public abstract class UMSObject<P extends Message> implements UMSJSONCodecObject, UMSProtoCodecObject<P> {

    @Override
    public abstract UMSJSONObject toJSONObject();

    @Override
    public abstract void initWithJSON(UMSJSONObject jsonObject);

    @Override
    public abstract void initWithProto(P pbObject);

    @Override
    public abstract P toProto();

    /**
     * Fills this instance with sample values and returns it.
     */
    public abstract UMSObject mock();

    @Override
    public String toJSONString() {
        return toJSONObject().toJSONString();
    }

    /**
     * The JSON text, so request parameters written with toString() carry JSON.
     */
    @Override
    public String toString() {
        return toJSONString();
    }
}
