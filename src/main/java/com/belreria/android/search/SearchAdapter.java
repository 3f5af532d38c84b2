/*
 * Backs a search results list by fetching pages from BelreriaSdk and turning each page into rows.
 * search, loadMore and init all funnel their results into parseResult on the handler thread.
 * parseResult chooses a parser from the request's search type and always ends the list with one
 * LoadMoreSearchResult row that holds the next page number. getView gives ordinary rows to the
 * first matching viewer in viewers, and the load-more row to itself. Tapping that row calls
 * loadMore, which appends the next page and moves the row back to the end.
 */
package com.belreria.android.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belreria.android.R;
import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.core.adapter.ParentAdapter;
import com.belreria.android.core.model.ClientSearchResult;
import com.belreria.android.core.model.SearchType;
import com.belreria.android.search.viewer.FileSearchResultViewer;
import com.belreria.android.search.viewer.GroupSearchResultViewer;
import com.belreria.android.search.viewer.MessageSearchResultViewer;
import com.belreria.android.search.viewer.SearchResultViewer;
import com.belreria.android.util.FileUtil;
import com.dorviren.core.concurrent.UMSDoneCallback;
import com.dorviren.core.concurrent.UMSFailCallback;
import com.dorviren.core.concurrent.UMSPromise;
import com.dorviren.core.json.UMSJSONArray;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.message.Attachment;
import com.dorviren.core.message.AttachmentType;
import com.dorviren.core.message.FileAttachmentBody;
import com.dorviren.core.message.UMSMessage;
import com.dorviren.core.object.UMSGroup;
import com.dorviren.core.packages.UMSSearchResult;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends ParentAdapter<SearchResult> {

    /**
     * Page size sent with every request, so each call asks the SDK for up to 20 results.
     */
    private static final int DEFAULT_SEARCH_COUNT = 20;
    public LoadMoreSearchResult loadMoreSearchResult;
    /**
     * Order matters: getView uses the first viewer whose supported() accepts the row's type.
     */
    public final List<SearchResultViewer> viewers = new ArrayList<SearchResultViewer>();
    final SearchRequest searchRequest;
    private final SearchFragment fragment;

    public SearchAdapter(SearchFragment fragment, ListView listview, SearchRequest searchRequest) {
        super(fragment.getActivity(), listview);
        this.fragment = fragment;

        this.searchRequest = searchRequest;

        this.viewers.add(new FileSearchResultViewer(context));
        this.viewers.add(new MessageSearchResultViewer(context));
        this.viewers.add(new GroupSearchResultViewer(context));
    }


    /**
     * With a processor, its result is parsed without clearing, and a null result leaves the list
     * untouched. Without one, this behaves like a fresh search of the stored request. The returned
     * promise lets the caller attach its own callbacks.
     */
    public UMSPromise<ClientSearchResult> init(SearchDataInitProcessor dataInitProcessor) {

        if (dataInitProcessor != null) {
            return dataInitProcessor.process(searchRequest).done(new UMSDoneCallback<ClientSearchResult>() {
                @Override
                public void onDone(final ClientSearchResult searchResult) {
                    if (searchResult != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                parseResult(searchResult);
                            }
                        });
                    }
                }
            });
        }
        else {
            return search(this.searchRequest);
        }
    }

    public UMSPromise<ClientSearchResult> search(SearchRequest searchRequest) {

        // Dropping the old load-more row makes parseResult create a new one, and an immediate
        // loadMore asks for page 0 again.
        loadMoreSearchResult = null;
        return BelreriaSdk.getInstance().search(searchRequest, 0, DEFAULT_SEARCH_COUNT).done(new UMSDoneCallback<ClientSearchResult>() {
            @Override
            public void onDone(final ClientSearchResult searchResult) {
                // SDK callbacks may arrive off the handler's thread, so list changes are posted
                // through mHandler. clear() runs first, so a new search replaces rows rather than
                // appending to them.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        clear();
                        parseResult(searchResult);
                    }
                });
            }
        });
    }

    /**
     * The next page comes from the load-more row, or is 0 if there is none yet. Results are
     * appended without clearing, for example page 2 after pages 0 and 1.
     */
    public synchronized UMSPromise<ClientSearchResult> loadMore(SearchRequest searchRequest) {

        int nextPage = 0;
        if (loadMoreSearchResult != null) {
            nextPage = loadMoreSearchResult.nextPage;
        }
        return BelreriaSdk.getInstance().search(searchRequest, nextPage, DEFAULT_SEARCH_COUNT)
                .done(new UMSDoneCallback<ClientSearchResult>() {
                    @Override
                    public void onDone(final ClientSearchResult searchResult) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                parseResult(searchResult);
                            }
                        });
                    }
                });
    }

    /**
     * Only the branch matching the stored request's type is parsed, even if the SDK result has
     * other sections filled. Empty or null sections add no rows, but the load-more row is still
     * refreshed with the SDK's next page.
     */
    final void parseResult(ClientSearchResult searchResult) {

        if (searchResult != null && searchResult.getSearchResult() != null) {
            UMSSearchResult umsSearchResult = searchResult.getSearchResult();

            UMSJSONArray messageResult = umsSearchResult.getMessageResult();
            switch (searchRequest.getSearchType()) {

                case File:
                    if (messageResult != null && messageResult.size() > 0) {
                        parseFile(messageResult, searchResult);
                    }
                    break;

                case Message:
                    if (messageResult != null && messageResult.size() > 0) {
                        parseMessage(messageResult, searchResult);
                    }
                    break;

                case Group:
                    UMSJSONArray groupResult = umsSearchResult.getGroupResult();
                    if (groupResult != null && groupResult.size() > 0) {
                        parseGroup(groupResult, searchResult);
                    }
                    break;

                default:
                    UMSJSONObject otherResult = umsSearchResult.getOtherResult();
                    if (otherResult != null && otherResult.size() > 0) {
                        parseOther(otherResult, searchResult);
                    }

                    break;
            }

            // The same row object is kept across pages, so loadMore can read its nextPage.
            if (loadMoreSearchResult == null) {
                loadMoreSearchResult = new LoadMoreSearchResult();
            }

            loadMoreSearchResult.setNextPage(umsSearchResult.getNextPage());

            // Removing the row before re-adding it keeps exactly one load-more row, always in last
            // place. For example, with 20 results and the row at 20, a new page of 20 moves it to
            // 40.
            int pos = this.getPosition(loadMoreSearchResult);
            if (pos > -1) {
                this.deleteItem(pos);
            }
            this.addItem(loadMoreSearchResult);
            notifyDataSetChanged();
        }
    }

    private void parseOther(UMSJSONObject otherResult, ClientSearchResult searchResult) {

    }

    private void parseUser(UMSJSONArray userResult) {

    }

    /**
     * Entries may arrive as raw JSON or as ready UMSGroup objects. Null items and other types are
     * skipped.
     */
    private void parseGroup(UMSJSONArray groupResult, ClientSearchResult searchResult) {

        for (int i = 0; i < groupResult.size(); i++) {
            Object item = groupResult.get(i);
            if (item != null) {
                UMSGroup group = null;
                if (item instanceof UMSJSONObject) {
                    group = new UMSGroup();
                    group.initWithJSON((UMSJSONObject) item);
                }
                else if (item instanceof UMSGroup) {
                    group = (UMSGroup) item;
                }

                if (group != null) {
                    addItem(new SearchResult(SearchType.Group, group));
                }
            }
        }
    }

    /**
     * One message can produce several rows, one for each FILE attachment that has a body. Each row
     * keeps the message alongside the attachment.
     */
    private void parseFile(UMSJSONArray messageResult, ClientSearchResult searchResult) {

        for (int i = 0; i < messageResult.size(); i++) {
            UMSJSONObject item = messageResult.getJSONObject(i);

            if (item != null) {
                UMSMessage msg = new UMSMessage();
                msg.initWithJSON(item);
                List<Attachment> attachmentList = msg.getAttachments();
                if (attachmentList != null) {
                    for (Attachment attachment : attachmentList) {
                        if (attachment.getType() == AttachmentType.FILE) {

                            FileAttachmentBody fileAttachmentBody = (FileAttachmentBody) attachment.getBody();
                            if (fileAttachmentBody != null) {
                                if (searchResult.getSearchRequest() != null &&
                                        searchResult.getSearchRequest().getSearchFilter() != null) {

                                    String contenttype = (String) searchResult.getSearchRequest().getSearchFilter().get("contentType");

                                    // With a contentType filter, an attachment is kept only when
                                    // the filter equals the image literal and the file is an
                                    // image, or equals the audio literal and the file is audio.
                                    // Otherwise the continue skips it.
                                    if (contenttype != null) {

                                        // Only keep files that match the requested image or audio filter
                                        if ((!contenttype.equals("\"image\\\\/*\"") || !FileUtil.isImage(fileAttachmentBody.getContentType()))
                                                && (!contenttype.equals("\"audio\\\\/*\"") || !FileUtil.isAudio(fileAttachmentBody.getContentType()))) {
                                            continue;
                                        }
                                    }
                                }

                                addItem(new SearchResult(SearchType.File, attachment, msg));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Every non-null JSON entry becomes exactly one message row.
     */
    private void parseMessage(UMSJSONArray messageResult, ClientSearchResult searchResult) {

        for (int i = 0; i < messageResult.size(); i++) {
            UMSJSONObject item = messageResult.getJSONObject(i);

            if (item != null) {
                UMSMessage msg = new UMSMessage();
                msg.initWithJSON(item);
                addItem(new SearchResult(SearchType.Message, msg));
            }
        }
    }

    @Override
    public int getViewTypeCount() {

        // One view type per SearchType constant, matching the ordinal indexes returned by
        // getItemViewType.
        return SearchType.values().length;
    }

    @Override
    public int getItemViewType(int position) {

        // The view type is the index of the row's type in SearchType.values(), for example 0 for
        // the first constant. A null item gives -1.
        SearchResult userGroupInfo = super.getItem(position);
        if (userGroupInfo != null) {
            for (int i = 0; i < SearchType.values().length; i++) {
                if (SearchType.values()[i] == userGroupInfo.type) {
                    return i;
                }
            }
        }

        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SearchResult searchResult = super.getItem(position);

        View view = null;

        // Ordinary rows go through the viewers, which receive convertView for reuse. The load-more
        // row builds its own view instead.
        if (!(searchResult instanceof LoadMoreSearchResult)) {
            for (SearchResultViewer viewer : viewers) {
                if (viewer.supported(searchResult.type)) {
                    view = viewer.getResultView(position, searchResult, convertView, parent);
                    break;
                }
            }
        }
        else {
            view = ((LoadMoreSearchResult) searchResult).getView();
        }

        return view;
    }

    public class LoadMoreSearchResult extends SearchResult {

        /**
         * A value above -1 means another page can be requested. Any other value marks the results
         * as fully loaded.
         */
        int nextPage;

        public LoadMoreSearchResult() {
            super();
        }

        public void setNextPage(int nextPage) {
            this.nextPage = nextPage;
        }

        public View getView() {

            // A new view is inflated on every call and convertView is ignored, so the row always
            // shows the current nextPage state.
            View view = LayoutInflater.from(context).inflate(R.layout.load_more_search_result, null);

            final TextView text = (TextView) view.findViewById(R.id.text);

            if (nextPage > -1) {
                text.setText(R.string.click_load_more_search_result);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       text.setText(R.string.loading);
                        // The listener is removed at once so repeated taps can't start overlapping
                        // requests while one is loading. On success, parseResult redraws the row
                        // with its new state.
                        v.setOnClickListener(null);

                        // A failed request rebuilds the row, so it can be tapped again.
                        loadMore(searchRequest).fail(new UMSFailCallback() {
                            @Override
                            public void onFail(Throwable reject) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        notifyDataSetChanged();
                                    }
                                });
                            }
                        });
                    }
                });
            }
            else {
                text.setText(R.string.search_result_all_loaded);
                view.setOnClickListener(null);
            }

            return view;
        }
    }
}
