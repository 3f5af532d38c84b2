package com.dorviren.proto;

import com.google.b.fj;

/**
 * Delegates to valueOf(int), so an unmatched number yields null, not an exception.
 */
final class DorviRenProto$UMSProtoGroupUserRole$1
  implements fj<DorviRenProto$UMSProtoGroupUserRole>
{
  public DorviRenProto$UMSProtoGroupUserRole findValueByNumber(int number)
  {
    return DorviRenProto$UMSProtoGroupUserRole.valueOf(number);
  }
}
