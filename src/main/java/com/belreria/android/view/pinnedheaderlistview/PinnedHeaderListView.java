/*
 * Paints a detached copy of the topmost section's header over the list. The view registers itself
 * as its own scroll listener. On each scroll onScroll finds the section of the first visible
 * adapter row, gets that section's header view from the adapter and measures it, and works out how
 * far the next header pushes it up. dispatchDraw then paints the header over the rows, shifted by
 * that offset. setAdapter drops the cached header. An outside scroll listener is stored and called
 * first from each callback instead of replacing this view as listener.
 */
package com.belreria.android.view.pinnedheaderlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView over a sectioned adapter that keeps the header of the topmost section pinned at the top.
 * The next section's header pushes the pinned one up as it arrives.
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * The callers' listener, kept apart because this class's setOnScrollListener only stores it
     * here.
     */
    private OnScrollListener onScrollListener;
    /**
     * Null when the adapter passed in does not implement PinnedSectionedHeaderAdapter, which turns
     * pinning off.
     */
    private PinnedSectionedHeaderAdapter adapter;
    /**
     * Never added as a child, so the list neither measures nor lays it out; measureHeader does
     * both by hand.
     */
    private View currentHeader;
    /**
     * -1 forces a fresh header on the next scroll.
     */
    private int currentSection = -1;
    /**
     * Vertical shift of the pinned header, always 0 or negative.
     */
    private float headerOffset;

    public PinnedHeaderListView(Context context) {
        this(context, null);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Calls super because the override below only stores the outside listener.
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The adapter is checked as the caller passed it, before ListView wraps it for its header
        // or footer views.
        this.adapter = adapter instanceof PinnedSectionedHeaderAdapter ? (PinnedSectionedHeaderAdapter) adapter : null;
        // The old header came from the old adapter, so it is dropped, and -1 makes the next scroll
        // fetch a new one.
        currentHeader = null;
        currentSection = -1;
        super.setAdapter(adapter);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        this.onScrollListener = l;
    }

    /**
     * Takes the sectioned click listener, which reports a section and a position inside it.
     */
    public void setOnItemClickListener(PinnedHeaderListView.OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (onScrollListener != null) {
            onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // firstVisibleItem counts the list's own header rows added by addHeaderView; subtracting
        // them gives the adapter position, which is negative while such a row is first.
        int position = firstVisibleItem - getHeaderViewsCount();
        // With no sectioned adapter, an empty one, or a list header or footer row first, nothing
        // is pinned; invalidate erases the header drawn before.
        if (adapter == null || adapter.getCount() == 0 || position < 0 || position >= adapter.getCount()) {
            currentHeader = null;
            invalidate();
            return;
        }
        int section = adapter.getSectionForPosition(position);
        // The view is rebuilt on a section change, and re-bound the same way the list binds its
        // own rows.
        if (currentHeader == null || section != currentSection) {
            currentHeader = adapter.getSectionHeaderView(section, currentHeader, this);
            currentSection = section;
            // A newly bound view has no size until it is measured, and dispatchDraw clips to its
            // measured height.
            measureHeader();
        }
        // Reset on every scroll so the header goes back to the top once the next header has
        // scrolled past.
        headerOffset = 0;
        int next = position + 1;
        // Child 0 is the first visible row, so child 1 is the row at next; the child count check
        // keeps getChildAt(1) from returning null.
        if (next < adapter.getCount() && adapter.isSectionHeader(next) && getChildCount() > 1) {
            // With a 40 px header and the next header's top at 25 px, the pinned one moves up 15.
            int nextTop = getChildAt(1).getTop();
            if (nextTop < currentHeader.getMeasuredHeight()) {
                headerOffset = nextTop - currentHeader.getMeasuredHeight();
            }
        }
        invalidate();
    }

    private void measureHeader() {
        // The header gets the list's content width exactly.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        ViewGroup.LayoutParams lp = currentHeader.getLayoutParams();
        // A positive fixed layout height is kept. MATCH_PARENT and WRAP_CONTENT are negative
        // constants, so they and a height of 0 let the header take its natural height.
        int heightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        currentHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        // The header is laid out at the origin, and dispatchDraw moves the canvas to place it.
        currentHeader.layout(0, 0, currentHeader.getMeasuredWidth(), currentHeader.getMeasuredHeight());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first so the pinned header covers them.
        super.dispatchDraw(canvas);
        // Skipped while one of the list's own header rows is the first visible position.
        if (currentHeader != null && getFirstVisiblePosition() >= getHeaderViewsCount()) {
            int saveCount = canvas.save();
            // Shifted right by the left padding to line up with the width measureHeader used, and
            // up by headerOffset.
            canvas.translate(getPaddingLeft(), headerOffset);
            canvas.clipRect(0, 0, getWidth(), currentHeader.getMeasuredHeight());
            currentHeader.draw(canvas);
            // Undoes the translate and the clip so later drawing is unaffected.
            canvas.restoreToCount(saveCount);
        }
    }

    /**
     * What the list needs from its adapter to find and draw the pinned header.
     */
    public interface PinnedSectionedHeaderAdapter {
        /**
         * Positions here are adapter positions, without the list's own header rows.
         */
        boolean isSectionHeader(int position);

        int getSectionForPosition(int position);

        View getSectionHeaderView(int section, View convertView, ViewGroup parent);

        int getCount();
    }

    /**
     * Turns a list position into a section and a position inside it; a tap on a header row is
     * reported as a section click.
     */
    public static abstract class OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int rawPosition, long id) {
            // When header or footer views were added, the list's adapter is a
            // HeaderViewListAdapter. The header count is taken off and the adapter unwrapped to
            // reach the sectioned one.
            ListAdapter listAdapter = (ListAdapter) parent.getAdapter();
            int position = rawPosition;
            if (listAdapter instanceof HeaderViewListAdapter) {
                position -= ((HeaderViewListAdapter) listAdapter).getHeadersCount();
                listAdapter = ((HeaderViewListAdapter) listAdapter).getWrappedAdapter();
            }
            // Clicks on list header or footer rows, or with an adapter other than
            // SectionedBaseAdapter, are ignored.
            if (!(listAdapter instanceof SectionedBaseAdapter) || position < 0 || position >= listAdapter.getCount()) {
                return;
            }
            SectionedBaseAdapter<?> sectionedAdapter = (SectionedBaseAdapter<?>) listAdapter;
            int section = sectionedAdapter.getSectionForPosition(position);
            if (sectionedAdapter.isSectionHeader(position)) {
                onSectionClick(parent, view, section, id);
            } else {
                // With one list header row and sections of 3 and 2 items, raw position 6 becomes
                // adapter position 5, which is section 1, item 0.
                onItemClick(parent, view, section, sectionedAdapter.getPositionInSectionForPosition(position), id);
            }
        }

        public abstract void onItemClick(AdapterView<?> parent, View view, int section, int position, long id);

        public abstract void onSectionClick(AdapterView<?> parent, View view, int section, long id);
    }
}
