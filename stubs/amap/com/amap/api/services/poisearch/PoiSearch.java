// Part of the AMap stand-in (stubs/amap): the old search SDK is not served and needs the AMap
// servers. It searches the "poi" rows of amap-places.csv: keyword in title or snippet (ignoring
// case), category code prefix, within the bound's radius, nearest first, one page per call. The
// result reaches the listener on the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.standin.PlaceData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Each searchPOIAsyn call starts a new "poi-search" thread that runs search and posts its outcome
 * to the main thread. The listener is read only when the result arrives, so one set after the call
 * still receives it. If the data file can't be read, the listener gets a null result with code 1.
 * Without a bound, places keep file order and their distance stays -1. onPoiItemDetailSearched is
 * never called.
 */
public class PoiSearch {
    /**
     * Result code when the place data could not be read (a search that succeeded gives 0).
     */
    private static final int READ_FAILED = 1;

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PoiResult result = null;
                int code = 0;
                try {
                    result = search();
                } catch (IOException e) {
                    code = READ_FAILED;
                }
                final PoiResult finalResult = result;
                final int finalCode = code;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onPoiSearched(finalResult, finalCode);
                        }
                    }
                });
            }
        }, "poi-search").start();
    }

    final PoiResult search() throws IOException {
        String keyword = query.getQueryString() != null ? query.getQueryString().toLowerCase(Locale.ROOT) : "";
        List<PoiItem> found = new ArrayList<>();
        for (PlaceData place : PlaceData.read("poi")) {
            if (!keyword.isEmpty() && !place.title.toLowerCase(Locale.ROOT).contains(keyword)
                    && !place.snippet.toLowerCase(Locale.ROOT).contains(keyword)) {
                continue;
            }
            if (query.getCategory() != null && !query.getCategory().isEmpty() && !place.category.startsWith(query.getCategory())) {
                continue;
            }
            PoiItem item = new PoiItem(new LatLonPoint(place.latitude, place.longitude), place.title, place.snippet);
            item.setProvinceName(place.province);
            item.setCityName(place.city);
            item.setAdName(place.district);
            if (bound != null) {
                LatLonPoint center = bound.getCenter();
                int distance = PlaceData.distance(center.getLatitude(), center.getLongitude(), place.latitude, place.longitude);
                if (distance > bound.getRange()) {
                    continue;
                }
                item.setDistance(distance);
            }
            found.add(item);
        }
        if (bound != null) {
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return Integer.compare(a.getDistance(), b.getDistance());
                }
            });
        }
        // Pages count from 0: page 1 of size 10 holds results 10 to 19.
        int from = Math.min(query.getPageNum() * query.getPageSize(), found.size());
        int to = Math.min(from + query.getPageSize(), found.size());
        return new PoiResult(query, new ArrayList<>(found.subList(from, to)));
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
    }

    /**
     * A keyword and an optional category code; 10 results a page, page 0 first.
     */
    public static class Query {
        private final String query;
        private final String category;
        private int pageNum = 0;
        private int pageSize = 10;

        public Query(String query, String category) {
            this.query = query;
            this.category = category;
        }

        public String getQueryString() {
            return query;
        }

        public String getCategory() {
            return category;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = Math.max(pageNum, 0);
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = Math.max(pageSize, 1);
        }
    }

    /**
     * A circle: a centre and a radius in metres.
     */
    public static class SearchBound {
        private final LatLonPoint center;
        private final int range;

        public SearchBound(LatLonPoint center, int range) {
            this.center = center;
            this.range = range;
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return range;
        }
    }
}
