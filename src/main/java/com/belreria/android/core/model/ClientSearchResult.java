/*
 * Bundles a search result with the request that produced it and a page number and count. The
 * fields are set only through the constructors, and the result and request are read back through
 * getters.
 */
package com.belreria.android.core.model;

import com.belreria.android.search.SearchRequest;
import com.dorviren.core.packages.UMSSearchResult;

public class ClientSearchResult {

    private int page;
    private int count;
    private UMSSearchResult searchResult;
    private SearchRequest searchRequest;

    public ClientSearchResult(UMSSearchResult searchResult, SearchRequest request, int page, int count) {
        this.searchResult = searchResult;
        this.searchRequest = request;
        this.page = page;
        this.count = count;
    }

    /**
     * Leaves searchRequest null and page and count at zero, so getSearchRequest returns null for
     * results built this way.
     */
    public ClientSearchResult(UMSSearchResult searchResult) {
        this.searchResult = searchResult;
    }

    public UMSSearchResult getSearchResult() {
        return searchResult;
    }

    public SearchRequest getSearchRequest() {
        return searchRequest;
    }
}
