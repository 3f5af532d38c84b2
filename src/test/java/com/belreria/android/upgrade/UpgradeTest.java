package com.belreria.android.upgrade;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belreria.android.R;
import com.belreria.android.ServerTestBase;
import com.belreria.android.profile.setting.DebugAppHistoryVersionActivity;
import com.belreria.android.profile.setting.GeneralSettingFragment;
import com.belreria.android.profile.setting.SettingActivity;
import com.belreria.android.sdk.session.http.UMSOkHttpClient;
import com.squareup.okhttp.OkHttpClient;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The update check and the build history. Both read hosts of their own (the download host, the
 * distribution service): the app's HTTP client reaches every host but this machine's through the
 * server replacement, which serves those paths, so the code's addresses stay as written.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest extends ServerTestBase {

    @Before
    public void routeOtherHostsToTheServer() throws Exception {
        // The proxy address is the replacement's HTTP port on this machine.
        final Proxy server = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", this.server.getHttpPort()));
        http().setProxySelector(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList("127.0.0.1".equals(uri.getHost()) ? Proxy.NO_PROXY : server);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
    }

    @After
    public void restoreRoutes() throws Exception {
        // A null selector returns the client to its default proxy selection, so later tests see no
        // routing change.
        http().setProxySelector(null);
    }

    @Test
    public void theSameBuildIsNotOfferedAndANewerOneIs() throws Exception {
        // As the test's name says, 155 is the running build, so the screen must show it is up to
        // date and keep the new-version layout hidden.
        server.publishRelease("1.2.5", 155, "First release");
        UpgradeActivity upgrade = openFromSettings();
        await("no newer build", () -> upgrade.latestTextView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, upgrade.newVersionLayout.getVisibility());

        server.publishRelease("1.2.6", 156, "Faster sync");
        // A fresh screen fetches again, now that 156 has been published.
        UpgradeActivity newer = openFromSettings();
        await("newer build offered", () -> newer.newVersionLayout.getVisibility() == View.VISIBLE);
        // The version text carries a ": " prefix before the version name.
        assertEquals(": 1.2.6", newer.tvNewVersion.getText().toString());
        assertEquals("Faster sync", newer.tvChangeLog.getText().toString());
        assertEquals(View.GONE, newer.latestTextView.getVisibility());
    }

    @Test
    public void buildHistoryListsThePublishedBuildsNewestFirst() throws Exception {
        server.publishRelease("1.2.5", 155, "First release");
        server.publishRelease("1.2.6", 156, "Faster sync");

        DebugAppHistoryVersionActivity history = Robolectric.buildActivity(DebugAppHistoryVersionActivity.class).setup().get();

        // the list's first row is its filter input
        final ListView list = history.findViewById(R.id.list_view);
        // Three entries make up the list: the filter input row and the two builds.
        await("builds listed", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // Position 1 is the first build row, which must be 1.2.6, the newer build.
        View first = list.getAdapter().getView(1, null, list);
        assertEquals("1.2.6", ((TextView) first.findViewById(R.id.version)).getText().toString());
        assertEquals("Faster sync", ((TextView) first.findViewById(R.id.changelog)).getText().toString());
    }

    /** Settings, "check for updates": the upgrade screen it starts. */
    private UpgradeActivity openFromSettings() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        GeneralSettingFragment general = (GeneralSettingFragment) settings.getFragmentManager().findFragmentById(R.id.fLayout_content);
        // Clicking the preference within the fragment's preference screen starts the upgrade
        // screen.
        general.findPreference(R.string.upgrade_pref_key).performClick(general.getPreferenceScreen());
        Intent started = shadowOf(settings).getNextStartedActivity();
        // The true default means a missing extra fails as well as a true one.
        assertEquals(false, started.getBooleanExtra(UpgradeActivity.BACK_TO_MAIN, true));
        return Robolectric.buildActivity(UpgradeActivity.class, started).setup().get();
    }

    private static OkHttpClient http() throws Exception {
        // The client is a private field of the UMSOkHttpClient singleton, and reading it by
        // reflection makes the selector apply to the client the app itself uses.
        Field client = UMSOkHttpClient.class.getDeclaredField("client");
        client.setAccessible(true);
        return (OkHttpClient) client.get(UMSOkHttpClient.getInstance());
    }
}
