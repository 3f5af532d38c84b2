/*
 * Robolectric tests of a message's long-press menu and of its attachment's menu, each item picked
 * by position through the base class's menu and attachmentMenu helpers. The positions used are 1
 * copy, 2 favorite and 3 tag on the message, and 4 forward and 5 edit description on an
 * attachment. Results are checked on the clipboard, in a toast, or at the server through Bob's
 * client or a second Alice client. notes() builds the file attachment that the four-argument send
 * passes to message.send.
 */
package com.belreria.android.chat;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.belreria.android.R;
import com.belreria.android.sdk.session.BelreriaClient;
import com.dorviren.core.UMSContentType;
import com.dorviren.core.json.UMSJSONArray;
import com.dorviren.core.message.Attachment;
import com.dorviren.core.message.AttachmentType;
import com.dorviren.core.message.ConvId;
import com.dorviren.core.message.FileAttachmentBody;
import com.dorviren.core.message.UMSMessage;
import com.dorviren.core.sync.FolderID;
import com.dorviren.core.sync.SyncItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The long-press menus of a message and of its attachment. */
@RunWith(RobolectricTestRunner.class)
public class MessageMenuTest extends ChatTestBase {

    @Before
    public void logIn() throws Exception {
        // Runs before each test so both accounts are logged in and the inherited bob, alice and
        // direct values are set.
        logInAliceAndBob();
    }

    @Test
    public void copyPutsTheTextOnTheClipboard() throws Exception {
        send(bob, alice, "Room 42");
        ChatActivity chat = openChat(direct);

        // Item 1 of the message menu copies its text.
        menu(row(chat, "Room 42"), 1);

        // The copied text is read back from the first item of the system clipboard's primary clip.
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Room 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void favoriteAddsTheMessageToMyFavorites() throws Exception {
        UMSMessage message = send(bob, alice, "Keep this");
        ChatActivity chat = openChat(direct);

        // Item 2 adds the message to favorites and shows a toast.
        menu(row(chat, "Keep this"), 2);

        await("toast", () -> app.getString(R.string.favorite_success).equals(ShadowToast.getTextOfLatestToast()));
        // A second client logged in as Alice reads her favorites folder, whose first item must be
        // this message.
        SyncItem[] favorites = items(client("alice@example.com", "alice-pass"), FolderID.favoriteMessageFolderID(alice));
        assertEquals(message.getObjectID(), favorites[0].getObjectID());
    }

    @Test
    public void tagIsAddedAndRemovedThroughItsBubble() throws Exception {
        send(bob, alice, "Budget");
        ChatActivity chat = openChat(direct);

        // Item 3 opens the tag dialog; "Urgent" is typed, but both the row and the server's
        // hashtags hold it lowercased as "urgent".
        menu(row(chat, "Budget"), 3);
        ((EditText) dialog().findViewById(R.id.text)).setText("Urgent");
        confirm();

        View tags = row(chat, "urgent").findViewById(R.id.message_item_tag);
        assertEquals("[\"urgent\"]", messages(bob, direct).get(0).getHashtags().toJSONString());
        // Tapping the tag's bubble and confirming removes the tag again at the server.
        tapBubble(tags, "urgent");
        confirm();
        check("tag removed at the server", () -> messages(bob, direct).get(0).getHashtags().isEmpty());
    }

    @Test
    public void attachmentIsForwardedToAnotherConversation() throws Exception {
        ConvId project = group("Project");
        // The group gets a message first, so two are expected there after the forward.
        send(bob, project.getTo(), "Hi all");
        send(bob, alice, "Notes", notes());
        ChatActivity chat = openChat(direct);

        // Item 4 of the attachment menu forwards it through the conversation picker.
        attachmentMenu(row(chat, "Notes"), 4);
        pickConversation("Project");

        check("forwarded into the group", () -> messages(bob, project).size() == 2);
        UMSMessage forwarded = messages(bob, project).get(1);
        assertEquals("notes.txt", ((FileAttachmentBody) forwarded.getAttachments().get(0).getBody()).getFilename());
        // The forwarded copy is from Alice, who forwarded it, not from Bob, who first sent it.
        assertEquals(alice, forwarded.getFrom());
    }

    @Test
    public void ownAttachmentDescriptionIsEdited() throws Exception {
        // A second Alice client sends the message, so it is Alice's own in her chat and its
        // attachment's description can be edited.
        BelreriaClient aliceElsewhere = client("alice@example.com", "alice-pass");
        send(aliceElsewhere, bobUid, "Minutes", notes());
        ChatActivity chat = openChat(direct);

        attachmentMenu(row(chat, "Minutes"), 5);
        ((EditText) dialog().findViewById(R.id.customer_info_edit_et)).setText("Monday's minutes");
        confirm();

        check("description at bob's", () -> "Monday's minutes".equals(messages(bob, direct).get(0).getAttachments().get(0).getText()));
    }

    /** A text file attachment, as uploads leave it. */
    private static UMSJSONArray notes() {
        Attachment attachment = new Attachment(AttachmentType.FILE);
        // A plain-text body with its server path and a size of 12.
        FileAttachmentBody body = new FileAttachmentBody(UMSContentType.TEXT_PLAIN, "/f/notes/notes.txt", 12);
        body.setFilename("notes.txt");
        attachment.setBody(body);
        UMSJSONArray attachments = UMSJSONArray.newArray();
        // message.send takes attachments as a JSON array of attachment objects.
        attachments.add(attachment.toJSONObject());
        return attachments;
    }

    private static UMSMessage send(BelreriaClient client, String to, String text, UMSJSONArray attachments) throws Exception {
        // Same call as the base send, with the attachments array added as a parameter.
        return run(client, "message.send", UMSMessage.class, "to", to, "text", text, "attachments", attachments);
    }
}
