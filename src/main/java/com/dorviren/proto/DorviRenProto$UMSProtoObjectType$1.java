package com.dorviren.proto;

import com.google.b.fj;

/**
 * Delegates to valueOf(int), so an unmatched number yields null, not an exception.
 */
final class DorviRenProto$UMSProtoObjectType$1
  implements fj<DorviRenProto$UMSProtoObjectType>
{
  public DorviRenProto$UMSProtoObjectType findValueByNumber(int number)
  {
    return DorviRenProto$UMSProtoObjectType.valueOf(number);
  }
}
