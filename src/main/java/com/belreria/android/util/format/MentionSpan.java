/*
 * Clickable "@name" span bound to a user id. A tap opens the user info screen for that id, and
 * unFormat writes "<@uid|name>".
 */
package com.belreria.android.util.format;

import android.content.Context;
import android.view.View;

import com.belreria.android.profile.UserInfoActivity;
import com.dorviren.core.text.TextUtils;
import com.dorviren.core.util.EscapeUtils;
import com.dorviren.core.util.UMSStringUtils;

public class MentionSpan extends CustomClickableSpan implements UnFormatSpan {
    public final String uid;
    public final String displayName;

    /**
     * displayName is stored as given, while the tag constructor unescapes it.
     */
    public MentionSpan(String uid, String displayName) {
        super(true);
        this.uid = uid;
        this.displayName = displayName;
    }

    public MentionSpan(CharSequence group, boolean clickable) {
        super(clickable);
        String[] mentionTag = TextUtils.parseMentionTag(group);
        if (mentionTag == null) {
            // When parseMentionTag returns null, the text between "<@" and ">" is taken as the id,
            // with no name.
            mentionTag = new String[]{group.subSequence(2, group.length() - 1).toString(), null};
        }
        String uid = mentionTag[0];
        String username = mentionTag[1];
        // A blank name falls back to the id.
        String contactUserName = UMSStringUtils.isNotBlank(username) ? username : uid;
        this.uid = uid;
        this.displayName = EscapeUtils.unescapeMessage(contactUserName);
    }

    @Override
    public void onClick(Context context, View widget) {
        UserInfoActivity.showActivity(context, uid);
    }

    @Override
    public CharSequence unFormat() {
        return "<@" + uid + "|" + EscapeUtils.escapeMessage(displayName) + ">";
    }
}
