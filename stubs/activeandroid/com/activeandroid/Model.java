// Stand-in for ActiveAndroid written for this project: base class of the classes stored as table
// rows, one row per instance, keyed by the "Id" column.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.serializer.TypeSerializer;
import com.activeandroid.util.SQLiteUtils;

import java.lang.reflect.Field;

public abstract class Model {
    private Long id;

    public final Long getId() {
        return id;
    }

    /**
     * Inserts this instance as a new row, or updates its row once it has an id. The columns' ON
     * CONFLICT clauses apply, so a REPLACE conflict deletes the clashing row first. Returns the row
     * id, or null when the insert failed.
     */
    public final Long save() {
        TableInfo table = Cache.getTableInfo(getClass());
        ContentValues values = new ContentValues();
        for (Field field : table.getFields()) {
            String column = table.getColumnName(field);
            Object value;
            try {
                value = SQLiteUtils.toDatabaseValue(field.get(this));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (value == null) {
                values.putNull(column);
            } else if (value instanceof Long) {
                values.put(column, (Long) value);
            } else if (value instanceof Double) {
                values.put(column, (Double) value);
            } else if (value instanceof byte[]) {
                values.put(column, (byte[]) value);
            } else {
                values.put(column, (String) value);
            }
        }
        if (id == null) {
            long rowId = Cache.openDatabase().insert(table.getTableName(), null, values);
            if (rowId != -1) {
                id = rowId;
            }
        } else {
            Cache.openDatabase().update(table.getTableName(), values, TableInfo.ID_NAME + "=?", new String[]{id.toString()});
        }
        return id;
    }

    /** Fills the id and the @Column fields from the cursor's current row. */
    public final void loadFromCursor(Cursor cursor) {
        TableInfo table = Cache.getTableInfo(getClass());
        id = cursor.getLong(cursor.getColumnIndexOrThrow(TableInfo.ID_NAME));
        for (Field field : table.getFields()) {
            int index = cursor.getColumnIndex(table.getColumnName(field));
            if (index < 0) {
                continue;
            }
            Class<?> type = field.getType();
            TypeSerializer serializer = Cache.getParserForType(type);
            Object value = readValue(cursor, index, serializer != null ? serializer.getSerializedType() : type);
            if (serializer != null) {
                value = serializer.deserialize(value);
            }
            // A NULL in a primitive field's column leaves the field's default value.
            if (value != null || !type.isPrimitive()) {
                try {
                    field.set(this, value);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        Cache.addEntity(this);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object readValue(Cursor cursor, int index, Class<?> type) {
        if (cursor.isNull(index)) {
            return null;
        } else if (type == String.class) {
            return cursor.getString(index);
        } else if (type == byte[].class) {
            return cursor.getBlob(index);
        } else if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        } else if (type.isEnum()) {
            return Enum.valueOf((Class) type, cursor.getString(index));
        }
        throw new IllegalArgumentException("unsupported column type " + type.getName());
    }
}
