/*
 * Robolectric tests of the group list tab, a group's detail screen, the three-step wizard that
 * creates a public group (name, custom ID, members), and the browsing, joining and leaving of
 * public groups. Each test logs the app in, drives screens opened from recorded intents, and
 * checks the app's synced group list or the server through another user's client. The wizard
 * helper runs the name step and idles the main looper so the next step's fragment is committed.
 * The selector helper then polls until the member step's contact selector has rows, and must be
 * called again after the activity is recreated.
 */
package com.belreria.android.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.design.widget.TabLayout;
import android.widget.EditText;
import android.widget.ListView;

import com.belreria.android.MainActivity;
import com.belreria.android.R;
import com.belreria.android.chat.ChatActivity;
import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.contact.ContactSelectorFragment;
import com.belreria.android.sdk.session.BelreriaClient;
import com.dorviren.core.object.GroupUser;
import com.dorviren.core.object.UMSGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Groups: my groups, a group's details, creating, joining and leaving public groups. */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest extends TeamTestBase {

    @Test
    public void myGroupsPageListsMyGroupsAndOpensOne() throws Exception {
        logIn("alice@example.com", "alice-pass");
        String general = myGroup("General").getObjectID();
        // The main screen is built directly, and tab index 2 shows the group list.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.top_tabs)).getTabAt(2).select();

        final ListView list = main.findViewById(R.id.mygroup_list_view);
        await("my groups", () -> rows(list).contains("General") && rows(list).contains("Project"));
        tap(list, "General");

        Intent detail = started();
        assertEquals(GroupDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the group's id as "gid".
        assertEquals(general, detail.getStringExtra("gid"));
    }

    @Test
    public void groupDetailShowsTheGroupAndOpensItsChat() throws Exception {
        logIn("alice@example.com", "alice-pass");
        GroupDetailActivity detail = detail(myGroup("General").getObjectID());

        assertEquals("General", detail.collapsingToolbarLayout.getTitle().toString());
        // The group has four members.
        assertEquals("4", detail.memberCount.getText().toString());
        // The floating button opens the group's chat, with the group's id as conv_id.
        detail.floatingActionButton.performClick();

        Intent chat = started();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(detail.group.getObjectID(), chat.getStringExtra("conv_id"));
    }

    @Test
    public void publicGroupIsCreatedWithNameIdAndMembers() throws Exception {
        BelreriaClient bob = client("bob@example.com", "bob-pass");
        logIn("alice@example.com", "alice-pass");
        // wizard types the name and moves on to the ID step.
        CreatePublicGroupActivity wizard = wizard("Design Team!");

        final EditText id = wizard.findViewById(R.id.id_edit);
        // The suggested ID comes from the name: "Design Team!" becomes "designteam", lowercase
        // with the space and the mark dropped.
        await("suggested id", () -> "designteam".equals(id.getText().toString()));
        wizard.findViewById(R.id.id_next).performClick();
        // selector waits until the member step lists contacts.
        ContactSelectorFragment selector = selector(wizard);
        tap((ListView) selector.getView().findViewById(R.id.country_lvcountry), "Bob Example");
        selector.getView().findViewById(R.id.sure).performClick();

        Intent chat = started();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The new group is found by name in the app's synced list, and its custom ID and PUBLIC
        // type are checked there.
        UMSGroup group = myGroup("Design Team!");
        assertEquals(group.getObjectID(), chat.getStringExtra("conv_id"));
        assertEquals("designteam", group.getCustomID());
        assertEquals(UMSGroup.GroupType.PUBLIC, group.getType());
        GroupUser[] members = members(bob, group.getObjectID());
        // Two members: the creator is listed first, then the one picked.
        assertEquals(2, members.length);
        assertEquals(GroupUser.Role.CREATOR, members[0].getRole());
        assertEquals("bob@example.com", members[1].getUser().getEmail());
    }

    @Test
    public void publicGroupWizardRecreatedOnTheMemberStepStillCreatesTheGroup() throws Exception {
        logIn("alice@example.com", "alice-pass");
        open(JoinGroupActivity.class, new Intent(app, JoinGroupActivity.class)).findViewById(R.id.btn_create_group).performClick();
        // Built through a controller rather than open, so the same activity can be recreated
        // later.
        ActivityController<CreatePublicGroupActivity> controller = Robolectric.buildActivity(CreatePublicGroupActivity.class, started()).setup();
        ((EditText) controller.get().findViewById(R.id.name_edit)).setText("Book Club");
        controller.get().findViewById(R.id.name_next).performClick();
        // Idling the main looper lets the ID step appear before its field is read.
        shadowOf(Looper.getMainLooper()).idle();
        final EditText id = controller.get().findViewById(R.id.id_edit);
        await("suggested id", () -> "bookclub".equals(id.getText().toString()));
        // The suggestion is replaced, so the typed ID must survive recreation.
        id.setText("readers");
        controller.get().findViewById(R.id.id_next).performClick();
        selector(controller.get());

        // Recreation replaces the views, so the selector is looked up again in the new instance
        // before confirming.
        controller.recreate();
        selector(controller.get()).getView().findViewById(R.id.sure).performClick();

        Intent chat = started();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(myGroup("Book Club").getObjectID(), chat.getStringExtra("conv_id"));
        // The custom ID reaches the app's synced copy later, hence the polling; awaitServer also
        // counts an exception from myGroup as false.
        awaitServer("the custom id in the app", () -> "readers".equals(myGroup("Book Club").getCustomID()));
    }

    @Test
    public void emptyGroupNameStaysOnTheNameStep() throws Exception {
        logIn("alice@example.com", "alice-pass");
        CreatePublicGroupActivity wizard = wizard("");

        // With an empty name, the ID step fragment is never added under its tag.
        assertNull(wizard.getSupportFragmentManager().findFragmentByTag(CreatePublicGroupIDFragment.class.getName()));
    }

    @Test
    public void takenGroupIdIsRefusedAndTheWizardStaysOpen() throws Exception {
        BelreriaClient bob = client("bob@example.com", "bob-pass");
        // The other client takes the custom ID "design" first.
        publicGroup(bob, "Design", "design");
        logIn("alice@example.com", "alice-pass");
        CreatePublicGroupActivity wizard = wizard("Design");

        final EditText id = wizard.findViewById(R.id.id_edit);
        // Because "design" is taken, the suggestion is "design2".
        await("suggested id", () -> "design2".equals(id.getText().toString()));
        // Typing the taken ID back in makes the create fail.
        id.setText("design");
        wizard.findViewById(R.id.id_next).performClick();
        selector(wizard).getView().findViewById(R.id.sure).performClick();

        // answered in order on the app's connection: the create has been answered before this
        assertEquals(1, result(BelreriaSdk.getInstance().getPublicGroupList()).length);
        // After idling, no activity has been started and the wizard is not finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(wizard.isFinishing());
    }

    @Test
    public void publicGroupIsBrowsedJoinedAndLeft() throws Exception {
        BelreriaClient bob = client("bob@example.com", "bob-pass");
        // The group starts with its creator alone; the app user joins and leaves it below.
        String hiking = publicGroup(bob, "Hiking", "hiking");
        logIn("alice@example.com", "alice-pass");
        JoinGroupActivity browser = open(JoinGroupActivity.class, new Intent(app, JoinGroupActivity.class));
        final ListView list = browser.findViewById(R.id.search_list);
        await("public groups", () -> rows(list).contains("Hiking"));
        tap(list, "Hiking");
        GroupDetailActivity detail = detail(started());
        // Before joining, the detail offers no leave item; hasMenu lets the screen settle for 500
        // ms first.
        assertFalse(hasMenu(detail, R.id.action_leave_group));

        // Opening the chat from the floating button is what brings the member count to two.
        detail.floatingActionButton.performClick();
        assertEquals(ChatActivity.class.getName(), started().getComponent().getClassName());
        assertEquals(2, members(bob, hiking).length);
        // After joining, the leave item is offered; leaving starts the main screen and drops the
        // count back to one.
        clickMenu(detail, R.id.action_leave_group);
        confirm();

        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        assertEquals(1, members(bob, hiking).length);
    }

    /** JoinGroupActivity's create button, then the name step with the name typed and "next" pressed. */
    private CreatePublicGroupActivity wizard(String name) throws Exception {
        // The create button on the browse screen starts the wizard, which is opened here from the
        // recorded intent.
        JoinGroupActivity join = open(JoinGroupActivity.class, new Intent(app, JoinGroupActivity.class));
        join.findViewById(R.id.btn_create_group).performClick();
        CreatePublicGroupActivity wizard = open(CreatePublicGroupActivity.class, started());
        ((EditText) wizard.findViewById(R.id.name_edit)).setText(name);
        wizard.findViewById(R.id.name_next).performClick();
        // Idling runs the step change, so callers see the ID step, or its absence, at once.
        shadowOf(Looper.getMainLooper()).idle();
        return wizard;
    }

    private static ContactSelectorFragment selector(final CreatePublicGroupActivity wizard) throws Exception {
        final ContactSelectorFragment[] selector = new ContactSelectorFragment[1];
        // Polls until the member step fragment exists, holds a contact selector, and that
        // selector's list has rows; the array carries the fragment out of the lambda.
        await("member step", () -> {
            Fragment users = wizard.getSupportFragmentManager().findFragmentByTag(CreatePublicGroupUsersFragment.class.getName());
            if (users == null || users.getChildFragmentManager().getFragments().isEmpty()) return false;
            selector[0] = (ContactSelectorFragment) users.getChildFragmentManager().getFragments().get(0);
            // The fragment's view is null until it has been created, so the list lookup is
            // guarded.
            ListView list = selector[0].getView() == null ? null : selector[0].getView().findViewById(R.id.country_lvcountry);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0;
        });
        return selector[0];
    }
}
