/*
 * Checks the push paths after login against the server replacement from ServerTestBase. The app
 * registers its MiPush token with the server. A clicked MiPush notification opens the chat it
 * links to. A GCM message is toasted and posted as a notification. A failed MiPush registration is
 * logged at error level and leaves the server's token as it was. MiPush input goes in through
 * PushMessageHelper broadcasts, and GCM input by starting the listener service directly. Each test
 * then polls with await until the app's reaction shows.
 */
package com.belreria.android.push;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.CyclicBufferAppender;

import com.belreria.android.R;
import com.belreria.android.ServerTestBase;
import com.belreria.android.chat.ChatActivity;
import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.push.gcm.MyGcmListenerService;
import com.belreria.android.util.DeviceUtil;
import com.dorviren.core.message.UMSPushMessage;
import com.dorviren.core.sync.FolderID;
import com.dorviren.core.sync.SyncItem;
import com.google.android.gms.gcm.GcmListenerService;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageHelper;

import java.util.Collections;
import java.util.stream.IntStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.slf4j.LoggerFactory;

/** Push registration after login and pushed messages reaching the app. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends ServerTestBase {

    @Test
    public void loginRegistersTheMiPushTokenWithTheServer() throws Exception {
        // The server stores the token as a pair of provider name and registration id, and it is
        // compared below against the id the app received in its registration broadcast.
        String[] token = logInAndAwaitPushToken();

        assertArrayEquals(new String[]{"xiaomi", registrationId()}, token);
    }

    @Test
    public void clickedMiPushNotificationOpensTheChatItLinksTo() throws Exception {
        BelreriaSdk sdk = logIn("alice@example.com", "alice-pass");
        // A one-slot array lets the await lambda keep what its last poll read, since the lambda
        // can only change the contents of an effectively final holder.
        SyncItem[][] groups = new SyncItem[1][];
        // Polls until sync has delivered at least one group for the current user, and that first
        // group becomes the chat the push links to.
        await("group list", () -> (groups[0] = sdk.getSyncManager().getSyncFolderItemStore()
                .getFolderItems(FolderID.groupListFolderID(sdk.currentUid()))) != null && groups[0].length > 0);
        String gid = groups[0][0].getObjectID();
        UMSPushMessage push = new UMSPushMessage("Bob Example: hello", 1, null);
        // The href carries the conversation id as a query parameter, which the assertions below
        // expect back as the "conv_id" extra of the started chat.
        push.setHref("belreria-action://NEW_MESSAGE?conv_id=" + gid);
        MiPushMessage message = new MiPushMessage();
        message.setContent(push.toJSONObject().toJSONString());
        // Flags the message as one already shown as a notification, matching the
        // clicked-notification case this test covers.
        message.setNotified(true);

        // Delivers the message the way the push SDK's receive broadcast would.
        PushMessageHelper.sendMessage(app, PushMessageHelper.ACTION_RECEIVE_MESSAGE, message);
        Intent[] started = new Intent[1];
        // The chat is started asynchronously, so this polls Robolectric's queue of started
        // activities, and each poll takes one entry off it.
        await("chat started", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);

        assertEquals(ChatActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(gid, started[0].getStringExtra("conv_id"));
        // The false default means a missing extra fails as well as a false one.
        assertTrue(started[0].getBooleanExtra(ChatActivity.EXT_CHAT_CLEAR_TOP, false));
    }

    @Test
    public void gcmMessageIsToastedAndShownAsANotification() throws Exception {
        // The intent GCM delivers, carrying only a sender, and startCommand hands it to the
        // listener service as a received message.
        Intent push = new Intent(GcmListenerService.ACTION_RECEIVE).putExtra("from", "sender-1");
        Robolectric.buildService(MyGcmListenerService.class, push).create().startCommand(0, 1);
        NotificationManager manager = app.getSystemService(NotificationManager.class);

        // Waits for exactly one notification, so a second one posted at the same time would also
        // keep the wait from passing.
        await("notification", () -> shadowOf(manager).getAllNotifications().size() == 1);

        Notification notification = shadowOf(manager).getNotification(PushNotificationUtil.MSG_NOTIFICATION_ID);
        assertEquals(R.drawable.icon, notification.getSmallIcon().getResId());
        // Only the toast's prefix up to the separator is fixed, and whatever follows it is not
        // checked.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("receive push from gcm : sender-1:::"));
    }

    @Test
    public void failedMiPushRegistrationIsLoggedAndRegistersNothing() throws Exception {
        // Logs in first so a good token is already on the server, because the failed command below
        // must leave that token unchanged.
        String[] token = logInAndAwaitPushToken();
        // An in-memory cyclic buffer attached to the "Belreria" logger collects events for the
        // search below, and it is detached again at the end.
        CyclicBufferAppender<ILoggingEvent> log = new CyclicBufferAppender<ILoggingEvent>();
        log.start();
        ((Logger) LoggerFactory.getLogger("Belreria")).addAppender(log);

        // A register command with error code 70000004, reason "network error" and an empty
        // argument list, because no registration id was handed out.
        PushMessageHelper.sendCommandMessage(app, new MiPushCommandMessage("register",
                Collections.<String>emptyList(), 70000004L, "network error"));
        // Scans every buffered event for one at ERROR level whose formatted text names the code.
        await("error logged", () -> IntStream.range(0, log.getLength()).mapToObj(log::get).anyMatch(event ->
                event.getLevel() == Level.ERROR && event.getFormattedMessage().equals("mi push register failed : 70000004")));

        // The token stored at login must still be the one on the server.
        assertArrayEquals(token, server.getPushToken("alice@example.com", DeviceUtil.getUDID(app)));
        ((Logger) LoggerFactory.getLogger("Belreria")).detachAppender(log);
    }

    /**
     * Logs in as alice and polls the server until it holds a push token for this device's UDID,
     * then reads the token once more to return it.
     */
    private String[] logInAndAwaitPushToken() throws Exception {
        logIn("alice@example.com", "alice-pass");
        String udid = DeviceUtil.getUDID(app);
        await("push token on the server", () -> server.getPushToken("alice@example.com", udid) != null);
        return server.getPushToken("alice@example.com", udid);
    }

    /** The registration id the push service handed to the app. */
    private String registrationId() {
        // Walks the broadcasts the app has sent and returns the first argument of the first one
        // that carries a MiPush command, or null when none does.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            MiPushCommandMessage command = (MiPushCommandMessage) intent.getSerializableExtra(PushMessageHelper.KEY_COMMAND);
            if (command != null) {
                return command.getCommandArguments().get(0);
            }
        }
        return null;
    }
}
