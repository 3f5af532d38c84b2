/*
 * Lets the user pick a place to send. A map fragment fills the container, with a list of places
 * beneath it sized to a third of the screen. The fragment pushes nearby places through onChange,
 * the search button asks the fragment for matches, and tapping a row recenters the map there.
 * Confirming returns the fragment's current place as the "poi" extra with RESULT_OK and finishes.
 */
package com.belreria.android.chat.sender.location;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belreria.android.R;
import com.belreria.android.core.activity.ParentToolBarActivity;
import com.belreria.android.core.adapter.ParentAdapter;
import com.belreria.android.sdk.Logger;
import com.belreria.android.util.DeviceUtil;
import com.dorviren.core.concurrent.UMSDoneCallback;

import java.util.List;

public class LocationSenderActivity extends ParentToolBarActivity implements LocationChangeListener {

    private ListView listView;

    /**
     * Package-private so PoiAdapter and submit can reach its currentPoi and its search.
     */
    AbstractMapFragment mapFragment;

    EditText searchInput;

    private Button searchBtn;

    /**
     * Never reassigned in this class, so the AMap branch is always taken.
     */
    private boolean gmap = false;

    PoiAdapter poiAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        listView = (ListView) findViewById(R.id.poi_list);
        poiAdapter = new PoiAdapter(this, listView);
        // For a screen 1920 pixels high the list gets 640; integer division drops any remainder.
        int height = DeviceUtil.getScreenHeight(this);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) listView.getLayoutParams();
        // Falls back to new params when the layout supplied none; the height is set again below
        // either way.
        if (layoutParams == null)
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height / 3);
        layoutParams.height = height / 3;
        listView.setLayoutParams(layoutParams);
        listView.setAdapter(poiAdapter);
        // The adapter itself handles row clicks and scrolling.
        listView.setOnItemClickListener(poiAdapter);
        listView.setOnScrollListener(poiAdapter);

        if (gmap) {
            mapFragment = GoogleMapFragment.newInstance(this);
        } else {
            mapFragment = AMapFragment.newInstance(this);
        }
        commitFragmentChanged(getSupportFragmentManager().beginTransaction().replace(R.id.container, mapFragment));

        searchInput = (EditText) findViewById(R.id.location_search);
        searchBtn = (Button) findViewById(R.id.search_action);
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Editable text = searchInput.getText();
                // Empty or null input starts no search.
                if (TextUtils.isEmpty(text))
                    return;
                if (poiAdapter != null) {
                    poiAdapter.search(text.toString());
                }
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.location_sender_layout;
    }

    @Override
    protected int getBarOptionMenu() {
        return R.menu.file_sender_menu;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == R.id.confirm) {
            submit();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns whatever place the fragment holds, either the first fix or a tapped row; if neither
     * has happened, the extra is null.
     */
    private void submit() {
        Poi currentPoi = mapFragment.currentPoi;
        Intent data = new Intent();
        data.putExtra("poi", currentPoi);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onChange(List<Poi> poi) {
        Logger.trace("location change : " + poi.size());
        if (poiAdapter != null)
            poiAdapter.update(poi);
    }

    /**
     * Holds the place list shown under the map. Location updates and searches both replace its
     * contents instead of appending to them.
     */
    class PoiAdapter extends ParentAdapter<Poi> implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

        /**
         * Neither field changes in this class, so every search asks for page 0 with 10 results.
         */
        private int page = 0;
        private int count = 10;

        protected PoiAdapter(Context context, ListView listView) {
            super(context, listView);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final PoiHolder holder;
            // Reuses the holder tagged on a recycled row, so findViewById runs only once per row
            // view.
            if (convertView != null) {
                holder = (PoiHolder) convertView.getTag();
            } else {
                convertView = mLayoutInflater.inflate(R.layout.poi_map_item, parent, false);
                holder = new PoiHolder();
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.address = (TextView) convertView.findViewById(R.id.address);
                holder.distance = (TextView) convertView.findViewById(R.id.distance);
                convertView.setTag(holder);
            }

            Poi poi = this.getItem(position);
            if (poi != null) {
                holder.title.setText(poi.getTitle());
                holder.address.setText(poi.getAddress());
                // Concatenating with "" turns the numeric distance into text for setText.
                holder.distance.setText("" + poi.getDistance());
            }

            return convertView;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Guards the empty list, where 0 + 0 == 0 would otherwise look like reaching the end.
            if (getCount() <= 0)
                return;
            // True when the last row is on screen, e.g. first 4 plus 6 visible equals 10 total.
            if (firstVisibleItem + visibleItemCount == totalItemCount) {
                loadMore();
            }
        }

        private void loadMore() {

        }

        /**
         * Posted through mHandler, so clear, add and notify run together as one queued task.
         */
        public void update(final List<Poi> poi) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    PoiAdapter.this.clear();
                    PoiAdapter.this.addItems(poi);
                    PoiAdapter.this.notifyDataSetChanged();
                }
            });
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Poi item = (Poi) parent.getAdapter().getItem(position);
            if (item != null) {
                // Making the tapped place current both redraws the map and makes it what submit
                // returns.
                mapFragment.locate(item);
            }
        }

        public void search(String text) {
            // Passes a 5000 range. Only a resolved search changes the list, so a failed one leaves
            // the previous rows in place.
            mapFragment.searchPoi(context, text, 5000, page, count).done(new UMSDoneCallback<List<Poi>>() {
                @Override
                public void onDone(final List<Poi> pois) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            PoiAdapter.this.clear();
                            PoiAdapter.this.addItems(pois);
                            PoiAdapter.this.notifyDataSetChanged();
                        }
                    });
                }
            });
        }

        class PoiHolder {
            TextView title;
            TextView address;
            TextView distance;
        }
    }
}
