// Stand-in for ActiveAndroid written for this project: the table name and @Column fields of one
// Model class. Every table also has the integer primary key column "Id".
package com.activeandroid;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public final class TableInfo {
    public static final String ID_NAME = "Id";

    private final String tableName;
    private final Map<Field, String> columnNames = new LinkedHashMap<>();

    TableInfo(Class<? extends Model> type) {
        Table table = type.getAnnotation(Table.class);
        tableName = table != null ? table.name() : type.getSimpleName();
        for (Class<?> c = type; c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column != null) {
                    field.setAccessible(true);
                    columnNames.put(field, column.name());
                }
            }
        }
    }

    public String getTableName() {
        return tableName;
    }

    public Collection<Field> getFields() {
        return columnNames.keySet();
    }

    public String getColumnName(Field field) {
        return columnNames.get(field);
    }
}
