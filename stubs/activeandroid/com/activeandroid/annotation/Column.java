// Stand-in for ActiveAndroid written for this project: marks a Model field as a table column.
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    /** SQLite conflict resolution, written into the column or unique-group constraint. */
    enum ConflictAction {
        FAIL, REPLACE
    }

    String name();

    boolean notNull() default false;

    boolean unique() default false;

    ConflictAction onUniqueConflict() default ConflictAction.FAIL;

    /** Each named group becomes one table-level UNIQUE constraint over all its columns. */
    String[] uniqueGroups() default {};

    /** Conflict action of the group at the same position in uniqueGroups. */
    ConflictAction[] onUniqueConflicts() default {};

    boolean index() default false;
}
