/*
 * Round-trips packages through the gateway's netty pipelines on embedded channels. On the outbound
 * side, UMSPackageCodec and the encoder turn a package into a single frame. On the inbound side,
 * the decoder and the codec rebuild the package from that frame. A request with headers,
 * parameters and a file slice, a typing notice and a heartbeat must all come back equal. A frame
 * with a bad version must raise ProtocolException.
 */
package com.dorviren.core.codec;

import static org.junit.Assert.assertEquals;

import com.dorviren.core.UMSContentType;
import com.dorviren.core.packages.UMSNotice;
import com.dorviren.core.packages.UMSNoticeType;
import com.dorviren.core.packages.UMSPackage;
import com.dorviren.core.packages.UMSPackageType;
import com.dorviren.core.packages.UMSProtobufFile;
import com.dorviren.core.packages.UMSRequest;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;

/** Packages go through the gateway's frame pipeline: encoder on one side, decoder and codec on the other. */
public class PackageCodecTest {

    private static UMSPackage roundTrip(UMSPackage sent) {
        // Outbound events run from the last handler to the first, so the codec converts the
        // package before the encoder frames it into one ByteBuf.
        EmbeddedChannel out = new EmbeddedChannel(new UMSProtoPackageEncoder(), new UMSPackageCodec());
        out.writeOutbound(sent);
        ByteBuf frame = (ByteBuf) out.readOutbound();
        EmbeddedChannel in = new EmbeddedChannel(new UMSProtoPackageDecoder(true), new UMSPackageCodec());
        // The frame arrives in two pieces: the decoder waits for the whole body.
        in.writeInbound(frame.readBytes(5));
        in.writeInbound(frame);
        // Inbound events run in order, so the decoder strips the frame and the codec rebuilds the
        // package.
        return (UMSPackage) in.readInbound();
    }

    @Test
    public void requestNoticeAndHeartbeatSurviveTheWire() {
        UMSRequest request = new UMSRequest();
        request.setRequestID("r1");
        request.setUri("message.send");
        request.setContentType(UMSContentType.APPLICATION_PB);
        request.setHeader("Authorization", "BelreriaAuth token");
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("to", "h32");
        parameters.put("text", "hello");
        UMSProtobufFile slice = new UMSProtobufFile("f1", 0, 1, null, 3, null, new byte[]{1, 2, 3});
        slice.setContentType(UMSContentType.AUDIO_AMR);
        parameters.put("file", slice);
        request.setParameters(parameters);

        UMSPackage got = roundTrip(new UMSPackage(request));
        assertEquals(UMSPackageType.REQUEST, got.getType());
        UMSRequest back = (UMSRequest) got.getBody();
        // The header was set as "Authorization" and is read back as "authorization", so lookup
        // ignores case.
        assertEquals("BelreriaAuth token", back.getHeader("authorization"));
        assertEquals("hello", back.getParameter("text"));
        // The file slice, with its bytes and audio content type, must compare equal after the
        // trip.
        assertEquals(parameters.get("file"), back.getParameter("file"));
        assertEquals(request, back);

        UMSNotice notice = (UMSNotice) roundTrip(new UMSPackage(new UMSNotice("h32", UMSNoticeType.TYPING, null))).getBody();
        assertEquals(UMSNoticeType.TYPING, notice.getType());
        assertEquals("h32", notice.getTo());
        assertEquals(UMSPackageType.HEARTBEAT, roundTrip(new UMSPackage(UMSPackageType.HEARTBEAT)).getType());
    }

    @Test(expected = ProtocolException.class)
    public void frameWithBadVersionIsRefused() {
        EmbeddedChannel in = new EmbeddedChannel(new UMSProtoPackageDecoder(true), new UMSPackageCodec());
        // writeInbound raises the decoder's exception for a frame that begins with version byte 2.
        in.writeInbound(Unpooled.wrappedBuffer(new byte[]{2, 0, 0, 0, 0, 2, 8, 0}));
    }
}
