// Stand-in for ActiveAndroid written for this project: start of a DELETE of rows.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Delete {
    public From from(Class<? extends Model> table) {
        return new From(table, false);
    }
}
