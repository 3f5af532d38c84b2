/*
 * Holds a request (ID, URI, content type, accept type, headers and a parameter map) and converts
 * it to and from a JSON object and a protobuf message. The content type decides how parameters
 * travel. With protobuf content they become a dictionary of key/value string pairs. With JSON
 * content they become a JSON object. initWithJSON and initWithProto fill the fields from an
 * incoming form, and toJSONObject and toProto build the outgoing form from the same fields. A
 * missing content type defaults to JSON on the JSON path and to protobuf on the protobuf path, and
 * protobuf file attachments live in the parameter map as UMSProtobufFile values.
 */
package com.dorviren.core.packages;

import com.google.common.collect.Maps;
import com.google.common.collect.Maps.EntryTransformer;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.ByteString;
import com.dorviren.core.UMSContentType;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.logger.UMSLogger;
import com.dorviren.core.protobuf.UMSProtobufUtils;
import com.dorviren.proto.DorviRenProto;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang.RandomStringUtils;

public class UMSRequest extends UMSObject<DorviRenProto.UMSProtoRequest> implements Request {
    /**
     * ID代表一个请求
     */
    private String requestID;
    private String uri;
    /**
     * parameters可以为空,也可以是任意对象类型
     */
    private Map<String, Object> parameters;

    /**
     * setHeader and getHeader lowercase the key, but maps filled by setHeaders, initWithJSON or
     * initWithProto keep keys as given, so getHeader only finds entries stored under a lowercase
     * key.
     */
    private Map<String, String> headers;

    /**
     * Decides the body encoding in both serializers; it is null until set or filled by an init
     * method, and the serializers store their default here when it is null.
     */
    private UMSContentType contentType;

    /**
     * Left null when the source has no accept value, and then omitted from the output.
     */
    private UMSContentType accept;

    public UMSRequest() {
    }

