/*
 * Lets the user invite someone to the current team by typing only the local part of an email
 * address, with the team domain shown beside it and appended when used. On creation it fetches the
 * team contact folder into an email-keyed map behind a progress dialog. Each edit hides the invite
 * button and contact card, then looks the full address up in that map: a known contact is shown as
 * a card that opens their profile, and an unknown one brings back the invite button. Promise
 * callbacks switch to the UI thread before touching views or the map.
 */
package com.belreria.android.contact;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belreria.android.R;
import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.core.activity.ParentToolBarActivity;
import com.belreria.android.profile.UserInfoActivity;
import com.dorviren.core.concurrent.UMSAlwaysCallback;
import com.dorviren.core.concurrent.UMSDoneCallback;
import com.dorviren.core.concurrent.UMSPromise;
import com.dorviren.core.object.UMSTeam;
import com.dorviren.core.object.UMSUser;
import com.dorviren.core.packages.BatchRequestResult;
import com.dorviren.core.sync.FolderID;
import com.dorviren.core.sync.SyncItem;
import com.dorviren.core.sync.SyncObject;

import java.util.HashMap;
import java.util.Map;

public class InviteNewUserActivity extends ParentToolBarActivity {
    EditText email;
    TextView domain;
    Button btn;
    ViewGroup userLayout;
    ProgressDialog progressDialog;
    /**
     * Known team contacts keyed by full email address. It is written only on the UI thread by
     * loadUserMap and read by checkUserExists, so lookups made before the fetch ends find nothing
     * and show the invite button.
     */
    Map<String, UMSUser> users = new HashMap<>();
    UMSTeam team;

    @Override
    protected int getLayoutResource() {
        return R.layout.invite_new_user;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.invite_people);
        progressDialog = new ProgressDialog(this);
        // Supplies the domain appended to every typed address; the domain label is only filled
        // when a team exists.
        team = BelreriaSdk.getInstance().currentTeam();
        // Shown before the contact fetch starts. loadUserMap dismisses it on the UI thread once
        // the fetch has ended.
        progressDialog.show();
        loadUserMap();
        email = (EditText) findViewById(R.id.email);
        domain = (TextView) findViewById(R.id.domain);
        btn = (Button) findViewById(R.id.invite);
        userLayout = (ViewGroup) findViewById(R.id.user_layout);
        if(team!=null)
            domain.setText("@"+team.getDomain());

        email.addTextChangedListener(new TextWatcher(){

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Both views are hidden before every edit so that afterTextChanged alone decides
                // which one reappears for the new text.
                btn.setVisibility(View.GONE);
                userLayout.setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkUserExists(s.toString());
            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty local part sends nothing and leaves the dialog closed.
                if(!TextUtils.isEmpty(email.getText())){
                    progressDialog.show();
                    BelreriaSdk.getInstance().inviteNewUser(email.getText().toString()+"@"+team.getDomain()).done(new UMSDoneCallback<BatchRequestResult>() {
                        @Override
                        public void onDone(BatchRequestResult batchRequestResult) {
                            InviteNewUserActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(InviteNewUserActivity.this, R.string.invitation_sent_to_new_member, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }).always(new UMSAlwaysCallback<BatchRequestResult>() {
                        @Override
                        public void onResponse(UMSPromise.State state, BatchRequestResult result, Throwable exc) {
                            InviteNewUserActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.dismiss();
                                }
                            });
                        }
                    });

                }
            }
        });

    }

    private void loadUserMap() {
        BelreriaSdk.getInstance().getSyncManager().fetch(FolderID.teamContactFolderID(team), true).done(new UMSDoneCallback<SyncItem[]>() {
            @Override
            public void onDone(SyncItem[] items) {
                // Built in a local map and merged on the UI thread, so the shared users map is
                // never written from the callback's thread.
                final Map<String, UMSUser> loaded = new HashMap<>();
                if( items!=null){
                    for(SyncItem item: items){
                        SyncObject obj = item.getObject();
                        // Items whose object is missing or not a user are skipped; a repeated
                        // email keeps the last user seen.
                        if( obj!=null && obj instanceof UMSUser ){
                            UMSUser contact = (UMSUser) obj;
                            loaded.put(contact.getEmail(),contact);
                        }
                    }
                }
                InviteNewUserActivity.this.runOnUiThread(new Runnable() {
                    @Override public void run() {
                        // putAll merges into any existing entries rather than replacing the map.
                        users.putAll(loaded);
                    }
                });
            }
        }).always(new UMSAlwaysCallback<SyncItem[]>() {
            @Override
            public void onResponse(UMSPromise.State state, SyncItem[] result, Throwable exc) {
                InviteNewUserActivity.this.runOnUiThread(new Runnable() {
                    @Override public void run() {
                        progressDialog.dismiss();
                    }
                });
            }
        });
    }
    final void checkUserExists(String email){
        String fullEmail = email + "@" + team.getDomain();
        if( users.containsKey(fullEmail) )
            showUser(users.get(fullEmail));
        else
            btn.setVisibility(View.VISIBLE);
    }
    /**
     * The last inflated contact card, passed back into ContactViewHolder.inflate on the next call
     * and then replaced by the view it returns.
     */
    private View userView;
    private void showUser(final UMSUser contact) {
        userView = ContactViewHolder.inflate(this, userLayout, userView, contact);
        // Clearing first matters because the returned card may already be the child of userLayout,
        // and adding a view that still has a parent throws.
        userLayout.removeAllViews();
        userLayout.addView(userView);
        // Rebound on every call so the click opens the profile of the contact shown now, not an
        // earlier one.
        userLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoActivity.showActivity(InviteNewUserActivity.this, contact.getObjectID());
            }
        });
        userLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Starts this screen from any context with no extras; the screen needs nothing passed in.
     */
    public static void invite(Context context) {
        Intent inviteIntent = new Intent(context, InviteNewUserActivity.class);
        context.startActivity(inviteIntent);
    }
}
