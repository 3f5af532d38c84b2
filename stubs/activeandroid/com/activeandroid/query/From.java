// Stand-in for ActiveAndroid written for this project: the table, conditions, order and limit of a
// SELECT or DELETE, and its execution.
package com.activeandroid.query;

import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.util.SQLiteUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class From {
    private final Class<? extends Model> type;
    private final boolean select;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> arguments = new ArrayList<>();
    private String orderBy;
    private Integer limit;

    From(Class<? extends Model> type, boolean select) {
        this.type = type;
        this.select = select;
    }

    /** Conditions given in several calls must all hold: where("a=?", 1).where("b=?", 2) is (a=?) AND (b=?). */
    public From where(String clause) {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        where.append('(').append(clause).append(')');
        return this;
    }

    /** Each ? in the clause takes the next argument, bound as a parameter. */
    public From where(String clause, Object... args) {
        where(clause);
        Collections.addAll(arguments, args);
        return this;
    }

    public From and(String clause, Object... args) {
        return where(clause, args);
    }

    public From orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public From limit(int limit) {
        this.limit = limit;
        return this;
    }

    /** The matching rows of a SELECT, empty when none match; null for a DELETE. */
    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        if (select) {
            return SQLiteUtils.rawQuery((Class<T>) type, toSql(), arguments.toArray());
        }
        SQLiteUtils.execSql(type, toSql(), arguments.toArray());
        return null;
    }

    /** The first matching row of a SELECT, or null when none match. */
    public <T extends Model> T executeSingle() {
        limit(1);
        List<T> entities = execute();
        return entities != null && !entities.isEmpty() ? entities.get(0) : null;
    }

    private String toSql() {
        StringBuilder sql = new StringBuilder(select ? "SELECT * FROM " : "DELETE FROM ");
        sql.append(Cache.getTableInfo(type).getTableName());
        if (where.length() > 0) {
            sql.append(" WHERE ").append(where);
        }
        if (orderBy != null) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (limit != null) {
            sql.append(" LIMIT ").append(limit);
        }
        return sql.toString();
    }
}
