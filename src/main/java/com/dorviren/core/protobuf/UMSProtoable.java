package com.dorviren.core.protobuf;

import com.google.b.ei;

/**
 * Types with a message form. UMSProtobufUtils.toByteString serializes them via toProto.
 */
public interface UMSProtoable<T extends ei> {

    T toProto();
}