    public void setRequestID(String requestID) {
        this.requestID = requestID;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setContentType(UMSContentType contentType) {
        this.contentType = contentType;
    }

    public void setAccept(UMSContentType accept) {
        this.accept = accept;
    }

    public void setParameters(Map<String, Object> parameters) {
        this.parameters = parameters;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setHeader(String key, String value) {
        // Created on first use so a request built with the no-arg constructor can take headers one
        // at a time.
        if (this.headers == null) this.headers = new HashMap<String, String>();
        this.headers.put(key.toLowerCase(), value);
    }

    public UMSRequest(DorviRenProto.UMSProtoRequest pbRequest) {
        initWithProto(pbRequest);
    }

    public String getRequestID() {
        return requestID;
    }

    public String getUri() {
        return uri;
    }

    public UMSContentType getContentType() {
        return this.contentType;
    }

    public Map<String, String> getHeaders() {
        // Read-only view, or an empty map when no headers were set, so callers cannot change the
        // stored headers through it.
        return this.headers == null ? Collections.<String, String>emptyMap() : Collections.unmodifiableMap(this.headers);
    }

    public String getHeader(String key) {
        return this.headers == null ? null : this.headers.get(key.toLowerCase());
    }

    public UMSContentType getAccept() {
        return accept;
    }

    /**
     * 根据参数名返回参数
     *
     * @param name 参数名
     * @return 对应的参数值
     */
    public Object getParameter(String name) {
        return parameters.get(name);
    }

    /**
     * 获取参数
     *
     * @return 返回参数MAP
     */
    public Map<String, Object> getParameters() {
        return parameters;
    }

    @Override
    public void initWithJSON(UMSJSONObject jsonObject) {
        this.accept = jsonObject.has("accept") ? UMSContentType.valueOf(jsonObject.getValueAsString("accept")) : null;
        // JSON input defaults to JSON content when contentType is absent, and the branch below
        // relies on this value to pick how body is read.
        this.contentType = jsonObject.has("contentType") ? UMSContentType.valueOf(jsonObject.getValueAsString("contentType")) : UMSContentType.APPLICATION_JSON;
        this.requestID = jsonObject.getValueAsString("requestID");
        this.uri = jsonObject.getValueAsString("uri");
        // Replaces any earlier parameters, unlike initWithProto, which adds to an existing map.
        this.parameters = new HashMap<String, Object>();
        if (this.contentType.equals(UMSContentType.APPLICATION_PB)) {
            // With protobuf content the body is a Base64 string of a serialized dictionary, the
            // same form toJSONObject writes.
            String pbBody = jsonObject.getValueAsString("body");
            try {
                DorviRenProto.UMSProtoDictionary bodyD = DorviRenProto.UMSProtoDictionary.parseFrom(Base64.decodeBase64(pbBody));
                this.parameters.putAll(UMSProtobufUtils.dictionaryToMap(bodyD));
            } catch (InvalidProtocolBufferException invalidProtocolBufferException) {
                // A body that does not parse is logged and the request keeps an empty parameter
                // map instead of failing.
                UMSLogger.error("request", invalidProtocolBufferException);
            }
        } else {
            UMSJSONObject requestBodyJSON = jsonObject.getJSONObject("body");
            if (requestBodyJSON != null) {
                // Copies the body's top-level entries; a missing body leaves no parameters.
                this.parameters.putAll(requestBodyJSON);
            }
        }
        this.headers = new HashMap<String, String>();
        UMSJSONObject headersJSON = jsonObject.getJSONObject("headers");
        if (headersJSON != null) {
            for (Map.Entry<String, Object> entry : headersJSON.entrySet()) {
                // Header values of any JSON type are stored as their string form, e.g. a number 5
                // becomes "5".
                this.headers.put(entry.getKey(), entry.getValue().toString());
            }
        }
    }

    @Override
    public void initWithProto(DorviRenProto.UMSProtoRequest pbRequest) {
        this.accept = pbRequest.hasAccept() ? UMSContentType.valueOf(pbRequest.getAccept()) : null;
        // Protobuf input defaults to protobuf content, which makes the body below be parsed as a
        // dictionary.
        this.contentType = pbRequest.hasContentType() ? UMSContentType.valueOf(pbRequest.getContentType()) : UMSContentType.APPLICATION_PB;
        this.requestID = pbRequest.getRequestID();
        this.uri = pbRequest.getUri();
        this.headers = UMSProtobufUtils.dictionaryToMap(pbRequest.getHeaders());
        // Keeps parameters already present, so values put before this call survive and body
        // entries with the same name overwrite them.
        if (this.parameters == null) {
            this.parameters = new HashMap<String, Object>();
        }
        try {
            if (pbRequest.hasBody()) {
                if (this.contentType.equals(UMSContentType.APPLICATION_JSON)) {
                    // For JSON content the body bytes are UTF-8 JSON text; any other content type
                    // is parsed as a protobuf dictionary.
                    this.parameters.putAll(UMSJSONObject.fromString(pbRequest.getBody().toStringUtf8()));
                } else {
                    DorviRenProto.UMSProtoDictionary bodyD = DorviRenProto.UMSProtoDictionary.parseFrom(pbRequest.getBody());
                    this.parameters.putAll(UMSProtobufUtils.dictionaryToMap(bodyD));
                }
            }
            if (pbRequest.getAttachmentsCount() > 0) {
                List<DorviRenProto.UMSProtoFile> attachments = pbRequest.getAttachmentsList();
                for (DorviRenProto.UMSProtoFile attachment : attachments) {
                    // Attachments are wrapped as UMSProtobufFile values under the key "file";
                    // toProto turns such values back into attachments.
                    this.parameters.put("file", new UMSProtobufFile(attachment));
                }
            }
        } catch (InvalidProtocolBufferException invalidProtocolBufferException) {
            // On a parse failure the exception is logged, the fields set above stay filled, and
            // parameters keep whatever was added before the failure.
            UMSLogger.error("request", invalidProtocolBufferException);
        }
    }

    @Override
    public UMSJSONObject toJSONObject() {
        UMSJSONObject result = new UMSJSONObject();
        result.append("requestID", this.requestID);
        result.append("uri", this.uri);
        // The JSON default is stored on the object, so a later toProto keeps JSON instead of
        // applying its own protobuf default.
        if (this.contentType == null) this.contentType = UMSContentType.APPLICATION_JSON;
        result.append("contentType", this.contentType.toString());
        if (this.accept != null) {
            result.append("accept", this.accept.toString());
        }
        // Null parameters means no body key at all, not an empty body.
        if (this.parameters != null) {
            if (UMSContentType.APPLICATION_PB.equals(this.contentType)) {
                DorviRenProto.UMSProtoDictionary.Builder dicBuilder = DorviRenProto.UMSProtoDictionary.newBuilder();
                for (Map.Entry<String, Object> entry : this.parameters.entrySet()) {
                    if (entry.getKey() != null && entry.getValue() != null) {
                        if (entry.getValue() instanceof UMSProtobufFile) {
                            // File values have no JSON form here and are left out of the JSON
                            // message.
                            continue;
                        }
                        // Each value is sent as its toString text, e.g. an Integer 3 is written as
                        // "3".
                        dicBuilder.addPairs(DorviRenProto.UMSProtoKeyValuePair.newBuilder().setKey(entry.getKey()).setValue(entry.getValue().toString()));
                    }
                }
                // Base64 lets the binary dictionary bytes sit in a JSON string field.
                result.append("body", Base64.encodeBase64String(dicBuilder.build().toByteArray()));
            } else {
                result.append("body", new UMSJSONObject(this.parameters));
            }
        }
        if (this.headers != null) {
            result.append("headers", new UMSJSONObject(this.headers));
        }
        return result;
    }

    @Override
    public DorviRenProto.UMSProtoRequest toProto() {
        DorviRenProto.UMSProtoRequest.Builder builder = DorviRenProto.UMSProtoRequest.newBuilder();
        builder.setRequestID(this.requestID);
        builder.setUri(this.uri);
        // The protobuf default is stored on the object, so a later toJSONObject keeps protobuf
        // instead of its JSON default.
        if (this.contentType == null) this.contentType = UMSContentType.APPLICATION_PB;
        builder.setContentType(this.contentType.toProto());
        if (this.accept != null) {
            builder.setAccept(this.accept.toProto());
        }
        if (this.headers != null) {
            builder.setHeaders(UMSProtobufUtils.mapToDictionary(this.headers));
        }
        if (this.parameters != null) {
            // Only JSON content gets a JSON text body; any other content type uses the dictionary,
            // mirroring initWithProto.
            if (UMSContentType.APPLICATION_JSON.equals(this.contentType)) {
                builder.setBody(ByteString.copyFromUtf8(UMSJSONObject.fromObject(this.parameters).toJSONString()));
            } else {
                DorviRenProto.UMSProtoDictionary.Builder dicBuilder = DorviRenProto.UMSProtoDictionary.newBuilder();
                for (Map.Entry<String, Object> entry : this.parameters.entrySet()) {
                    if (entry.getKey() != null && entry.getValue() != null) {
                        if (entry.getValue() instanceof UMSProtobufFile) {
                            // Files go into the attachments list instead of the dictionary,
                            // matching how initWithProto reads them back.
                            builder.addAttachments(((UMSProtobufFile) entry.getValue()).toProto());
                            continue;
                        }
                        dicBuilder.addPairs(DorviRenProto.UMSProtoKeyValuePair.newBuilder().setKey(entry.getKey()).setValue(entry.getValue().toString()));
                    }
                }
                // Set even when no pairs were added, so the message then carries an empty
                // dictionary body.
                builder.setBody(dicBuilder.build().toByteString());
            }
        }
        return builder.build();
    }

    @Override
    public boolean isTrace() {
        // Requests of this class always report no tracing.
        return false;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UMSRequest)) return false;
        UMSRequest request = (UMSRequest) o;
        if (headers != null ? !headers.equals(request.headers) : request.headers != null) return false;
        // When the maps differ, they still count as equal if every key maps to values with the
        // same toString text, so {n=3} equals {n="3"}, as after a round trip through the string
        // dictionary.
        if (parameters != null ? !parameters.equals(request.parameters) : request.parameters != null) {
            // 参数不相等时再按值的字符串形式比较
            EntryTransformer<String, Object, String> toStringTransformer = new EntryTransformer<String, Object, String>() {
                public String transformEntry(String inputKey,
                                             Object inputValue) {
                    return inputValue.toString();
                }
            };
            // Also unequal when only one side has parameters.
            if (parameters == null || request.parameters == null
                    || !Maps.transformEntries(parameters, toStringTransformer).equals(Maps.transformEntries(request.parameters, toStringTransformer))) {
                return false;
            }
        }
        if (requestID != null ? !requestID.equals(request.requestID) : request.requestID != null) return false;
        return !(uri != null ? !uri.equals(request.uri) : request.uri != null);
    }

    @Override
    public int hashCode() {
        // Uses only requestID and uri, which equals also compares, so requests equal by the looser
        // parameter check still hash alike.
        int result = requestID != null ? requestID.hashCode() : 0;
        result = 31 * result + (uri != null ? uri.hashCode() : 0);
        return result;
    }

    @Override
    public UMSRequest mock() {
        // Overwrites this object with fixed sample data and a random five-letter ID, and returns
        // it for chaining.
        this.accept = UMSContentType.APPLICATION_JSON;
        this.requestID = RandomStringUtils.randomAlphabetic(5);
        this.uri = "/command/test";
        this.contentType = UMSContentType.APPLICATION_JSON;
        this.parameters = new HashMap<String, Object>();
        this.parameters.put("key", "value");
        this.headers = new HashMap<String, String>();
        headers.put("key", "value");
        return this;
    }
}
