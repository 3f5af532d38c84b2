/*
 * Converts values to UMSProtoCodecObject: instances pass through, and ByteString values are
 * decoded by the proto codec into the declared class or, for arrays, its component type.
 */
package com.dorviren.core.converter;

import com.google.protobuf.ByteString;
import com.dorviren.core.codec.UMSObjectProtoCodec;
import com.dorviren.core.packages.UMSProtoCodecObject;

public class UMSProtoCodecObjectConverter extends AbstractTypeConverter<UMSProtoCodecObject> {

    public UMSProtoCodecObjectConverter(Class originType) {
        super(originType, UMSProtoCodecObject.class);
    }

    @Override
    public UMSProtoCodecObject doConvert(Object value) {
        UMSProtoCodecObject result;
        // Passes any UMSProtoCodecObject through unchanged without checking it against originType;
        // a null value throws here at getClass.
        if (UMSProtoCodecObject.class.isAssignableFrom(value.getClass())) {
            result = UMSProtoCodecObject.class.cast(value);
        } else {
            Class umsObjectClass = null;
            // Component class for arrays, since convert decodes element by element.
            if (this.originType.isArray()) {
                umsObjectClass = this.originType.getComponentType();
            } else {
                umsObjectClass = this.originType;
            }
            // Only ByteString values are decoded here; JSON text or objects throw, unlike in
            // UMSObjectConverter.
            if (value instanceof ByteString) {
                result = UMSObjectProtoCodec.getInstance().decode(umsObjectClass, ((ByteString)value).toByteArray());
            } else {
                throw new RuntimeException("can not cast value:" + value.getClass().getName() + ",to:" + umsObjectClass.getName());
            }
        }
        return result;
    }

    @Override
    public String getTypeName() {
        // Simple class name of the declared type, so arrays report a trailing "[]".
        return this.originType.getSimpleName();
    }

}
