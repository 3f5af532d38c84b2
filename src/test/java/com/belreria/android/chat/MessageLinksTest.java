/*
 * Robolectric tests of what taps on a message row start, and of what the resulting screens send
 * back to the server, with Alice viewing her direct conversation with Bob. Each test has a client
 * send a message and opens the chat. It then taps a view or span in the row found by its shown
 * text. Finally it checks the intent recorded as started, or the messages as Bob's client reads
 * them. Robolectric does not run activities started by a tap, so the e-mail viewer and the mention
 * selector are built from the recorded intents, and their results are handed back by hand.
 */
package com.belreria.android.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.belreria.android.R;
import com.belreria.android.WebViewActivity;
import com.belreria.android.chat.messageview.viewer.EmailViewActivity;
import com.belreria.android.profile.UserInfoActivity;
import com.belreria.android.util.format.IntentSpan;
import com.belreria.android.util.format.LinkSpan;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.message.ConvId;
import com.dorviren.core.message.UMSMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** What taps on a message open: the sender's profile, links, e-mail details; and @mentions. */
@RunWith(RobolectricTestRunner.class)
public class MessageLinksTest extends ChatTestBase {

    @Before
    public void logIn() throws Exception {
        // Runs before every test, so each test starts with both accounts logged in and the
        // inherited bob, alice, direct and bobUid values ready.
        logInAliceAndBob();
    }

    @Test
    public void avatarOpensTheSendersProfile() throws Exception {
        send(bob, alice, "Hi");
        ChatActivity chat = openChat(direct);

        // The row is found by the sender's shown name, and the click goes to its avatar view.
        row(chat, "Bob Example").findViewById(R.id.message_item_icon).performClick();

        Intent intent = started();
        assertEquals(UserInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(bobUid, intent.getStringExtra("uid"));
    }

    @Test
    public void linkOpensTheWebPage() throws Exception {
        // The markup <url|label> shows only the label, which is why the row is looked up by "the
        // plan" while the intent must carry the full url.
        send(bob, alice, "See <https://docs.example.org/plan|the plan>");
        ChatActivity chat = openChat(direct);

        tap((TextView) row(chat, "the plan").findViewById(R.id.text), LinkSpan.class);

        Intent intent = started();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://docs.example.org/plan", intent.getStringExtra("url"));
    }

    @Test
    public void groupLanguageAndMentionTagsInAMessageShowAsText() throws Exception {
        ConvId general = group("General");
        // Three tag forms are sent: a group tag with the group's id, plus $ and @ tags with a
        // made-up body. The expected text shows the group tag as #General, the $ tag as its bare
        // body and the @ tag with an @ in front.
        send(bob, alice, "see <#" + general.getTo() + "|General>, <$a|b|c> and <@a|b|c>");

        ChatActivity chat = openChat(direct);

        // Finding a row with exactly this rendered text is the whole check.
        row(chat, "see #General, a|b|c and @a|b|c");
    }

    @Test
    public void emailDetailsOpenAndTheReplyGoesBackToTheChat() throws Exception {
        // The device and detailURL attributes make this an e-mail message; its object id is kept
        // to match the reply against it.
        UMSMessage mail = run(bob, "message.send", UMSMessage.class, "to", alice, "text", "Quarterly report",
                "attributes", UMSJSONObject.newObject().append("device", "email").append("detailURL", "https://mail.example.org/m/1"));
        ChatActivity chat = openChat(direct);

        tap((TextView) row(chat, "Quarterly report").findViewById(R.id.detailLink), IntentSpan.class);
        Intent intent = started();
        assertEquals(EmailViewActivity.class.getName(), intent.getComponent().getClassName());
        // The viewer is built from the recorded intent, since the tap only records it.
        EmailViewActivity email = Robolectric.buildActivity(EmailViewActivity.class, intent).setup().get();
        email.findViewById(R.id.action_reply).performClick();
        ChatActivity reply = open(ChatActivity.class, started());
        // Typing waits until the reply chat's input shows a hint.
        await("reply hint", () -> input(reply).getHint() != null);
        type(reply, "Thanks");

        check("reply at bob's", () -> messages(bob, direct).size() == 2);
        // Bob sees the mail and then the reply, whose replyID points at the mail.
        assertEquals(mail.getObjectID(), messages(bob, direct).get(1).getReplyID());
    }

    @Test
    public void emailIsForwardedWholeToAnotherConversation() throws Exception {
        ConvId project = group("Project");
        // The group gets a message first, so after the forward Bob expects two messages there.
        send(bob, project.getTo(), "Hi all");
        UMSMessage mail = run(bob, "message.send", UMSMessage.class, "to", alice, "text", "Quarterly report",
                "attributes", UMSJSONObject.newObject().append("device", "email").append("detailURL", "https://mail.example.org/m/1"));
        ChatActivity chat = openChat(direct);

        tap((TextView) row(chat, "Quarterly report").findViewById(R.id.detailLink), IntentSpan.class);
        Robolectric.buildActivity(EmailViewActivity.class, started()).setup().get().findViewById(R.id.action_reply_forward).performClick();
        pickConversation("Project");

        check("forwarded into the group", () -> messages(bob, project).size() == 2);
        UMSMessage forwarded = messages(bob, project).get(1);
        assertEquals("Quarterly report", forwarded.getText());
        // The forward keeps the mail's text whole and points back to it through originMessageID.
        assertEquals(mail.getObjectID(), forwarded.getOriginMessageID());
    }

    @Test
    public void atInAGroupChatPicksAMemberToMention() throws Exception {
        ConvId project = group("Project");
        ChatActivity chat = openChat(project);

        // Typing @ with the caret after it starts the mention selector for a result, with the
        // group's id in the gid extra.
        input(chat).setText("@");
        input(chat).setSelection(1);
        Intent intent = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(project.getTo(), intent.getStringExtra("gid"));
        MentionSelectorActivity selector = Robolectric.buildActivity(MentionSelectorActivity.class, intent).setup().get();
        // the member list is shown once the group's members are fetched
        await("member list", () -> selector.findViewById(R.id.listview) != null);
        ListView members = (ListView) selector.findViewById(R.id.listview);
        // performItemClick needs both the row view showing the member and that view's position in
        // the list.
        members.performItemClick(shown(members, "Bob Example"), members.getPositionForView(shown(members, "Bob Example")), 0);
        assertTrue(selector.isFinishing());
        // Robolectric does not deliver results, so the selector's result goes to the chat by hand.
        shadowOf(chat).receiveResult(intent, Activity.RESULT_OK, shadowOf(selector).getResultIntent());
        input(chat).append("please check");
        tapSend(chat);

        check("mention in the group", () -> messages(bob, project).size() == 1);
        // The chosen member is inserted as <@uid|name> followed by a space, so appending "please
        // check" gives exactly this text.
        assertEquals("<@" + bobUid + "|Bob Example> please check", messages(bob, project).get(0).getText());
    }
}
