/*
 * Logs a user in through logIn, which returns the BelreriaSdk used to read the current uid, token
 * and contact. It then builds the profile-related activities with Robolectric and checks both what
 * they show and what the server or the SDK's local sync stores hold afterwards. contact reads the
 * user object from the sync object store, and items reads a folder's items from the folder item
 * store. The device tests add a second BelreriaClient for the same account, with its own storage
 * folder, so the device list has another session to show and to kick. Its notice types are
 * collected in a list that the tests wait on.
 */
package com.belreria.android.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belreria.android.MainActivity;
import com.belreria.android.R;
import com.belreria.android.ServerTestBase;
import com.belreria.android.WebViewActivity;
import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.core.receiver.IntentActions;
import com.belreria.android.core.session.storage.ClientClientStorage;
import com.belreria.android.login.LoginActivity;
import com.belreria.android.sdk.session.BelreriaClient;
import com.belreria.android.sdk.session.RequestStrategy;
import com.belreria.android.sdk.session.connection.ClientConnectionFactory;
import com.belreria.android.util.MessageUtils;
import com.belreria.android.util.SharedPreferencesUtils.PreferencesType;
import com.dorviren.core.Protocol;
import com.dorviren.core.UMSException;
import com.dorviren.core.message.ConvId;
import com.dorviren.core.message.UMSConvType;
import com.dorviren.core.message.UMSMessage;
import com.dorviren.core.object.UMSUser;
import com.dorviren.core.packages.ClientSessionInfo;
import com.dorviren.core.packages.DeviceInfo;
import com.dorviren.core.packages.UMSNotice;
import com.dorviren.core.packages.UMSNoticeType;
import com.dorviren.core.sync.FolderID;
import com.dorviren.core.sync.SyncFolderType;
import com.dorviren.core.sync.SyncItem;
import com.dorviren.core.sync.SyncObjectType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

