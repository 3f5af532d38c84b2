package com.dorviren.proto;

import com.google.b.fj;

/**
 * Delegates to valueOf(int), so an unmatched number yields null, not an exception.
 */
final class DorviRenProto$UMSProtoNoticeType$1
  implements fj<DorviRenProto$UMSProtoNoticeType>
{
  public DorviRenProto$UMSProtoNoticeType findValueByNumber(int number)
  {
    return DorviRenProto$UMSProtoNoticeType.valueOf(number);
  }
}
