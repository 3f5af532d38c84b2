/*
 * Runs a three-step wizard for creating a public group. A name step, an id step and a member step
 * each show as a fragment in one container. The fragments pass their input back through setName
 * and setId. The last step hands the chosen users to submit, which does nothing unless both values
 * are already set. The title's step counter follows the fragment back stack depth, and name and id
 * are kept across activity recreation through the saved instance state.
 */
package com.belreria.android.group;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Pair;

import com.belreria.android.R;
import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.core.activity.ParentToolBarActivity;
import com.belreria.android.util.ChatUtils;
import com.dorviren.core.concurrent.UMSDoneCallback;
import com.dorviren.core.message.ConvId;
import com.dorviren.core.message.UMSConvType;
import com.dorviren.core.object.UMSGroup;
import com.dorviren.core.object.UMSUser;
import com.dorviren.core.packages.BatchRequestResult;
import com.dorviren.core.util.UMSStringUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CreatePublicGroupActivity extends ParentToolBarActivity{

    /**
     * Values entered on the first two steps. Both stay null until a step sets them or they are
     * restored, and submit needs both to be non-blank.
     */
    private String name,id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the activity is being recreated, so it restores the values
        // written in onSaveInstanceState.
        if(savedInstanceState != null){
            name = savedInstanceState.getString("name");
            id = savedInstanceState.getString("id");
        }
        updateTopBarTitle(1);
        FragmentManager fm = getSupportFragmentManager();
        // Looking up the name fragment by tag stops a second copy being added on recreation, when
        // the fragment manager has already brought back the existing one.
        if(fm.findFragmentByTag(CreatePublicGroupNameFragment.class.getName()) == null){
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.activity_fragment,new CreatePublicGroupNameFragment(), CreatePublicGroupNameFragment.class.getName());
            commitFragmentChanged(ft);
        }
        // The name step is placed without a back stack entry, so depth 0 shows step 1. After the
        // name and id steps push their successors, depth 2 shows 3/3. Popping with Back lowers the
        // count again.
        fm.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // the current step is one more than the back stack depth
                updateTopBarTitle(getSupportFragmentManager().getBackStackEntryCount()+1);
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("name", name);
        outState.putString("id", id);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_parent_fragment;
    }

    public void updateTopBarTitle(int step){
        // For step 2 the title becomes the public_group_title string followed by "(2/3)". The
        // total is fixed at three steps.
        setTitle(getString(R.string.public_group_title)+ "(" + step + "/3)");
    }

    public void setName(String name){
        this.name = name;
    }

    public String getName(){
        return name;
    }

    public void setId(String id){
        this.id = id;
    }

    public void submit(List<UMSUser> users){
        // Returns without sending anything if either name or id is blank.
        if(!UMSStringUtils.isNotBlank(name) || !UMSStringUtils.isNotBlank(id)){
            return;
        }
        // The set removes duplicate user ids. A null list yields an empty set, so the group is
        // requested with no listed members.
        Set<String> members = new HashSet<>();
        if(users != null){
            for(UMSUser user:users){
                members.add((user.getObjectID()));
            }
        }
        BelreriaSdk.getInstance().createPubicGroupConversation(name, id, members)
                .done(new UMSDoneCallback<Pair<UMSGroup, BatchRequestResult>>() {
                    @Override
                    public void onDone(final Pair<UMSGroup, BatchRequestResult> pair) {
                        // The result is handled through runOnUiThread before this screen is
                        // navigated away from.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only a returned group opens its chat, by the group's object id,
                                // and finishes the wizard. Otherwise the wizard stays open.
                                if(pair != null && pair.first != null) {
                                    ChatUtils.redirectToChat(CreatePublicGroupActivity.this, new ConvId(UMSConvType.GROUP, null, pair.first.getObjectID()));
                                    CreatePublicGroupActivity.this.finish();
                                }
                            }
                        });
                    }
                });
    }
}
