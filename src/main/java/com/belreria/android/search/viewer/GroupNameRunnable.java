/*
 * Applies a looked-up group name to a file row on the main thread, but only if the row still shows
 * the conversation the lookup was made for.
 */
package com.belreria.android.search.viewer;

import android.view.View;

import com.belreria.android.R;
import com.belreria.android.util.format.AwesomeFontSpan;

class GroupNameRunnable implements Runnable {

    final GroupNameCallback callback;

    final String groupName;

    GroupNameRunnable(GroupNameCallback callback, String groupName) {
        this.callback = callback;
        this.groupName = groupName;
    }


    @Override
    public void run() {
        // The row has been rebound to another result since the lookup started.
        if (!callback.convId.equals(callback.fileViewHolder.convId)) {
            return;
        }
        // Prefixes the name with a group icon wrapped by AwesomeFontSpan, then shows the line that
        // non-group results hide.
        callback.fileViewHolder.groupName.setFormatText(" " + AwesomeFontSpan.wrap(R.string.gk_icon_group) + " " + groupName, false);
        callback.fileViewHolder.groupName.setVisibility(View.VISIBLE);
    }
}
