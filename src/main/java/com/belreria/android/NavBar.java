package com.belreria.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belreria.android.util.DeviceUtil;

/**
 * Bottom tab bar. Each item's index equals its position in the array passed to addMainFragment.
 */
@Deprecated
class NavBar extends LinearLayout {

    private NavBarItem[] tabs;
    /**
     * -1 means no tab has been checked yet.
     */
    private int currentIndex = -1;

    NavTabClickListener navTabClickListener;

    public NavBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NavBar(Context context) {
        this(context, null);
    }

    private void init() {
        setBackgroundResource(R.drawable.core_nav_bar);
        setOrientation(LinearLayout.HORIZONTAL);
        setBaselineAligned(false);
        // A 5dp top padding, converted to pixels for this device.
        final int padding = DeviceUtil.dip2px(getContext(), 5.0f);
        setPadding(0, padding, 0, 0);
    }

    public void addMainFragment(MainPageFragment[] mainFragments) {
        tabs = new NavBarItem[mainFragments.length];
        for (int i = 0; i < mainFragments.length; i++) {
            // Items are added as child views in array order.
            tabs[i] = new NavBarItem(this, i, mainFragments[i]);
        }
    }

    public void setNavTabClickListener(final NavTabClickListener navTabClickListener) {
        this.navTabClickListener = navTabClickListener;
    }

    public void setChecked(int index) {
        // Checking the current tab again does nothing. Other indexes must lie within tabs.
        if (index == currentIndex) {
            return;
        }
        tabs[index].setChecked();
        // On the first call there is no previous tab to clear.
        if (currentIndex > -1) {
            tabs[currentIndex].setUnchecked();
        }
        currentIndex = index;
    }

    public NavBarItem get(int position) {
        return tabs[position];
    }

    public int getCount() {
        return tabs.length;
    }

    class NavBarItem {
        private TextView icon;
        private TextView label;
        final NavBar navBar;

        public NavBarItem(NavBar navBar, final int index, MainPageFragment fragment) {
            this.navBar = navBar;
            View view = LayoutInflater.from(navBar.getContext()).inflate(R.layout.core_nav_item, null);
            icon = (TextView) view.findViewById(R.id.icon);
            icon.setText(fragment.getNavIcon());
            label = (TextView) view.findViewById(R.id.label);
            label.setText(fragment.getNavLabel());
            // -2 is WRAP_CONTENT, and a weight of 1 gives every item an equal share of the spare
            // width.
            navBar.addView(view, new LayoutParams(-2, -2, 1));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is optional and is called before the checked state changes.
                    if (navBar.navTabClickListener != null) {
                        navBar.navTabClickListener.onClick(index);
                    }
                    navBar.setChecked(index);
                }
            });
        }

        public void setUnchecked() {
            icon.setSelected(false);
            label.setSelected(false);
        }

        public void setChecked() {
            icon.setSelected(true);
            label.setSelected(true);
        }
    }

    public interface NavTabClickListener {
        void onClick(final int index);
    }
}
