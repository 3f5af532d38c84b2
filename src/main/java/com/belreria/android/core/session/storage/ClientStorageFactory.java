/*
 * Contract for creating a per-user ClientStorage keyed by email and for wiping everything the
 * factory has stored.
 */
package com.belreria.android.core.session.storage;

import com.belreria.android.sdk.session.ClientStorage;

public interface ClientStorageFactory {
    ClientStorage createSessionStorage(String email);
    void clear();
}
