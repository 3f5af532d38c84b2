// Stand-in for ActiveAndroid written for this project: start of a SELECT of whole rows.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {
    public From from(Class<? extends Model> table) {
        return new From(table, true);
    }
}