/** The "me" page, my profile, my devices and my favorites against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends ServerTestBase {

    /**
     * Account every test here logs in as, always with the password alice-pass.
     */
    private static final String ALICE = "alice@example.com";

    @Test
    public void mePageShowsMeAndOpensMyProfileAndTheTeam() throws Exception {
        BelreriaSdk sdk = logIn(ALICE, "alice-pass");
        // commit, unlike apply, writes synchronously, so the debug preference is in place before
        // MainActivity is built below.
        app.getSharedPreferences(PreferencesType.debug.getPreferencesName(), Context.MODE_PRIVATE).edit()
                .putBoolean(app.getString(R.string.pref_key_mock_use_mdstyle), false).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.fragment_pager)).setCurrentItem(4, false);
        // Keeps the view of the last ProfileFragment among the attached fragments. If there is
        // none, page stays null and the test fails with a null pointer.
        View page = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            page = fragment instanceof ProfileFragment ? fragment.getView() : page;
        }
        // Copied into a variable that is never reassigned, so that the lambdas can capture it.
        View me = page;
        await("my name and email", () -> text(me, R.id.name).equals("Alice Example") && text(me, R.id.email).equals(ALICE));

        me.findViewById(R.id.userinfo).performClick();
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        // My profile is opened with the current uid in the "uid" extra, the same extra myProfile
        // passes.
        assertEquals(sdk.currentUid(), profile.getStringExtra("uid"));

        me.findViewById(R.id.teaminfo).performClick();
        // The team screen is built from the intent the click started, which takes that intent off
        // main's queue.
        Activity team = Robolectric.buildActivity(TeamInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("example.com", text(team.getWindow().getDecorView(), R.id.domain));
        assertEquals("4", text(team.getWindow().getDecorView(), R.id.members));
    }

    @Test
    public void displayNameAndGenderAreChanged() throws Exception {
        final BelreriaSdk sdk = logIn(ALICE, "alice-pass");
        final UserInfoActivity activity = myProfile(sdk);

        activity.findViewById(R.id.nameLayout).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.edit)).setText("Alice Liddell");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Both the screen and the USER object that contact reads from the local sync store must
        // show the new name before the test goes on.
        await("new name on screen and in the team's contacts", () -> screen(activity, R.id.uname).equals("Alice Liddell")
                && "Alice Liddell".equals(contact(sdk).getFullname()));

        activity.findViewById(R.id.genderLayout).performClick();
        // Gender item 1 is chosen; the wait below shows that it maps to FEMALE.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("gender set once", () -> screen(activity, R.id.gender).equals("FEMALE")
                && contact(sdk).getGender() == UMSUser.Gender.FEMALE);
        // Once a gender is set, its row's arrow is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.genderArrow).getVisibility());
    }

    @Test
    public void emptyDisplayNameIsRefused() throws Exception {
        final BelreriaSdk sdk = logIn(ALICE, "alice-pass");
        UserInfoActivity activity = myProfile(sdk);

        activity.findViewById(R.id.nameLayout).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.edit)).setText("");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("answer", () -> !ShadowAlertDialog.getLatestAlertDialog().isShowing());

        assertEquals("Alice Example", screen(activity, R.id.uname));
        assertEquals("Alice Example", sdk.currentContact().getFullname());
        assertEquals("Alice Example", contact(sdk).getFullname());
    }

    @Test
    public void avatarIsPickedCroppedAndUploaded() throws Exception {
        final BelreriaSdk sdk = logIn(ALICE, "alice-pass");
        final UserInfoActivity activity = myProfile(sdk);
        // The avatar row starts ChangeAvatarActivity for a result; Robolectric records that intent
        // and does not launch the activity.
        activity.findViewById(R.id.avatar).performClick();

        // the avatar chooser: "pick an existing image", then the gallery answers with a file
        IntentForResult choose = shadowOf(activity).getNextStartedActivityForResult();
        ChangeAvatarActivity chooser = Robolectric.buildActivity(ChangeAvatarActivity.class, choose.intent).setup().get();
        // The chooser shows its options dialog during setup; item 0 is picking an existing image.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent pick = shadowOf(chooser).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The picked file holds plain text, since only the bytes are compared at the end.
        File picked = new File(app.getCacheDir(), "picked.png");
        Files.write(picked.toPath(), "my new face".getBytes(StandardCharsets.UTF_8));
        // Robolectric does not pass results between activities: the gallery's answer is given to
        // the chooser, and the chooser's result code and intent are handed on to the profile
        // screen by hand.
        shadowOf(chooser).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        shadowOf(activity).receiveResult(choose.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());

        // the crop screen writes its square into the file it is given
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The crop request carries the picked file's uri as its data and an EXTRA_OUTPUT uri to
        // write the square into.
        assertEquals(Uri.fromFile(picked), crop.getData());
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(cropped.getPath()).toPath(), "my new face, square".getBytes(StandardCharsets.UTF_8));
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, cropped));

        // Waits until the stored contact has an avatar path and that path equals the one the
        // activity's user now holds.
        await("new avatar on screen and in the team's contacts", () -> contact(sdk).getAvatar() != null
                && contact(sdk).getAvatar().equals(activity.user.getAvatar()));
        assertEquals(contact(sdk).getAvatar(), sdk.currentContact().getAvatar());
        // The avatar path is relative to the API host and needs the session token in a
        // BelreriaAuth header. The body must be the cropped bytes, not the picked ones.
        Request avatar = new Request.Builder().url(server.getApiHost() + contact(sdk).getAvatar())
                .header("Authorization", "BelreriaAuth " + sdk.currentToken()).build();
        assertEquals("my new face, square", new OkHttpClient().newCall(avatar).execute().body().string());
    }

    @Test
    public void integrationsOpenTheDashboard() throws Exception {
        UserInfoActivity activity = myProfile(logIn(ALICE, "alice-pass"));

        activity.findViewById(R.id.integration).performClick();

        // The integrations row opens WebViewActivity with the dashboard address in its "url"
        // extra.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://chatservice.example/dashboard.html", web.getStringExtra("url"));
    }

    @Test
    public void anotherDeviceIsListedAndKickingItLogsItOut() throws Exception {
        // A copy-on-write list, because the tablet's notice handler adds to it while the waits
        // read it.
        final List<UMSNoticeType> notices = new CopyOnWriteArrayList<UMSNoticeType>();
        BelreriaClient tablet = aliceTablet(notices);

        MyDeviceListActivity activity = Robolectric.buildActivity(MyDeviceListActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Two rows: this device and the tablet logged in by aliceTablet.
        await("both devices", () -> list.getChildCount() == 2);
        // The test assumes no row order and finds the tablet's row by its device name.
        boolean tabletFirst = text(list.getChildAt(0), R.id.device_name_text_view).equals("Tablet X");
        // this device offers nothing to do with it
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // Clicking this device's row must open no dialog: the latest dialog is still the one seen
        // before the click.
        list.getChildAt(tabletFirst ? 1 : 0).performClick();
        assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());

        list.getChildAt(tabletFirst ? 0 : 1).performClick();
        // Item 0 of the tablet row's dialog kicks that device.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);

        // The kick is seen on both sides: the tablet gets a KICK_OUT notice, and the list's
        // adapter drops to one item.
        await("tablet kicked out", () -> notices.contains(UMSNoticeType.KICK_OUT) && list.getAdapter().getItemCount() == 1);
        // The kicked session's next request fails with a UMSException whose code is 401.
        Throwable refused = failure(tablet.execute("device.list", null, ClientSessionInfo[].class));
        assertEquals(401, ((UMSException) refused).getCode());
        // Destroys the tablet's connection so that it does not outlive the test.
        tablet.getConnection().destroy();
    }

    @Test
    public void loggingOutOtherDevicesKicksAllButThisOne() throws Exception {
        final List<UMSNoticeType> notices = new CopyOnWriteArrayList<UMSNoticeType>();
        BelreriaClient tablet = aliceTablet(notices);
        MyDeviceListActivity activity = Robolectric.buildActivity(MyDeviceListActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recycler_view);
        await("both devices", () -> list.getChildCount() == 2);
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();

        // The first toolbar menu item asks before logging out the other devices; the negative
        // button cancels, so the tablet still lists two sessions.
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(2, result(tablet.execute("device.list", null, ClientSessionInfo[].class)).length);

        // The same item confirmed with the positive button must kick the tablet and leave a single
        // row.
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("tablet kicked out", () -> notices.contains(UMSNoticeType.KICK_OUT) && list.getChildCount() == 1);
        // The row that is left must not be the tablet.
        assertFalse("Tablet X".equals(text(list.getChildAt(0), R.id.device_name_text_view)));
        tablet.getConnection().destroy();
    }

    /** Alice logged in here, and her tablet: a second client built from the SDK's own classes, online on the gateway. */
    private BelreriaClient aliceTablet(List<UMSNoticeType> notices) throws Exception {
        BelreriaSdk sdk = logIn(ALICE, "alice-pass");
        DeviceInfo device = new DeviceInfo();
        device.setUdid("alice-tablet");
        // "Tablet X" is the model name the device list is expected to show for this session.
        device.setDeviceOSAndModel("android_35", "Tablet X");
        // Its own storage folder under the cache dir keeps the tablet's session files apart from
        // those of the app's SDK.
        BelreriaClient tablet = new BelreriaClient(device, ALICE, Protocol.GW, sdk.currentEnv(),
                new ClientClientStorage(new File(app.getCacheDir(), "tablet"), ALICE), RequestStrategy.SHORT,
                ClientConnectionFactory.getInstance(), true);
        // Only the type of each notice is kept, which is all the tests check.
        tablet.setNoticeReceiverHandler((UMSNotice notice) -> notices.add(notice.getType()));
        // Logs in with the password before connecting; result takes the value of each call for the
        // test.
        result(tablet.loginWithPassword("alice-pass"));
        result(tablet.connect());
        return tablet;
    }

    @Test
    public void favoriteMessageIsListedAndRemovingItDropsIt() throws Exception {
        final BelreriaSdk sdk = logIn(ALICE, "alice-pass");
        // a note to myself, favorited as the chat's long-press does
        ConvId notes = new ConvId(UMSConvType.DIRECT, sdk.currentUid(), sdk.currentUid());
        sdk.sendMessage(MessageUtils.generateSendingMessage(notes, null, "Remember the milk", null, null), null);
        final FolderID conversation = FolderID.convFolderID(notes);
        // The sent message becomes an item in the conversation's folder; the test waits for
        // exactly one.
        await("note stored", () -> items(sdk, conversation).length == 1);
        SyncItem note = items(sdk, conversation)[0];
        // favorite needs both the message's object id and its item id in the conversation folder,
        // and is expected to answer true.
        assertTrue(result(sdk.favorite(note.getObjectID(), note.getItemID())));
        // the app has taken the favorite in from the server's notice before the list opens: stored, then
        // announced (an announcement the open list received would add the favorite a second time)
        final FolderID favorites = FolderID.favoriteMessageFolderID(sdk.currentUid());
        // Matched by the sync change action for the FAVORITE_LIST folder among all broadcasts the
        // app has sent.
        await("favorite taken in", () -> shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(sent -> IntentActions.getSyncChangeAction(SyncFolderType.FAVORITE_LIST).equals(sent.getAction())));

        FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        final ListView list = activity.findViewById(R.id.list);
        await("favorite listed", () -> list.getAdapter().getCount() == 1);
        assertEquals("Remember the milk", ((UMSMessage) list.getAdapter().getItem(0)).getText());

        // The long-click listener is called directly with a null view; row 0 is the favorite, and
        // item 0 of the dialog that follows removes it.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The favorite's folder item stays in the store marked as deleted, so getFolderItem still
        // returns it.
        await("favorite removed", () -> list.getAdapter().getCount() == 0
                && sdk.getSyncManager().getSyncFolderItemStore().getFolderItem(favorites, note.getObjectID()).isDelete());
    }

    @Test
    public void logoutReturnsToLogin() throws Exception {
        BelreriaSdk sdk = logIn(ALICE, "alice-pass");
        UserInfoActivity activity = myProfile(sdk);

        activity.findViewById(R.id.logout).performClick();

        final Intent[] started = new Intent[1];
        // The login screen is started from the application context, so it is read from the app's
        // shadow and not the activity's.
        await("login screen", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), started[0].getComponent().getClassName());
        assertFalse(sdk.hasLogin());
    }

    /** My profile as UserInfoActivity shows it for my uid. */
    private UserInfoActivity myProfile(BelreriaSdk sdk) throws Exception {
        Intent intent = new Intent(app, UserInfoActivity.class).putExtra("uid", sdk.currentUid());
        final UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        // The profile counts as shown once the uname view can be found.
        await("my profile", () -> activity.findViewById(R.id.uname) != null);
        return activity;
    }

    /** Me as the team's CONTACT folder brought me to the local store. */
    private static UMSUser contact(BelreriaSdk sdk) {
        // Reads the USER object stored under my uid from the client sync object store.
        return (UMSUser) sdk.getSyncManager().getClientSyncObjectStoreProvider().get(SyncObjectType.USER, sdk.currentUid());
    }

    /**
     * An empty array replaces null when the store has no items for the folder, so callers can use
     * length and index 0 directly.
     */
    private static SyncItem[] items(BelreriaSdk sdk, FolderID folder) {
        SyncItem[] items = sdk.getSyncManager().getSyncFolderItemStore().getFolderItems(folder);
        return items == null ? new SyncItem[0] : items;
    }

    private static String screen(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
