/*
 * Writes each outbound UMSProtoPackage as a frame of version 1, a zero byte, a 4-byte big-endian
 * body length and the serialized body, the layout UMSProtoPackageDecoder reads.
 */
package com.dorviren.core.codec;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandler.Sharable;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

import com.dorviren.core.logger.UMSLogger;
import com.dorviren.proto.DorviRenProto;

@Sharable
public class UMSProtoPackageEncoder extends MessageToByteEncoder<DorviRenProto.UMSProtoPackage> {

    public UMSProtoPackageEncoder() {
        // Passing the class makes the encoder accept only UMSProtoPackage messages and hand others
        // to the next handler.
        super(DorviRenProto.UMSProtoPackage.class);
    }

    @Override
    protected void encode(ChannelHandlerContext ctx, DorviRenProto.UMSProtoPackage msg, ByteBuf out) {

        try {
            encodePackage(msg, out);
            if (UMSLogger.isDebugEnabled()) {
                UMSLogger.debug("UMSProtoPackageEncoder",
                        "encode package " + msg.getType() + ",remote:" + ctx.channel().remoteAddress().toString()
                                + ",len:" + out.readableBytes());
            }
        } catch (Exception e) {
            UMSLogger.error("UMSProtoPackageEncoder", e);
            throw e;
        }
    }

    // 写入 version(1) + 0 + 包体长度 + 包体
    public static void encodePackage(DorviRenProto.UMSProtoPackage msg, ByteBuf out) {

        // Static, so other code can frame a package into any ByteBuf; a 10-byte body produces 16
        // bytes.
        byte[] body = msg.toByteArray();
        out.writeByte(1);
        out.writeByte(0);
        out.writeInt(body.length);
        out.writeBytes(body);

    }

}
