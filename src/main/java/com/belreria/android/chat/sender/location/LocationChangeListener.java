/*
 * Receives nearby places each time a map fragment reports a location.
 */
package com.belreria.android.chat.sender.location;

import java.util.List;

public interface LocationChangeListener {
    void onChange(List<com.belreria.android.chat.sender.location.Poi> poi);
}
