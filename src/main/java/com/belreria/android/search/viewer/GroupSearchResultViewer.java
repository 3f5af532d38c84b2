/*
 * Renders group search results by passing the recycled view, the parent and the result's group to
 * GroupViewHolder.inflate; supported accepts only SearchType.Group.
 */
package com.belreria.android.search.viewer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belreria.android.core.model.SearchType;
import com.belreria.android.group.GroupViewHolder;
import com.belreria.android.search.SearchResult;

public class GroupSearchResultViewer extends AbstractSearchResultViewer {

    public GroupSearchResultViewer(Context context) {
        super(context);
    }

    @Override
    public boolean supported(SearchType type) {
        return type == SearchType.Group;
    }

    @Override
    public View getResultView(int position, SearchResult searchResult, View convertView, ViewGroup parent) {
        // The position argument is not needed here.
        return GroupViewHolder.inflate(context, parent, convertView, searchResult.group);
    }
}
