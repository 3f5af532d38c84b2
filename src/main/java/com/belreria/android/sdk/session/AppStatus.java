/*
 * Lists two application states, background and foreground, as enum constants.
 */
package com.belreria.android.sdk.session;

public enum AppStatus {

    APP_BACKGROUND,

    APP_FOREGROUND
}
