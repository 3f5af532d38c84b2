package com.belreria.android.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belreria.android.R;
import com.belreria.android.core.model.SearchType;
import com.belreria.android.file.AttachmentDisplayActivity;
import com.belreria.android.group.GroupDetailActivity;
import com.belreria.android.util.ApplicationUtil;
import com.belreria.android.util.ChatUtils;
import com.belreria.android.view.MultiSelectorView;
import com.belreria.android.view.OnSelectOptionSelectedListener;
import com.belreria.android.view.Selector;
import com.dorviren.core.util.UMSStringUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Search screen for one SearchRequest: an input box, an optional filter bar and the result list.
 * The request is searched again when the input is submitted or a filter option is picked.
 */
public class SearchFragment extends Fragment {

    private SearchRequest searchRequest;
    private SearchDataInitProcessor searchDataInitProcessor;
    private OnSearchResultClickListener onSearchResultClickListener;
    private SearchAdapter adapter;
    private EditText searchInput;

    /**
     * The request's own filter, which the picked options are added to.
     */
    private SearchType.SearchFilter initFilter;

    /**
     * Selector id to picked option value; an option with an empty value clears its selector.
     */
    private final Map<String, String> selectedOptions = new LinkedHashMap<>();

    public static SearchFragment newInstance(SearchRequest searchRequest) {
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        args.putSerializable("search_request", searchRequest);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchRequest = (SearchRequest) getArguments().getSerializable("search_request");
        initFilter = searchRequest.getSearchFilter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);

        searchInput = (EditText) view.findViewById(R.id.search_input);
        if (searchRequest.isShowSearchInput()) {
            if (searchRequest.getSearchInputHit() != 0) {
                searchInput.setHint(searchRequest.getSearchInputHit());
            }
            searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        search();
                        return true;
                    }
                    return false;
                }
            });
        } else {
            view.findViewById(R.id.search_input_layout).setVisibility(View.GONE);
        }

        ViewGroup filterLayout = (ViewGroup) view.findViewById(R.id.search_filter_layout);
        if (searchRequest.getFilterLayoutSelectsId() != 0) {
            // The filter layout is a MultiSelectorView, which gets the request's selectors.
            MultiSelectorView selectorView = (MultiSelectorView) inflater.inflate(searchRequest.getFilterLayoutSelectsId(), filterLayout, false);
            filterLayout.addView(selectorView);
            if (searchRequest.getFilterLayoutSelects() != null) {
                selectorView.addSelector(searchRequest.getFilterLayoutSelects());
            }
            selectorView.setOnOptionSelectedListener(new OnSelectOptionSelectedListener() {
                @Override
                public void onOptionSelected(Selector selector, Selector.Option selectedOption) {
                    // the pick is the selector's selected option, so a rebind of the spinner keeps it;
                    // the rebind reports it again, which is no new pick
                    if (selectedOption.selected) {
                        return;
                    }
                    for (Selector.Option option : selector.options) {
                        option.selected = option == selectedOption;
                    }
                    if (UMSStringUtils.isNotBlank(selectedOption.value)) {
                        selectedOptions.put(selector.id, selectedOption.value);
                    } else {
                        selectedOptions.remove(selector.id);
                    }
                    updateFilter();
                    search();
                }
            });
        } else {
            filterLayout.setVisibility(View.GONE);
        }

        ListView listView = (ListView) view.findViewById(R.id.search_list);
        adapter = new SearchAdapter(this, listView, searchRequest);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchResult searchResult = (SearchResult) parent.getAdapter().getItem(position);
                // The load-more row handles its own clicks.
                if (searchResult == null || searchResult instanceof SearchAdapter.LoadMoreSearchResult) {
                    return;
                }
                if (onSearchResultClickListener != null) {
                    onSearchResultClickListener.onSearchResultClick(searchResult);
                } else {
                    open(searchResult);
                }
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A processor stands in for the first page, so it is used even without withInitData.
        if (searchRequest.isWithInitData() || searchDataInitProcessor != null) {
            adapter.init(searchDataInitProcessor);
        }
        if (searchRequest.isShowSearchInput() && searchRequest.isInitKeyboard()) {
            ApplicationUtil.showSoftKeyboard(searchInput);
        }
    }

    /**
     * Searches the first page again with the text of the input box as key.
     */
    final void search() {
        if (searchRequest.isShowSearchInput()) {
            searchRequest.setSearchKey(searchInput.getText().toString());
        }
        adapter.search(searchRequest);
    }

    /**
     * Rebuilds the request's filter from its own filter and the picked options; with neither the
     * request has no filter.
     */
    final void updateFilter() {
        SearchType.SearchFilter filter = null;
        if (initFilter != null || !selectedOptions.isEmpty()) {
            filter = new SearchType.SearchFilter();
            if (initFilter != null) {
                filter.add(initFilter);
            }
            for (Map.Entry<String, String> option : selectedOptions.entrySet()) {
                filter.add(new SearchType.SearchFilter(option.getKey(), option.getValue()));
            }
        }
        searchRequest.setSearchFilter(filter);
    }

    /**
     * Without a listener a group opens its detail screen, a message its chat at that message and
     * a file its attachment screen.
     */
    final void open(SearchResult searchResult) {
        switch (searchResult.type) {
            case Group:
                GroupDetailActivity.showActivity(getActivity(), searchResult.group.getObjectID());
                break;
            case Message:
                ChatUtils.redirectToChat(getActivity(), searchResult.getConvId(), searchResult.message.getItemID());
                break;
            case File:
                AttachmentDisplayActivity.display(getActivity(), searchResult.message, searchResult.attachment);
                break;
        }
    }

    public void setSearchDataInitProcessor(SearchDataInitProcessor searchDataInitProcessor) {
        this.searchDataInitProcessor = searchDataInitProcessor;
    }

    public void setOnSearchResultClickListener(OnSearchResultClickListener onSearchResultClickListener) {
        this.onSearchResultClickListener = onSearchResultClickListener;
    }
}
