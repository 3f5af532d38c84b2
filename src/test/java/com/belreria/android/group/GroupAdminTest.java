/*
 * Robolectric tests of what a group's creator, and a member who is not the creator, can do from
 * the group detail screens, checked both on screen and on the server. Each test logs the app in as
 * one user, finds a group in the app's synced group list, opens its detail activity, and drives
 * the UI through long-presses, toolbar menu items, dialogs and activity results handed back by
 * hand, since Robolectric only records started activities and does not run them. Other users are
 * separate clients that read the outcome through server commands. The private helpers at the end
 * build on one another: memberList opens the member list from a detail screen, list takes its
 * ListView, and longPress acts on a row found by its text.
 */
package com.belreria.android.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belreria.android.MainActivity;
import com.belreria.android.R;
import com.belreria.android.chat.ChatActivity;
import com.belreria.android.chat.ChatInviteActivity;
import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.contact.ContactSelectorFragment;
import com.belreria.android.file.AttachmentDisplayActivity;
import com.belreria.android.file.SyncFolderFragment;
import com.belreria.android.sdk.session.BelreriaClient;
import com.dorviren.core.UMSException;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.message.Attachment;
import com.dorviren.core.message.FileAttachmentBody;
import com.dorviren.core.message.UMSMessage;
import com.dorviren.core.object.GroupUser;
import com.dorviren.core.object.UMSGroup;
import com.dorviren.core.packages.UMSUploadResult;
import com.dorviren.core.sync.FolderID;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** A group's members and what its creator changes: members, archive, type, owner, name, e-mail, files. */
@RunWith(RobolectricTestRunner.class)
public class GroupAdminTest extends TeamTestBase {

    @Test
    public void creatorRemovesAMemberFromTheMemberList() throws Exception {
        // The second client only reads the member count afterwards; the app itself is logged in as
        // the group's creator.
        BelreriaClient bob = client("bob@example.com", "bob-pass");
        logIn("alice@example.com", "alice-pass");
        String general = myGroup("General").getObjectID();
        final ListView list = list(memberList(detail(general)));
        // rows joins every drawn row with '|', so contains is a substring test, and the creator's
        // row carries a "[Creator]" prefix.
        await("members", () -> rows(list).contains("[Creator]Alice Example") && rows(list).contains("Dave Example"));

        // The long-press goes straight to the list's listener; the test then clicks the first item
        // of the dialog it opens and expects that member to be gone.
        longPress(list, "Dave Example");
        ((AlertDialog) dialog()).getListView().performItemClick(null, 0, 0);

        // Requiring another member to still be listed keeps an empty, still-loading list from
        // passing as a removal.
        await("member removed", () -> !rows(list).contains("Dave Example") && rows(list).contains("Carol Example"));
        // The group starts with four members, as the detail screen shows in GroupsTest, so one
        // removal leaves three on the server.
        assertEquals(3, members(bob, general).length);
    }

    @Test
    public void memberListShowsARoleOnceAndOnlyOnItsMember() throws Exception {
        logIn("alice@example.com", "alice-pass");
        final ListView list = list(memberList(detail(myGroup("General").getObjectID())));
        await("members", () -> rows(list).contains("Dave Example"));
        // row returns {position, drawn view}; only the positions are used here.
        int alice = (Integer) row(list, "Alice Example")[0], dave = (Integer) row(list, "Dave Example")[0];

        // each layout pass draws the row again into the same view, and a recycled row takes another member
        View view = list.getAdapter().getView(alice, list.getAdapter().getView(alice, null, list), list);
        // Drawing the creator's row twice into one view must show the tag once, not stacked as
        // "[Creator][Creator]".
        assertEquals("[Creator]Alice Example alice@example.com", texts(view));
        // Reusing the creator's view for another member must clear the tag, so the recycled row
        // shows only that member's name and address.
        assertEquals("Dave Example dave@example.com", texts(list.getAdapter().getView(dave, view, list)));
    }

