/*
 * Converts values to UMSFile: UMSFile values pass through, anything else is decoded as a
 * UMSProtobufFile by a UMSObjectConverter.
 */
package com.dorviren.core.converter;

import com.dorviren.core.packages.UMSFile;
import com.dorviren.core.packages.UMSProtobufFile;

public class FileConverter extends AbstractTypeConverter<UMSFile> {

    /**
     * Built for UMSProtobufFile rather than originType, so every decoded element has that class
     * even for array targets.
     */
    private UMSObjectConverter umsObjectConverter = new UMSObjectConverter(UMSProtobufFile.class);
    public FileConverter(Class originType) {
        super(originType, UMSFile.class);
    }

    @Override
    public UMSFile doConvert(Object value) {
        if (value instanceof UMSFile) {
            return (UMSFile) value;
        }
        return (UMSProtobufFile) umsObjectConverter.doConvert(value);
    }

    @Override
    public String getTypeName() {
        return "file";
    }
}
