/*
 * Converts values to UMSJSONCodecObject: instances pass through unchanged, and JSON text or a
 * UMSJSONObject is decoded by the JSON codec into the declared class or its component type. Other
 * values throw, and a null value fails at getClass.
 */
package com.dorviren.core.converter;

import com.dorviren.core.codec.UMSObjectJSONCodec;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.packages.UMSJSONCodecObject;

public class UMSJSONCodecObjectConverter extends AbstractTypeConverter<UMSJSONCodecObject> {

    public UMSJSONCodecObjectConverter(Class originType) {
        super(originType, UMSJSONCodecObject.class);
    }

    @Override
    public UMSJSONCodecObject doConvert(Object value) {
        UMSJSONCodecObject result = null;
        if (UMSJSONCodecObject.class.isAssignableFrom(value.getClass())) {
            result = UMSJSONCodecObject.class.cast(value);
        } else {
            Class umsObjectClass = null;
            // For array targets the component class is decoded, because convert calls doConvert
            // once per element.
            if (this.originType.isArray()) {
                umsObjectClass = this.originType.getComponentType();
            } else {
                umsObjectClass = this.originType;
            }

            // Strings are first parsed with UMSJSONObject.fromString, then decoded like a
            // UMSJSONObject.
            if (value instanceof String) {
                result = (UMSJSONCodecObject) UMSObjectJSONCodec.getInstance().decode(umsObjectClass, UMSJSONObject.fromString(value.toString()));
            } else if (value instanceof UMSJSONObject) {
                result = (UMSJSONCodecObject) UMSObjectJSONCodec.getInstance().decode(umsObjectClass, (UMSJSONObject) value);
            } else {
                throw new RuntimeException("can not cast value:" + value.getClass().getName() + ",to:" + umsObjectClass.getName());
            }
        }
        return result;
    }

    @Override
    public String getTypeName() {
        // Simple class name, so an array of Foo reports "Foo[]".
        return this.originType.getSimpleName();
    }
}
