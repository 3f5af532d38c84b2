package com.dorviren.proto;

import com.google.b.fj;

/**
 * Delegates to valueOf(int), so an unmatched number yields null, not an exception.
 */
final class DorviRenProto$UMSProtoMessageType$1
  implements fj<DorviRenProto$UMSProtoMessageType>
{
  public DorviRenProto$UMSProtoMessageType findValueByNumber(int number)
  {
    return DorviRenProto$UMSProtoMessageType.valueOf(number);
  }
}
