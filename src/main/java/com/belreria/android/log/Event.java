/*
 * Names the log events; upgrade is the only constant.
 */
package com.belreria.android.log;

public enum Event {
    upgrade
}
