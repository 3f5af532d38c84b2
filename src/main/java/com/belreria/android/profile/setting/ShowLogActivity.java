package com.belreria.android.profile.setting;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belreria.android.core.activity.ParentActivity;

import org.apache.commons.io.IOUtils;

import java.io.IOException;

/**
 * Debug screen showing the app's log history: the lines the app wrote to the device log, read with
 * "logcat -d", which gives an app only its own lines. The view is built in code, so
 * getLayoutResource returns 0.
 */
public class ShowLogActivity extends ParentActivity {

    private TextView logView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView scrollView = new ScrollView(this);
        logView = new TextView(this);
        logView.setTextIsSelectable(true);
        scrollView.addView(logView);
        setContentView(scrollView);

        // Reading the log may take a while, so it runs off the main thread.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return readLog();
            }

            @Override
            protected void onPostExecute(String log) {
                logView.setText(log);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected int getLayoutResource() {
        return 0;
    }

    /**
     * Returns the log text, or the reason it could not be read.
     */
    static String readLog() {
        try {
            Process process = Runtime.getRuntime().exec(new String[]{"logcat", "-d", "-v", "time"});
            try {
                return IOUtils.toString(process.getInputStream(), "UTF-8");
            } finally {
                process.destroy();
            }
        } catch (IOException e) {
            return e.toString();
        }
    }
}
