// Stand-in for ActiveAndroid written for this project: start of an UPDATE of a model's table.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Update {
    private final Class<? extends Model> type;

    public Update(Class<? extends Model> table) {
        this.type = table;
    }

    /** The SET assignments, e.g. set("status=?", status); each ? takes the next argument. */
    public Set set(String set, Object... args) {
        return new Set(type, set, args);
    }
}
