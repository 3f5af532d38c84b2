package com.dorviren.proto;

import com.google.b.fj;

final class DorviRenProto$UMSProtoUserGender$1
        implements fj<DorviRenProto$UMSProtoUserGender> {

    /**
     * This delegates to valueOf(int), so numbers other than 0, 1 and 2 yield null.
     */
    public DorviRenProto$UMSProtoUserGender findValueByNumber(int number) {
        return DorviRenProto$UMSProtoUserGender.valueOf(number);
    }
}
