/*
 * Robolectric tests that log in to a team account, then drive the main screen's contacts tab, the
 * profile screen and the invite screen. They check the shown text, the intents those screens start
 * and the local user store. Each test first logs in through the TeamTestBase helpers, then builds
 * the activity it needs. It waits with await for data that loads in the background, because the
 * views fill in only after sync. Only then does it tap or type. contactsPage and profile are the
 * shared steps that open a screen in a ready state.
 */
package com.belreria.android.contact;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belreria.android.MainActivity;
import com.belreria.android.R;
import com.belreria.android.chat.ChatActivity;
import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.group.TeamTestBase;
import com.belreria.android.sdk.session.BelreriaClient;
import com.belreria.android.profile.UserInfoActivity;
import com.dorviren.core.message.ConvId;
import com.dorviren.core.message.UMSConvType;
import com.dorviren.core.object.UMSUser;
import com.dorviren.core.sync.SyncObjectType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Team contacts: the A–Z list and its filter, a colleague's profile, calling, chatting, inviting. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest extends TeamTestBase {

    @Test
    public void teamContactsAreListedByLetterAndFilteredByTypedText() throws Exception {
        logIn("alice@example.com", "alice-pass");
        MainActivity main = contactsPage();
        final ListView list = main.findViewById(R.id.country_lvcountry);
        // Eight rows are four letter headers plus one contact under each; the expected text below
        // shows a header row before every contact.
        await("contacts", () -> list.getCount() == 8);
        assertEquals("|A|Alice Example alice@example.com|B|Bob Example bob@example.com"
                + "|C|Carol Example carol@example.com|D|Dave Example dave@example.com", rows(list));

        ((SearchView) menuItem(main, R.id.action_search).getActionView()).setQuery("car", false);

        // Only Carol matches "car", so the count drops to 2: the C header and her row.
        await("filtered contacts", () -> list.getCount() == 2);
        assertEquals("|C|Carol Example carol@example.com", rows(list));
    }

    @Test
    public void tappingAContactOpensTheirProfile() throws Exception {
        logIn("alice@example.com", "alice-pass");
        final ListView list = contactsPage().findViewById(R.id.country_lvcountry);
        // Waits for Bob's row itself rather than a count, since that row is all the tap needs.
        await("contacts", () -> rows(list).contains("Bob Example"));
        tap(list, "Bob Example");

        // The tap must have started the profile screen; profile builds it from that intent and
        // waits until a name is shown.
        UserInfoActivity profile = profile(started());

        assertEquals("bob@example.com", ((TextView) profile.findViewById(R.id.email)).getText().toString());
    }

    @Test
    public void colleagueIsCalledOnAPhoneNumberOfTheirProfile() throws Exception {
        BelreriaClient bob = client("bob@example.com", "bob-pass");
        // Bob sets two numbers in one field before Alice logs in, so her profile of him loads
        // both.
        run(bob, "user.update", UMSUser.class, "phones", "555-0101|555-0102");
        logIn("alice@example.com", "alice-pass");
        // The profile is opened directly with Bob's uid as the "uid" extra, skipping the list.
        UserInfoActivity profile = profile(new Intent(app, UserInfoActivity.class).putExtra("uid", uid("bob@example.com")));

        profile.findViewById(R.id.phone).performClick();
        // Position and id 1 pick the dialog's second entry, so the call must go to 555-0102, the
        // second number.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);

        Intent call = started();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:555-0102", call.getDataString());
    }

    @Test
    public void profileButtonStartsADirectChat() throws Exception {
        BelreriaSdk sdk = logIn("alice@example.com", "alice-pass");
        String bob = uid("bob@example.com");
        UserInfoActivity profile = profile(new Intent(app, UserInfoActivity.class).putExtra("uid", bob));

        profile.findViewById(R.id.float_btn).performClick();

        Intent chat = started();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The expected id is the direct conversation of Alice's and Bob's uids, compared by its
        // string form.
        assertEquals(new ConvId(UMSConvType.DIRECT, sdk.currentUid(), bob).toString(), chat.getStringExtra("conv_id"));
    }

    @Test
    public void invitingANewAddressAddsAContactToValidate() throws Exception {
        logIn("alice@example.com", "alice-pass");
        MainActivity main = contactsPage();
        clickMenu(main, R.id.action_new_team);
        InviteNewUserActivity invite = open(InviteNewUserActivity.class, started());
        ((EditText) invite.findViewById(R.id.email)).setText("erin");
        // No contact matches "erin", so the invite button is offered.
        assertEquals(View.VISIBLE, invite.findViewById(R.id.invite).getVisibility());

        invite.findViewById(R.id.invite).performClick();

        await("toast", () -> ShadowToast.getLatestToast() != null);
        assertEquals(invite.getString(R.string.invitation_sent_to_new_member), ShadowToast.getTextOfLatestToast());
        final String erin = uid("erin@example.com");
        // Waits until Erin's user object shows up in the store as INACTIVE, the contact still to
        // be validated.
        await("contact to validate", () -> ((UMSUser) BelreriaSdk.getInstance().getSyncManager().getClientSyncObjectStoreProvider()
                .get(SyncObjectType.USER, erin)).getStatus() == UMSUser.UserStatus.INACTIVE);
    }

    @Test
    public void typingAnExistingAddressShowsThatContact() throws Exception {
        logIn("alice@example.com", "alice-pass");
        final InviteNewUserActivity invite = Robolectric.buildActivity(InviteNewUserActivity.class).setup().get();
        // The screen is built directly, and typing waits until its progress dialog closes, so the
        // text is matched against loaded contacts.
        await("contacts loaded", () -> !invite.progressDialog.isShowing());
        ((EditText) invite.findViewById(R.id.email)).setText("bob");

        ViewGroup user = invite.findViewById(R.id.user_layout);
        assertEquals(View.VISIBLE, user.getVisibility());
        // A matching contact shows that user's row and hides the invite button.
        assertEquals(View.GONE, invite.findViewById(R.id.invite).getVisibility());
        user.performClick();

        Intent profile = started();
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(uid("bob@example.com"), profile.getStringExtra("uid"));
    }

    private static MainActivity contactsPage() {
        // Robolectric's setup() takes the activity through create, start and resume, so its views
        // exist before the tab is picked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.top_tabs)).getTabAt(1).select();
        return main;
    }

    /** The profile screen, once it shows the user. */
    private static UserInfoActivity profile(Intent intent) throws Exception {
        final UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        // Checks that the name view exists before reading it, and waits for non-empty text as the
        // sign that the user has loaded.
        await("profile", () -> profile.findViewById(R.id.name) != null
                && ((TextView) profile.findViewById(R.id.name)).getText().length() > 0);
        return profile;
    }
}
