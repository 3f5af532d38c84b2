/*
 * Robolectric tests of the SDK's login paths, contact sync, server-forced logout and message
 * delivery, run against the server replacement that ServerTestBase provides. Each test logs in or
 * tries to, waits with await until state arrives over the connection, and then checks the
 * connection state, the synced store and the stored login result. A second client built from the
 * SDK's own classes acts as Bob, so messages can come from a real sender. syncedContactEmails and
 * contactEmails read the team's contact folder by going through the folder item store first and
 * then the object store.
 */
package com.belreria.android.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.belreria.android.R;
import com.belreria.android.ServerTestBase;
import com.belreria.android.core.model.LoginType;
import com.belreria.android.core.session.storage.ClientClientStorage;
import com.belreria.android.login.LoginActivity;
import com.belreria.android.sdk.session.AuthInvalidException;
import com.belreria.android.sdk.session.BelreriaClient;
import com.belreria.android.sdk.session.RequestStrategy;
import com.belreria.android.sdk.session.connection.ClientConnectionFactory;
import com.belreria.android.sdk.sync.ClientSyncManager;
import com.belreria.android.util.SharedPreferencesUtils.PreferencesType;
import com.dorviren.core.Protocol;
import com.dorviren.core.UMSException;
import com.dorviren.core.connection.ConnectionState;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.message.UMSConvType;
import com.dorviren.core.message.UMSMessage;
import com.dorviren.core.object.UMSUser;
import com.dorviren.core.packages.DeviceInfo;
import com.dorviren.core.packages.LoginResult;
import com.dorviren.core.sync.FolderID;
import com.dorviren.core.sync.SyncItem;
import com.dorviren.core.sync.SyncObjectType;

