/*
 * Marks text resolved from a "<$key|default>" tag so it can be written back as the same tag. It
 * has no styling of its own.
 */
package com.belreria.android.util.format;

import android.content.Context;
import android.content.res.Resources;

import com.belreria.android.core.BelreriaSdk;
import com.dorviren.core.util.EscapeUtils;

public class LangSpan implements UnFormatSpan {
    public final String key;
    public final String defaultStr;
    public final String display;

    public LangSpan(CharSequence group) {
        Context context = BelreriaSdk.getInstance().getApplicationContext();
        Resources resources = context.getResources();
        String[] mentionTag = parseTag(group);
        if (mentionTag == null) {
            // When parseTag rejects the tag, everything after the first two characters and before
            // the last one becomes the key, with no default.
            mentionTag = new String[]{group.subSequence(2, group.length() - 1).toString(), null};
        }
        this.key = mentionTag[0];
        this.defaultStr = mentionTag[1];

        String resStr = null;

        // Lookup order is the string resource named key in this app's package, then the tag's
        // default, then the key itself. "<$ok|Fine>" with no ok resource shows "Fine".
        int resId = resources.getIdentifier(key, "string", context.getPackageName());
        if (resId > 0) {
            resStr = resources.getString(resId);
        }
        if (resStr == null) {
            resStr = defaultStr;
        }

        if (resStr != null) {
            display = EscapeUtils.unescapeMessage(resStr);
        } else {
            display = key;
        }
    }

    @Override
    public CharSequence unFormat() {
        if (defaultStr == null) {
            return "<$" + key + ">";
        }
        return "<$" + key + "|" + defaultStr + ">";
    }


    /**
     * Returns [key, default] or [key, null] for "<$...>" tags longer than three characters, and a
     * backslash is also accepted as the second character. Anything else, or more than one '|',
     * gives null. split drops trailing empty pieces, so "<$k|>" gives ["k", null].
     */
    public static String[] parseTag(CharSequence group) {
        String[] result = null;
        if (!(group == null || group.length() <= 3)) {
            if (group.charAt(0) == '<' && group.charAt(group.length() - 1) == '>') {
                if ("\\$".indexOf(group.charAt(1)) >= 0) {
                    result = group.subSequence(2, group.length() - 1).toString().split("\\|");
                    if (result.length > 2) {
                        result = null;
                    } else if (result.length != 2) {
                        result = new String[]{result[0], null};
                    }
                }
            }
        }
        return result;
    }

}
