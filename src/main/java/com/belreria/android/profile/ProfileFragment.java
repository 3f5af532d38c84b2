/*
 * A main-page tab that shows the current user's avatar, name and email and opens the
 * profile-related screens. It is marked @Deprecated. Views are looked up once in onCreateView.
 * Each onResume attaches the shared click listener and fetches the current user from the sync
 * manager, then fills the views on the UI thread if the fragment still has a host. getNavIcon and
 * getNavLabel give the drawable and string resources this page contributes as a MainPageFragment.
 */
package com.belreria.android.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belreria.android.MainPageFragment;
import com.belreria.android.R;
import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.core.image.ImageUtil;
import com.belreria.android.profile.setting.SettingActivity;
import com.dorviren.core.concurrent.UMSDoneCallback;
import com.dorviren.core.object.UMSUser;
import com.dorviren.core.sync.SyncObject;
import com.dorviren.core.sync.SyncObjectType;

@Deprecated
public class ProfileFragment extends MainPageFragment {
    ImageView avatar;
    TextView name;
    TextView email;
    private View userInfoLayout;
    private View teamInfoLayout;
    private View favoriteLayout;
    private View settingLayout;
    /**
     * One listener serves all four rows and chooses the target by view id. The user-info row goes
     * through UserInfoActivity.showActivity with the current uid. The others set a class that is
     * started with a plain Intent, and an unmatched id leaves it null so nothing starts.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Class<?> activity = null;
            switch (v.getId()) {
                case R.id.userinfo:
                    UserInfoActivity.showActivity(getActivity(), BelreriaSdk.getInstance().currentUid());
                    break;
                case R.id.teaminfo:
                    activity = TeamInfoActivity.class;
                    break;
                case R.id.favorite:
                    activity = FavoriteActivity.class;
                    break;
                case R.id.setting:
                    activity = SettingActivity.class;
                    break;
            }
            if (activity != null) {
                Intent intent = new Intent(getActivity(), activity);
                getActivity().startActivity(intent);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contextView = inflater.inflate(R.layout.profile_fragment_layout, container, false);
        initUI(contextView);
        return contextView;
    }

    private void initUI(View rootView) {
        userInfoLayout = rootView.findViewById(R.id.userinfo);
        teamInfoLayout = rootView.findViewById(R.id.teaminfo);
        favoriteLayout = rootView.findViewById(R.id.favorite);
        settingLayout = rootView.findViewById(R.id.setting);
        avatar = (ImageView) rootView.findViewById(R.id.avatar);
        name = (TextView) rootView.findViewById(R.id.name);
        email = (TextView) rootView.findViewById(R.id.email);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listeners are re-attached on every resume. Setting the same listener again simply
        // replaces it.
        userInfoLayout.setOnClickListener(itemClickListener);
        teamInfoLayout.setOnClickListener(itemClickListener);
        favoriteLayout.setOnClickListener(itemClickListener);
        settingLayout.setOnClickListener(itemClickListener);

        // The user is fetched again on every resume, so the header reflects changes made on the
        // screens opened from here.
        BelreriaSdk.getInstance()
                .getSyncManager()
                .fetchObject(SyncObjectType.USER, BelreriaSdk.getInstance().currentUid())
                .done(new UMSDoneCallback<SyncObject>() {
                    @Override
                    public void onDone(final SyncObject syncObject) {
                        // The callback may arrive after the fragment has left its activity. In
                        // that case getActivity() returns null and the update is skipped.
                        final Activity host = getActivity();
                        if (syncObject != null && host != null) {
                            host.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The fetch asks for SyncObjectType.USER, and the result is
                                    // cast to UMSUser on that basis.
                                    UMSUser user = (UMSUser) syncObject;
                                    if (avatar != null) {
                                        ImageUtil.displayUserAvatar(user.getAvatar(), avatar);
                                    }
                                    if (name != null) {
                                        name.setText(user.getDisplayName());
                                    }
                                    if (email != null) {
                                        email.setText(user.getEmail());
                                    }
                                }
                            });
                        }
                    }
                });
    }

    @Override
    public int getNavIcon() {
        return R.drawable.ic_person_white_24dp;
    }

    @Override
    public int getNavLabel() {
        return R.string.app_nav_right_btn_me;
    }

}
