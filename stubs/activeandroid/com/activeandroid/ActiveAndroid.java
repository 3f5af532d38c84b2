// Stand-in for ActiveAndroid written for this project: opens, clears and closes the one database
// the Model classes are stored in.
package com.activeandroid;

public final class ActiveAndroid {
    private ActiveAndroid() {
    }

    /**
     * Registers the Model and TypeSerializer classes of the configuration's scan package and opens
     * its database, creating missing tables. A database opened earlier is closed first, so each
     * configuration gets its own database.
     */
    public static void initialize(Configuration configuration, boolean loggingEnabled) {
        Cache.dispose();
        Cache.initialize(configuration, loggingEnabled);
    }

    /** Forgets the Model instances cached by id; the database stays open. */
    public static void clearCache() {
        Cache.clear();
    }

    /** Closes the database. Does nothing when none is open. */
    public static void dispose() {
        Cache.dispose();
    }
}
