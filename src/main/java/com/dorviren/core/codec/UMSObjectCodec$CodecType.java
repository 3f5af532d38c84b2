package com.dorviren.core.codec;

import com.dorviren.core.UMSContentType;
import com.dorviren.core.UMSException;

/**
 * 编码类型
 */
public enum UMSObjectCodec$CodecType {

    JSON(UMSObjectJSONCodec.getInstance(), UMSContentType.APPLICATION_JSON),

    PROTOBUF(UMSObjectProtoCodec.getInstance(), UMSContentType.APPLICATION_PB);

    private UMSObjectCodec codec;

    private UMSContentType contentType;

    private UMSObjectCodec$CodecType(UMSObjectCodec codec, UMSContentType contentType) {
        this.codec = codec;
        this.contentType = contentType;
    }

    public UMSObjectCodec getCodec() {
        return codec;
    }

    public static UMSObjectCodec$CodecType getType(UMSContentType contentType) {

        for (UMSObjectCodec$CodecType codecType : values()) {
            if (codecType.contentType.equals(contentType)) {
                return codecType;
            }
        }
        throw new UMSException(1, "unsupported media type.");
    }
}
