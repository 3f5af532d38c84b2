/*
 * Lets an object hand back its protobuf message form, which UMSProtobufUtils.toByteString then
 * serializes.
 */
package com.dorviren.core.protobuf;

import com.google.protobuf.Message;

public interface UMSProtoable<T extends Message> {

    T toProto();
}