    @Test
    public void memberCannotRemoveOthers() throws Exception {
        BelreriaClient dave = client("dave@example.com", "dave-pass");
        // The app is logged in as a member who is not the creator; the other client then tries the
        // same removal directly on the server.
        logIn("bob@example.com", "bob-pass");
        String general = myGroup("General").getObjectID();
        final ListView list = list(memberList(detail(general)));
        await("members", () -> rows(list).contains("Carol Example"));

        longPress(list, "Carol Example");

        // instanceof is also false for null, so this passes whether no dialog or some other kind
        // of dialog is on screen.
        assertFalse(dialog() instanceof AlertDialog);
        // uid waits until the app's synced contacts hold the address; the server refuses the
        // delete with code 403.
        Throwable refused = failure(dave.execute("groupuser.delete",
                UMSJSONObject.newObject().append("gid", general).append("targetID", uid("carol@example.com")), Boolean.class));
        assertEquals(403, ((UMSException) refused).getCode());
    }

    @Test
    public void peopleAddedToAChatGroupGoToANewGroupOrToThisOne() throws Exception {
        BelreriaClient bob = client("bob@example.com", "bob-pass");
        logIn("alice@example.com", "alice-pass");
        final String project = myGroup("Project").getObjectID();
        // Adds a contact who is not yet in the two-member group and takes the "new group" choice.
        addCarol(project, "Add people to a new group");

        // The new-group choice opens that group's chat, and conv_id is its id: it has three
        // members (the two plus the added one), while the original group keeps two.
        Intent chat = started();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        String newGroup = chat.getStringExtra("conv_id");
        assertEquals(3, members(bob, newGroup).length);
        assertEquals(2, members(bob, project).length);

        addCarol(project, "Add people to this group");
        // No screen follows this choice, so the test polls the server until the original group
        // reaches three; the new group stays at three.
        awaitServer("carol in this group", () -> members(bob, project).length == 3);
        assertEquals(3, members(bob, newGroup).length);
    }

    @Test
    public void creatorArchivesTheGroup() throws Exception {
        BelreriaClient bob = client("bob@example.com", "bob-pass");
        logIn("alice@example.com", "alice-pass");
        final String general = myGroup("General").getObjectID();
        GroupDetailActivity detail = detail(general);

        // Archiving is a menu item followed by a confirmation dialog.
        clickMenu(detail, R.id.action_archive_group);
        confirm();

        Intent main = started();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Tab index 2 is the one GroupsTest selects to show the group list.
        assertEquals(2, main.getIntExtra("tab", -1));
        final BelreriaSdk sdk = BelreriaSdk.getInstance();
        // Once the change syncs, the group's item in the app's group-list folder is marked
        // deleted, and the other member then gets 404 from group.show.
        await("gone from my groups", () -> sdk.getSyncManager().getSyncFolderItemStore()
                .getFolderItem(FolderID.groupListFolderID(sdk.currentUid()), general).isDelete());
        assertEquals(404, ((UMSException) failure(bob.execute("group.show",
                UMSJSONObject.newObject().append("gid", general), UMSGroup.class))).getCode());
    }

    @Test
    public void creatorSwitchesTheGroupType() throws Exception {
        BelreriaClient bob = client("bob@example.com", "bob-pass");
        logIn("alice@example.com", "alice-pass");
        String general = myGroup("General").getObjectID();
        final GroupDetailActivity detail = detail(general);

        clickMenu(detail, R.id.action_modify_group);
        confirm();

        // The private icon turning visible marks the switch as applied; the server then reports
        // the type as MUC.
        await("private icon", () -> detail.privateIcon.getVisibility() == View.VISIBLE);
        assertEquals(UMSGroup.GroupType.MUC, run(bob, "group.show", UMSGroup.class, "gid", general).getType());
    }

    @Test
    public void creatorTransfersOwnershipToAMember() throws Exception {
        BelreriaClient bob = client("bob@example.com", "bob-pass");
        logIn("alice@example.com", "alice-pass");
        String general = myGroup("General").getObjectID();
        GroupDetailActivity detail = detail(general);

        // The transfer item starts a member picker for a result; the test opens that picker itself
        // with the same intent, taps the new owner, and hands the picker's result intent back to
        // the detail screen before confirming.
        clickMenu(detail, R.id.action_transfer_group);
        Intent select = shadowOf(detail).getNextStartedActivityForResult().intent;
        GroupMemberListActivity members = open(GroupMemberListActivity.class, select);
        final ListView list = list(members);
        await("members", () -> rows(list).contains("Bob Example"));
        tap(list, "Bob Example");
        shadowOf(detail).receiveResult(select, Activity.RESULT_OK, shadowOf(members).getResultIntent());
        confirm();

        // Polls until the membership the server returns to the picked member's client has the
        // CREATOR role.
        awaitServer("new owner", () -> run(bob, "groupuser.show", GroupUser.class, "gid", general).getRole() == GroupUser.Role.CREATOR);
    }

