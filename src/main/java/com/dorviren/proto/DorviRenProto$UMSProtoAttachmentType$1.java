package com.dorviren.proto;

import com.google.b.fj;

final class DorviRenProto$UMSProtoAttachmentType$1 implements fj<DorviRenProto$UMSProtoAttachmentType> {
  /**
   * Returns null for numbers without a constant, since valueOf(int) has no matching case.
   */
  public DorviRenProto$UMSProtoAttachmentType findValueByNumber(int number) {
    return DorviRenProto$UMSProtoAttachmentType.valueOf(number);
  }
}
