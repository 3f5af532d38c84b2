/*
 * Marks a "#name" run with a group id so it can be written back as "<#gid|name>". It is never
 * styled as a link, and clicks do nothing.
 */
package com.belreria.android.util.format;

import android.content.Context;
import android.view.View;

import com.dorviren.core.util.EscapeUtils;
import com.dorviren.core.util.UMSStringUtils;

public class GroupSpan extends CustomClickableSpan implements UnFormatSpan {
    public final String displayName;
    public final String gid;

    public GroupSpan(String gid, String displayName) {
        super(false);
        this.gid = gid;
        this.displayName = EscapeUtils.unescapeMessage(displayName);
    }

    GroupSpan(CharSequence group) {
        super(false);
        String[] groupLinkTag = parseGroupLinkTag(group);
        String gid = groupLinkTag[0];
        String groupName = groupLinkTag[1];
        this.gid = gid;
        // A blank name falls back to the id, so "<#g1>" shows "g1".
        this.displayName = EscapeUtils.unescapeMessage(UMSStringUtils.isNotBlank(groupName) ? groupName : this.gid);
    }

    /**
     * Strips "<#" and ">" when both are present and splits at the first '|'. "<#g1|Team>" gives
     * ["g1", "Team"]; with no '|' the result is [tag, ""].
     */
    private static String[] parseGroupLinkTag(CharSequence group) {
        String tag = group.toString();
        if (tag.startsWith("<#") && tag.endsWith(">")) {
            tag = tag.substring(2, tag.length() - 1);
        }
        int sep = tag.indexOf('|');
        return sep < 0 ? new String[]{tag, ""} : new String[]{tag.substring(0, sep), tag.substring(sep + 1)};
    }

    @Override
    public void onClick(Context context, View widget) {

    }

    @Override
    public CharSequence unFormat() {
        return "<#" + gid + "|" + EscapeUtils.escapeMessage(displayName) + ">";
    }
}
