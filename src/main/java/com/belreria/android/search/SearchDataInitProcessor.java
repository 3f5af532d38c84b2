package com.belreria.android.search;

import com.belreria.android.core.model.ClientSearchResult;
import com.dorviren.core.concurrent.UMSPromise;

import java.io.Serializable;

/**
 * Supplies the first results in place of a page-0 search; Serializable so it can be stored in a
 * Bundle.
 */
public interface SearchDataInitProcessor extends Serializable {

    /**
     * Process data on search initializing.
     *
     * @param searchRequest The search request.
     * @return The client search result
     */
    UMSPromise<ClientSearchResult> process(SearchRequest searchRequest);
}
