package com.belreria.android;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belreria.android.chat.ChatInviteActivity;
import com.belreria.android.chat.ChatSendContent;
import com.belreria.android.contact.ContactFragment;
import com.belreria.android.contact.InviteNewUserActivity;
import com.belreria.android.conversation.ConversationFragment;
import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.core.activity.ParentToolBarActivity;
import com.belreria.android.core.image.ImageUtil;
import com.belreria.android.file.FileListFragment;
import com.belreria.android.group.JoinGroupActivity;
import com.belreria.android.group.MyGroupFragment;
import com.belreria.android.profile.FavoriteActivity;
import com.belreria.android.profile.ProfileFragment;
import com.belreria.android.profile.UserInfoActivity;
import com.belreria.android.profile.setting.SettingActivity;
import com.belreria.android.util.ChatUtils;
import com.belreria.android.util.DebugUtils;
import com.belreria.android.util.SearchUtils;
import com.dorviren.core.message.ConvId;
import com.dorviren.core.message.UMSConvType;
import com.dorviren.core.object.UMSUser;

/**
 * Hosts the main pages in a ViewPager. In md style it uses a drawer, top tabs and three pages.
 * Otherwise it uses the bottom NavBar and five pages. Page order differs between the two modes, so
 * a given index opens a different page in each.
 */
public class MainActivity extends ParentToolBarActivity {
    private boolean showMdStyle = false;

    private ActionBarDrawerToggle actionBarDrawerToggle;
    private NavigationView navigationView;
    private TabLayout topTabsLayout;

    ViewPager fragmentPager;
    DrawerLayout drawerLayout;
    NavBar navBar;
    /**
     * Indexed by pager position. The adapter reads this array, so it must be filled before
     * setAdapter.
     */
    MainPageFragment fragments[];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initUI();
        if (savedInstanceState == null && getIntent() != null) {
            final int tab = getIntent().getIntExtra("tab", -1);
            if (tab >= 0 && tab < fragments.length) {
                fragmentPager.setCurrentItem(tab);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // A missing extra gives -1. Out-of-range values keep the current page. The meaning of
            // an index depends on the mode.
            final int tab = intent.getIntExtra("tab", -1);
            if (tab >= 0 && tab < fragments.length) {
                fragmentPager.setCurrentItem(tab);
            }
        }
    }

