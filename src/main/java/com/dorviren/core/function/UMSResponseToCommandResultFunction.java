/*
 * Turns a UMSResponse into a typed command result. apply picks the JSON or protobuf parser from
 * the response content type. Each parser throws UMSException when the embedded code is positive,
 * and otherwise hands the result payload to a TypeConverter chosen once from the result class at
 * construction. Array result classes read a protobuf list of items, UMSObject subclasses receive
 * raw bytes, and other types receive the payload decoded as UTF-8 text.
 */
package com.dorviren.core.function;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.ByteString;
import com.dorviren.core.UMSContentType;
import com.dorviren.core.UMSException;
import com.dorviren.core.UnsupportedContentTypeException;
import com.dorviren.core.converter.TypeConverter;
import com.dorviren.core.converter.TypeConverterFactory;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.packages.UMSObject;
import com.dorviren.core.packages.UMSResponse;
import com.dorviren.core.util.UMSStringUtils;
import com.dorviren.proto.DorviRenProto;

import java.lang.reflect.Modifier;
import java.util.List;

public class UMSResponseToCommandResultFunction<T> implements UMSFunction<UMSResponse, T> {

    /**
     * Looked up once from resultClass and reused by every apply call.
     */
    private TypeConverter converter;
    private Class<T> resultClass;

    public UMSResponseToCommandResultFunction(Class<T> resultClass) {
        this.converter = TypeConverterFactory.getInstance(resultClass);
        this.resultClass = resultClass;

        // For array types the element type is checked, so an array whose component is an abstract
        // class is rejected just like the class itself.
        Class typeClass;
        if (resultClass.isArray()) {
            typeClass = resultClass.getComponentType();
        } else {
            typeClass = resultClass;
        }
        // Interfaces also carry the abstract modifier and are rejected here; the isPrimitive test
        // keeps int and int[] allowed.
        if (!typeClass.isPrimitive() && Modifier.isAbstract(typeClass.getModifiers())) {
            throw new IllegalArgumentException("result class can not be abstract:" + resultClass.getName());
        }
    }

    @Override
    public T apply(UMSResponse input) {
        T result;
        // Any other content type, including null, falls through to
        // UnsupportedContentTypeException.
        if (UMSContentType.APPLICATION_JSON.equals(input.getContentType())) {
            result = processJSON(input.getBody());

        } else if (UMSContentType.APPLICATION_PB.equals(input.getContentType())) {
            result = processProtobuf(input.getBody());

        } else {
            throw new UnsupportedContentTypeException(input.getContentType());
        }

        return result;
    }

    private T processProtobuf(byte[] body) {
        T result;
        try {
            // The body holds a code and a resultInfo payload; malformed bytes surface as a
            // RuntimeException that wraps InvalidProtocolBufferException.
            DorviRenProto.UMSProtoCommandResult commandResult = DorviRenProto.UMSProtoCommandResult.parseFrom(body);
            int code = commandResult.getCode();
            // Only positive codes are errors, so zero and negative codes go on to conversion; on
            // error, resultInfo read as UTF-8 becomes the message.
            if (code > 0) {
                throw new UMSException(code, UMSStringUtils.fromBytesUTF8(commandResult.getResultInfo().toByteArray()));
            }

            if (resultClass.isArray()) {
                // For array results, resultInfo is itself a serialized UMSProtoList, and the
                // converter receives its ByteString items, one per element.
                DorviRenProto.UMSProtoList list = DorviRenProto.UMSProtoList.parseFrom(commandResult.getResultInfo());
                List<ByteString> lists = list.getItemsList();
                result = (T) converter.convert(lists);
            } else {
                // UMSObject subclasses get the ByteString unchanged, while every other type gets
                // the payload's UTF-8 text.
                if (UMSObject.class.isAssignableFrom(resultClass)) {
                    result = (T)converter.convert(commandResult.getResultInfo());
                } else {
                    String r = UMSStringUtils.fromBytesUTF8(commandResult.getResultInfo().toByteArray());
                    result = (T) converter.convert(r);
                }
            }
        } catch (InvalidProtocolBufferException e) {
            throw new RuntimeException(e);
        }

        return result;
    }

    private T processJSON(byte[] body) {
        // The JSON body is expected to carry code and result fields; a missing code reads as 0,
        // which means success.
        UMSJSONObject response = UMSJSONObject.fromString(UMSStringUtils.fromBytesUTF8(body));
        int code = response.getValueAsInt("code", 0);
        if (code > 0) {
            // With a positive code, result holds the error text, e.g. {"code":3,"result":"x"}
            // throws UMSException(3, "x").
            throw new UMSException(code, response.getValueAsString("result"));
        }
        return (T) converter.convert(response.getValue("result"));
    }
}
