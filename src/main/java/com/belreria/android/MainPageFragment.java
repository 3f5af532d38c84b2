package com.belreria.android;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.belreria.android.chat.ChatInviteActivity;
import com.belreria.android.group.JoinGroupActivity;

/**
 * Base for main pages. getNavIcon and getNavLabel return string resource ids used as tab icon text
 * and labels.
 */
public abstract class MainPageFragment extends Fragment {

    public MainActivity getMainActivity() {
        return (MainActivity) super.getActivity();
    }

    abstract public int getNavIcon();

    abstract public int getNavLabel();

    /**
     * Returns true only for the two handled ids. Any other item is reported as unhandled.
     */
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.menu_new_conversation:
                ChatInviteActivity.invite(getMainActivity());
                break;
            case R.id.menu_join_group:
                Intent intent = new Intent(getActivity(), JoinGroupActivity.class);
                startActivity(intent);
                break;
            default:
                result = false;
                break;
        }
        return result;
    }
}
