// Stand-in for ActiveAndroid written for this project: the assignments and conditions of an UPDATE,
// and its execution.
package com.activeandroid.query;

import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.util.SQLiteUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Set {
    private final Class<? extends Model> type;
    private final String set;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> arguments = new ArrayList<>();

    Set(Class<? extends Model> type, String set, Object[] args) {
        this.type = type;
        this.set = set;
        Collections.addAll(arguments, args);
    }

    /** Conditions given in several calls must all hold; their arguments follow the SET arguments. */
    public Set where(String clause, Object... args) {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        where.append('(').append(clause).append(')');
        Collections.addAll(arguments, args);
        return this;
    }

    public void execute() {
        String sql = "UPDATE " + Cache.getTableInfo(type).getTableName() + " SET " + set;
        if (where.length() > 0) {
            sql += " WHERE " + where;
        }
        SQLiteUtils.execSql(type, sql, arguments.toArray());
    }
}
