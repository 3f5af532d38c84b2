/*
 * Drives ChatActivity, DiscussActivity and the share path through LaunchActivity as Alice, then
 * checks the other side: Bob's client, or a second Alice client, reads the server's copy through
 * commands. Screen steps use helpers that run the main looper until a row, dialog or started
 * activity appears. The check helper polls the server until a condition holds, because sends,
 * syncs and read reports settle asynchronously. In the message long-press list these tests pick
 * index 0 to reply and index 1 to withdraw.
 */
package com.belreria.android.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.belreria.android.LaunchActivity;
import com.belreria.android.R;
import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.sdk.session.BelreriaClient;
import com.dorviren.core.UMSException;
import com.dorviren.core.message.ConvId;
import com.dorviren.core.message.FileAttachmentBody;
import com.dorviren.core.message.UMSMessage;
import com.dorviren.core.packages.BatchRequestResult;
import com.dorviren.core.sync.FolderID;
import com.dorviren.core.sync.SyncItem;

import java.io.File;
import java.net.URL;
import java.net.URLConnection;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Reading, sending, replying, discussing, withdrawing and resending in a chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest extends ChatTestBase {

    /**
     * Runs before every test, so bob, bobUid, alice and direct are set and the app's SDK is signed
     * in as Alice.
     */
    @Before
    public void logIn() throws Exception {
        logInAliceAndBob();
    }

    @Test
    public void openingAChatShowsItsMessagesAndMarksThemRead() throws Exception {
        send(bob, alice, "First");
        // Both arrive before the chat opens; the last one is kept because its item ID is the read
        // index the app must report.
        UMSMessage last = send(bob, alice, "Second");

        ChatActivity chat = openChat(direct);

        row(chat, "First");
        row(chat, "Second");
        // The title of a direct chat is the peer's display name.
        assertEquals("Bob Example", chat.getTitle().toString());
        // Alice's other device sees the read index the app reported
        FolderID list = FolderID.convListFolderID(alice);
        // A fresh client with its own device ID reads the list from the server, so the check sees
        // what the app reported, not local state.
        BelreriaClient aliceElsewhere = client("alice@example.com", "alice-pass");
        // Only the first item of the list is compared; the default -1 cannot match an item ID, so
        // a missing read index keeps the check waiting.
        check("read index at the server", () -> items(aliceElsewhere, list)[0].getAttributes()
                .getValueAsInt(SyncItem.HAS_READ, -1) == last.getItemID());
    }

    @Test
    public void newMessagesShowAfterJumpingFromALocatedMessageToTheLatest() throws Exception {
        UMSMessage found = send(bob, alice, "Lunch?");
        // Opened at a located message, the chat shows a notice when a newer message arrives
        // instead of moving; tapping it jumps to the latest.
        ChatActivity chat = open(ChatActivity.class, new Intent(app, ChatActivity.class)
                .putExtra("conv_id", direct.toString()).putExtra("locateItemID", found.getItemID()));
        row(chat, "Lunch?");
        send(bob, alice, "At noon");
        await("new message notice", () -> chat.newMessageNotify.getVisibility() == View.VISIBLE);
        chat.newMessageNotify.performClick();
        row(chat, "At noon");

        // Sent after the jump, so the list must keep taking new messages once it has left the
        // located position.
        send(bob, alice, "Hi");

        row(chat, "Hi");
    }

    @Test
    public void typedTextReachesThePeer() throws Exception {
        ChatActivity chat = openChat(direct);

        type(chat, "Hello Bob");

        row(chat, "Hello Bob");
        // The send is asynchronous, so Bob's server copy is polled before it is read.
        check("message at bob's", () -> messages(bob, direct).size() == 1);
        UMSMessage received = messages(bob, direct).get(0);
        assertEquals("Hello Bob", received.getText());
        assertEquals(alice, received.getFrom());
        // After a send, the input is emptied.
        assertEquals("", input(chat).getText().toString());
    }

    @Test
    public void blankTextIsNotSent() throws Exception {
        ChatActivity chat = openChat(direct);

        // Only spaces: nothing reaches Bob and nothing is added to the list.
        type(chat, "   ");

        assertTrue(messages(bob, direct).isEmpty());
        // a message being sent would be in the list by now
        assertEquals(0, chat.messageListView.getAdapter().getCount());
    }

    @Test
    public void textAndFileSharedFromAnotherAppArriveInThePickedChat() throws Exception {
        // The direct chat gets a message first, so the shared text is the second message at Bob's,
        // index 1.
        send(bob, alice, "Hi");
        share(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "Look at this"));
        check("text at bob's", () -> messages(bob, direct).size() == 2);
        assertEquals("Look at this", messages(bob, direct).get(1).getText());

        // The file is written to the app's external files directory and shared as a file Uri;
        // sharing it asks for confirmation before sending.
        File notes = new File(app.getExternalFilesDir(null), "notes.txt");
        FileUtils.writeStringToFile(notes, "Minutes", "UTF-8");
        share(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(notes)));
        confirm();
        check("file at bob's", () -> messages(bob, direct).size() == 3);
        FileAttachmentBody file = (FileAttachmentBody) messages(bob, direct).get(2).getAttachments().get(0).getBody();
        assertEquals("notes.txt", file.getFilename());
        // The attachment URL is relative to the API host; reading it needs the app's current token
        // in the BelreriaAuth header.
        URLConnection upload = new URL(server.getApiHost() + file.getUrl()).openConnection();
        upload.setRequestProperty("Authorization", "BelreriaAuth " + BelreriaSdk.getInstance().currentToken());
        assertEquals("Minutes", IOUtils.toString(upload.getInputStream(), "UTF-8"));
    }

    @Test
    public void sharedTextArrivesInTheChatPickedAfterTheScreenIsRecreated() throws Exception {
        send(bob, alice, "Hi");
        // This path skips share, which sets text/plain itself, so the type is set here.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Look at this");
        // recreate rebuilds the activity from its saved state; idle then runs the posted work that
        // restores the picker.
        Robolectric.buildActivity(LaunchActivity.class, intent).setup().recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // the restored picker is the one on screen, with no second copy over it
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).distinct().count());

        // Picking from the restored picker must still send the shared text and open the chat.
        ChatActivity chat = pickConversation("Bob Example");

        row(chat, "Look at this");
        check("text at bob's", () -> messages(bob, direct).size() == 2);
        assertEquals("Look at this", messages(bob, direct).get(1).getText());
    }

    /** Another app shares the content into this one, and the chat with Bob is picked. */
    private void share(Intent intent) throws Exception {
        // The manifest must route a text/plain ACTION_SEND to LaunchActivity; setType also changes
        // the intent that is then launched, for text and file alike.
        assertEquals(LaunchActivity.class.getName(), app.getPackageManager().resolveActivity(intent.setType("text/plain"), 0).activityInfo.name);
        // setup creates, starts and resumes LaunchActivity, which puts the conversation picker on
        // screen.
        Robolectric.buildActivity(LaunchActivity.class, intent).setup();
        pickConversation("Bob Example");
    }

    @Test
    public void replyCarriesTheMessageRepliedTo() throws Exception {
        UMSMessage question = send(bob, alice, "Lunch?");
        ChatActivity chat = openChat(direct);

        // The hint becomes the reply label, a colon and the quoted text, so the next send carries
        // the reply.
        menu(row(chat, "Lunch?"), 0);
        assertEquals(app.getString(R.string.message_reply) + ":Lunch?", input(chat).getHint().toString());
        type(chat, "Yes");

        check("reply at bob's", () -> messages(bob, direct).size() == 2);
        // The reply holds the question's object ID, and Bob's copy of the question is then marked
        // as discussed.
        assertEquals(question.getObjectID(), messages(bob, direct).get(1).getReplyID());
        assertTrue(messages(bob, direct).get(0).isDiscuss());
    }

    @Test
    public void discussionShowsTheThreadAndTakesReplies() throws Exception {
        UMSMessage question = send(bob, alice, "Lunch?");
        // Bob's answer with replyID makes a thread, so its row shows a discuss bubble leading to
        // DiscussActivity with the question's ID.
        run(bob, "message.send", UMSMessage.class, "to", alice, "text", "At noon", "replyID", question.getObjectID());
        ChatActivity chat = openChat(direct);

        // tapBubble sends a touch at the span's start in the laid-out text view, as a finger
        // would.
        tapBubble(row(chat, "At noon").findViewById(R.id.message_item_discuss), app.getString(R.string.discuss));
        Intent intent = started();
        assertEquals(DiscussActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(question.getObjectID(), intent.getStringExtra(DiscussActivity.EXT_REPLY_ID));
        DiscussActivity discussion = open(DiscussActivity.class, intent);
        row(discussion, "Lunch?");
        row(discussion, "At noon");
        // A reply typed in the discussion gets the same replyID, making it the third message at
        // Bob's.
        type(discussion, "Fine");

        check("discussion reply at bob's", () -> messages(bob, direct).size() == 3);
        assertEquals(question.getObjectID(), messages(bob, direct).get(2).getReplyID());
    }

    @Test
    public void withdrawnMessageShowsAsWithdrawnOnBothSides() throws Exception {
        ChatActivity chat = openChat(direct);
        type(chat, "Oops");

        // sent waits until the sending mark is gone, so the withdraw acts on a message the server
        // holds.
        menu(sent(chat, "Oops"), 1);
        confirm();

        // The row's text becomes the sender's name followed by the withdrawn label.
        row(chat, "Alice Example " + app.getString(R.string.ums_message_is_withdrawn));
        check("withdrawn at bob's", () -> messages(bob, direct).get(0).isDelete());
    }

    @Test
    public void withdrawRefusedByTheServerLeavesTheMessage() throws Exception {
        // In Bob's group Project, Bob removes Alice after her message is on the server, so her
        // withdraw is refused.
        ConvId project = group("Project");
        ChatActivity chat = openChat(project);
        type(chat, "Oops");
        sent(chat, "Oops");
        run(bob, "groupuser.delete", Boolean.class, "gid", project.getTo(), "targetID", alice);

        menu(row(chat, "Oops"), 1);
        confirm();

        // the app's requests are answered in turn, so this one is answered after the withdraw
        Throwable refused = failure(BelreriaSdk.getInstance().deleteMessage(messages(bob, project).get(0)));
        // failure unwraps nested ExecutionExceptions down to the UMSException; the row keeps its
        // text and Bob's copy stays undeleted.
        assertEquals(404, ((UMSException) refused).getCode());
        assertNull(find(chat.messageListView, app.getString(R.string.ums_message_is_withdrawn)));
        assertNotNull(find(chat.messageListView, "Oops"));
        assertFalse(messages(bob, project).get(0).isDelete());
    }

    @Test
    public void failedSendShowsTheFailIconAndResends() throws Exception {
        ConvId project = group("Project");
        ChatActivity chat = openChat(project);
        // Alice is removed before typing, so the send fails and the row shows the fail icon.
        run(bob, "groupuser.delete", Boolean.class, "gid", project.getTo(), "targetID", alice);

        type(chat, "Anyone?");
        View failIcon = row(chat, "Anyone?").findViewById(R.id.failIcon);
        await("fail icon", () -> failIcon.getVisibility() == View.VISIBLE);
        // Re-inviting Alice without creating a group lets the retry through; tapping the fail icon
        // asks whether to resend.
        run(bob, "groupuser.invite", BatchRequestResult.class, "gid", project.getTo(), "targetIDs", alice, "createNew", false);
        failIcon.performClick();
        confirm();

        check("message in the group", () -> messages(bob, project).size() == 1);
        // find runs again on each poll because the list may rebuild the row after the resend.
        await("fail icon gone", () -> find(chat.messageListView, "Anyone?").findViewById(R.id.failIcon).getVisibility() != View.VISIBLE);
    }
}
