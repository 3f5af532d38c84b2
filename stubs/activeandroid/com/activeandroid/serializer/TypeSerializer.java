// Stand-in for ActiveAndroid written for this project: converts a field type the database can't hold
// (getDeserializedType) to and from one it can (getSerializedType). Subclasses in the scanned package
// are registered when the database is initialized.
package com.activeandroid.serializer;

public abstract class TypeSerializer {
    public abstract Class<?> getDeserializedType();

    public abstract Class<?> getSerializedType();

    public abstract Object serialize(Object data);

    public abstract Object deserialize(Object data);
}
