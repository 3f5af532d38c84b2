/*
 * Debug screen that lists an app's released versions. On a background thread it downloads a JSON
 * array from a remote service and turns each object into a Version. On the UI thread it hands that
 * list to a filterable adapter, which also handles item clicks. Each Version carries a version
 * name, update time, change log, file URL and id; the rows show the first three, and filtering
 * matches on the version name.
 */
package com.belreria.android.profile.setting;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belreria.android.R;
import com.belreria.android.core.activity.ParentToolBarActivity;
import com.belreria.android.core.adapter.FilterableAdapter;
import com.belreria.android.sdk.session.http.UMSOkHttpClient;
import com.belreria.android.view.FilterableListView;
import com.belreria.android.view.FilterableWithInputListView;
import com.squareup.okhttp.Request;
import com.dorviren.core.json.UMSJSONArray;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.util.UMSStringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DebugAppHistoryVersionActivity extends ParentToolBarActivity {


    FilterableWithInputListView listView;

    @Override
    protected int getLayoutResource() {
        return R.layout.app_history_version;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        listView = (FilterableWithInputListView) findViewById(R.id.list_view);
        // Runs on THREAD_POOL_EXECUTOR so the network call doesn't queue behind other AsyncTasks
        // on the default serial executor. The task returns nothing and pushes results to the list
        // through runOnUiThread.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                String result = null;
                try {
                    result = UMSOkHttpClient.getInstance().executeAsString(new Request.Builder().url("http://fir.im/api/v2/app//versions?token="));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The body must be non-blank and a JSON array; an object or other text leaves the
                // list untouched.
                if (UMSStringUtils.isNotBlank(result) && UMSJSONArray.isJSONArray(result)) {
                    UMSJSONArray jsonArray = UMSJSONArray.fromString(result);

                    final List<Version> versions = new ArrayList<Version>();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        UMSJSONObject json = jsonArray.getJSONObject(i);

                        // parseVersion returns null only for a null element, which is skipped.
                        Version version = parseVersion(json);
                        if (version != null) {
                            versions.add(version);
                        }
                    }
                    // An empty array never sets an adapter, so the list shows nothing.
                    if (versions.size() > 0) {
                        DebugAppHistoryVersionActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                VersionsAdapter adapter = new VersionsAdapter(DebugAppHistoryVersionActivity.this, listView, versions);

                                listView.setAdapter(adapter);
                                listView.setOnItemClickListener(adapter);
                            }
                        });
                    }
                }
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Copies the keys update_at, version, change_log, file and id into a new Version; only a null
     * json gives null.
     */
    final Version parseVersion(UMSJSONObject json) {
        Version version= null;
        if (json != null) {
            String updateTime = json.getValueAsString("update_at");
            String versionCode = json.getValueAsString("version");
            String changeLog = json.getValueAsString("change_log");
            String url = json.getValueAsString("file");
            String appId = json.getValueAsString("id");
            version = new Version(this, appId,  versionCode,  updateTime, url,  changeLog);
            return version;
        }

        return version;

    }


    class VersionsAdapter extends FilterableAdapter<Version> implements AdapterView.OnItemClickListener {

        final DebugAppHistoryVersionActivity activity;

        protected VersionsAdapter(DebugAppHistoryVersionActivity activity, FilterableListView listView, List<Version> items) {
            // The outer activity is the adapter's context, while the activity parameter is kept
            // separately in a field.
            super(DebugAppHistoryVersionActivity.this, listView);
            this.activity = activity;
            addItems(items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated and given a Holder only once; recycled rows reuse the Holder
            // stored in the view's tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.app_history_version_item_list, null);
                Holder holder = new Holder(this);
                holder.version = (TextView) convertView.findViewById(R.id.version);
                holder.changeLog = (TextView) convertView.findViewById(R.id.changelog);
                holder.updateTime = (TextView) convertView.findViewById(R.id.update_time);
                convertView.setTag(holder);
            }

            Holder holder = (Holder) convertView.getTag();
            Version version = getItem(position);

            // A null item leaves a recycled row showing its previous text.
            if (version != null) {
                holder.version.setText(version.version);
                holder.changeLog.setText(version.changeLog);
                holder.updateTime.setText(version.updateTime);
            }
            return convertView;
        }

        @Override
        protected String getFilterKey(Version version) {
            return version.version;
        }

        class Holder {
            final VersionsAdapter adapter;

            Holder(VersionsAdapter adapter) {
                this.adapter = adapter;
            }

            TextView version;
            TextView changeLog;
            TextView updateTime;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The item is read through the clicked list's adapter rather than through this adapter
            // directly.
            Version version = (Version) parent.getAdapter().getItem(position);
            if(version != null){

                String downURL = "http://fir.im/sampleapp/install?token=&history=" + version.url;
                
            }
        }
    }


    /**
     * One entry of the version list; its fields are package-visible and final, and the adapter
     * reads them directly.
     */
    class Version {

        private final String id;
        final DebugAppHistoryVersionActivity activity;
        final String version;
        final String updateTime;
        final String url;
        final String changeLog;

        public Version(DebugAppHistoryVersionActivity activity, String id, String version, String updateTime, String url, String changeLog) {
            this.activity = activity;
            this.id = id;
            this.version = version;
            this.updateTime = updateTime;
            this.url = url;
            this.changeLog = changeLog;
        }

    }

}
