package com.dorviren.core.codec;

import b.b.b.g;
import b.b.c.au;
import b.b.c.aw;
import b.b.d.a.e;

import com.dorviren.core.logger.UMSLogger;
import com.dorviren.proto.DorviRenProto;

@au
public class UMSProtoPackageEncoder extends e<DorviRenProto.UMSProtoPackage> {

    public UMSProtoPackageEncoder() {
        super(DorviRenProto.UMSProtoPackage.class);
    }

    @Override
    protected void encode(aw ctx, DorviRenProto.UMSProtoPackage msg, g out) {

        try {
            encodePackage(msg, out);
            if (UMSLogger.isDebugEnabled()) {
                UMSLogger.debug("UMSProtoPackageEncoder",
                        "encode package " + msg.getType() + ",remote:" + ctx.b().e().toString()
                                + ",len:" + out.f());
            }
        } catch (Exception e) {
            UMSLogger.error("UMSProtoPackageEncoder", e);
            throw e;
        }
    }

    // 写入 version(1) + 0 + 包体长度 + 包体
    public static void encodePackage(DorviRenProto.UMSProtoPackage msg, g out) {

        byte[] body = msg.toByteArray();
        out.s(1);
        out.s(0);
        out.t(body.length);
        out.b(body);

    }

}
