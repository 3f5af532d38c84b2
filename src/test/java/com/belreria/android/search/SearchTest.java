package com.belreria.android.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belreria.android.MainActivity;
import com.belreria.android.R;
import com.belreria.android.ServerTestBase;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.object.UMSGroup;
import com.dorviren.core.object.UMSUser;
import com.dorviren.proto.DorviRenProto;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Message, file, mention and group search from their screens against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends ServerTestBase {

    @Test
    public void keywordFindsTheMessagesThatHoldIt() throws Exception {
        System.out.println("T start " + System.currentTimeMillis());
        logIn("alice@example.com", "alice-pass");
        System.out.println("T login " + System.currentTimeMillis());
        String bob = uid("bob@example.com");
        send("alice@example.com", bob, "Quarterly report is due", null);
        send("alice@example.com", bob, "lunch at noon?", null);
        send("bob@example.com", uid("alice@example.com"), "the REPORT is attached", null);

        System.out.println("T sent " + System.currentTimeMillis());
        MainActivity m = main();
        System.out.println("T main " + System.currentTimeMillis());
        Activity search = open(m, R.id.search);
        System.out.println("T open " + System.currentTimeMillis());
        submit(search, "report");

        List<String> rows = results(search);
        System.out.println("T results " + System.currentTimeMillis());
        assertEquals(rows.toString(), 2, rows.size());
        assertTrue(rows.toString(), rows.get(0).contains("the REPORT is attached"));
        assertTrue(rows.toString(), rows.get(1).contains("Quarterly report is due"));
    }

    // ---------------------------------------------------------------- helpers

    /** The user sends a message through the server's message.send, as the user's own client would. */
    private void send(String email, String to, String text, String attachments) throws Exception {
        UMSJSONObject params = UMSJSONObject.newObject().append("to", to).append("text", text).append("attachments", attachments);
        String token = (String) call("state", "issueToken", uid(email), "search-test");
        DorviRenProto.UMSProtoCommandResult result = (DorviRenProto.UMSProtoCommandResult) call("commands", "execute", "message.send", params, token);
        assertEquals(result.getResultInfo().toStringUtf8(), 0, result.getCode());
    }

    private String uid(String email) throws Exception {
        return ((UMSUser) call("state", "userByEmail", email)).getObjectID();
    }

    /** Calls a member of the server replacement's state or commands, under the state's lock. */
    private Object call(String part, String method, Object... args) throws Exception {
        Object state = part(server, "state");
        Object owner = part(server, part);
        for (Method m : owner.getClass().getDeclaredMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                synchronized (state) {
                    return m.invoke(owner, args);
                }
            }
        }
        throw new NoSuchMethodException(method);
    }

    private static Object part(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Picks the options menu item on the main screen and opens the screen it starts. */
    private static Activity open(MainActivity main, int menuItem) {
        shadowOf(main).clickMenuItem(menuItem);
        return Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Types the text into the search box and presses the keyboard's search key. */
    private static void submit(Activity search, String text) {
        EditText input = (EditText) search.findViewById(R.id.search_input);
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The rows of the result list once the last page is in, each as the texts it shows. */
    private static List<String> results(Activity search) throws Exception {
        final ListView list = (ListView) search.findViewById(R.id.search_list);
        final String allLoaded = search.getString(R.string.search_result_all_loaded);
        await("all results", () -> list.getCount() > 0 && texts(row(list, list.getCount() - 1)).equals(allLoaded));
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getCount() - 1; i++) {
            rows.add(texts(row(list, i)));
        }
        return rows;
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The visible texts of a view and its children, joined by " | ". */
    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = texts(((ViewGroup) view).getChildAt(i));
            if (!text.isEmpty()) texts.append(texts.length() > 0 ? " | " : "").append(text);
        }
        return texts.toString();
    }
}
