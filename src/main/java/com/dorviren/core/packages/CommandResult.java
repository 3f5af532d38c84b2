package com.dorviren.core.packages;

import com.dorviren.core.UMSContentType;
import com.dorviren.core.UMSException;
import com.dorviren.core.UnsupportedContentTypeException;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.protobuf.UMSProtobufUtils;
import com.dorviren.core.util.UMSStringUtils;
import com.dorviren.proto.DorviRenProto;

/**
 * The body of a response to one command: a code (0 for success) and a result, encoded in the
 * content type the response is sent with. UMSResponseToCommandResultFunction reads it back.
 */
public class CommandResult {

    private UMSContentType contentType;

    private int code;

    private Object result;

    /**
     * A successful result. Objects, arrays and collections are encoded the way
     * UMSResponseToCommandResultFunction expects them for the result class.
     */
    public CommandResult(UMSContentType contentType, Object result) {
        this.contentType = contentType;
        this.code = 0;
        this.result = result;
    }

    /**
     * A failed result: the code of a UMSException, otherwise INTERNAL_ERROR, with the exception
     * message as the result.
     */
    public CommandResult(UMSContentType contentType, Exception e) {
        this.contentType = contentType;
        this.code = e instanceof UMSException ? ((UMSException) e).getCode() : UMSException.ErrorCode.INTERNAL_ERROR.getCode();
        this.result = e.getMessage();
    }

    public UMSContentType getContentType() {
        return contentType;
    }

    /**
     * JSON gives {"code":N,"result":...}; protobuf gives a UMSProtoCommandResult whose resultInfo
     * holds the result's bytes (empty for null).
     */
    public byte[] toBytes() {
        byte[] bytes;
        if (UMSContentType.APPLICATION_JSON.equals(contentType)) {
            UMSJSONObject json = UMSJSONObject.newObject();
            json.append("code", code);
            json.append("result", result);
            bytes = UMSStringUtils.toBytesUTF8(json.toJSONString());
        } else if (UMSContentType.APPLICATION_PB.equals(contentType)) {
            bytes = DorviRenProto.UMSProtoCommandResult.newBuilder()
                    .setCode(code)
                    .setResultInfo(UMSProtobufUtils.toByteString(result))
                    .build()
                    .toByteArray();
        } else {
            throw new UnsupportedContentTypeException(contentType);
        }
        return bytes;
    }
}
