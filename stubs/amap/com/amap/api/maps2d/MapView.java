// Part of the AMap stand-in (stubs/amap): the served 2D map SDK downloads its tiles and checks its
// key on the AMap servers, which tests must not reach. The view draws no tiles: it shows, as text,
// where the camera is and the marker whose info window is open.
package com.amap.api.maps2d;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MapView extends FrameLayout {
    private final AMap map;
    private final TextView text;

    public MapView(Context context, AMapOptions options) {
        super(context);
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        map = new AMap(this);
    }

    public AMap getMap() {
        return map;
    }

    public final void onCreate(Bundle savedInstanceState) {
    }

    public final void onResume() {
    }

    public final void onPause() {
    }

    public final void onDestroy() {
    }

    public final void onSaveInstanceState(Bundle outState) {
    }

    void show(CharSequence description) {
        text.setText(description);
    }
}
