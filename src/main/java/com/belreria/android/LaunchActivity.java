package com.belreria.android;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.core.activity.ParentActivity;
import com.belreria.android.login.LoginActivity;
import com.belreria.android.util.BelreriaHrefUtils;

public class LaunchActivity extends ParentActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_layout_empty;
    }

    @Override
    protected void onResume() {
        // Routing runs on every resume. Both paths finish this activity, so it never stays on
        // screen.
        if (BelreriaSdk.getInstance().hasLogin()) {
            redirectToMain();
        } else {
            redirectLogin();
        }
        super.onResume();
    }

    private void redirectToMain() {
        final Uri uri = getIntent().getData();
        Intent intent = null;
        if (uri != null) {
            // A link URI is turned into an intent. If there is no URI or no match, the main page
            // opens at tab 0.
            intent = BelreriaHrefUtils.parse(this, uri);
        }
        if (intent == null) {
            MainActivity.redirectToMain(this, 0);
        } else {
            startActivity(intent);
        }
        finish();
    }

    private void redirectLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        // NO_HISTORY keeps the login screen off the back stack once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);
        finish();
    }
}
