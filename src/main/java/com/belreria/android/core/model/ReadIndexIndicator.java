/*
 * Subclasses UMSMessage to carry a single read index, set once at construction, anywhere a
 * UMSMessage is accepted.
 */
package com.belreria.android.core.model;

import com.dorviren.core.message.UMSMessage;

public class ReadIndexIndicator extends UMSMessage {
    private int readIndex;

    public ReadIndexIndicator(int readIndex) {
        this.readIndex = readIndex;
    }
}
