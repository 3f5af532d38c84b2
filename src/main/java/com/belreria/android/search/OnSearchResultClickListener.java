package com.belreria.android.search;

/**
 * Receives the search result the user selected in the list.
 */
public interface OnSearchResultClickListener {

    /**
     * Called when the search result has clicked.
     *
     * @param searchResult The search result.
     */
    public void onSearchResultClick(SearchResult searchResult);
}