    @Test
    public void creatorRenamesAndDescribesTheGroup() throws Exception {
        BelreriaClient bob = client("bob@example.com", "bob-pass");
        logIn("alice@example.com", "alice-pass");
        String general = myGroup("General").getObjectID();
        final GroupDetailActivity detail = detail(general);

        // Tapping the title opens an edit dialog, into which edit types and then presses OK.
        detail.collapsingToolbarLayout.performClick();
        edit("Everyone");
        // getTitle returns a CharSequence, hence contentEquals rather than equals.
        await("new name", () -> "Everyone".contentEquals(detail.collapsingToolbarLayout.getTitle()));
        detail.desc.performClick();
        edit("All of the team");
        await("description", () -> "All of the team".equals(detail.desc.getText().toString()));

        // Both changes are read back through the other member's client.
        UMSGroup group = run(bob, "group.show", UMSGroup.class, "gid", general);
        assertEquals("Everyone", group.getName());
        assertEquals("All of the team", group.getDescription());
    }

    @Test
    public void creatorChangesTheGroupAvatar() throws Exception {
        BelreriaClient bob = client("bob@example.com", "bob-pass");
        logIn("alice@example.com", "alice-pass");
        final String general = myGroup("General").getObjectID();
        GroupDetailActivity detail = detail(general);

        // The avatar dialog's first item must lead to an ACTION_GET_CONTENT picker; the picked
        // image URI is then returned to the screen, which asks for a crop.
        detail.avatar.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        // the cropper writes the square picture where it is told
        Intent crop = shadowOf(detail).getNextStartedActivityForResult().intent;
        // The three bytes written to the EXTRA_OUTPUT path are the picture the screen has to
        // upload after the crop returns OK.
        Files.write(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), new byte[]{1, 2, 3});
        shadowOf(detail).receiveResult(crop, Activity.RESULT_OK, new Intent());

