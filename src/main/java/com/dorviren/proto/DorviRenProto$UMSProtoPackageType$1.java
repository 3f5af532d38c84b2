package com.dorviren.proto;

import com.google.b.fj;

final class DorviRenProto$UMSProtoPackageType$1
        implements fj<DorviRenProto$UMSProtoPackageType> {

    /**
     * This delegates to valueOf(int), so unlisted numbers such as 3 or 4 yield null.
     */
    public DorviRenProto$UMSProtoPackageType findValueByNumber(int number) {
        return DorviRenProto$UMSProtoPackageType.valueOf(number);
    }
}
