/*
 * Splits an inbound byte stream into frames made of a version byte (which must be 1), one ignored
 * byte, a 4-byte big-endian body length and a protobuf body, and parses each body into a
 * UMSProtoPackage. The inner decode returns null while a frame is incomplete, leaving the reader
 * index where the frame began so Netty calls again once more bytes arrive.
 */
package com.dorviren.core.codec;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;
import io.netty.handler.codec.TooLongFrameException;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dorviren.core.logger.UMSLogger;
import com.dorviren.proto.DorviRenProto;

import java.util.List;

/**
 * 收到的 version(1字节) + 1字节 + len(4字节) + Byte[] 数据的decoder
 */
public class UMSProtoPackageDecoder extends ByteToMessageDecoder {

    /**
     * 2 MiB, that is 2,097,152 bytes; longer bodies are logged and are rejected with
     * TooLongFrameException only when limitPackage is set.
     */
    public static final int MAX_PACKAGE_LENGTH = (1024 * 1024 * 2);

    private boolean limitPackage;

    public UMSProtoPackageDecoder(boolean limitPackage) {
        this.limitPackage = limitPackage;
    }

    @Override
    protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) throws InvalidProtocolBufferException {

        DorviRenProto.UMSProtoPackage request = decode(ctx, in);
        if (request != null) {
            out.add(request);
        }
    }

    DorviRenProto.UMSProtoPackage decode(ChannelHandlerContext ctx, ByteBuf in) throws InvalidProtocolBufferException {

        DorviRenProto.UMSProtoPackage request = null;

        // Fewer than 6 bytes cannot hold the header, so nothing is consumed and null is returned.
        final int readableBytes = in.readableBytes();

        //检查最小包长，保证包头及len 可以解析
        if (readableBytes < 6) {
            if (UMSLogger.isDebugEnabled()) {
                UMSLogger.debug("UMSProtoPackageDecoder",
                        "get a package with length < 6, readableBytes:"
                                + readableBytes);
            }
            return null;
        }

        //检查包是否已全部收到，若没有收全，则重置到初始状态
        int startIndex = in.readerIndex();

        byte version = in.readByte();
        if (version != 1) {
            throw new ProtocolException("unsupported version: " + version);
        }
        in.readByte();

        int bodyLength = 0;
        try {
            bodyLength = in.readInt();

            if (bodyLength > 0) {

                if (bodyLength > MAX_PACKAGE_LENGTH) {
                    UMSLogger.error("UMSProtoPackageDecoder",
                            "package too large,  remote:" + ctx.channel().remoteAddress().toString() + ", length:"
                                    + bodyLength);
                    if (limitPackage) {
                        throw new TooLongFrameException("too long frame,length:" + bodyLength);
                    }
                }

                // Example: a header announcing 100 bytes with only 60 available rewinds to
                // startIndex and returns null, so the header is read again on the next call.
                if (in.readableBytes() < bodyLength) {
                    //没有收全，重置
                    in.readerIndex(startIndex);
                } else {

                    // The buffer holds the whole body here, and readBytes advances past it so the
                    // next frame starts right after.
                    byte[] body = new byte[bodyLength];
                    in.readBytes(body);

                    // 解析包体
                    request = DorviRenProto.UMSProtoPackage.parseFrom(body);

                    if (UMSLogger.isDebugEnabled()) {
                        UMSLogger.debug("UMSProtoPackageDecoder",
                                "decode package " + request.getType() + ",remote:" + ctx.channel().remoteAddress()
                                        .toString() + ",len:" + body.length);
                    }
                }
            } else {
                // A zero or negative length consumes the 6 header bytes, logs, and yields no
                // message.
                UMSLogger.error("UMSProtoPackageDecoder", "body is empty");
            }
        } catch (Exception e) {
            throw e;
        }

        return request;
    }
}
