/*
 * Holds a back-reference to GroupSearchResultViewer plus the avatar, name and description views of
 * a group row.
 */
package com.belreria.android.search.viewer;

import android.widget.ImageView;
import android.widget.TextView;

import com.belreria.android.util.format.FormatTextView;

class GroupHolder {
    final GroupSearchResultViewer viewer;
    ImageView avatar;
    TextView name;
    FormatTextView desc;

    GroupHolder(GroupSearchResultViewer viewer) {
        this.viewer = viewer;
    }
}
