/*
 * Screen that checks for a newer app build as soon as it opens. onCreate clears the upgrade
 * notification, binds the views and starts the check behind a progress dialog. The promise
 * callbacks then post back through the shared handler: they show either the new-version panel or
 * the up-to-date text, and they dismiss the dialog. Back goes to the main screen when logged in,
 * else to login, unless the intent's back_to_main extra is false.
 */
package com.belreria.android.upgrade;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belreria.android.MainActivity;
import com.belreria.android.R;
import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.core.activity.ParentToolBarActivity;
import com.belreria.android.login.LoginActivity;

public class UpgradeActivity extends ParentToolBarActivity {

    LinearLayout newVersionLayout;
    TextView tvNewVersion, tvChangeLog;
    Button downloadBtn;
    TextView latestTextView;
    ProgressDialog progressDialog;

    /**
     * Created on the main thread in onCreate, so runnables posted by the callbacks run on the UI
     * thread.
     */
    Handler handler;

    public static final String BACK_TO_MAIN = "back_to_main";
    private boolean backToMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UpgradeUtils.cancelNotification(this);
        progressDialog = new ProgressDialog(this);
        // When the extra is missing it counts as true, so only an explicit false gives normal back
        // behavior.
        backToMain = getIntent().getBooleanExtra(BACK_TO_MAIN, true);
        handler = new Handler();
        newVersionLayout = ((LinearLayout) findViewById(R.id.gk_new_version_layout));
        tvNewVersion = ((TextView) findViewById(R.id.gk_new_version_name));
        tvChangeLog = ((TextView) findViewById(R.id.gk_content));
        downloadBtn = ((Button) findViewById(R.id.gk_download_btn));
        latestTextView = ((TextView) findViewById(R.id.gk_latest_version));
        // Called last, after every view field is bound, because the posted runnables write to
        // those fields.
        checkVersion();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.gk_upgrade_layout;
    }

    private void checkVersion() {
        progressDialog.show();
        // With immediate set to true, the once-a-day throttle is skipped, so a fetch always
        // starts.
        UpgradeUtils.checkVersion(true)
                .done(new CheckVersionDoneCallback(this))
                .fail(new CheckVersionFailCallback(this))
                .always(new CheckVersionAlwaysCallback(this));
    }


    @Override
    public void onBackPressed() {
        if (backToMain) {
            if (BelreriaSdk.getInstance().hasLogin()) {
                MainActivity.redirectToMain(this, 0);
            } else {
                startActivity(new Intent(this, LoginActivity.class));
            }
        } else {
            super.onBackPressed();
        }
    }
}
