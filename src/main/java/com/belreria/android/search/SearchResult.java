package com.belreria.android.search;

import com.belreria.android.core.model.SearchType;
import com.belreria.android.util.MessageUtils;
import com.dorviren.core.message.Attachment;
import com.dorviren.core.message.ConvId;
import com.dorviren.core.message.UMSMessage;
import com.dorviren.core.object.UMSGroup;

/**
 * One row of a search result list: a group, a message, or one file attachment of a message.
 */
public class SearchResult {

    public SearchType type;
    public UMSGroup group;
    public UMSMessage message;
    public Attachment attachment;

    /**
     * Leaves every field null, for rows that are not results (the load-more row).
     */
    public SearchResult() {
    }

    public SearchResult(SearchType type, UMSGroup group) {
        this.type = type;
        this.group = group;
    }

    public SearchResult(SearchType type, UMSMessage message) {
        this.type = type;
        this.message = message;
    }

    public SearchResult(SearchType type, Attachment attachment, UMSMessage message) {
        this.type = type;
        this.attachment = attachment;
        this.message = message;
    }

    /**
     * The conversation of the message; null without a message.
     */
    public ConvId getConvId() {
        return MessageUtils.getConvId(message);
    }
}