        // The upload finishes in the background, so the test polls until the server reports an
        // avatar set.
        awaitServer("avatar at the server", () -> run(bob, "group.show", UMSGroup.class, "gid", general).hasSetAvatar());
    }

    @Test
    public void groupEmailIsShownWithItsQrCode() throws Exception {
        BelreriaClient bob = client("bob@example.com", "bob-pass");
        // The public group is created by the other client; the address on the detail screen begins
        // with the custom ID given here.
        String hiking = publicGroup(bob, "Hiking", "hiking");
        logIn("alice@example.com", "alice-pass");
        GroupDetailActivity detail = detail(hiking);
        assertEquals("hiking@example.com.chatservice.example", detail.groupEmail.getText().toString());

        // Tapping the address starts GroupEmailActivity, which must show the same address and a
        // non-empty QR image.
        detail.groupEmail.performClick();
        GroupEmailActivity email = open(GroupEmailActivity.class, started());

        assertEquals("hiking@example.com.chatservice.example", ((TextView) email.findViewById(R.id.group_email)).getText().toString());
        assertNotNull(((ImageView) email.findViewById(R.id.group_email_qr_code)).getDrawable());
    }

    @Test
    public void sharedFilesListTheFilesSentIntoTheChatAndOpenThem() throws Exception {
        BelreriaClient bob = client("bob@example.com", "bob-pass");
        logIn("alice@example.com", "alice-pass");
        String general = myGroup("General").getObjectID();
        // Starts from an empty shared-files panel, before any file is sent.
        assertEquals(0, sharedFiles(general).getCount());

        // Each sendFile uploads as the other member and posts the attachment into the group's
        // chat.
        sendFile(bob, general, "notes.txt", "Agenda: budget, launch");
        sendFile(bob, general, "report.pdf", "%PDF-1.4 quarterly report");
        // sharedFiles opens a fresh detail screen, so the count of two comes from a new load, not
        // from the earlier empty panel.
        ListView files = sharedFiles(general);
        assertEquals(2, files.getCount());
        assertTrue(rows(files).contains("notes.txt") && rows(files).contains("report.pdf"));
        // Tapping a file starts AttachmentDisplayActivity, which, opened here, shows the file's
        // text once loaded.
        tap(files, "notes.txt");

        Intent open = started();
        assertEquals(AttachmentDisplayActivity.class.getName(), open.getComponent().getClassName());
        TextView text = open(AttachmentDisplayActivity.class, open).findViewById(R.id.text);
        await("the text", () -> text.getText().toString().equals("Agenda: budget, launch"));
    }

    /** Member list, "Add people", Carol picked, then the dialog's row that reads the choice. */
    private void addCarol(String gid, String choice) throws Exception {
        // The member list's menu item starts the invite screen, which is opened by hand from the
        // recorded intent.
        clickMenu(memberList(detail(gid)), R.id.action_create_conv);
        ChatInviteActivity invite = open(ChatInviteActivity.class, started());
        // the contact picker is added once the group's members are fetched
        await("contact picker", () -> !invite.getSupportFragmentManager().getFragments().isEmpty());
        // The contact selector is the first fragment the invite screen adds.
        ContactSelectorFragment selector = (ContactSelectorFragment) invite.getSupportFragmentManager().getFragments().get(0);
        final ListView contacts = selector.getView().findViewById(R.id.country_lvcountry);
        await("contacts", () -> rows(contacts).contains("Carol Example"));
        tap(contacts, "Carol Example");
        // Confirming the pick shows a dialog offering a new group or this one, and the choice is
        // tapped by its text.
        selector.getView().findViewById(R.id.sure).performClick();
        await("new or this group", () -> dialog() instanceof AlertDialog);
        tap(((AlertDialog) dialog()).getListView(), choice);
    }

    /** The group's "Shared files" panel, once its load has ended. */
    private static ListView sharedFiles(String gid) throws Exception {
        GroupDetailActivity detail = detail(gid);
        detail.findViewById(R.id.layout_shared_files).performClick();
        // executePendingTransactions commits the fragment now, so the tag lookup below finds it.
        detail.getSupportFragmentManager().executePendingTransactions();
        SyncFolderFragment files = (SyncFolderFragment) detail.getSupportFragmentManager().findFragmentByTag(SyncFolderFragment.class.getName());
        assertEquals("Shared files", ((TextView) files.getView().findViewById(R.id.title)).getText().toString());
        ListView list = files.getView().findViewById(R.id.list_view);
        // A one-element array, because the observer and the lambda need a final reference to a
        // value they change.
        final boolean[] loaded = new boolean[1];
        // The first onChanged after registering is taken as the end of the load.
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                loaded[0] = true;
            }
        });
        await("files loaded", () -> loaded[0]);
        return list;
    }

    /** Bob uploads a file with that text and sends it into the group's chat. */
    private void sendFile(BelreriaClient bob, String gid, String name, String text) throws Exception {
        // The file is written under the app's cache dir in UTF-8, so the text shown later compares
        // equal.
        File file = new File(app.getCacheDir(), name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        UMSUploadResult upload = result(bob.uploadPrivateFile(file));
        // The attachment takes its URL, size and content type from the upload result and its file
        // name from the local name.
        Attachment attachment = new FileAttachmentBody.Builder().setUrl(upload.getUrl()).setFilename(name)
                .setFileSize(upload.getSize()).setContentType(upload.getContentType()).build();
        // Sending to the group's id posts the attachment into the group's chat.
        run(bob, "message.send", UMSMessage.class, "to", gid, "attachments", Collections.singletonList(attachment.toJSONObject()));
    }

    private GroupMemberListActivity memberList(GroupDetailActivity detail) throws Exception {
        // Tapping the members area starts the member list, which is opened here from the recorded
        // intent.
        detail.findViewById(R.id.layout_group_member).performClick();
        return open(GroupMemberListActivity.class, started());
    }

    private static ListView list(GroupMemberListActivity members) {
        return members.findViewById(R.id.member_listview);
    }

    private static void longPress(ListView list, String text) {
        Object[] row = row(list, text);
        // Calls the listener directly with the row's position and drawn view, and an id of 0.
        list.getOnItemLongClickListener().onItemLongClick(list, (View) row[1], (Integer) row[0], 0);
    }

    /** Types the text into the edit dialog on screen and presses OK. */
    private static void edit(String text) {
        ((EditText) dialog().findViewById(R.id.edittext)).setText(text);
        confirm();
    }
}
