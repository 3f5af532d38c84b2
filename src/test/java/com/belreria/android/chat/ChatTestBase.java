package com.belreria.android.chat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belreria.android.R;
import com.belreria.android.ServerTestBase;
import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.core.session.storage.ClientClientStorage;
import com.belreria.android.sdk.session.BelreriaClient;
import com.belreria.android.sdk.session.RequestStrategy;
import com.belreria.android.sdk.session.connection.ClientConnectionFactory;
import com.belreria.android.util.format.BubbleSpan;
import com.dorviren.core.Protocol;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.message.ConvId;
import com.dorviren.core.message.UMSConvType;
import com.dorviren.core.message.UMSMessage;
import com.dorviren.core.object.UMSGroup;
import com.dorviren.core.packages.DeviceInfo;
import com.dorviren.core.sync.FolderID;
import com.dorviren.core.sync.SyncCheckoutResult;
import com.dorviren.core.sync.SyncItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

/**
 * The app runs logged in as Alice through the SDK (a singleton); Bob, or Alice on another device,
 * is a second client over HTTP (as in BelreriaSdkTest) that sends and reads through the server's
 * commands, which is how the other side of a conversation is checked.
 */
public abstract class ChatTestBase extends ServerTestBase {

    protected BelreriaClient bob;
    protected String alice;
    protected String bobUid;
    /** The direct conversation of Alice and Bob. */
    protected ConvId direct;

    /** Bob signs in on his device, then the app signs in as Alice. */
    protected void logInAliceAndBob() throws Exception {
        bob = client("bob@example.com", "bob-pass");
        bobUid = bob.currentLoginResult().getUser().getObjectID();
        alice = logIn("alice@example.com", "alice-pass").currentUid();
        direct = new ConvId(UMSConvType.DIRECT, alice, bobUid);
    }

    /** A user signed in over HTTP on a device of its own. */
    protected BelreriaClient client(String email, String password) throws Exception {
        DeviceInfo device = new DeviceInfo();
        device.setUdid(email + "-" + System.nanoTime());
        device.setDeviceOSAndModel("android_35", "robolectric");
        BelreriaClient client = new BelreriaClient(device, email, Protocol.GW, BelreriaSdk.getInstance().currentEnv(),
                new ClientClientStorage(new File(app.getCacheDir(), device.getUdid()), email), RequestStrategy.SHORT,
                ClientConnectionFactory.getInstance(), true);
        result(client.loginWithPassword(password));
        return client;
    }

    /** The result of a command the client runs. */
    protected static <T> T run(BelreriaClient client, String command, Class<T> type, Object... params) throws Exception {
        UMSJSONObject json = UMSJSONObject.newObject();
        for (int i = 0; i < params.length; i += 2) json.append((String) params[i], params[i + 1]);
        return result(client.execute(command, json, type));
    }

    protected static UMSMessage send(BelreriaClient client, String to, String text) throws Exception {
        return run(client, "message.send", UMSMessage.class, "to", to, "text", text);
    }

    /** The items of a folder as the client's server holds them. */
    protected static SyncItem[] items(BelreriaClient client, FolderID folder) throws Exception {
        return run(client, "sync.checkout", SyncCheckoutResult.class, "folderID", folder.toString(), "limit", -1)
                .getItems();
    }

    /** The messages of a conversation as the client's server holds them, oldest first. */
    protected static List<UMSMessage> messages(BelreriaClient client, ConvId convId) throws Exception {
        List<UMSMessage> messages = new ArrayList<UMSMessage>();
        for (SyncItem item : items(client, FolderID.convFolderID(convId))) messages.add((UMSMessage) item.getObject());
        return messages;
    }

    /** The item of the object in a folder as the client's server holds it. */
    protected static SyncItem item(BelreriaClient client, FolderID folder, String objectID) throws Exception {
        for (SyncItem item : items(client, folder)) {
            if (objectID.equals(item.getObjectID())) return item;
        }
        throw new AssertionError("no " + objectID + " in " + folder);
    }

    /** The seeded group chat of that name ("General": Alice's, all four; "Project": Bob's, with Alice). */
    protected ConvId group(String name) throws Exception {
        for (SyncItem item : items(bob, FolderID.groupListFolderID(bobUid))) {
            if (name.equals(((UMSGroup) item.getObject()).getName())) return new ConvId(UMSConvType.GROUP, null, item.getObjectID());
        }
        throw new AssertionError("no group " + name);
    }

