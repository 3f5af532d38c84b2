/*
 * Lets an enum map itself to a protobuf enum constant and its number.
 */
package com.dorviren.core.lang;

import com.google.protobuf.ProtocolMessageEnum;

/* Enum 类型实现该接口,可保证与proto enum类型相互转换 */
public interface UMSEnum<T extends ProtocolMessageEnum> {

    T toProto();
    int getNumber();
}
