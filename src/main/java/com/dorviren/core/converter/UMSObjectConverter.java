/*
 * Converts values to UMSObject for the factory and for FileConverter: UMSObject instances pass
 * through, and other supported values are decoded into the declared class, or its component type
 * for arrays.
 */
package com.dorviren.core.converter;

import com.google.protobuf.ByteString;
import com.dorviren.core.codec.UMSObjectJSONCodec;
import com.dorviren.core.codec.UMSObjectProtoCodec;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.packages.UMSObject;

public class UMSObjectConverter extends AbstractTypeConverter<UMSObject> {
    public UMSObjectConverter(Class originType) {
        super(originType, UMSObject.class);
    }

    @Override
    public UMSObject doConvert(Object value) {
        UMSObject result;
        // Any UMSObject passes unchanged, even one of a different subclass than originType; no
        // decoding or class check happens.
        if (UMSObject.class.isAssignableFrom(value.getClass())) {
            result = UMSObject.class.cast(value);
        } else {
            Class umsObjectClass;
            // The component class is used for array targets, since convert calls doConvert once
            // per element, e.g. Foo[] decodes each element as Foo.
            if (this.originType.isArray()) {
                umsObjectClass = this.originType.getComponentType();
            } else {
                umsObjectClass = this.originType;
            }
            // Strings and UMSJSONObjects use the JSON codec, and ByteString values use the proto codec on
            // toByteArray(). Anything else throws, and a null value fails earlier at getClass.
            if (value instanceof String) {
                result = (UMSObject) UMSObjectJSONCodec.getInstance().decode(umsObjectClass, UMSJSONObject.fromString(value.toString()));
            } else if (value instanceof UMSJSONObject) {
                result = (UMSObject) UMSObjectJSONCodec.getInstance().decode(umsObjectClass, (UMSJSONObject) value);
            } else if (value instanceof ByteString) {
                result = (UMSObject) UMSObjectProtoCodec.getInstance().decode(umsObjectClass, ((ByteString)value).toByteArray());
            } else {
                throw new RuntimeException("can not cast value:" + value.getClass().getName() + ",to:" + umsObjectClass.getName());
            }
        }
        return result;
    }

    @Override
    public String getTypeName() {
        // Reports the simple name, e.g. "Foo[]" for an array type.
        return this.originType.getSimpleName();
    }

}
