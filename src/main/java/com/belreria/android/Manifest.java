package com.belreria.android;

public final class Manifest {
    /**
     * Permission names are prefixed with the app package name.
     */
    public static final class permission {
        public static final String C2D_MESSAGE="com.belreria.android.permission.C2D_MESSAGE";
        public static final String MIPUSH_RECEIVE="com.belreria.android.permission.MIPUSH_RECEIVE";
    }
}
