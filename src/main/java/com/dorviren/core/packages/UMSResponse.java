/*
 * Holds a reply to a request: the request's ID and URI, a content type, response headers, a status
 * code and a body kept as raw bytes. It converts these fields to and from JSON objects and
 * protobuf messages. Constructors build it directly, from a request plus a command result, or from
 * a JSON result, and setBody encodes an object with the codec chosen by the content type. In JSON
 * form a JSON body is embedded as a nested object and any other body as Base64 text, while
 * protobuf carries the bytes unchanged. The status is held only on the object and is written by
 * neither serializer.
 */
package com.dorviren.core.packages;

import com.google.protobuf.ByteString;
import com.dorviren.core.UMSContentType;
import com.dorviren.core.codec.UMSObjectCodec;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.logger.UMSLogger;
import com.dorviren.core.protobuf.UMSProtobufUtils;
import com.dorviren.core.util.UMSBase64;
import com.dorviren.core.util.UMSStringUtils;
import com.dorviren.proto.DorviRenProto;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.RandomStringUtils;

public class UMSResponse extends UMSObject<DorviRenProto.UMSProtoResponse> {
    /**
     * 对应请求的ID
     */
    private String requestID;
    private String uri;
    private UMSContentType contentType;
    /**
     * Encoded payload whose format is given by contentType.
     */
    private byte[] body;
    /**
     * Starts as an immutable empty map, so headers must be replaced through setHeaders or an init
     * method before entries can be added.
     */
    private Map<String, String> headers = Collections.emptyMap();
    /**
     * Defaults to 200; only setStatus and mock change it.
     */
    private int status = 200;

    public UMSResponse() {

    }

    public UMSResponse(UMSContentType contentType, String requestID, String uri, Map<String, String> headers, byte[] body) {
        this.contentType = contentType;
        this.requestID = requestID;
        this.uri = uri;
        this.body = body;
        this.headers = headers;
    }

    public UMSResponse(Request request, CommandResult result) {
        this.requestID = request.getRequestID();
        this.uri = request.getUri();
        this.contentType = result.getContentType();
        // If encoding fails, the exception is logged and the body is replaced by the encoding of a
        // result built from that exception with the same content type.
        try {
            this.body = result.toBytes();
        } catch (Exception e) {
            UMSLogger.error(e);
            CommandResult temp = new CommandResult(result.getContentType(), e);
            this.body = temp.toBytes();
        }
    }

    public UMSResponse(String requestID, String uri, UMSJSONObject result) {
        this.contentType = UMSContentType.APPLICATION_JSON;
        this.requestID = requestID;
        this.uri = uri;
        // Stores the JSON text as UTF-8 bytes, the form toJSONObject expects for JSON content.
        this.body = UMSStringUtils.toBytesUTF8(result.toJSONString());
    }

    public String getRequestID() {
        return requestID;
    }

