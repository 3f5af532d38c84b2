package com.dorviren.core.converter;

import com.google.protobuf.ByteString;
import com.dorviren.core.util.UMSStringUtils;

public class StringConverter extends AbstractTypeConverter<String> {

    public StringConverter(Class originType) {
        super(originType, String.class);
    }

    @Override
    public String doConvert(Object value) {
        String str = null;
        // Byte arrays, and the bytes from a ByteString's toByteArray(), go through fromBytesUTF8. Other values use
        // toString, so a null value throws.
        if (value instanceof byte[]) {
            str = UMSStringUtils.fromBytesUTF8((byte[])value);
        } else if (value instanceof ByteString) {
            ByteString bs = (ByteString) value;
            str = UMSStringUtils.fromBytesUTF8(bs.toByteArray());
        } else {
            str = value.toString();
        }
        return str;
    }

    @Override
    public String getTypeName() {
        return "string";
    }

}
