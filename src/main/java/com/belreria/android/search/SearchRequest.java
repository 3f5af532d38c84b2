package com.belreria.android.search;

import com.belreria.android.core.model.SearchType;
import com.belreria.android.view.Selector;

import java.io.Serializable;
import java.util.List;

/**
 * What a SearchFragment searches for and how it shows itself. It travels in the "search_request"
 * extra, so it must stay Serializable. The input box and the keyboard are shown unless turned off;
 * initial data is loaded only when asked for.
 */
public class SearchRequest implements Serializable {

    private final SearchType searchType;
    private String searchKey;
    private SearchType.SearchFilter searchFilter;
    private SearchType.SearchSort searchSort;
    private boolean withInitData = false;
    private boolean showSearchInput = true;
    private boolean initKeyboard = true;
    private int searchInputHit;
    private int filterLayoutSelectsId;
    private List<Selector> filterLayoutSelects;

    public SearchRequest(SearchType searchType) {
        this.searchType = searchType;
    }

    public SearchType getSearchType() {
        return searchType;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public SearchType.SearchFilter getSearchFilter() {
        return searchFilter;
    }

    public void setSearchFilter(SearchType.SearchFilter searchFilter) {
        this.searchFilter = searchFilter;
    }

    public SearchType.SearchSort getSearchSort() {
        return searchSort;
    }

    public boolean isWithInitData() {
        return withInitData;
    }

    public void setWithInitData(boolean withInitData) {
        this.withInitData = withInitData;
    }

    public boolean isShowSearchInput() {
        return showSearchInput;
    }

    public void setShowSearchInput(boolean showSearchInput) {
        this.showSearchInput = showSearchInput;
    }

    public boolean isInitKeyboard() {
        return initKeyboard;
    }

    public void setInitKeyboard(boolean initKeyboard) {
        this.initKeyboard = initKeyboard;
    }

    /**
     * String resource shown as the input's hint; 0 leaves the hint alone.
     */
    public int getSearchInputHit() {
        return searchInputHit;
    }

    public void setSearchInputHit(int searchInputHit) {
        this.searchInputHit = searchInputHit;
    }

    /**
     * Layout resource of the filter bar; 0 means no filter bar.
     */
    public int getFilterLayoutSelectsId() {
        return filterLayoutSelectsId;
    }

    public void setFilterLayoutSelectsId(int filterLayoutSelectsId) {
        this.filterLayoutSelectsId = filterLayoutSelectsId;
    }

    public List<Selector> getFilterLayoutSelects() {
        return filterLayoutSelects;
    }

    public void setFilterLayoutSelects(List<Selector> filterLayoutSelects) {
        this.filterLayoutSelects = filterLayoutSelects;
    }
}
