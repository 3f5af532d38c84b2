package com.dorviren.core.packages;

import com.google.b.ei;
import com.dorviren.core.protobuf.UMSProtoable;

/**
 * Proto-encodable type that can also rebuild its state from a decoded message.
 */
public interface UMSProtoCodecObject<P extends ei> extends UMSProtoable<P> {

    public void initWithProto(P pbObject);
}
