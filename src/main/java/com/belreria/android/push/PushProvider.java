/*
 * Push backend contract: a true result from start ends the manager's search, and clear is called
 * on every provider.
 */
package com.belreria.android.push;

import android.content.Context;

public interface PushProvider {

    public boolean start(Context context);


    public void clear(Context context);
}
