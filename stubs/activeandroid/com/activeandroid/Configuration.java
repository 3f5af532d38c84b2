// Stand-in for ActiveAndroid written for this project: the database settings passed to
// ActiveAndroid.initialize.
package com.activeandroid;

import android.content.Context;

public class Configuration {
    private final Context context;
    private final String databaseName;
    private final int databaseVersion;
    private final String scanPackage;

    private Configuration(Builder builder) {
        context = builder.context;
        databaseName = builder.databaseName;
        databaseVersion = builder.databaseVersion;
        scanPackage = builder.scanPackage != null ? builder.scanPackage : builder.context.getPackageName();
    }

    Context getContext() {
        return context;
    }

    String getDatabaseName() {
        return databaseName;
    }

    int getDatabaseVersion() {
        return databaseVersion;
    }

    /** Model and TypeSerializer classes in this package and its subpackages are registered. */
    String getScanPackage() {
        return scanPackage;
    }

    public static class Builder {
        private final Context context;
        /**
         * These are fixed defaults in this stub, whereas ActiveAndroid's builder falls back on the
         * AA_DB_NAME and AA_DB_VERSION meta-data in the app manifest when no name or version is
         * set.
         */
        private String databaseName = "Application.db";
        private int databaseVersion = 1;
        private String scanPackage;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setDatabaseName(String databaseName) {
            this.databaseName = databaseName;
            return this;
        }

        public Builder setDatabaseVersion(int databaseVersion) {
            this.databaseVersion = databaseVersion;
            return this;
        }

        public Builder setScanPackage(String scanPackage) {
            this.scanPackage = scanPackage;
            return this;
        }

        public Configuration create() {
            return new Configuration(this);
        }
    }
}
