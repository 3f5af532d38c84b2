/*
 * Converts between the protobuf dictionary message and Java maps or key-value lists, and
 * serializes values to ByteString. The dictionary helpers are independent static conversions.
 * toByteString recurses: it encodes each element of a collection or array with itself and wraps
 * the results in a UMSProtoList message.
 */
package com.dorviren.core.protobuf;

import com.google.protobuf.Message;
import com.google.protobuf.ByteString;
import com.dorviren.core.collections.UMSStringKeyValue;
import com.dorviren.core.util.ClassUtil;
import com.dorviren.proto.DorviRenProto;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UMSProtobufUtils {

    public static Map<String, String> dictionaryToMap(DorviRenProto.UMSProtoDictionary dic) {
        Map<String, String> result;
        // A null dictionary yields an immutable empty map, so callers must not add to the result.
        if (dic == null) {
            result = Collections.emptyMap();
        } else {
            result = new HashMap<String, String>();
            List<DorviRenProto.UMSProtoKeyValuePair> pairs = dic.getPairsList();
            for (DorviRenProto.UMSProtoKeyValuePair pair : pairs) {
                // Pairs missing either field are skipped; when a key repeats, the later pair's
                // value wins in the HashMap.
                if (pair.hasKey() && pair.hasValue()) {
                    result.put(pair.getKey(), pair.getValue());
                }
            }

        }
        return result;
    }

    public static DorviRenProto.UMSProtoDictionary mapToDictionary(Map<String, ?> sources) {
        DorviRenProto.UMSProtoDictionary.Builder dicBuilder = DorviRenProto.UMSProtoDictionary.newBuilder();

        // sources must not be null. Entries with a null key or value are dropped, and each value
        // is stored through toString, so a value 5 becomes "5"; pair order follows the source
        // map's iteration order.
        Set<? extends Map.Entry<String, ?>> entrySet = sources.entrySet();
        for (Map.Entry<String, ?> entry : entrySet) {
            if (entry.getKey() != null && entry.getValue() != null) {
                dicBuilder.addPairs(
                        DorviRenProto.UMSProtoKeyValuePair.newBuilder()
                                .setKey(entry.getKey())
                                .setValue(entry.getValue().toString())
                );
            }
        }
        return dicBuilder.build();
    }

    public static List<UMSStringKeyValue> dictionaryToKeyValue(DorviRenProto.UMSProtoDictionary dic) {
        List<UMSStringKeyValue> result;
        if (dic == null) {
            // Unlike dictionaryToMap, no pair is filtered, and order and repeated keys stay as in
            // the message; a null dictionary gives an immutable empty list.
            result = Collections.emptyList();
        } else {
            List<DorviRenProto.UMSProtoKeyValuePair> pairs = dic.getPairsList();
            result = new ArrayList<UMSStringKeyValue>(pairs.size());
            for (DorviRenProto.UMSProtoKeyValuePair pair : pairs) {
                result.add(new UMSStringKeyValue(pair.getKey(), pair.getValue()));
            }
        }
        return result;
    }


    @SuppressWarnings({"ForLoopReplaceableByForEach"})
    public static ByteString toByteString(Object object) {
        ByteString result;
        if (object == null) {
            // Null encodes as an empty ByteString, both at the top level and as an element inside
            // a list.
            result = ByteString.copyFrom(new byte[0]);
        } else if (object instanceof Collection<?>) {
            Collection<?> collection = (Collection<?>) object;
            DorviRenProto.UMSProtoList.Builder builder = DorviRenProto.UMSProtoList.newBuilder();
            for (Object item : collection) {
                builder.addItems(toByteString(item));
            }
            result = builder.build().toByteString();
        } else if (object.getClass().isArray()) {
            DorviRenProto.UMSProtoList.Builder builder = DorviRenProto.UMSProtoList.newBuilder();
            // Array.get boxes primitive elements, so an int[] element reaches the wrapper branch
            // and is encoded as its decimal text.
            for (int i = 0; i < Array.getLength(object); i++) {
                Object item = Array.get(object, i);
                builder.addItems(toByteString(item));
            }
            result = builder.build().toByteString();
        } else if (object instanceof UMSProtoable<?>) {
            result = ((UMSProtoable<?>) object).toProto().toByteString();
        } else if (object instanceof Message) {
            result = ((Message) object).toByteString();
        } else if (object instanceof String) {
            result = ByteString.copyFromUtf8((String) object);
        } else if (!ClassUtil.isPrimitiveOrWrapper(object.getClass())) {
            throw new RuntimeException("unsupported protobuf type");
        } else {
            result = ByteString.copyFromUtf8(object.toString());
        }
        return result;
    }

}
