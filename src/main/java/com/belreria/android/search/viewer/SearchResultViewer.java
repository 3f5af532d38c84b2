/*
 * Contract for per-type row renderers: supported tells whether a viewer handles a SearchType, and
 * getResultView builds or reuses that row.
 */
package com.belreria.android.search.viewer;

import android.view.View;
import android.view.ViewGroup;

import com.belreria.android.core.model.SearchType;
import com.belreria.android.search.SearchResult;

public interface SearchResultViewer {

    boolean supported(SearchType type);

    View getResultView(int position, SearchResult searchResult, View convertView, ViewGroup parent);
}
