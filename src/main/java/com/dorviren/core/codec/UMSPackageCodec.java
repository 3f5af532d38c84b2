/*
 * Converts between the UMSPackage model and its protobuf message in a Netty pipeline: outbound
 * packages become UMSProtoPackage via toProto, and inbound messages are loaded into a new
 * UMSPackage that is passed on only if valid. The class holds no fields, which lets one @Sharable
 * instance serve many channels.
 */
package com.dorviren.core.codec;

import io.netty.channel.ChannelHandler.Sharable;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToMessageCodec;

import com.dorviren.core.logger.UMSLogger;
import com.dorviren.core.packages.UMSPackage;
import com.dorviren.proto.DorviRenProto;

import java.util.List;

/**
 * UMSPackage 编码器
 */
@Sharable
public class UMSPackageCodec extends MessageToMessageCodec<DorviRenProto.UMSProtoPackage, UMSPackage> {

    @Override
    protected void encode(ChannelHandlerContext ctx, UMSPackage msg, List<Object> out) {
        if (UMSLogger.isDebugEnabled()) {
            UMSLogger.debug("UMSPackageCodec", "encode package:" + msg.getType() + ",remote:" + ctx
                    .channel().remoteAddress().toString());
        }

        // Failures are logged with the package type and rethrown so Netty reports them through the
        // pipeline.
        try {
            out.add(msg.toProto());
        } catch (Exception e) {
            UMSLogger.error("UMSPackageCodec", "encode " + msg.getType()
                    + " package toProto error", e);
            throw e;
        }
    }

    @Override
    protected void decode(ChannelHandlerContext ctx, DorviRenProto.UMSProtoPackage msg, List<Object> out) {

        if (UMSLogger.isDebugEnabled()) {
            UMSLogger.debug("UMSPackageCodec", "decode package:" + msg.getType() + ",remote:" + ctx
                    .channel().remoteAddress().toString());
        }

        try {
            UMSPackage umsPackage = new UMSPackage();
            umsPackage.initWithProto(msg);
            // An invalid package raises ProtocolException, which the catch below logs and rethrows
            // like any other failure.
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