    /** Waits until the condition, which may ask the server, holds. */
    protected static void check(String what, Callable<Boolean> condition) throws Exception {
        await(what, () -> {
            try {
                return condition.call();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /** The chat screen started with the intent, created and shown. */
    protected <T extends AbstractMessageActivity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected ChatActivity openChat(ConvId convId) {
        return open(ChatActivity.class, new Intent(app, ChatActivity.class).putExtra("conv_id", convId.toString()));
    }

    /** The chat's text input. */
    protected static EditText input(AbstractMessageActivity chat) {
        return chat.chatBottomBarView.inputText;
    }

    /** Taps the list's row that shows the text, once there is one. */
    protected static void click(ListView list, String text) throws Exception {
        View row = shown(list, text);
        list.performItemClick(row, list.getPositionForView(row), 0);
    }

    /** Types the text into the chat's input and taps send. */
    protected static void type(AbstractMessageActivity chat, String text) {
        chat.chatBottomBarView.inputText.setText(text);
        tapSend(chat);
    }

    /** Taps the chat's send button. */
    protected static void tapSend(AbstractMessageActivity chat) {
        chat.chatBottomBarView.sendBtn.performClick();
    }

    /** The row of the chat's own message with the text, once the server has taken it (no sending mark). */
    protected static View sent(AbstractMessageActivity chat, String text) throws Exception {
        await("\"" + text + "\" sent", () -> find(chat.messageListView, text) != null
                && find(chat.messageListView, text).findViewById(R.id.sending).getVisibility() != View.VISIBLE);
        return find(chat.messageListView, text);
    }

    /** The row of the chat's list that shows the text, once there is one. */
    protected static View row(AbstractMessageActivity chat, String text) throws Exception {
        return shown(chat.messageListView, text);
    }

    /** The first row of the list that shows the text, once there is one. */
    protected static View shown(final ListView list, final String text) throws Exception {
        final View[] found = new View[1];
        await("a row showing \"" + text + "\"", () -> (found[0] = find(list, text)) != null);
        return found[0];
    }

    /** The first row that shows the text, with the list laid out as on a screen tall enough for all its rows. */
    protected static View find(ListView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
    }

    protected static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** Long-presses the message bubble of the row and picks the option at index. */
    protected static void menu(View row, int index) throws Exception {
        row.findViewById(R.id.message_item_content_layout).performLongClick();
        pick(index);
    }

    /** Long-presses the row's first attachment and picks the option at index. */
    protected static void attachmentMenu(View row, int index) throws Exception {
        ((ViewGroup) row.findViewById(R.id.attachmentsLayout)).getChildAt(0).performLongClick();
        pick(index);
    }

    /** Picks the item at index of the list dialog on screen. */
    protected static void pick(int index) throws Exception {
        Dialog dialog = dialog();
        ListView items = dialog instanceof android.app.AlertDialog ? ((android.app.AlertDialog) dialog).getListView()
                : ((android.support.v7.app.AlertDialog) dialog).getListView();
        await("dialog items", () -> items.getAdapter() != null && items.getAdapter().getCount() > index);
        items.performItemClick(items.getAdapter().getView(index, null, items), index, index);
    }

    /**
     * Picks the conversation in the conversation picker on screen by the name its row shows, as a user does, and
     * opens the chat the app starts. The name must stand on one row alone.
     */
    protected ChatActivity pickConversation(String name) throws Exception {
        ListView conversations = listIn(dialog().getWindow().getDecorView());
        List<View> named = new ArrayList<>();
        await("one row named " + name, () -> {
            named.clear();
            for (int i = 0; i < conversations.getChildCount(); i++) {
                View row = conversations.getChildAt(i);
                if (name.contentEquals(((TextView) row.findViewById(R.id.conversation_name)).getText())) named.add(row);
            }
            return named.size() == 1;
        });
        conversations.performItemClick(named.get(0), conversations.getPositionForView(named.get(0)), 0);
        return open(ChatActivity.class, started());
    }

    protected static ListView listIn(View view) {
        if (view instanceof ListView) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = listIn(((ViewGroup) view).getChildAt(i));
            if (list != null) return list;
        }
        return null;
    }

    /** Taps the dialog's positive button. */
    protected static void confirm() throws Exception {
        Dialog dialog = dialog();
        View button = dialog instanceof android.app.AlertDialog ? ((android.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE)
                : ((android.support.v7.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE);
        button.performClick();
    }

    /** The dialog on screen, once there is one. */
    protected static Dialog dialog() throws Exception {
        await("a dialog", () -> shownDialog() != null);
        return shownDialog();
    }

    /** Taps the bubble (hashtag, discuss) with that text in the text view. */
    protected static void tapBubble(View view, String text) {
        Spanned shown = (Spanned) ((TextView) view).getText();
        for (BubbleSpan span : shown.getSpans(0, shown.length(), BubbleSpan.class)) {
            if (span.bubble.text.toString().equals(text)) {
                tap((TextView) view, span);
                return;
            }
        }
        throw new AssertionError("no bubble " + text + " in " + shown);
    }

    /** Taps the first link (clickable span) of that type in the text view, as LinkMovementMethod does. */
    protected static void tap(TextView view, Class<? extends ClickableSpan> type) {
        Spanned shown = (Spanned) view.getText();
        shown.getSpans(0, shown.length(), type)[0].onClick(view);
    }

    /** A finger's tap on the start of the span in the laid-out text view. */
    private static void tap(TextView view, Object span) {
        int start = ((Spanned) view.getText()).getSpanStart(span);
        Layout layout = view.getLayout();
        float x = layout.getPrimaryHorizontal(start) + view.getTotalPaddingLeft() + 1;
        float y = layout.getLineTop(layout.getLineForOffset(start)) + view.getTotalPaddingTop() + 1;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The activity the app started next, once it does. */
    protected Intent started() throws Exception {
        final Intent[] intent = new Intent[1];
        await("a started activity", () -> (intent[0] = shadowOf(app).getNextStartedActivity()) != null);
        return intent[0];
    }
}
