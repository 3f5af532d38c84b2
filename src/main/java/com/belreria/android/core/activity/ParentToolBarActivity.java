/*
 * Builds on ParentActivity by making an optional R.id.toolbar the support action bar, with a back
 * arrow that calls onBackPressed. The title shows the cached activity title while the SDK
 * connection is authorized and a connecting or disconnected label otherwise. A receiver re-renders
 * the title whenever the connection state changes. Clicks on menu action views are forwarded to
 * onOptionsItemSelected, and the top bar can be shown, hidden or toggled.
 */
package com.belreria.android.core.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.belreria.android.R;
import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.core.receiver.ConnectionStateBroadcastReceiver;
import com.dorviren.core.connection.ConnectionState;

public abstract class ParentToolBarActivity extends ParentActivity {

    private Toolbar toolbar;
    private CharSequence cacheTitle;
    protected Handler mHandler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Created before super.onCreate so the handler is non-null for anything that runs during
        // it.
        mHandler = new Handler();
        super.onCreate(savedInstanceState);
        // Looked up after super.onCreate has set the layout; a layout without R.id.toolbar leaves
        // toolbar null and skips all toolbar setup.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            if (null != getSupportActionBar()) {
                getSupportActionBar().setHomeButtonEnabled(true);
                getSupportActionBar().setDisplayUseLogoEnabled(false);
                getSupportActionBar().setDisplayShowTitleEnabled(false);

                getSupportActionBar().setDisplayShowHomeEnabled(false);
                showBack();
            }
        }
        // Seeds the cache that setTitle shows once the connection is authorized.
        cacheTitle = getTitle();
        // Registered through ParentActivity so it is unregistered in onDestroy. setTitle(null)
        // keeps the cached title and only re-renders it for the new state.
        registerReceiver(new ConnectionStateBroadcastReceiver() {
            @Override
            protected void onConnectionStateChange(Context context, Intent intent, ConnectionState oldState, ConnectionState currentState) {
                setTitle(null);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void showBack() {
        // Needs both the toolbar and the action bar; otherwise no back arrow or listener is set.
        if (null != toolbar && getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }


    public void hideBack() {
        // Home-as-up is turned off even without a toolbar; only the listener removal needs one.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            if (toolbar != null) {
                toolbar.setNavigationOnClickListener(null);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The default getBarOptionMenu returns 0, so no menu is inflated unless a subclass
        // overrides it.
        int optionMenu = getBarOptionMenu();
        if (optionMenu > 0) {
            getMenuInflater().inflate(optionMenu, menu);
            for (int i = 0; i < menu.size(); i++) {
                final MenuItem item = menu.getItem(i);
                if (item != null) {
                    // When MenuItemCompat.getActionView gives a view for the item, clicks on that view are forwarded to
                    // onOptionsItemSelected with the same item.
                    View actionView = MenuItemCompat.getActionView(item);
                    if (actionView != null) {
                        actionView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onOptionsItemSelected(item);
                            }
                        });
                    }

                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void setTitle(CharSequence title) {
        // A null or empty title keeps the cached one. For example, setTitle(null) while CONNECTING
        // shows "(" plus the g_connecting string, and a later setTitle(null) once AUTHORIZED shows
        // the cached title again.
        if (!TextUtils.isEmpty(title)) {
            cacheTitle = title;
        }
        ConnectionState currentConnectionState = BelreriaSdk.getInstance().currentConnectionState();
        if (currentConnectionState == ConnectionState.AUTHORIZED) {
            super.setTitle(cacheTitle);
        } else if (currentConnectionState == ConnectionState.CONNECTING || currentConnectionState == ConnectionState.CONNECTED) {
            // The string is found by name at runtime through getIdentifier rather than through an
            // R constant.
            super.setTitle("(" + getResources().getString(getResources().getIdentifier("g_connecting", "string", getPackageName())) + ")");
        } else if (currentConnectionState == ConnectionState.DISCONNECT) {
            super.setTitle("(" + getResources().getString(getResources().getIdentifier("g_disconnected", "string", getPackageName())) + ")");
        }
    }

    @Override
    public void setTitle(int titleId) {
        // Routes through the CharSequence overload so the caching and connection-state rules
        // apply.
        setTitle(getResources().getString(titleId));
    }

    /**
     * Override to return a menu resource id for the bar; 0 means no menu.
     */
    protected int getBarOptionMenu() {
        return 0;
    }

    public void toggleTopBar() {
        // Does nothing when there is no action bar.
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            if (supportActionBar.isShowing()) {
                supportActionBar.hide();
            } else {
                supportActionBar.show();
            }
        }
    }

    public void showTopBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().show();
        }
    }

    public void hideTopBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

    }

}
