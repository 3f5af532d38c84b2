package com.dorviren.proto;

import com.google.b.fj;

final class DorviRenProto$UMSProtoUserSettingMsgType$1
        implements fj<DorviRenProto$UMSProtoUserSettingMsgType> {

    /**
     * Lookup by number is left entirely to UMSProtoUserSettingMsgType.valueOf(int).
     */
    public DorviRenProto$UMSProtoUserSettingMsgType findValueByNumber(int number) {
        return DorviRenProto$UMSProtoUserSettingMsgType.valueOf(number);
    }
}