    public void setRequestID(String requestID) {
        this.requestID = requestID;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public byte[] getBody() {
        return body;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setBody(UMSContentType contentType, UMSObject body) {
        this.contentType = contentType;
        // The codec is looked up from the given content type, so the stored bytes and the stored
        // content type come from the same choice.
        this.body = UMSObjectCodec.CodecType.getType(contentType).getCodec().encode(body);
    }

    public UMSContentType getContentType() {
        return contentType;
    }

    public void setContentType(UMSContentType contentType) {
        this.contentType = contentType;
    }

    @Override
    public void initWithJSON(UMSJSONObject jsonObject) {
        // Defaults to JSON when absent, which decides how body is read below.
        this.contentType = jsonObject.has("contentType") ? UMSContentType.valueOf(jsonObject.getValueAsString("contentType")) : UMSContentType.APPLICATION_JSON;
        this.requestID = jsonObject.getValueAsString("requestID");
        this.uri = jsonObject.getValueAsString("uri");
        if (UMSContentType.APPLICATION_JSON.equals(this.contentType)) {
            // A JSON body is re-serialized into UTF-8 bytes; a missing body leaves any earlier
            // body in place.
            UMSJSONObject resultJSON = jsonObject.getJSONObject("body");
            if (resultJSON != null) this.body = UMSStringUtils.toBytesUTF8(resultJSON.toJSONString());
        } else {
            if (jsonObject.has("body"))
                this.body = UMSBase64.decode(jsonObject.getValueAsString("body"));
        }
        this.headers = new HashMap<String, String>();
        UMSJSONObject headersJSON = jsonObject.getJSONObject("headers");
        if (headersJSON != null) {
            for (Map.Entry<String, Object> entry : headersJSON.entrySet()) {
                this.headers.put(entry.getKey(), entry.getValue().toString());
            }
        }
    }

    @Override
    public void initWithProto(DorviRenProto.UMSProtoResponse pbResponse) {
        this.contentType = pbResponse.hasContentType() ? UMSContentType.valueOf(pbResponse.getContentType()) : UMSContentType.APPLICATION_PB;
        // An absent body becomes an empty array rather than null, so a later toProto still writes
        // a body.
        this.body = pbResponse.hasBody() ? pbResponse.getBody().toByteArray() : ArrayUtils.EMPTY_BYTE_ARRAY;
        // Absent ID or URI become null rather than the protobuf default value.
        this.requestID = pbResponse.hasRequestID() ? pbResponse.getRequestID() : null;
        this.uri = pbResponse.hasUri() ? pbResponse.getUri() : null;
        this.headers = UMSProtobufUtils.dictionaryToMap(pbResponse.getHeaders());
    }

    public Map<String, String> getHeaders() {
        // Returns the stored map itself, not a copy, so changes through it affect this response.
        return this.headers == null ? Collections.<String, String>emptyMap() : headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public DorviRenProto.UMSProtoResponse toProto() {
        DorviRenProto.UMSProtoResponse.Builder builder = DorviRenProto.UMSProtoResponse.newBuilder();
        builder.setRequestID(this.requestID);
        builder.setUri(this.uri);
        // contentType has no default here, so it must be set before calling.
        builder.setContentType(this.contentType.toProto());
        // Empty headers are left out of the message.
        if (this.headers != null && !this.headers.isEmpty()) {
            builder.setHeaders(UMSProtobufUtils.mapToDictionary(this.headers));
        }
        if (this.body != null) {
            builder.setBody(ByteString.copyFrom(this.body));
        }
        return builder.build();
    }

    @Override
    public UMSJSONObject toJSONObject() {
        UMSJSONObject result = new UMSJSONObject();
        result.append("requestID", requestID);
        result.append("uri", uri);
        result.append("contentType", contentType.toString());
        if (headers != null) {
            result.append("headers", new UMSJSONObject(headers));
        }
        if (body != null) {
            if (contentType.equals(UMSContentType.APPLICATION_JSON)) {
                // JSON bodies are inserted as raw JSON text, so the bytes must hold valid UTF-8
                // JSON.
                result.appendRawJson("body", UMSStringUtils.fromBytesUTF8(body));
            } else {
                result.append("body", UMSBase64.encodeToString(body));
            }
        }
        return result;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UMSResponse)) return false;

        UMSResponse that = (UMSResponse) o;

        // Bodies are compared by contents, not by array identity.
        if (!Arrays.equals(body, that.body)) return false;
        if (contentType != null ? !contentType.equals(that.contentType) : that.contentType != null) return false;
        if (headers != null ? !headers.equals(that.headers) : that.headers != null) return false;
        if (requestID != null ? !requestID.equals(that.requestID) : that.requestID != null) return false;
        return !(uri != null ? !uri.equals(that.uri) : that.uri != null);
    }

    @Override
    public UMSResponse mock()
    {
        // Fills this object with sample data and returns it for chaining.
        this.body = UMSJSONObject.mock().toJSONString().getBytes();
        this.contentType = UMSContentType.APPLICATION_JSON;
        this.requestID = RandomStringUtils.randomAlphabetic(5);
        this.headers = new HashMap<String, String>();
        headers.put("key","value");
        this.status = 200;
        this.uri = "/command/test";
        return this;
    }
    @Override
    public int hashCode() {
        // Combines the same five fields that equals compares, hashing the body by contents.
        int result = contentType != null ? contentType.hashCode() : 0;
        result = 31 * result + (requestID != null ? requestID.hashCode() : 0);
        result = 31 * result + (uri != null ? uri.hashCode() : 0);
        result = 31 * result + (body != null ? Arrays.hashCode(body) : 0);
        result = 31 * result + (headers != null ? headers.hashCode() : 0);
        return result;
    }
}
