package com.dorviren.proto;

import com.google.b.fj;

final class DorviRenProto$UMSProtoFolderType$1 implements fj<DorviRenProto$UMSProtoFolderType> {
  /**
   * Returns null for any number outside 0 to 7.
   */
  public DorviRenProto$UMSProtoFolderType findValueByNumber(int number) {
    return DorviRenProto$UMSProtoFolderType.valueOf(number);
  }
}
