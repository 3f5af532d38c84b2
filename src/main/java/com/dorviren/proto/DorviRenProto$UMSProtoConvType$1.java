package com.dorviren.proto;

import com.google.b.fj;

/**
 * Returns null for numbers other than 0, 1 and 2, as valueOf(int) does.
 */
final class DorviRenProto$UMSProtoConvType$1 implements fj<DorviRenProto$UMSProtoConvType> {
  public DorviRenProto$UMSProtoConvType findValueByNumber(int number) {
    return DorviRenProto$UMSProtoConvType.valueOf(number);
  }
}
