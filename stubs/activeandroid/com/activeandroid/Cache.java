// Stand-in for ActiveAndroid written for this project: holds the open database, the registered
// Model/TypeSerializer classes and the Model instances last read from each row.
package com.activeandroid;

import android.database.sqlite.SQLiteDatabase;
import android.util.LruCache;

import com.activeandroid.serializer.TypeSerializer;

public final class Cache {
    private static final LruCache<String, Model> entities = new LruCache<>(1024);
    private static ModelInfo modelInfo;
    private static DatabaseHelper databaseHelper;
    private static boolean loggingEnabled;

    private Cache() {
    }

    static synchronized void initialize(Configuration configuration, boolean logging) {
        loggingEnabled = logging;
        modelInfo = new ModelInfo(configuration);
        databaseHelper = new DatabaseHelper(configuration, modelInfo);
        openDatabase();
    }

    static void clear() {
        entities.evictAll();
    }

    static synchronized void dispose() {
        entities.evictAll();
        if (databaseHelper != null) {
            databaseHelper.close();
            databaseHelper = null;
            modelInfo = null;
        }
    }

    public static synchronized SQLiteDatabase openDatabase() {
        if (databaseHelper == null) {
            throw new IllegalStateException("ActiveAndroid is not initialized");
        }
        return databaseHelper.getWritableDatabase();
    }

    public static synchronized TableInfo getTableInfo(Class<? extends Model> type) {
        TableInfo tableInfo = modelInfo != null ? modelInfo.getTableInfo(type) : null;
        if (tableInfo == null) {
            throw new IllegalArgumentException(type.getName() + " is not a registered model");
        }
        return tableInfo;
    }

    /** The serializer registered for the type or its nearest superclass, or null. */
    public static synchronized TypeSerializer getParserForType(Class<?> type) {
        for (Class<?> c = type; modelInfo != null && c != null; c = c.getSuperclass()) {
            TypeSerializer serializer = modelInfo.getTypeSerializer(c);
            if (serializer != null) {
                return serializer;
            }
        }
        return null;
    }

    public static boolean isLoggingEnabled() {
        return loggingEnabled;
    }

    /** The instance last loaded from the row with this id, or null when none is cached. */
    public static Model getEntity(Class<? extends Model> type, long id) {
        return entities.get(getKey(type, id));
    }

    static void addEntity(Model entity) {
        entities.put(getKey(entity.getClass(), entity.getId()), entity);
    }

    /** Drops the cached instances of a type, after an UPDATE or DELETE may have changed its rows. */
    public static void removeEntities(Class<? extends Model> type) {
        String prefix = type.getName() + "@";
        for (String key : entities.snapshot().keySet()) {
            if (key.startsWith(prefix)) {
                entities.remove(key);
            }
        }
    }

    private static String getKey(Class<? extends Model> type, long id) {
        return type.getName() + "@" + id;
    }
}
