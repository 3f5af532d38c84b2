/*
 * Callback receiving the user whose contact item was clicked.
 */
package com.belreria.android.contact;

import com.dorviren.core.object.UMSUser;

public interface OnContactItemClickListener {
    void onItemClick(UMSUser contact);
}
