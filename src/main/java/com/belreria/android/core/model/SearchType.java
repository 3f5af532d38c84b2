package com.belreria.android.core.model;

import com.dorviren.core.json.UMSJSONObject;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * What a search looks for. BelreriaSdk.search sends objectType, and adds the type's own key,
 * filter and sort to those of the request.
 */
public enum SearchType {
    Message("message", null, null, new SearchSort("createTime", "desc")),
    File("message", null, new SearchFilter("attachmenttype", "file"), new SearchSort("createTime", "desc")),
    Group("group", null, null, null);

    public final String objectType;
    public final String key;
    public final SearchFilter filter;
    public final SearchSort sort;

    SearchType(String objectType, String key, SearchFilter filter, SearchSort sort) {
        this.objectType = objectType;
        this.key = key;
        this.filter = filter;
        this.sort = sort;
    }

    /**
     * Field name to value; sent as the JSON object text of toString, e.g. {"from":"uid"}.
     */
    public static class SearchFilter implements Serializable {
        private final LinkedHashMap<String, String> filters = new LinkedHashMap<>();

        public SearchFilter() {
        }

        public SearchFilter(String key, String value) {
            filters.put(key, value);
        }

        /**
         * Entries of other replace entries with the same key.
         */
        public void add(SearchFilter other) {
            filters.putAll(other.filters);
        }

        public String get(String key) {
            return filters.get(key);
        }

        @Override
        public String toString() {
            return new UMSJSONObject(filters).toJSONString();
        }
    }

    /**
     * Field name to order ("asc" or "desc"); sent as the JSON object text of toString, e.g.
     * {"createTime":"desc"}.
     */
    public static class SearchSort implements Serializable {
        private final LinkedHashMap<String, String> sorts = new LinkedHashMap<>();

        public SearchSort() {
        }

        public SearchSort(String key, String order) {
            sorts.put(key, order);
        }

        /**
         * Entries of other replace entries with the same key.
         */
        public void add(SearchSort other) {
            sorts.putAll(other.sorts);
        }

        @Override
        public String toString() {
            return new UMSJSONObject(sorts).toJSONString();
        }
    }
}
