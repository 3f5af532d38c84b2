/*
 * Main-page tab showing the conversation list with a search action in the toolbar. The view builds
 * the list, attaches one adapter that also handles item clicks and long clicks, and pauses image
 * loading while the list scrolls. The adapter is created once per fragment instance and reused
 * whenever the view is created again.
 */
package com.belreria.android.conversation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belreria.android.MainPageFragment;
import com.belreria.android.R;
import com.belreria.android.util.SearchUtils;

public class ConversationFragment extends MainPageFragment {
    private ConversationAdapter conversationAdapter;
    private ListView conversationListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.conversation_main, container, false);
        setHasOptionsMenu(true);
        initUI(view);
        return view;
    }

    private void initUI(View view) {
        conversationListView = (ListView) view.findViewById(R.id.messageList);
        // Scrolling and animation drawing caches are turned off for this list.
        conversationListView.setScrollingCacheEnabled(false);
        conversationListView.setAnimationCacheEnabled(false);
        // The two true flags pause Universal Image Loader both while the list is dragged and while
        // it flings, and resume loading when it stops.
        conversationListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));

        // Kept across calls to onCreateView, so a recreated view gets the existing adapter and its
        // data instead of a new one.
        if (conversationAdapter == null)
            conversationAdapter = new ConversationAdapter(getActivity(), conversationListView);

        conversationListView.setAdapter(conversationAdapter);
        conversationListView.setOnItemClickListener(conversationAdapter);
        conversationListView.setOnItemLongClickListener(conversationAdapter);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_menu, menu);
    }

    @Override
    public int getNavIcon() {
        return R.drawable.icon_message;
    }

    @Override
    public int getNavLabel() {
        return R.string.messages;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the search item is handled here and reports true; every other item goes to the
        // parent's handling and result.
        if (item.getItemId() == R.id.search)
            SearchUtils.searchMessage(getMainActivity());
        else
            return super.onOptionsItemSelected(item);
        return true;
    }
}
