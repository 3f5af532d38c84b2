/*
 * Robolectric tests of the main screen's conversation list and of the drawer's feedback entry.
 * Before each test, ChatTestBase logs in Alice and Bob and the main activity is built. Messages
 * come from Bob's client, the results are checked in Alice's UI, and what reached the server is
 * read back through a second client logged in as Alice.
 */
package com.belreria.android.conversation;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.widget.ListView;

import com.belreria.android.MainActivity;
import com.belreria.android.R;
import com.belreria.android.chat.ChatActivity;
import com.belreria.android.chat.ChatTestBase;
import com.belreria.android.sdk.session.BelreriaClient;
import com.dorviren.core.message.ConvId;
import com.dorviren.core.message.UMSConvType;
import com.dorviren.core.sync.FolderID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The conversation list of the main screen, and the feedback chat of its drawer. */
@RunWith(RobolectricTestRunner.class)
public class ConversationListTest extends ChatTestBase {

    /**
     * Rebuilt for each test by openMain, after both users are logged in.
     */
    private MainActivity main;

    @Before
    public void openMain() throws Exception {
        logInAliceAndBob();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void newMessageShowsInTheListOpensTheChatAndSticksOnTop() throws Exception {
        ListView list = (ListView) main.findViewById(R.id.messageList);

        send(bob, alice, "Lunch?");

        // The new conversation's row appears under Bob's name before the message text is tapped.
        shown(list, "Bob Example");
        click(list, "Lunch?");
        Intent chat = started();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(direct.toString(), chat.getStringExtra("conv_id"));
        row(openChat(direct), "Lunch?");

        shown(list, "Lunch?").performLongClick();
        // A long press opens the row's menu; its first option must set stick_on_top, which the
        // check below reads.
        pick(0);
        BelreriaClient aliceElsewhere = client("alice@example.com", "alice-pass");
        // A fresh client sees the server's copy, so the flag is checked where it was saved, not in
        // local state.
        check("stuck on top", () -> items(aliceElsewhere, FolderID.convListFolderID(alice))[0].getAttributes()
                .getValueAsBoolean("stick_on_top"));
    }

    @Test
    public void feedbackOpensTheTeamBotChatWithADraft() throws Exception {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_feedback, 0);

        ChatActivity chat = open(ChatActivity.class, started());
        // The chat opens with "#feedback" already typed, so the appended text makes the sent
        // message "#feedback The app works".
        assertEquals("#feedback", input(chat).getText().toString());
        input(chat).append(" The app works");
        tapSend(chat);

        // The feedback conversation is a direct one between Alice and the fixed uid given here.
        ConvId feedback = new ConvId(UMSConvType.DIRECT, alice, "h32");
        BelreriaClient aliceElsewhere = client("alice@example.com", "alice-pass");
        check("feedback at the server", () -> messages(aliceElsewhere, feedback).size() == 1);
        assertEquals("#feedback The app works", messages(aliceElsewhere, feedback).get(0).getText());
    }
}
