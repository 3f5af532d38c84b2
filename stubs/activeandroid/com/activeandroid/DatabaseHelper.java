// Stand-in for ActiveAndroid written for this project: opens the configured database and creates the
// registered models' tables and indexes from their @Table/@Column annotations.
package com.activeandroid;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.activeandroid.annotation.Column;
import com.activeandroid.util.SQLiteUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DatabaseHelper extends SQLiteOpenHelper {
    private final ModelInfo modelInfo;

    DatabaseHelper(Configuration configuration, ModelInfo modelInfo) {
        super(configuration.getContext(), configuration.getDatabaseName(), null, configuration.getDatabaseVersion());
        this.modelInfo = modelInfo;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    /** Tables of models added since the old version are created; existing tables are kept as they are. */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // ActiveAndroid also runs the SQL migration scripts from the app's assets on upgrade,
        // while this stub only adds missing tables, so new columns of an existing model are never
        // created.
        createTables(db);
    }

    private void createTables(SQLiteDatabase db) {
        for (TableInfo table : modelInfo.getTableInfos()) {
            execSQL(db, createTableSql(table));
            for (Field field : table.getFields()) {
                if (field.getAnnotation(Column.class).index()) {
                    String name = table.getTableName(), column = table.getColumnName(field);
                    execSQL(db, "CREATE INDEX IF NOT EXISTS index_" + name + "_" + column + " ON " + name + "(" + column + ")");
                }
            }
        }
    }

    /**
     * For example: CREATE TABLE IF NOT EXISTS t (Id INTEGER PRIMARY KEY AUTOINCREMENT,
     * a TEXT NOT NULL UNIQUE ON CONFLICT REPLACE, b INTEGER, c INTEGER, UNIQUE (b, c) ON CONFLICT REPLACE)
     */
    private static String createTableSql(TableInfo table) {
        List<String> definitions = new ArrayList<>();
        definitions.add(TableInfo.ID_NAME + " INTEGER PRIMARY KEY AUTOINCREMENT");
        Map<String, List<String>> uniqueGroups = new LinkedHashMap<>();
        Map<String, Column.ConflictAction> groupActions = new HashMap<>();
        for (Field field : table.getFields()) {
            Column column = field.getAnnotation(Column.class);
            String name = table.getColumnName(field);
            String definition = name + " " + SQLiteUtils.getSqlType(field.getType());
            if (column.notNull()) {
                definition += " NOT NULL";
            }
            if (column.unique()) {
                definition += " UNIQUE ON CONFLICT " + column.onUniqueConflict();
            }
            definitions.add(definition);
            String[] groups = column.uniqueGroups();
            for (int i = 0; i < groups.length; i++) {
                if (!uniqueGroups.containsKey(groups[i])) {
                    uniqueGroups.put(groups[i], new ArrayList<String>());
                }
                uniqueGroups.get(groups[i]).add(name);
                if (i < column.onUniqueConflicts().length) {
                    groupActions.put(groups[i], column.onUniqueConflicts()[i]);
                }
            }
        }
        for (Map.Entry<String, List<String>> group : uniqueGroups.entrySet()) {
            Column.ConflictAction action = groupActions.get(group.getKey());
            definitions.add("UNIQUE (" + TextUtils.join(", ", group.getValue()) + ") ON CONFLICT "
                    + (action != null ? action : Column.ConflictAction.FAIL));
        }
        return "CREATE TABLE IF NOT EXISTS " + table.getTableName() + " (" + TextUtils.join(", ", definitions) + ")";
    }

    private static void execSQL(SQLiteDatabase db, String sql) {
        if (Cache.isLoggingEnabled()) {
            Log.v("ActiveAndroid", sql);
        }
        db.execSQL(sql);
    }
}
