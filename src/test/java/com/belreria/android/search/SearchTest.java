/*
 * Drives the app's keyword, file, mention and group searches, the filter bar and paging against
 * the server replacement. Messages and groups are seeded by calling the replacement's state and
 * commands parts through reflection, under the state's lock. Screens are then opened as a user
 * would, from the main screen's options menu or drawer. Results are read by rendering every
 * adapter row and joining its visible texts. assertResults waits until the list holds exactly one
 * row per expected text plus the trailing all-loaded row, so extra results also fail. searches()
 * wraps the server's search.data handler to record the filter values each search sends.
 */
package com.belreria.android.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.belreria.android.MainActivity;
import com.belreria.android.R;
import com.belreria.android.ServerTestBase;
import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.core.model.SearchType;
import com.belreria.android.group.GroupDetailActivity;
import com.belreria.android.group.JoinGroupActivity;
import com.belreria.android.util.SharedPreferencesUtils.PreferencesType;
import com.belreria.android.view.MultiSelectorView;
import com.belreria.android.view.Selector;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.object.UMSGroup;
import com.dorviren.core.object.UMSUser;
import com.dorviren.proto.DorviRenProto;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Message, file, mention and group search from their screens against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends ServerTestBase {

    /**
     * One file attachment as JSON: the first %s is the filename and the second the content type,
     * while url and size stay fixed.
     */
    private static final String FILE = "[{\"type\":1,\"body\":{\"filename\":\"%s\",\"url\":\"http://127.0.0.1/f\",\"fileSize\":10,\"contentType\":\"%s\"}}]";

    @Test
    public void keywordFindsTheMessagesThatHoldIt() throws Exception {
        logIn("alice@example.com", "alice-pass");
        // The first argument names the sender, and uid or gid gives the conversation the message
        // goes to.
        send("alice@example.com", uid("bob@example.com"), "Quarterly report is due", null);
        send("alice@example.com", uid("bob@example.com"), "lunch at noon?", null);
        send("bob@example.com", uid("alice@example.com"), "the REPORT is attached", null);

        Activity search = fromMenu(main(), R.id.search);
        submit(search, "report");

        // "the REPORT is attached" must match the lowercase keyword, and "lunch at noon?" must not
        // appear, since exactly two result rows are allowed.
        assertResults(search, "Quarterly report is due", "the REPORT is attached");
    }

    @Test
    public void fromAndToFiltersNarrowTheResultsWithOneSearchAPick() throws Exception {
        logIn("alice@example.com", "alice-pass");
        send("alice@example.com", gid("General"), "report for everyone", null);
        send("dave@example.com", gid("General"), "report by dave", null);
        send("dave@example.com", uid("alice@example.com"), "report to alice", null);
        // Installed before the first search so every search.data call the screen makes is
        // recorded.
        List<String> searches = searches();
        Activity search = fromMenu(main(), R.id.search);
        submit(search, "report");
        assertResults(search, "report for everyone", "report by dave", "report to alice");

        // Selector 0 picks the sender, which leaves only dave's two messages.
        pick(search, 0, "Dave Example");
        assertResults(search, "report by dave", "report to alice");
        // Selector 1 picks the conversation, which leaves only dave's message in General.
        pick(search, 1, "General");
        assertResults(search, "report by dave");
        assertEquals("Dave Example", picked(search, 0));
        assertEquals("General", picked(search, 1));
        // Three calls: the keyword search and one per pick, with the last one carrying both the
        // sender uid and the group id, and the full filter list is printed on failure.
        assertEquals(searches.toString(), 3, searches.size());
        assertTrue(searches.get(2), searches.get(2).contains(uid("dave@example.com")) && searches.get(2).contains(gid("General")));
    }

    @Test
    public void nextPageKeepsTheLoadMoreRowOutOfTheMessageRows() throws Exception {
        logIn("alice@example.com", "alice-pass");
        // With 21 matches the first wait expects 21 list rows and the last one 22, which is one
        // row more than the messages, so a load-more row left among the results would spoil the
        // final count.
        for (int i = 0; i < 21; i++) send("dave@example.com", uid("alice@example.com"), "report " + i, null);
        Activity search = fromMenu(main(), R.id.search);
        submit(search, "report");
        ListView list = (ListView) search.findViewById(R.id.search_list);
        await("the first page", () -> list.getCount() == 21);
        // Scrolls to the last row and idles the main looper, so that row is laid out as a child
        // before it is clicked.
        list.setSelection(20);
        shadowOf(Looper.getMainLooper()).idle();
        // The last laid-out child is the load-more row, and clicking it asks for the next page.
        list.getChildAt(list.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // a relayout queued ahead of the next page (as a row's sender name arriving does) runs between its rows and their notice
        list.post(list::requestLayout);
        // A real sleep gives the background fetch time to run before the final count is polled.
        Thread.sleep(500);
        await("the next page", () -> list.getCount() == 22);
    }

    @Test
    public void emptyKeywordFindsNothing() throws Exception {
        logIn("alice@example.com", "alice-pass");
        send("alice@example.com", uid("bob@example.com"), "a message", null);
        Activity search = fromMenu(main(), R.id.search);

        // The empty keyword means assertResults expects only the all-loaded row.
        submit(search, "");

        assertResults(search);
    }

    @Test
    public void fileSearchListsFileAttachments() throws Exception {
        logIn("alice@example.com", "alice-pass");
        // Only messages with attachments count, so the group file and the direct file are listed
        // and the plain message is not.
        send("alice@example.com", gid("General"), "minutes", String.format(FILE, "minutes.pdf", "application/pdf"));
        send("bob@example.com", uid("alice@example.com"), "", String.format(FILE, "photo.png", "image/png"));
        send("alice@example.com", uid("bob@example.com"), "a message without files", null);

        Activity search = fromDrawer(main(), R.id.nav_searchFiles, SearchActivity.class);

        assertResults(search, "minutes.pdf", "photo.png");
    }

    @Test
    public void fileRowReboundBeforeItsGroupNameArrivesShowsNoGroup() throws Exception {
        logIn("alice@example.com", "alice-pass");
        send("alice@example.com", gid("General"), "minutes", String.format(FILE, "minutes.pdf", "application/pdf"));
        send("bob@example.com", uid("alice@example.com"), "", String.format(FILE, "photo.png", "image/png"));
        Activity search = fromDrawer(main(), R.id.nav_searchFiles, SearchActivity.class);
        assertResults(search, "minutes.pdf", "photo.png");

        ListView list = (ListView) search.findViewById(R.id.search_list);
        // Row order is not fixed, so position 0 is rendered to find which position holds the
        // group's file.
        int group = texts(list.getAdapter().getView(0, null, list)).contains("minutes.pdf") ? 0 : 1;
        // The group row's name lookup is still pending when the row is reused for the direct file.
        View row = list.getAdapter().getView(group, null, list);
        // The group file's row is reused as convertView for the direct file while its group-name
        // lookup is still outstanding.
        list.getAdapter().getView(1 - group, row, list);
        // A fresh group row starts its own lookup, and waiting for it to show "General" gives the
        // earlier pending lookup time to arrive.
        final View groupRow = list.getAdapter().getView(group, null, list);
        await("the group row's name", () -> texts(groupRow).contains("General"));

        assertTrue(texts(row), texts(row).contains("photo.png"));
        // The late group name must not land on the reused row, so its group-name view stays
        // hidden.
        assertEquals(View.GONE, row.findViewById(R.id.gk_group_name).getVisibility());
    }

    @Test
    public void filesPageListsFileAttachmentsAndOpensFileSearch() throws Exception {
        logIn("alice@example.com", "alice-pass");
        // Written before the main screen below is created.
        app.getSharedPreferences(PreferencesType.debug.getPreferencesName(), 0).edit().putBoolean(app.getString(R.string.pref_key_mock_use_mdstyle), false).commit();
        send("alice@example.com", gid("General"), "minutes", String.format(FILE, "minutes.pdf", "application/pdf"));
        MainActivity main = main();
        ((ViewPager) main.findViewById(R.id.fragment_pager)).setCurrentItem(3);

        assertResults(main, "minutes.pdf");
        shadowOf(main).clickMenuItem(R.id.action_search);
        // The search action starts a screen whose serialized SearchRequest must be of type File.
        SearchRequest request = (SearchRequest) shadowOf(main).getNextStartedActivity().getSerializableExtra("search_request");
        assertEquals(SearchType.File, request.getSearchType());
        // Only one activity was started, so the queue is now empty.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void mentionSearchListsMessagesThatMentionMe() throws Exception {
        logIn("alice@example.com", "alice-pass");
        // A mention is written as <@uid|Name> and rendered as "@Name", and only Bob's message
        // naming Alice counts, not Alice's own mention of Bob.
        send("bob@example.com", gid("General"), "<@" + uid("alice@example.com") + "|Alice> please review", null);
        send("bob@example.com", gid("General"), "nobody mentioned", null);
        send("alice@example.com", gid("General"), "<@" + uid("bob@example.com") + "|Bob> thanks", null);

        Activity search = fromDrawer(main(), R.id.nav_searchMention, SearchActivity.class);

        assertResults(search, "@Alice please review");
    }

    @Test
    public void groupSearchFindsPublicGroupsByName() throws Exception {
        BelreriaSdk sdk = logIn("alice@example.com", "alice-pass");
        publicGroup(sdk, "Hiking");
        publicGroup(sdk, "Chess", "alice@example.com");
        MainActivity main = main();
        ((ViewPager) main.findViewById(R.id.fragment_pager)).setCurrentItem(2);

        Activity search = fromMenu(main, R.id.main_tab_action_search);
        // The partial name "hik" must match "Hiking".
        submit(search, "hik");

        assertResults(search, "Hiking");
    }

    @Test
    public void publicGroupBrowserListsGroupsIHaveNotJoinedAndOpensOne() throws Exception {
        BelreriaSdk sdk = logIn("alice@example.com", "alice-pass");
        String hiking = publicGroup(sdk, "Hiking");
        // Alice is already a member of Chess, so the browser lists only Hiking.
        publicGroup(sdk, "Chess", "alice@example.com");

        Activity browser = fromDrawer(main(), R.id.nav_userTopic, JoinGroupActivity.class);
        assertResults(browser, "Hiking");
        ListView list = (ListView) browser.findViewById(R.id.search_list);
        // Position 0 is the Hiking row, so the detail screen it starts must carry Hiking's group
        // id.
        list.performItemClick(null, 0, 0);

        Intent detail = shadowOf(browser).getNextStartedActivity();
        assertEquals(GroupDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(hiking, detail.getStringExtra("gid"));
    }

    // ---------------------------------------------------------------- screens

    private static MainActivity main() {
        // setup() takes the activity through create, start, resume and visible before it is
        // returned.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Picks the current page's options menu item on the main screen and opens the screen it starts. */
    private static Activity fromMenu(MainActivity main, int item) {
        shadowOf(main).clickMenuItem(item);
        // The intent the menu item started is taken from the main screen's queue and used to build
        // the SearchActivity, so the screen starts with the extras the app put there.
        return Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Picks the drawer item on the main screen and opens the screen it starts. */
    private static Activity fromDrawer(MainActivity main, int item, Class<? extends Activity> screen) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // The drawer item's started intent builds the given screen class, which lets the same
        // helper serve SearchActivity and JoinGroupActivity.
        return Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Types the text into the search box and presses the keyboard's search key. */
    private static void submit(Activity search, String text) {
        EditText input = (EditText) search.findViewById(R.id.search_input);
        input.setText(text);
        // Calling onEditorAction with IME_ACTION_SEARCH runs the field's editor-action listener
        // just as the keyboard's search key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Picks the option with that title in the filter bar's n-th selector. */
    private static void pick(Activity search, int selector, String title) {
        // Idling first lets the filter bar fill its selectors from the search that came before.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup filters = (ViewGroup) search.findViewById(R.id.search_filter_layout);
        // The filter layout's first child is a MultiSelectorView, and its children are the
        // spinners, one per selector.
        Spinner spinner = (Spinner) ((MultiSelectorView) filters.getChildAt(0)).getChildAt(selector);
        // Selects every matching position, so with duplicate titles the last one wins, and with no
        // match the selection stays as it was.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (((Selector.Option) spinner.getItemAtPosition(i)).title.equals(title)) {
                spinner.setSelection(i);
            }
        }
    }

    /** The title the filter bar's n-th selector shows once the screen has settled. */
    private static String picked(Activity search, int selector) {
        // Half a second of main-looper time lets pending reselections settle before the shown
        // title is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ViewGroup filters = (ViewGroup) search.findViewById(R.id.search_filter_layout);
        return ((Selector.Option) ((Spinner) ((ViewGroup) filters.getChildAt(0)).getChildAt(selector)).getSelectedItem()).title;
    }

    /**
     * Waits until the list holds one result row per text and the row saying all are loaded, then
     * checks each text is on a row.
     */
    private static void assertResults(Activity search, String... texts) throws Exception {
        final ListView list = (ListView) search.findViewById(R.id.search_list);
        final String allLoaded = search.getString(R.string.search_result_all_loaded);
        final List<String> rows = new ArrayList<String>();
        // Each poll rebuilds the rows from freshly rendered views, because the adapter's contents
        // change as pages arrive.
        await(Arrays.toString(texts), () -> {
            Adapter adapter = list.getAdapter();
            rows.clear();
            for (int i = 0; i < adapter.getCount(); i++) {
                rows.add(texts(adapter.getView(i, null, list)));
            }
            // For example, two texts need three rows whose third equals the all-loaded text, so
            // fewer rows, extra rows or any other last row keep the wait going.
            return rows.size() == texts.length + 1 && rows.get(texts.length).equals(allLoaded);
        });
        for (String text : texts) {
            // Order is not checked, only that some row contains each text as a substring.
            assertTrue(text + " in " + rows, rows.stream().anyMatch(row -> row.contains(text)));
        }
    }

    /** The visible texts of a view and its children, joined by " | ". */
    private static String texts(View view) {
        // Views that are not visible add nothing, so a hidden group-name view drops out of a row's
        // text.
        if (view.getVisibility() != View.VISIBLE) return "";
        // A TextView, including its subclasses, gives its own text without descending further.
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = texts(((ViewGroup) view).getChildAt(i));
            // Empty child texts are skipped so no blank separators appear, so children "a", "" and
            // "b" give "a | b".
            if (!text.isEmpty()) texts.append(texts.length() > 0 ? " | " : "").append(text);
        }
        return texts.toString();
    }

    // ---------------------------------------------------------------- server

    /** The user sends a message through the server's message.send, as the user's own client would. */
    private void send(String email, String to, String text, String attachments) throws Exception {
        UMSJSONObject params = UMSJSONObject.newObject().append("to", to).append("text", text).append("attachments", attachments);
        // A token issued for the sender makes the command below run as that user.
        String token = (String) call("state", "issueToken", uid(email), "search-test");
        DorviRenProto.UMSProtoCommandResult result = (DorviRenProto.UMSProtoCommandResult) call("commands", "execute", "message.send", params, token);
        // Any non-zero result code fails, with the server's result info as the message.
        assertEquals(result.getResultInfo().toStringUtf8(), 0, result.getCode());
    }

    /** The filters of the search.data calls the server receives from now on. */
    @SuppressWarnings("unchecked")
    private List<String> searches() throws Exception {
        Map<String, Object> handlers = (Map<String, Object>) part(part(server, "commands"), "handlers");
        Object search = handlers.get("search.data");
        // The proxy runs on whichever thread handles the request while the test reads the list,
        // and a copy-on-write list lets both happen at once.
        List<String> filters = new CopyOnWriteArrayList<String>();
        // Swaps the handler for a proxy over the same interfaces that records each call's filter
        // values and then forwards the call to the original handler.
        handlers.put("search.data", Proxy.newProxyInstance(search.getClass().getClassLoader(), search.getClass().getInterfaces(),
                (proxy, method, args) -> {
                    // Records the values of args[0]'s params as text before forwarding, so the
                    // list holds the calls in arrival order.
                    filters.add(String.valueOf(part(part(args[0], "params"), "values")));
                    method.setAccessible(true);
                    return method.invoke(search, args);
                }));
        return filters;
    }

    /** A public group of Bob's team, created by Bob, with the given other members. */
    private String publicGroup(BelreriaSdk sdk, String name, String... members) throws Exception {
        List<String> uids = new ArrayList<String>();
        for (String email : members) uids.add(uid(email));
        // Creates a PUBLIC group owned by Bob in the current user's team with the given members,
        // and returns the new group's id.
        return ((UMSGroup) call("state", "createGroup", sdk.currentTeam(), name, UMSGroup.GroupType.PUBLIC, uid("bob@example.com"), uids)).getObjectID();
    }

    private String uid(String email) throws Exception {
        // Looks the user up by email in the server state and returns the user's object id.
        return ((UMSUser) call("state", "userByEmail", email)).getObjectID();
    }

    @SuppressWarnings("unchecked")
    private String gid(String name) throws Exception {
        // Scans all groups on the server for the name, where the first match wins and no match
        // fails the test.
        for (UMSGroup group : ((Map<String, UMSGroup>) part(part(server, "state"), "groups")).values()) {
            if (group.getName().equals(name)) return group.getObjectID();
        }
        throw new AssertionError("no group " + name);
    }

    /** Calls a member of the server replacement's state or commands, under the state's lock. */
    private Object call(String part, String method, Object... args) throws Exception {
        Object state = part(server, "state");
        Object owner = part(server, part);
        // Takes the first declared method with that name and argument count, so overloads with the
        // same count are not told apart and inherited methods are not searched.
        for (Method m : owner.getClass().getDeclaredMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                // Holds the state's lock so the call does not interleave with other code
                // synchronized on that state.
                synchronized (state) {
                    return m.invoke(owner, args);
                }
            }
        }
        throw new NoSuchMethodException(method);
    }

    private static Object part(Object owner, String name) throws Exception {
        // getDeclaredField finds only fields declared on the object's own class, not those of its
        // superclasses.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
