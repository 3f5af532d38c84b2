/*
 * Drives the contact picker (ChatInviteActivity) and the settings screens of direct and group
 * chats as Alice in the app. The screens only send requests, so results are read back from the
 * server through Bob's client or a second Alice client. invite taps each named contact, submits
 * and returns the ChatActivity intent the app started. members lists a group's display names
 * through groupuser.list on Bob's side.
 */
package com.belreria.android.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.widget.ListView;
import android.widget.TextView;

import com.belreria.android.MainActivity;
import com.belreria.android.R;
import com.belreria.android.sdk.session.BelreriaClient;
import com.dorviren.core.message.ConvId;
import com.dorviren.core.message.ConvIdUtils;
import com.dorviren.core.message.UMSConvType;
import com.dorviren.core.object.GroupUser;
import com.dorviren.core.object.UMSGroup;
import com.dorviren.core.sync.FolderID;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** New conversations from the contact picker, and the direct and group chat settings. */
@RunWith(RobolectricTestRunner.class)
public class ChatSettingsTest extends ChatTestBase {

    /**
     * Runs before every test, so bob, bobUid, alice and direct are set.
     */
    @Before
    public void logIn() throws Exception {
        logInAliceAndBob();
    }

    @Test
    public void oneContactMakesADirectChatAndTwoAGroupChat() throws Exception {
        // The drawer's invite item starts the picker; started takes the intent the app queued.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView drawer = (NavigationView) main.findViewById(R.id.nav_view);

        drawer.getMenu().performIdentifierAction(R.id.nav_inviteTopic, 0);
        // One contact leads to the existing direct conversation, so conv_id equals direct.
        Intent chat = invite(started(), "Bob Example");
        assertEquals(direct.toString(), chat.getStringExtra("conv_id"));

        drawer.getMenu().performIdentifierAction(R.id.nav_inviteTopic, 0);
        // Two contacts make a new group holding Alice and both picked contacts.
        chat = invite(started(), "Bob Example", "Carol Example");
        ConvId group = ConvIdUtils.parse(chat.getStringExtra("conv_id"));
        assertEquals(UMSConvType.GROUP, group.getConvType());
        assertEquals(new HashSet<String>(Arrays.asList("Alice Example", "Bob Example", "Carol Example")), members(group));
    }

    @Test
    public void submittingNoContactKeepsThePickerOpen() throws Exception {
        ChatInviteActivity invite = Robolectric.buildActivity(ChatInviteActivity.class,
                new Intent(app, ChatInviteActivity.class).putExtra(ChatInviteActivity.FOR_RESULT, false)).setup().get();
        // Waits until Bob's row is listed, so the submit is tested with contacts loaded but none
        // picked.
        shown((ListView) invite.findViewById(R.id.country_lvcountry), "Bob Example");

        invite.findViewById(R.id.sure).performClick();

        // With nothing picked, the picker stays open and starts no activity.
        assertFalse(invite.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void directChatSettingsAddPeopleIntoANewGroupChat() throws Exception {
        ChatActivity chat = openChat(direct);

        // The settings item starts the direct settings screen, whose peer name loads
        // asynchronously.
        shadowOf(chat).clickMenuItem(R.id.chat_setting);
        DirectChatSettingActivity settings = Robolectric.buildActivity(DirectChatSettingActivity.class, started()).setup().get();
        await("peer's name", () -> "Bob Example".equals(((TextView) settings.findViewById(R.id.txtName)).getText().toString()));
        // The add button opens the picker with Bob already in the chat; picking Carol makes a new
        // group of three.
        settings.findViewById(R.id.imgAdd).performClick();
        Intent groupChat = invite(started(), "Carol Example");

        ConvId group = ConvIdUtils.parse(groupChat.getStringExtra("conv_id"));
        assertEquals(new HashSet<String>(Arrays.asList("Alice Example", "Bob Example", "Carol Example")), members(group));
    }

    @Test
    public void groupChatSettingsPinTheChatSetNotificationsAndWhoMayInvite() throws Exception {
        // General is the seeded group Alice created with all four; Bob's message gives the chat a
        // row to wait for.
        ConvId general = group("General");
        send(bob, general.getTo(), "Hello team");
        ChatActivity chat = openChat(general);
        row(chat, "Hello team");

        shadowOf(chat).clickMenuItem(R.id.chat_setting);
        GroupChatSettingActivity settings = Robolectric.buildActivity(GroupChatSettingActivity.class, started()).setup().get();
        // the settings are shown (the invite row last, to the group's creator) once the group is fetched
        await("invite row", () -> settings.findViewById(R.id.invite_layout).isShown());
        // Pin is toggled, then index 2 is picked in the notification list and index 1 in the
        // invite-rights list.
        settings.findViewById(R.id.switchStickTop).performClick();
        settings.findViewById(R.id.chat_notification_layout).performClick();
        pick(2);
        settings.findViewById(R.id.invite_layout).performClick();
        pick(1);

        BelreriaClient aliceElsewhere = client("alice@example.com", "alice-pass");
        // Each choice is read back where it is stored: the pin on the first conversation-list
        // item, the notification level on Alice's group item, and the invite right in the group's
        // settings as Bob's server holds it.
        check("pinned", () -> items(aliceElsewhere, FolderID.convListFolderID(alice))[0].getAttributes().getValueAsBoolean("stick_on_top"));
        check("notification level", () -> item(aliceElsewhere, FolderID.groupListFolderID(alice), general.getTo())
                .getAttributes().getValueAsInt("group_notification_type", 0) == 2);
        check("invite right", () -> "7".equals(((UMSGroup) item(bob, FolderID.groupListFolderID(bobUid), general.getTo()).getObject())
                .getSettingOfKey("invite_join_group_role")));
        // The screen's labels must follow the choices: only-at for notifications and admin for who
        // may invite.
        await("labels", () -> app.getString(R.string.invite_admin).equals(text(settings, R.id.tv_invite_value))
                && app.getString(R.string.group_chat_notification_type_only_at).equals(text(settings, R.id.tv_group_notification_value)));
    }

    /** Picks the contacts in the invite screen and submits; the chat it opens. */
    private Intent invite(Intent intent, String... names) throws Exception {
        ChatInviteActivity invite = Robolectric.buildActivity(ChatInviteActivity.class, intent).setup().get();
        // The list view may be missing right after setup, so it is awaited before use.
        await("contact list", () -> invite.findViewById(R.id.country_lvcountry) != null);
        ListView contacts = (ListView) invite.findViewById(R.id.country_lvcountry);
        // click waits for each name's row before tapping it.
        for (String name : names) click(contacts, name);
        invite.findViewById(R.id.sure).performClick();
        Intent chat = started();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        return chat;
    }

    /** The names of the group's members, as Bob's server sees them. */
    private Set<String> members(ConvId group) throws Exception {
        Set<String> names = new HashSet<String>();
        // withUser true brings each member's user, whose display name is collected.
        for (GroupUser member : run(bob, "groupuser.list", GroupUser[].class,
                "gid", group.getTo(), "withUser", true)) {
            names.add(member.getUser().getDisplayName());
        }
        return names;
    }

    /**
     * Reads a text view of the activity by ID, as shown.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
