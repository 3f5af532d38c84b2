/*
 * Second wizard step, which asks for the group id. When attached, it shows a progress dialog and
 * asks the SDK for an id suggested from the name entered in step one. It fills the field when the
 * suggestion arrives and dismisses the dialog in an always callback. A label beside the field
 * shows the address suffix. Pressing next stores the id in the host activity and pushes the member
 * step.
 */
package com.belreria.android.group;

import android.app.Activity;
import android.app.ProgressDialog;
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
import android.widget.TextView;

import com.belreria.android.R;
import com.belreria.android.core.BelreriaSdk;
import com.dorviren.core.concurrent.UMSAlwaysCallback;
import com.dorviren.core.concurrent.UMSDoneCallback;
import com.dorviren.core.concurrent.UMSPromise;

public class CreatePublicGroupIDFragment extends Fragment{

    /**
     * Bound in onCreateView and used from onActivityCreated and next, so next relies on the view
     * having been created.
     */
    EditText idEdit;
    TextView idSuffix;
    Button idBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_public_group_id,container,false);
        idSuffix = (TextView)view.findViewById(R.id.id_suffix);
        idEdit = (EditText)view.findViewById(R.id.id_edit);
        idBtn = (Button)view.findViewById(R.id.id_next);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog is closed only in the always callback below, so it goes away however the
        // suggestion request ends.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.show();
        // The cast requires the host to be CreatePublicGroupActivity. getName returns the value
        // step one stored with setName.
        CreatePublicGroupActivity activity = (CreatePublicGroupActivity)getActivity();
        // pre-fill the id field with a suggestion based on the chosen name
        BelreriaSdk.getInstance().suggestGroupCustomID(activity.getName())
                .done(new UMSDoneCallback<String>() {
                    @Override
                    public void onDone(final String s) {
                        // The fragment may be detached by the time the suggestion arrives.
                        // getActivity then returns null, and the field is left untouched.
                        final Activity current = getActivity();
                        if (current == null) {
                            return;
                        }
                        current.runOnUiThread(
                                new Runnable() {
                            @Override
                            public void run() {
                                // Overwrites whatever the user may have typed while the suggestion
                                // was loading.
                                idEdit.setText(s);
                            }
                        });

                    }
                }).always(new UMSAlwaysCallback<String>() {
                    @Override
                    public void onResponse(UMSPromise.State state, String resolved, Throwable rejected) {
                        // Runs for every outcome, whatever the state or rejection.
                        progressDialog.dismiss();
                    }
                });
        // Shows the address form the id will take. For team domain "team", the suffix reads
        // "@groups.team.belreria.com".
        idSuffix.setText("@groups." + BelreriaSdk.getInstance().currentTeam().getDomain() + ".belreria.com");
        idBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
        ((CreatePublicGroupActivity)getActivity()).updateTopBarTitle(2);
    }

    /**
     * Empty input does nothing. Otherwise the member fragment is added on top of this one, not
     * replacing it, with a back stack entry. Back then returns here, and the activity's listener
     * sets the title back to step 2.
     */
    final void next(){
        if(!TextUtils.isEmpty(idEdit.getText())){
            CreatePublicGroupActivity activity = (CreatePublicGroupActivity)getActivity();
            if(activity != null){
                // Stored before navigating, because submit on the activity reads it at the final
                // step.
                activity.setId(idEdit.getText().toString());
                FragmentManager manager = activity.getSupportFragmentManager();
                FragmentTransaction ft = manager.beginTransaction();
                ft.add(R.id.activity_fragment,new CreatePublicGroupUsersFragment(),CreatePublicGroupUsersFragment.class.getName())
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).addToBackStack(CreatePublicGroupUsersFragment.class.getName());
                activity.commitFragmentChanged(ft);
            }
        }
    }
}
