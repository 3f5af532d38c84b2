/*
 * Pairs proto output with initWithProto, which fills an existing object from its proto message.
 */
package com.dorviren.core.packages;

import com.google.protobuf.Message;
import com.dorviren.core.protobuf.UMSProtoable;

public interface UMSProtoCodecObject<P extends Message> extends UMSProtoable<P> {

    public void initWithProto(P pbObject);
}
