// Stand-in for ActiveAndroid written for this project: column types, value conversion and query
// execution shared by Model and the query builders. Values always go into SQL as bound parameters.
package com.activeandroid.util;

import android.database.Cursor;
import android.util.Log;

import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;
import com.activeandroid.serializer.TypeSerializer;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class SQLiteUtils {
    private SQLiteUtils() {
    }

    /** The SQLite column type of a field type; a type with a serializer is stored as its serialized type. */
    public static String getSqlType(Class<?> type) {
        TypeSerializer serializer = Cache.getParserForType(type);
        if (serializer != null) {
            type = serializer.getSerializedType();
        }
        if (type == String.class || type.isEnum()) {
            return "TEXT";
        } else if (type == byte[].class) {
            return "BLOB";
        } else if (type == double.class || type == Double.class) {
            return "REAL";
        } else if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        throw new IllegalArgumentException("unsupported column type " + type.getName());
    }

    /**
     * The value as stored: serializer applied, enum as its name, boolean as 1 or 0, int as Long;
     * String, byte[], Long and Double as they are.
     */
    public static Object toDatabaseValue(Object value) {
        if (value != null) {
            TypeSerializer serializer = Cache.getParserForType(value.getClass());
            if (serializer != null) {
                value = serializer.serialize(value);
            }
        }
        if (value == null || value instanceof String || value instanceof byte[] || value instanceof Long
                || value instanceof Double) {
            return value;
        } else if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        } else if (value instanceof Boolean) {
            return (Boolean) value ? 1L : 0L;
        } else if (value instanceof Integer) {
            return ((Integer) value).longValue();
        }
        throw new IllegalArgumentException("unsupported value type " + value.getClass().getName());
    }

    /**
     * Runs a SELECT of whole rows and returns one instance per row. A row already in the cache reuses
     * its cached instance, refreshed from the row.
     */
    public static <T extends Model> List<T> rawQuery(Class<T> type, String sql, Object[] args) {
        String[] selectionArgs = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            Object value = toDatabaseValue(args[i]);
            selectionArgs[i] = value != null ? value.toString() : null;
        }
        log(sql, args);
        List<T> entities = new ArrayList<>();
        Cursor cursor = Cache.openDatabase().rawQuery(sql, selectionArgs);
        try {
            int idIndex = cursor.getColumnIndexOrThrow(TableInfo.ID_NAME);
            while (cursor.moveToNext()) {
                Model cached = Cache.getEntity(type, cursor.getLong(idIndex));
                T entity = cached != null ? type.cast(cached) : newInstance(type);
                entity.loadFromCursor(cursor);
                entities.add(entity);
            }
        } finally {
            cursor.close();
        }
        return entities;
    }

    /** Runs an UPDATE or DELETE on the type's table and drops the type's cached instances. */
    public static void execSql(Class<? extends Model> type, String sql, Object[] args) {
        Object[] bindArgs = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            bindArgs[i] = toDatabaseValue(args[i]);
        }
        log(sql, args);
        Cache.openDatabase().execSQL(sql, bindArgs);
        Cache.removeEntities(type);
    }

    /** Creates an instance through the no-argument constructor, which may be non-public. */
    public static <T> T newInstance(Class<T> type) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("can not create " + type.getName(), e);
        }
    }

    private static void log(String sql, Object[] args) {
        if (Cache.isLoggingEnabled()) {
            Log.v("ActiveAndroid", sql + " " + Arrays.toString(args));
        }
    }
}
