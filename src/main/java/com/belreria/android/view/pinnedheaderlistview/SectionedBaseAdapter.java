/*
 * Flattens sections into one list for a ListView. Every section adds one header row followed by
 * getCountForSection items, so getCount is the item total plus the section count. Each
 * position-based method walks the sections from 0 until it finds the one whose range holds the
 * position, then calls the section-based abstract method. Subclasses only implement those abstract
 * methods. Header rows and item rows get different view types, so ListView recycles each kind only
 * into its own kind.
 */
package com.belreria.android.view.pinnedheaderlistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter of sections, each a header row followed by its items. List positions are mapped to a
 * section and a position inside it: with sections of 3 and 2 items, position 4 is the header of
 * section 1 and position 5 its item 0.
 */
public abstract class SectionedBaseAdapter<T> extends BaseAdapter implements PinnedHeaderListView.PinnedSectionedHeaderAdapter {

    /**
     * Both values must stay below getViewTypeCount, which is 2.
     */
    private static final int ITEM_VIEW_TYPE = 0;
    private static final int HEADER_VIEW_TYPE = 1;

    public abstract T getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        int count = 0;
        // Asks for every section's count on each call, so the cost grows with the number of
        // sections; the position lookups below loop the same way.
        for (int section = 0; section < getSectionCount(); section++) {
            // +1 is the header row, so an empty section still takes one row; counts 3, 0, 2 give 4
            // + 1 + 3 = 8.
            count += getCountForSection(section) + 1;
        }
        return count;
    }

    /**
     * Null for a header row.
     */
    @Override
    public T getItem(int position) {
        int positionInSection = getPositionInSectionForPosition(position);
        return positionInSection < 0 ? null : getItem(getSectionForPosition(position), positionInSection);
    }

    @Override
    public long getItemId(int position) {
        int positionInSection = getPositionInSectionForPosition(position);
        // Header rows get id 0.
        return positionInSection < 0 ? 0 : getItemId(getSectionForPosition(position), positionInSection);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(position);
        // The header view is returned for header rows, and getItemViewType keeps a recycled header
        // from being passed as convertView to getItemView.
        if (isSectionHeader(position)) {
            return getSectionHeaderView(section, convertView, parent);
        }
        return getItemView(section, getPositionInSectionForPosition(position), convertView, parent);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeader(position) ? HEADER_VIEW_TYPE : ITEM_VIEW_TYPE;
    }

    @Override
    public int getSectionForPosition(int position) {
        int start = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            // end is one past this section's last row: its header plus its items.
            int end = start + getCountForSection(section) + 1;
            if (position < end) {
                return section;
            }
            start = end;
        }
        // A position past the last row falls back to section 0.
        return 0;
    }

    /**
     * -1 for a header row.
     */
    public int getPositionInSectionForPosition(int position) {
        int start = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int end = start + getCountForSection(section) + 1;
            if (position < end) {
                // Takes off the start and the header row: with sections of 3 and 2 items, position
                // 5 has start 4, giving 5 - 4 - 1 = 0, and position 4 gives -1.
                return position - start - 1;
            }
            start = end;
        }
        // A position past the end also gives -1, so isSectionHeader returns true there.
        return -1;
    }

    @Override
    public boolean isSectionHeader(int position) {
        return getPositionInSectionForPosition(position) == -1;
    }
}
