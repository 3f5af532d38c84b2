/*
 * Shows a user's profile. It reads a uid from the launching Intent, fetches that user through the
 * SDK's sync manager, and once the user arrives fills in the avatar and collapsing title. It then
 * swaps in one of two profile fragments, depending on whether the uid belongs to the signed-in
 * user. The fetched UMSUser is kept in the package-visible user field, which the fragments read
 * back after they are attached, so user must be set before any fragment is added. A pre-draw
 * listener on the content frame keeps its bottom padding sized so the content fills the screen,
 * and the floating button opens a direct conversation.
 */
package com.belreria.android.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.belreria.android.R;
import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.core.activity.ParentToolBarActivity;
import com.belreria.android.core.image.ImageUtil;
import com.belreria.android.util.ChatUtils;
import com.belreria.android.util.DeviceUtil;
import com.dorviren.core.concurrent.UMSDoneCallback;
import com.dorviren.core.message.ConvId;
import com.dorviren.core.message.UMSConvType;
import com.dorviren.core.object.UMSUser;
import com.dorviren.core.sync.SyncObject;
import com.dorviren.core.sync.SyncObjectType;

public class UserInfoActivity extends ParentToolBarActivity {

    protected ImageView avatar;

    CollapsingToolbarLayout collapsingToolbarLayout;
    ViewGroup frameLayout;
    UMSUser user;
    String uid;
    private FloatingActionButton floatBtn;

    /**
     * Passes the uid under the "uid" extra key, which onCreate reads back.
     */
    public static void showActivity(Context context, String uid) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uid = getIntent().getStringExtra("uid");
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        avatar = (ImageView) findViewById(R.id.avatar);
        frameLayout = (ViewGroup) findViewById(R.id.content_frame_layout);
        // The listener is attached before any data arrives, so padding is checked on every frame
        // from the first layout onward.
        frameLayout.getViewTreeObserver().addOnPreDrawListener(this.preDrawListener);
        floatBtn = (FloatingActionButton) findViewById(R.id.float_btn);
        // With a missing or empty uid nothing is fetched, and the screen keeps its bare layout
        // with no fragment.
        if (!TextUtils.isEmpty(uid)) {
            requestData();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_user_info;
    }

    public void requestData() {

        // The callback may run off the main thread, which is why showUser posts its view work
        // through runOnUiThread; a null result leaves the screen unchanged.
        BelreriaSdk.getInstance().getSyncManager().fetchObject(SyncObjectType.USER, uid).done(new UMSDoneCallback<SyncObject>() {
            @Override
            public void onDone(SyncObject object) {
                if (object != null) {
                    user = (UMSUser) object;
                    showUser();
                }
            }
        });
    }

    protected void showUser() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                ImageUtil.displayUserAvatar(user.getAvatar(), avatar);
                collapsingToolbarLayout.setTitle(user.getDisplayName());
                // The uid from the Intent is compared with the signed-in uid, and a match shows
                // the user's own profile.
                if (uid.equals(BelreriaSdk.getInstance().currentUid())) {
                    initMyProfile();
                } else {
                    initUserProfile();
                }
            }
        });
    }

    final void initUserProfile() {
        UserProfileFragment fragment = new UserProfileFragment();
        floatBtn.setVisibility(View.VISIBLE);
        floatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a direct conversation between the signed-in user and the user being shown.
                ChatUtils.redirectToChat(UserInfoActivity.this, new ConvId(UMSConvType.DIRECT, BelreriaSdk.getInstance().currentUid(), user.getObjectID()), true);
            }
        });
        // commitAllowingStateLoss lets the swap go through even if the async fetch finishes after
        // the activity has saved its state, and replace drops any fragment added by an earlier
        // showUser call.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame_layout, fragment, UserProfileFragment.class.getName()).commitAllowingStateLoss();

    }

    final void initMyProfile() {
        MyProfileFragment fragment = new MyProfileFragment();
        floatBtn.setVisibility(View.VISIBLE);
        floatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both participants are the shown user's own id, so on one's own profile the
                // button opens a conversation with oneself.
                ChatUtils.redirectToChat(UserInfoActivity.this, new ConvId(UMSConvType.DIRECT, user.getObjectID(), user.getObjectID()), true);
            }
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame_layout, fragment, MyProfileFragment.class.getName()).commitAllowingStateLoss();
    }


    /**
     * The free space is screen height minus action bar, status bar and frame height, plus the
     * frame's current bottom padding, so padding already applied is not counted as content. For
     * example, a 1920 screen with a 168 bar, 72 status bar and a 1500 frame with no padding gives
     * 180, and the padding becomes 180 plus one dip in pixels.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        private int lastTemp = -1;

        @Override
        public boolean onPreDraw() {
            //using this OnPreDrawListener to refresh the frameLayout's padding-bottom.
            int temp = DeviceUtil.getScreenHeight(UserInfoActivity.this)
                    - getSupportActionBar().getHeight()
                    - DeviceUtil.getStatusBarHeight(UserInfoActivity.this)
                    - frameLayout.getHeight() + frameLayout.getPaddingBottom();

            // setPadding triggers a new layout, so padding is only changed when the computed value
            // differs from the last one; this stops the same work from repeating on every frame.
            if (lastTemp != temp) {
                lastTemp = temp;
                if (temp > 0) {
                    frameLayout.setPadding(0, 0, 0, DeviceUtil.dip2px(UserInfoActivity.this, 1.0F) + temp);
                } else {
                    frameLayout.setPadding(0, 0, 0, 0);
                }
            }
            // Returning true lets the current frame draw.
            return true;
        }
    };

    /**
     * Replaces the shown user and reruns showUser, which reapplies the avatar and title and
     * rebuilds the fragment and button listener.
     */
    public void updateUser(UMSUser contact) {
        user = contact;
        showUser();
    }
}
