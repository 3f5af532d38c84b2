/*
 * Subclasses UMSMessage so that a marker with fixed start and end values can go anywhere a
 * UMSMessage is accepted.
 */
package com.belreria.android.core.model;

import com.dorviren.core.message.UMSMessage;

public class LoadMoreIndicator extends UMSMessage {
    private final int start;
    private final int end;

    public LoadMoreIndicator(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
