package com.dorviren.proto;

import com.google.b.fj;

final class DorviRenProto$UMSProtoGroupType$1 implements fj<DorviRenProto$UMSProtoGroupType> {
  /**
   * Maps a wire number to a UMSProtoGroupType through its valueOf(int).
   */
  public DorviRenProto$UMSProtoGroupType findValueByNumber(int number) {
    return DorviRenProto$UMSProtoGroupType.valueOf(number);
  }
}
