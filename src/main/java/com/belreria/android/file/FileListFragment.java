/*
 * Makes a main-page entry that lists files by hosting a search screen for the File search type. On
 * each resume it puts a SearchFragment into the layout's container. That fragment is built once
 * and reused on later resumes. The options menu adds a search action that hands off to
 * SearchUtils.searchFile, and the navigation icon and label come from string resources.
 */
package com.belreria.android.file;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.belreria.android.MainPageFragment;
import com.belreria.android.R;
import com.belreria.android.core.model.SearchType;
import com.belreria.android.search.SearchFragment;
import com.belreria.android.search.SearchRequest;
import com.belreria.android.util.SearchUtils;

@Deprecated
public class FileListFragment extends MainPageFragment {

    /**
     * Built lazily in onResume and kept for this fragment's lifetime, so later resumes show the
     * same SearchFragment instance instead of a new one.
     */
    private SearchFragment fragment;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this call Android never invokes onCreateOptionsMenu below, and the search action
        // would not appear.
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.fragment_file_list, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (fragment == null) {
            SearchRequest request = new SearchRequest(SearchType.File);
            request.setWithInitData(true);
            fragment = SearchFragment.newInstance(request);
        }

        // replace clears the container before adding, so repeated resumes never stack copies of
        // the search fragment; the class name serves as its tag.
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, SearchFragment.class.getName()).commit();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.file_list_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // A handled item reports true, so the activity does not hand it to its fragments a second
        // time. Other items go to the superclass.
        if (id == R.id.action_search) {
            SearchUtils.searchFile(getMainActivity());
        }else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public int getNavIcon() {
        // The icon is a string resource rather than a drawable id.
        return R.string.font_awesome_folder;
    }

    @Override
    public int getNavLabel() {
        return R.string.files;
    }
}
