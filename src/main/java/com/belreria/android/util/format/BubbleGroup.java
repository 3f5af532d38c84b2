/*
 * Pairs the bubbles taken out of a text with the trimmed text that remains.
 */
package com.belreria.android.util.format;

import java.util.List;

public class BubbleGroup {
    public List<Bubble> bubbles;
    public String text;

    public BubbleGroup(List<Bubble> bubbles, String text) {
        this.bubbles = bubbles;
        this.text = text;
    }
}
