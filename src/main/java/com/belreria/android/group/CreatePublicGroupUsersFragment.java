/*
 * Final wizard step. It hosts a contact selector as a child fragment and forwards the users it
 * submits to the activity's submit, which creates the group.
 */
package com.belreria.android.group;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belreria.android.R;
import com.belreria.android.contact.ContactSelectorFragment;
import com.dorviren.core.object.UMSUser;

import java.util.List;

public class CreatePublicGroupUsersFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_public_group_users,container,false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // After recreation the child fragment manager already holds the selector, so it is reused
        // rather than replaced.
        Fragment existing = getChildFragmentManager().findFragmentById(R.id.activity_fragment);
        ContactSelectorFragment contactSelectorFragment = existing != null ? (ContactSelectorFragment) existing : ContactSelectorFragment.newInstance(null,true);
        // The submit listener is set in both cases, so the selector reports to this fragment
        // instance.
        contactSelectorFragment.setOnSubmitClickListener(new ContactSelectorFragment.OnSubmitClickListener() {
            @Override
            public void onSubmit(List<UMSUser> users) {
                submit(users);
            }
        });
        // Added only when none was found, so a recreated screen does not stack a second selector.
        if (existing == null) {
            getChildFragmentManager().beginTransaction().add(R.id.activity_fragment,contactSelectorFragment).commit();
        }
    }

    /**
     * If the fragment is detached, the selection is dropped and no group is created.
     */
    final void submit(List<UMSUser> users){
        CreatePublicGroupActivity activity = (CreatePublicGroupActivity)getActivity();
        if(activity != null){
            activity.submit(users);
        }
    }
}
