/*
 * Declares no fields or methods; nothing here is callable beyond the default constructor.
 */
package com.dorviren.core.sync;

public class SyncUtils {
}
