package com.belreria.android.util.format;

import android.content.Context;
import android.view.View;

import com.dorviren.core.util.EscapeUtils;
import com.dorviren.core.util.UMSStringUtils;

/**
 * Group reference rendered as "#name". It is never clickable, and onClick does nothing.
 */
public class GroupSpan extends CustomClickableSpan implements UnFormatSpan {
    public final String displayName;
    public final String gid;

    /**
     * The name is unescaped here and escaped again in unFormat, so the round trip keeps the markup
     * form.
     */
    public GroupSpan(String gid, String displayName) {
        super(false);
        this.gid = gid;
        this.displayName = EscapeUtils.unescapeMessage(displayName);
    }

    GroupSpan(CharSequence group) {
        super(false);
        String[] groupLinkTag = null;
        String gid = groupLinkTag[0];
        String groupName = groupLinkTag[1];
        this.gid = gid;
        this.displayName = EscapeUtils.unescapeMessage(UMSStringUtils.isNotBlank(groupName) ? groupName : this.gid);
    }

    @Override
    public void onClick(Context context, View widget) {

    }

    @Override
    public CharSequence unFormat() {
        return "<#" + gid + "|" + EscapeUtils.escapeMessage(displayName) + ">";
    }
}
