package com.dorviren.proto;

import com.google.b.fj;

final class DorviRenProto$UMSProtoUserRole$1
        implements fj<DorviRenProto$UMSProtoUserRole> {

    /**
     * This delegates to valueOf(int), so numbers 1 to 8 and above 10 yield null.
     */
    public DorviRenProto$UMSProtoUserRole findValueByNumber(int number) {
        return DorviRenProto$UMSProtoUserRole.valueOf(number);
    }
}