import java.io.File;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The SDK's login, contact sync, kick-out and message delivery against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class BelreriaSdkTest extends ServerTestBase {

    /**
     * The four team members' addresses; its size is also the count that the contact wait aims for.
     */
    private static final Set<String> TEAM = new TreeSet<String>(Arrays.asList(
            "alice@example.com", "bob@example.com", "carol@example.com", "dave@example.com"));

    @Test
    public void passwordLoginAuthorizesAndSyncsTeamContacts() throws Exception {
        BelreriaSdk sdk = logIn("alice@example.com", "alice-pass");

        assertEquals("Alice Example", sdk.currentContact().getFullname());
        assertEquals(TEAM, syncedContactEmails(sdk));
        // A successful login leaves its result in the login preferences.
        assertNotNull(storedLoginResult());
    }

    @Test
    public void codeLoginWithTheCodeTheServerSentAuthorizes() throws Exception {
        final BelreriaSdk sdk = BelreriaSdk.getInstance();
        // Carol's account uses code login, so asking for a code makes the server create one, which
        // the test reads back from the server.
        assertEquals(LoginType.code, result(sdk.getLoginType("carol@example.com")));
        assertEquals("sent", result(sdk.getLoginCode()));
        String code = server.getLoginCode("carol@example.com");
        assertNotNull(code);

        assertEquals(Boolean.TRUE, result(sdk.loginWithCode(code)));
        // loginWithCode reports success before the connection is ready, so the test waits for
        // AUTHORIZED before reading the current contact.
        await("authorized connection", () -> sdk.currentConnectionState() == ConnectionState.AUTHORIZED);

        assertEquals("carol@example.com", sdk.currentContact().getEmail());
        assertEquals(TEAM, syncedContactEmails(sdk));
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersError() throws Exception {
        BelreriaSdk sdk = BelreriaSdk.getInstance();
        assertEquals(LoginType.password, result(sdk.getLoginType("alice@example.com")));

        // failure hands back the error the failed call ended with.
        Throwable error = failure(sdk.loginWithPassword("not-alice-pass"));

        assertTrue(String.valueOf(error), error instanceof UMSException);
        assertEquals(401, ((UMSException) error).getCode());
        assertEquals("wrong email or password", error.getMessage());
        // A refused login leaves nothing behind: no login, a disconnected state and no stored
        // result.
        assertFalse(sdk.hasLogin());
        assertEquals(ConnectionState.DISCONNECT, sdk.currentConnectionState());
        assertNull(storedLoginResult());
    }

    @Test
    public void kickOutNoticeLogsOutToTheLoginScreen() throws Exception {
        BelreriaSdk sdk = logIn("dave@example.com", "dave-pass");
        assertNotNull(storedLoginResult());

        server.kickOut("dave@example.com");

        final Intent[] started = new Intent[1];
        // A one-element array holds the intent, since the lambda can only assign into an
        // effectively final holder.
        await("login screen", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), started[0].getComponent().getClassName());
        assertTrue(started[0].getBooleanExtra("EXIT", false));
        assertFalse(sdk.hasLogin());
        // Kick-out ends in DESTROYED, unlike the DISCONNECT a refused password leaves.
        assertEquals(ConnectionState.DESTROYED, sdk.currentConnectionState());
        assertNull(storedLoginResult());
    }

    @Test
    public void textFromAnotherClientArrivesInTheConversationFolder() throws Exception {
        final BelreriaSdk sdk = logIn("alice@example.com", "alice-pass");
        final String alice = sdk.currentUid();

        // Bob is a second client built from the SDK's own classes, sending over HTTP. It never
        // connects to the gateway, so nothing it receives reaches the shared local store.
        BelreriaClient bob = bob(sdk);
        LoginResult bobLogin = result(bob.loginWithPassword("bob-pass"));
        UMSMessage sent = result(bob.execute("message.send",
                UMSJSONObject.newObject().append("to", alice).append("text", "Lunch at noon?"), UMSMessage.class));

        // Bob's direct conversation folder is keyed by his object id and Alice's uid.
        final FolderID conversation = FolderID.convFolderID(bobLogin.getUser().getObjectID(), alice);
        final String messageID = sent.getObjectID();
        final ClientSyncManager sync = sdk.getSyncManager();
        // Both the folder entry and the message object must be present, so the lookup below finds
        // the message.
        await("message in alice's conversation folder", () -> sync.getSyncFolderItemStore().getFolderItem(conversation, messageID) != null
                && sync.getClientSyncObjectStoreProvider().get(SyncObjectType.MESSAGE, messageID) != null);
        await("conversation in alice's list",
                () -> sync.getSyncFolderItemStore().getFolderItem(FolderID.convListFolderID(alice), conversation.toString()) != null);

        UMSMessage received = (UMSMessage) sync.getClientSyncObjectStoreProvider().get(SyncObjectType.MESSAGE, messageID);
        assertEquals("Lunch at noon?", received.getText());
        assertEquals(bobLogin.getUser().getObjectID(), received.getFrom());
        assertEquals(UMSConvType.DIRECT, received.getConvType());
    }

    @Test
    public void clientThatNeverOpenedItsSocketLogsOutAndCanConnectAgain() throws Exception {
        // Alice must be logged in first because bob() takes the environment from the SDK.
        BelreriaClient bob = bob(logIn("alice@example.com", "alice-pass"));
        result(bob.loginWithPassword("bob-pass"));
        // Logout succeeds even though this client never opened a connection.
        assertEquals(Boolean.TRUE, result(bob.logout()));

        // A connect with no login result fails at once and leaves no connect running.
        assertTrue(failure(bob.connect(null)) instanceof AuthInvalidException);
        // Reconnecting without a login result fails in the same way as connecting.
        assertTrue(failure(bob.reconnectIfNecessary()) instanceof AuthInvalidException);
    }

    /** Bob as a second client built from the SDK's own classes, on the SDK's server. */
    private BelreriaClient bob(BelreriaSdk sdk) {
        DeviceInfo device = new DeviceInfo();
        device.setUdid("bob-device");
        device.setDeviceOSAndModel("android_35", "robolectric");
        // Bob's storage sits in its own "bob" cache subdirectory, apart from Alice's.
        return new BelreriaClient(device, "bob@example.com", Protocol.GW, sdk.currentEnv(),
                new ClientClientStorage(new File(app.getCacheDir(), "bob"), "bob@example.com"), RequestStrategy.SHORT,
                ClientConnectionFactory.getInstance(), true);
    }

    /** Waits until the team's contact folder and its users are in the local store; their emails. */
    private static Set<String> syncedContactEmails(BelreriaSdk sdk) throws Exception {
        final ClientSyncManager sync = sdk.getSyncManager();
        final FolderID contacts = FolderID.teamContactFolderID(sdk.currentTeam());
        // Waits until all four members resolve to users, then reads the set again to return it.
        await("team contacts in the local store", () -> contactEmails(sync, contacts).size() == TEAM.size());
        return contactEmails(sync, contacts);
    }

    /**
     * Maps each item of the contact folder to its user's email; a null item array counts as empty,
     * and items whose user is not yet stored are skipped, so the set grows as sync proceeds.
     */
    private static Set<String> contactEmails(ClientSyncManager sync, FolderID contacts) {
        Set<String> emails = new TreeSet<String>();
        SyncItem[] items = sync.getSyncFolderItemStore().getFolderItems(contacts);
        for (int i = 0; items != null && i < items.length; i++) {
            UMSUser user = (UMSUser) sync.getClientSyncObjectStoreProvider().get(SyncObjectType.USER, items[i].getObjectID());
            if (user != null) {
                emails.add(user.getEmail());
            }
        }
        return emails;
    }

    private String storedLoginResult() {
        // Returns null when no login result has been stored.
        return app.getSharedPreferences(PreferencesType.login.getPreferencesName(), Context.MODE_PRIVATE)
                .getString(app.getString(R.string.login_result), null);
    }
}
