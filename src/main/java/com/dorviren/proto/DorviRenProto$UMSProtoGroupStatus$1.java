package com.dorviren.proto;

import com.google.b.fj;

final class DorviRenProto$UMSProtoGroupStatus$1 implements fj<DorviRenProto$UMSProtoGroupStatus> {
  /**
   * Only 1, 3 and 5 map to constants; 0, 2, 4 and all other numbers return null.
   */
  public DorviRenProto$UMSProtoGroupStatus findValueByNumber(int number) {
    return DorviRenProto$UMSProtoGroupStatus.valueOf(number);
  }
}
