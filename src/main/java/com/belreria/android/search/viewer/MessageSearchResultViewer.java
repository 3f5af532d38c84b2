/*
 * Renders message search results by passing the recycled view, the parent and the result's message
 * to MessageViewHolder.inflate; supported accepts only SearchType.Message.
 */
package com.belreria.android.search.viewer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belreria.android.chat.MessageViewHolder;
import com.belreria.android.core.model.SearchType;
import com.belreria.android.search.SearchResult;
import com.dorviren.core.message.UMSMessage;

public class MessageSearchResultViewer extends AbstractSearchResultViewer {


    public MessageSearchResultViewer(Context context) {
        super(context);
    }

    @Override
    public boolean supported(SearchType type) {
        return type == SearchType.Message;
    }

    @Override
    public View getResultView(int position, SearchResult searchResult, View convertView, ViewGroup parent) {
        UMSMessage message = searchResult.message;
        // Only the message is taken from the result; position is not used.
        return MessageViewHolder.inflate(context, parent, convertView, message);
    }
}
