/*
 * Holds a key and a value that are both strings, built either directly or by copying the key and
 * value out of a UMSProtoKeyValuePair.
 */
package com.dorviren.core.collections;

import com.dorviren.proto.DorviRenProto.UMSProtoKeyValuePair;

public class UMSStringKeyValue extends UMSKeyValue<String,String> {
    public UMSStringKeyValue(String key, String value) {
        super(key, value);
    }

    public UMSStringKeyValue(UMSProtoKeyValuePair kv) {
        super(kv.getKey(),kv.getValue());
    }

}
