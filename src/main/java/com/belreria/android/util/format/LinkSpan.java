/*
 * Clickable span for "<url|name>" tags. It opens its url through WebViewUtils and writes itself
 * back through wrap.
 */
package com.belreria.android.util.format;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.belreria.android.util.WebViewUtils;
import com.dorviren.core.util.EscapeUtils;
import com.dorviren.core.util.UMSStringUtils;

public class LinkSpan extends CustomClickableSpan implements UnFormatSpan {
    public final String url;
    public final String displayName;

    public LinkSpan(CharSequence group, boolean clickable) {
        super(clickable);
        // Removes the outer "<" and ">" and splits on '|'. The second piece becomes the label only
        // when there are exactly two pieces; otherwise the url is shown.
        String[] links = group.toString().substring(1, group.length() - 1).split("\\|");

        this.url = links[0];
        this.displayName = EscapeUtils.unescapeMessage(links.length == 2 ? links[1] : url);
    }

    public LinkSpan(CharSequence text, String link) {
        super(true);
        this.url = link;
        this.displayName = EscapeUtils.unescapeMessage(String.valueOf(text));
    }

    @Override
    public void onClick(Context context, View widget) {
        if (UMSStringUtils.isNotBlank(url)) {
            WebViewUtils.load(context, url);
        }
    }

    @Override
    public CharSequence unFormat() {
        return wrap(displayName, url);
    }

    /**
     * Escapes the label and returns "<link|label>", or just the escaped label when link is empty.
     */
    public static CharSequence wrap(CharSequence text, String link) {
        if (!TextUtils.isEmpty(text))
            text = EscapeUtils.escapeMessage(text.toString());
        if (!TextUtils.isEmpty(link))
            return "<" + link + "|" + text + ">";
        return text;
    }
}
