/*
 * First wizard step, which collects the group name. Pressing next with a non-empty field stores
 * the name in the host activity and pushes the id step onto the back stack.
 */
package com.belreria.android.group;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.belreria.android.R;

public class CreatePublicGroupNameFragment extends Fragment {

    /**
     * Bound in onCreateView. next reads nameEdit and expects the view to exist.
     */
    EditText nameEdit;
    Button nextBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_public_group_name,container,false);
        nameEdit = (EditText)view.findViewById(R.id.name_edit);
        nextBtn = (Button)view.findViewById(R.id.name_next);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
    }

    /**
     * Does nothing when the field is empty or the fragment is no longer attached to its activity.
     */
    final void next(){
        if(!TextUtils.isEmpty(nameEdit.getText())){
            CreatePublicGroupActivity activity = (CreatePublicGroupActivity)getActivity();
            if(activity != null){
                activity.setName(nameEdit.getText().toString());
                FragmentManager manager = activity.getSupportFragmentManager();
                FragmentTransaction ft = manager.beginTransaction();
                // Adding rather than replacing keeps this fragment underneath. The back stack
                // entry lets Back pop to it, with the title returning to step 1.
                ft.add(R.id.activity_fragment,new CreatePublicGroupIDFragment(),CreatePublicGroupIDFragment.class.getName())
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).addToBackStack(CreatePublicGroupIDFragment.class.getName());
                activity.commitFragmentChanged(ft);
            }
        }
    }
}
