/*
 * Base for the map fragments: it keeps the selected place in currentPoi, which the activity reads
 * on confirm, and forwards nearby places to a single LocationChangeListener.
 */
package com.belreria.android.chat.sender.location;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.dorviren.core.concurrent.UMSPromise;

import java.util.List;

public abstract class AbstractMapFragment extends Fragment {
    Poi currentPoi;

    private LocationChangeListener locationChangeListener;

    abstract UMSPromise<List<Poi>> searchPoi(Context context, String key, int range, int page, int count);

    /**
     * Appends currentPoi to the list it is given, so that list must be mutable and the current
     * place ends up last.
     */
    protected void notifyLocationChange(List<Poi> poi) {
        if (currentPoi != null)
            poi.add(currentPoi);
        locationChangeListener.onChange(poi);
    }

    public void locate(Poi poi) {
        this.currentPoi = poi;
        locate();
    }

    public void setLocationChangeListener(LocationChangeListener locationChangeListener) {
        this.locationChangeListener = locationChangeListener;
    }

    public abstract void locate();
}
