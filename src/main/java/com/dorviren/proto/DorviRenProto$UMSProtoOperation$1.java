package com.dorviren.proto;

import com.google.b.fj;

/**
 * Delegates to valueOf(int), so an unmatched number yields null, not an exception.
 */
final class DorviRenProto$UMSProtoOperation$1
  implements fj<DorviRenProto$UMSProtoOperation>
{
  public DorviRenProto$UMSProtoOperation findValueByNumber(int number)
  {
    return DorviRenProto$UMSProtoOperation.valueOf(number);
  }
}