    /**
     * Starts the main screen from another activity. CLEAR_TOP brings a running main screen back to
     * the top, where singleTop hands it this intent and onNewIntent opens the tab.
     */
    public static void redirectToMain(Activity from, int tab) {
        Intent intent = new Intent(from, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("tab", tab);
        from.startActivity(intent);
    }

    @Override
    protected int getBarOptionMenu() {
        return 0;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu handling goes to the fragment of the current page, which relies on fragments
        // matching pager positions.
        return fragments[fragmentPager.getCurrentItem()].onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_bottom_nav_main;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The toggle exists only in md style.
        if (actionBarDrawerToggle != null) {
            actionBarDrawerToggle.syncState();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (actionBarDrawerToggle != null) {
            actionBarDrawerToggle.onConfigurationChanged(newConfig);
        }
    }

    private void initUI() {
        hideBack();

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        showMdStyle = DebugUtils.isShowMdStyle();
        if (showMdStyle) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, getToolbar(), R.string.navigation_drawer_open, R.string.navigation_drawer_open);
            drawerLayout.setDrawerListener(actionBarDrawerToggle);

            navigationView = (NavigationView) findViewById(R.id.nav_view);
            final View navigationHeaderView = LayoutInflater.from(this).inflate(R.layout.nav_header, navigationView, false);
            final UMSUser contact = BelreriaSdk.getInstance().currentContact();
            // Without a current contact the header stays unfilled but still opens the user page on
            // click.
            if (contact != null) {
                final ImageView navHeaderAvatar = (ImageView) navigationHeaderView.findViewById(R.id.imageView);
                ImageUtil.displayUserAvatar(contact.getAvatar(), navHeaderAvatar);

                final TextView navHeaderName = (TextView) navigationHeaderView.findViewById(R.id.textView);
                navHeaderName.setText(contact.getDisplayName());

                final TextView navHeaderEmail = (TextView) navigationHeaderView.findViewById(R.id.textView3);
                navHeaderEmail.setText(contact.getEmail());
            }

            navigationHeaderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserInfoActivity.showActivity(MainActivity.this, BelreriaSdk.getInstance().currentUid());
                }
            });
            navigationView.addHeaderView(navigationHeaderView);

            navigationView.setNavigationItemSelectedListener(new NavigationItemSelectedListener(this));
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }

        fragmentPager = (ViewPager) findViewById(R.id.fragment_pager);
        fragmentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // navBar is null in md style.
                if (navBar != null) {
                    navBar.setChecked(position);
                }
                // Rebuilds the options menu so it follows the newly selected page's fragment.
                invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        if (showMdStyle) {
            topTabsLayout = (TabLayout) findViewById(R.id.top_tabs);
            topTabsLayout.setVisibility(View.VISIBLE);

            fragments = new MainPageFragment[]{
                    new ConversationFragment(),
                    new ContactFragment(),
                    new MyGroupFragment()
            };

            // With three pages, a limit of 2 keeps every page alive.
            fragmentPager.setOffscreenPageLimit(2);
            fragmentPager.setAdapter(new TabPageIndicatorAdapter(this, getSupportFragmentManager()));

            // Tabs are built from the adapter's page titles, so this must follow setAdapter.
            topTabsLayout.setupWithViewPager(fragmentPager);
        } else {
            navBar = (NavBar) findViewById(R.id.nav_bar);
            navBar.setVisibility(View.VISIBLE);
            fragments = new MainPageFragment[]{
                    new ConversationFragment(),
                    new MyGroupFragment(),
                    new ContactFragment(),
                    new FileListFragment(),
                    new ProfileFragment()
            };

            fragmentPager.setAdapter(new TabPageIndicatorAdapter(this, getSupportFragmentManager()));
            // With five pages, a limit of 4 keeps every page alive.
            fragmentPager.setOffscreenPageLimit(4);
            // NavBar items are created in fragments order, so item index equals pager position.
            navBar.addMainFragment(fragments);

            navBar.setNavTabClickListener(new NavBar.NavTabClickListener() {
                @Override
                public void onClick(int index) {
                    // false switches pages without the scroll animation.
                    fragmentPager.setCurrentItem(index, false);
                }
            });
            // Marks the first tab. onPageSelected is not fired for the initial page.
            navBar.setChecked(0);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer before leaving the activity.
        if (showMdStyle && drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }

    class NavigationItemSelectedListener implements NavigationView.OnNavigationItemSelectedListener {
        final MainActivity activity;

        NavigationItemSelectedListener(final MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onNavigationItemSelected(MenuItem menuItem) {
            if (menuItem != null) {
                menuItem.setChecked(true);
                // Handle navigation view item clicks here.
                activity.drawerLayout.closeDrawers();

                switch (menuItem.getItemId()) {
                    case R.id.nav_inviteContact:
                        InviteNewUserActivity.invite(activity);
                        break;
                    case R.id.nav_searchMention:
                        SearchUtils.searchMentionMeMessage(activity);
                        break;
                    case R.id.nav_searchFiles:
                        SearchUtils.searchFile(activity);
                        break;
                    case R.id.nav_inviteTopic:
                        ChatInviteActivity.invite(activity);
                        break;
                    case R.id.nav_settings:
                        Intent settingIntent = new Intent(activity, SettingActivity.class);
                        activity.startActivity(settingIntent);
                        break;
                    case R.id.nav_userTopic:
                        Intent topicIntent = new Intent(activity, JoinGroupActivity.class);
                        activity.startActivity(topicIntent);
                        break;
                    case R.id.nav_feedback:
                        // Opens a direct conversation built from the current uid and the fixed id
                        // "h32", with a "#feedback" draft.
                        ChatUtils.redirectToChat(activity,
                                new ConvId(UMSConvType.DIRECT, BelreriaSdk.getInstance().currentUid(), "h32"),
                                new ChatSendContent(ChatSendContent.Type.DRAFT, "#feedback"));
                        break;
                    case R.id.nav_favorite:
                        Intent intent = new Intent(activity, FavoriteActivity.class);
                        activity.startActivity(intent);
                        break;
                }
            }

            // The same false is returned for handled and unhandled items.
            return false;
        }
    }

    class TabPageIndicatorAdapter extends FragmentPagerAdapter {
        final MainActivity activity;

        public TabPageIndicatorAdapter(final MainActivity activity, FragmentManager fm) {
            super(fm);
            this.activity = activity;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instances from the outer activity's array, not new fragments.
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title is the string resource from the page's getNavLabel.
            return activity.getString(((MainPageFragment) getItem(position)).getNavLabel());
        }
    }
}
