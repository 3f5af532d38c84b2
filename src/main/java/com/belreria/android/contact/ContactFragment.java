/*
 * A main-page tab that hosts a contact list viewer in a child fragment and connects the toolbar
 * search box to it. The viewer is built on the first resume with no checkboxes and an empty list
 * of extra contacts. Every resume then places it in the viewerFrame container, and tapping a
 * contact opens that user's profile. Both typed and submitted search text go to the viewer's
 * filter. Hiding this fragment's menu passes null to the filter, which brings back the full list.
 */
package com.belreria.android.contact;

import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.belreria.android.MainPageFragment;
import com.belreria.android.R;
import com.belreria.android.profile.UserInfoActivity;
import com.dorviren.core.object.UMSUser;

import java.util.ArrayList;

public class ContactFragment extends MainPageFragment {

    /**
     * Built in the first onResume and reused on every later resume, so the same viewer instance is
     * put back in the frame.
     */
    ContactSectionViewerFragment fragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_contact, container, false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The viewer and its listener are built only once, so the null check keeps later resumes
        // from replacing the instance that is already shown.
        if (fragment == null) {
            ArrayList<UMSUser> additionContacts = new ArrayList<UMSUser>();
            fragment = ContactSectionViewerFragment.newInstance(false, null, null, additionContacts);
            fragment.setOnContactItemClickListener(new OnContactItemClickListener() {
                @Override
                public void onItemClick(UMSUser contact) {
                    // The profile screen gets only the contact's object id, not the whole user
                    // object.
                    UserInfoActivity.showActivity(getActivity(), contact.getObjectID());
                }
            });
        }

        // replace leaves the instance in place once it is added; add would throw on a later resume.
        getChildFragmentManager().beginTransaction().replace(R.id.viewerFrame, fragment).commit();

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_contact, menu);
        MenuItem menuItem = menu.findItem(R.id.action_search);
        if (menuItem != null) {
            SearchView searchView = (SearchView) menuItem.getActionView();
            if (searchView != null) {
                // Submitting and typing go through the same path, so the list narrows with each
                // keystroke, not only on submit.
                SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {

                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        fragment.filter(query);
                        // Returning false leaves the SearchView's default submit handling in
                        // place.
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        fragment.filter(newText);
                        return false;
                    }
                };
                searchView.setOnQueryTextListener(queryTextListener);
            }
        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // When the menu is hidden, a null filter is sent. If a filter was active, the adapter
        // clears it and shows every loaded contact again.
        if (!menuVisible) {
            if (fragment != null) {
                fragment.filter(null);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Starts the invite flow but still returns super's result rather than true.
        if (item.getItemId() == R.id.action_new_team) {
            InviteNewUserActivity.invite(getMainActivity());
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getNavIcon() {
        return R.drawable.ic_group_white_24dp;
    }

    @Override
    public int getNavLabel() {
        return R.string.contacts;
    }

}
