package com.belreria.android.contact;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belreria.android.MainActivity;
import com.belreria.android.R;
import com.belreria.android.ServerTestBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest extends ServerTestBase {

    @Test
    public void teamContactsAreListedByLetterAndFilteredByTypedText() throws Exception {
        long t0 = System.currentTimeMillis();
        logIn("alice@example.com", "alice-pass");
        System.out.println("T login " + (System.currentTimeMillis() - t0));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("T setup " + (System.currentTimeMillis() - t0));
        ((android.support.design.widget.TabLayout) main.findViewById(R.id.top_tabs)).getTabAt(1).select();
        final ListView list = main.findViewById(R.id.country_lvcountry);
        await("contacts", () -> list.getAdapter() != null && list.getAdapter().getCount() == 8);
        System.out.println("ROWS " + rows(list) + " T " + (System.currentTimeMillis() - t0));
        final android.view.Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        System.out.println("MENU " + menu.size() + " " + (menu.size() > 0 ? menu.getItem(0).getTitle() : "") + " supportmenu " + main.getSupportActionBar());
        android.support.v4.view.ViewPager vp = main.findViewById(R.id.fragment_pager);
        System.out.println("MENU cur " + vp.getCurrentItem());
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) System.out.println("MENU f " + f + " " + f.isMenuVisible() + " " + f.hasOptionsMenu());
        main.invalidateOptionsMenu();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        System.out.println("MENU " + menu.size() + " " + (menu.size() > 0 ? menu.getItem(0).getTitle() : "") + " " + org.robolectric.Shadows.shadowOf(main).getOptionsMenu());
        await("menu", () -> menu.findItem(R.id.action_search) != null);
        SearchView search = (SearchView) menu.findItem(R.id.action_search).getActionView();
        search.setQuery("bo", false);
        await("filtered", () -> list.getAdapter().getCount() == 2);
        System.out.println("ROWS " + rows(list) + " T " + (System.currentTimeMillis() - t0));
    }

    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<String>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            TextView name = row.findViewById(R.id.fullname);
            rows.add(name != null ? name.getText().toString() : ((TextView) row.findViewById(R.id.section_text)).getText().toString());
        }
        return rows;
    }
}
