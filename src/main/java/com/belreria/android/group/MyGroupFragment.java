/*
 * Main-page tab that shows the user's groups. The layout is inflated in onCreateView, and once the
 * activity exists a MyGroupAdapter is built on the list view and set as its adapter and as its
 * click and long-click listener. The options menu adds a search action that opens group search,
 * and the tab supplies its own icon and label.
 */
package com.belreria.android.group;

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
import com.belreria.android.search.SearchActivity;
import com.belreria.android.search.SearchRequest;
import com.belreria.android.view.FilterableListView;

public class MyGroupFragment extends MainPageFragment {

    private FilterableListView groupListView;
    private MyGroupAdapter myGroupAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	// Without this flag the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
	// called.
	setHasOptionsMenu(true);
	return inflater.inflate(R.layout.main_fragment_mygroup, container, false);
    }

    private void initUI(View rootView) {
	groupListView = (FilterableListView) rootView.findViewById(R.id.mygroup_list_view);
	groupListView.setScrollingCacheEnabled(false);
	groupListView.setAnimationCacheEnabled(false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
	super.onActivityCreated(savedInstanceState);
	// getView() returns the root from onCreateView, which has already run by this point.
	initUI(getView());

	// Built here rather than in onCreateView because the adapter casts the activity to
	// MainActivity and registers a receiver on it.
	myGroupAdapter = new MyGroupAdapter(getActivity(), groupListView);
	groupListView.setAdapter(myGroupAdapter);
	groupListView.setOnItemClickListener(myGroupAdapter);
	groupListView.setOnItemLongClickListener(myGroupAdapter);
    }

    @Override
    public void onResume() {
	super.onResume();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
	inflater.inflate(R.menu.main_tab_action_and_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.main_tab_action_search) {
            SearchRequest searchRequest = new SearchRequest(SearchType.Group);
            searchRequest.setSearchInputHit(R.string.search_tab_search_and_add_group);
            SearchActivity.showSearch(getMainActivity(), searchRequest);
        } else {
            // Items other than search are left to the base class.
            return super.onOptionsItemSelected(item);
        }
	// A handled item reports true, so the activity does not hand it to its fragments a second time.
	return true;
    }

    @Override
    public int getNavIcon() {
	return R.drawable.main_tab_icon_group;
    }

    @Override
    public int getNavLabel() {
	return R.string.main_tab_group;
    }
}
