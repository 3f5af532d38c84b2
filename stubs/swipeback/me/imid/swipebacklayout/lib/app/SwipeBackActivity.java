// Stand-in for SwipeBackLayout's SwipeBackActivity (me.imid.swipebacklayout.lib), which no registry
// serves. The app only extends it (core.activity.ParentActivity) and calls none of its own members,
// so it is a plain AppCompatActivity without the swipe-to-close edge.
package me.imid.swipebacklayout.lib.app;

import android.support.v7.app.AppCompatActivity;

public class SwipeBackActivity extends AppCompatActivity {
}
