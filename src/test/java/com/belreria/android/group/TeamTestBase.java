package com.belreria.android.group;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belreria.android.R;
import com.belreria.android.ServerTestBase;
import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.core.session.storage.ClientClientStorage;
import com.belreria.android.sdk.session.BelreriaClient;
import com.belreria.android.sdk.session.RequestStrategy;
import com.belreria.android.sdk.session.connection.ClientConnectionFactory;
import com.dorviren.core.Protocol;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.object.GroupUser;
import com.dorviren.core.object.UMSGroup;
import com.dorviren.core.object.UMSUser;
import com.dorviren.core.packages.DeviceInfo;
import com.dorviren.core.sync.FolderID;
import com.dorviren.core.sync.SyncItem;
import com.dorviren.core.sync.SyncObjectType;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Helpers of the contact and group tests: the app runs as one user; other users are second
 * clients over HTTP (as in BelreriaSdkTest) that act and read through the server's commands.
 */
public abstract class TeamTestBase extends ServerTestBase {

    /** Another user, logged in over HTTP with a device of its own. */
    protected BelreriaClient client(String email, String password) throws Exception {
        DeviceInfo device = new DeviceInfo();
        device.setUdid(email + "-device");
        device.setDeviceOSAndModel("android_35", "robolectric");
        BelreriaClient client = new BelreriaClient(device, email, Protocol.GW, BelreriaSdk.getInstance().currentEnv(),
                new ClientClientStorage(new File(app.getCacheDir(), email), email), RequestStrategy.SHORT,
                ClientConnectionFactory.getInstance(), true);
        result(client.loginWithPassword(password));
        return client;
    }

    /** Runs a command as that client; params are name, value, name, value... */
    protected static <T> T run(BelreriaClient client, String command, Class<T> type, Object... params) throws Exception {
        UMSJSONObject json = UMSJSONObject.newObject();
        for (int i = 0; i < params.length; i += 2) json.append((String) params[i], params[i + 1]);
        return result(client.execute(command, json, type));
    }

    /** A public group that the client creates, so is its creator. */
    protected static String publicGroup(BelreriaClient client, String name, String customID) throws Exception {
        return run(client, "group.create", UMSGroup.class, "name", name, "type", "PUBLIC", "customID", customID,
                "teamID", client.currentLoginResult().getTeam().getObjectID()).getObjectID();
    }

    /** The group's members, as the server lists them to the client. */
    protected static GroupUser[] members(BelreriaClient client, String gid) throws Exception {
        return run(client, "groupuser.list", GroupUser[].class, "gid", gid, "withUser", true);
    }

    /** Waits until the server answers the question with true (an error counts as false). */
    protected static void awaitServer(String what, Callable<Boolean> question) throws Exception {
        await(what, () -> {
            try {
                return question.call();
            } catch (Exception e) {
                return false;
            }
        });
    }

    /** The group with that name in the app user's group list, once it is there. */
    protected static UMSGroup myGroup(String name) throws Exception {
        final BelreriaSdk sdk = BelreriaSdk.getInstance();
        final UMSGroup[] found = new UMSGroup[1];
        await("group " + name + " in my groups", () -> {
            SyncItem[] items = sdk.getSyncManager().getSyncFolderItemStore().getFolderItems(FolderID.groupListFolderID(sdk.currentUid()));
            for (int i = 0; items != null && i < items.length; i++) {
                UMSGroup group = (UMSGroup) sdk.getSyncManager().getClientSyncObjectStoreProvider().get(SyncObjectType.GROUP, items[i].getObjectID());
                if (group != null && name.equals(group.getName()) && !items[i].isDelete()) found[0] = group;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** A teammate's uid, once the app's contacts hold the address. */
    protected static String uid(final String email) throws Exception {
        final BelreriaSdk sdk = BelreriaSdk.getInstance();
        final String[] uid = new String[1];
        await("contact " + email, () -> {
            SyncItem[] items = sdk.getSyncManager().getSyncFolderItemStore().getFolderItems(FolderID.teamContactFolderID(sdk.currentTeam()));
            for (int i = 0; items != null && i < items.length; i++) {
                UMSUser user = (UMSUser) sdk.getSyncManager().getClientSyncObjectStoreProvider().get(SyncObjectType.USER, items[i].getObjectID());
                if (user != null && email.equals(user.getEmail())) uid[0] = user.getObjectID();
            }
            return uid[0] != null;
        });
        return uid[0];
    }

    /** The group's detail screen, once it shows the group. */
    protected static GroupDetailActivity detail(String gid) throws Exception {
        return detail(new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class).putExtra("gid", gid));
    }

    /** The detail screen the intent starts, once it shows the group. */
    protected static GroupDetailActivity detail(Intent intent) throws Exception {
        final GroupDetailActivity detail = Robolectric.buildActivity(GroupDetailActivity.class, intent).setup().get();
        // the group is set at once, then shown on the UI thread (its name in the title first)
        await("group shown", () -> detail.group != null && detail.groupUser != null
                && detail.group.getName().equals(String.valueOf(detail.collapsingToolbarLayout.getTitle())));
        return detail;
    }

    /** The next activity the app starts, once it has started one. */
    protected Intent started() throws Exception {
        final Intent[] next = new Intent[1];
        await("started activity", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static <A extends Activity> A open(Class<A> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The toolbar's menu item, once the menu offers it. */
    protected static MenuItem menuItem(Activity activity, final int item) throws Exception {
        final Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        await("menu item", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return menu.findItem(item) != null;
        });
        return menu.findItem(item);
    }

    /** Picks the toolbar's menu item, once the menu offers it. */
    protected static void clickMenu(Activity activity, int item) throws Exception {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(menuItem(activity, item).getItemId(), 0);
    }

    /** Whether the toolbar's menu offers the item once the screen has settled. */
    protected static boolean hasMenu(Activity activity, int item) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(item) != null;
    }

    /** Presses the positive button of the dialog on screen. */
    protected static void confirm() {
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Every text of a view and its children, joined by spaces. */
    protected static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = texts(((ViewGroup) view).getChildAt(i));
            if (!text.isEmpty()) sb.append(sb.length() > 0 ? " " : "").append(text);
        }
        return sb.toString();
    }

    /** The list's rows as the adapter draws them. */
    protected static String rows(ListView list) {
        StringBuilder sb = new StringBuilder();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) sb.append('|').append(texts(adapter.getView(i, null, list)));
        return sb.toString();
    }

    /** The row that shows the text, drawn: {position, view}. */
    protected static Object[] row(ListView list, String text) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(i, null, list);
            if (texts(view).contains(text)) return new Object[]{i, view};
        }
        fail("no row " + text + " in " + rows(list));
        return null;
    }

    /** Taps the row that shows the text. */
    protected static void tap(ListView list, String text) {
        Object[] row = row(list, text);
        list.performItemClick((View) row[1], (Integer) row[0], 0);
    }

    /** The dialog on screen, or null. */
    protected static Dialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return shownDialog();
    }
}
