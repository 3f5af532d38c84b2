package com.dorviren.core.codec;

import b.b.c.au;
import b.b.c.aw;
import b.b.d.a.f;

import com.dorviren.core.logger.UMSLogger;
import com.dorviren.core.packages.UMSPackage;
import com.dorviren.proto.DorviRenProto;

import java.util.List;

/**
 * UMSPackage 编码器
 */
@au
public class UMSPackageCodec extends f<DorviRenProto.UMSProtoPackage, UMSPackage> {

    @Override
    protected void encode(aw ctx, UMSPackage msg, List<Object> out) {
        if (UMSLogger.isDebugEnabled()) {
            UMSLogger.debug("UMSPackageCodec", "encode package:" + msg.getType() + ",remote:" + ctx
                    .b().e().toString());
        }

        try {
            out.add(msg.toProto());
        } catch (Exception e) {
            UMSLogger.error("UMSPackageCodec", "encode " + msg.getType()
                    + " package toProto error", e);
            throw e;
        }
    }

    @Override
    protected void decode(aw ctx, DorviRenProto.UMSProtoPackage msg, List<Object> out) {

        if (UMSLogger.isDebugEnabled()) {
            UMSLogger.debug("UMSPackageCodec", "decode package:" + msg.getType() + ",remote:" + ctx
                    .b().e().toString());
        }

        try {
            UMSPackage umsPackage = new UMSPackage();
            umsPackage.initWithProto(msg);
            if (umsPackage.valid()) {
                out.add(umsPackage);
            } else {
                throw new ProtocolException("invalid package");
            }
        } catch (Exception e) {
            UMSLogger.error("UMSPackageCodec", "decode " + msg.getType()
                    + " package initWithProto error", e);
            throw e;
        }
    }
}
