/*
 * Converts between markup strings, where bracketed tags stand for mentions, groups, links, icons
 * and string resources, and spanned display text. formatText cuts the input into tag parts and
 * plain parts with partText, then turns each tag into its display text carrying a span.
 * unFormatText walks the spans, asks each UnFormatSpan for its tag and escapes the plain runs.
 * bubbleText and splitBubbleSpan make the same round trip for bubble chips held in a BubbleGroup.
 */
package com.belreria.android.util.format;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.dorviren.core.util.EscapeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextFormatUtil {

    public static void formatText(TextView tv, CharSequence text, boolean clickable) {
        CharSequence result = formatText(text, clickable);
        tv.setText(result);
        // ClickableSpan taps fire only under LinkMovementMethod. When the text is not clickable,
        // the view keeps its current movement method.
        if (clickable) {
            tv.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public static void formatText(TextView tv, CharSequence text) {
        formatText(tv, text, true);
    }

    public static CharSequence formatText(final CharSequence text, boolean clickable) {
        CharSequence result = "";

        // Null or empty input returns an empty string, not a builder.
        if (TextUtils.isEmpty(text)) {
            return result;
        }

        List<CharSequence> parts = partText(text);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        result = stringBuilder;
        for (CharSequence part : parts) {
            if (part == null || part.length() <= 0) {
                continue;
            }
            // Branch order matters: "<@", "<#", "<!", the awesome-font tag and "<$" are tested
            // first. Any other bracketed part falls through to the link branch, so an unknown tag
            // becomes a link.
            String str = part.toString();
            // Parts not wrapped in "<" and ">" are plain text and are unescaped; a part whose
            // unescaping throws is dropped.
            if (!str.startsWith("<") || !str.endsWith(">")) {
                try {
                    String unescapeMessage = EscapeUtils.unescapeMessage(part.toString());
                    SpannableString text2 = SpannableString.valueOf(unescapeMessage);
                    stringBuilder.append(text2);
                } catch (Exception e) {

                }
            } else if (part.toString().startsWith("<@")) {
                MentionSpan span = new MentionSpan(part, clickable);
                SpannableString tag = SpannableString.valueOf("@" + span.displayName);
                // 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text typed next to the tag does not join the
                // span.
                tag.setSpan(span, 0, tag.length(), 33);
                stringBuilder.append(tag);
            } else if (part.toString().startsWith("<#")) {
                GroupSpan span = new GroupSpan(part);
                SpannableString tag = SpannableString.valueOf("#" + span.displayName);
                tag.setSpan(span, 0, tag.length(), 33);
                stringBuilder.append(tag);
            } else if (part.toString().startsWith("<!")) {
                // "<!" parts keep their brackets: the whole part is unescaped and appended as
                // plain text with no span.
                String unescapeMessage = EscapeUtils.unescapeMessage(part.toString());
                SpannableString tag = SpannableString.valueOf(unescapeMessage);
                stringBuilder.append(tag);
            } else if (part.toString().startsWith("<" + AwesomeFontSpan.AWESOME_FONT_TAG + "[") && part.toString().endsWith("]>")) {
                AwesomeFontSpan span = new AwesomeFontSpan(part);
                SpannableString tag = SpannableString.valueOf(span.display);
                // 34 is SPAN_EXCLUSIVE_INCLUSIVE, so text inserted right after the icon takes the
                // span too.
                tag.setSpan(span, 0, tag.length(), 34);
                stringBuilder.append(tag);
            } else if (part.toString().startsWith("<$")) {
                LangSpan span = new LangSpan(part);
                SpannableString tag = SpannableString.valueOf(span.display);
                tag.setSpan(span, 0, tag.length(), 33);
                stringBuilder.append(tag);
            } else if (part.toString().startsWith("<")) {
                LinkSpan span = new LinkSpan(part, clickable);
                SpannableString tag = SpannableString.valueOf(span.displayName);
                tag.setSpan(span, 0, tag.length(), 33);
                stringBuilder.append(tag);
            }
        }
        return result;
    }

    private static List<CharSequence> partText(CharSequence text) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text);
        // The lazy match ends each tag at the first '>', and '.' does not cross line breaks. So
        // "hi <@u1|Ann>!" gives ["hi ", "<@u1|Ann>", "!"], and a lone '<' stays in plain text.
        Pattern pattern = Pattern.compile("<(.*?)>");

        Matcher matcher = pattern.matcher(stringBuilder);
        int beginIdx = 0;
        List<CharSequence> parts = new ArrayList<CharSequence>();
        while (matcher.find()) {
            String group = matcher.group();
            int start = matcher.start();
            if (start > beginIdx) {
                // Plain runs are cut from the builder and keep their spans, while the tag is added
                // as a plain String.
                parts.add(stringBuilder.subSequence(beginIdx, start));
            }
            parts.add(group);
            beginIdx = matcher.end();
        }
        if (beginIdx < stringBuilder.length()) {
            parts.add(stringBuilder.subSequence(beginIdx, stringBuilder.length()));
        }
        return parts;
    }

    public static SpannableString formatMotionSpan(String uid, String displayName) {
        MentionSpan span = new MentionSpan(uid, displayName);
        SpannableString text = SpannableString.valueOf("@" + span.displayName);
        text.setSpan(span, 0, text.length(), 33);
        return text;
    }

    /**
     * Works like formatMotionSpan, except that GroupSpan unescapes the name.
     */
    public static SpannableString formatGroupSpan(String gid, String displayName) {
        GroupSpan span = new GroupSpan(gid, displayName);
        SpannableString text = SpannableString.valueOf("#" + span.displayName);
        text.setSpan(span, 0, text.length(), 33);
        return text;
    }

    public static SpannableString formatLinkSpan(CharSequence text, String link) {
        SpannableString result;
        // Without a link, the text is returned with no span.
        if (!TextUtils.isEmpty(link)) {
            LinkSpan span = new LinkSpan(text, link);
            result = SpannableString.valueOf(span.displayName);
            result.setSpan(span, 0, result.length(), 33);
        } else {
            result = SpannableString.valueOf(text);
        }
        return result;
    }

    public static SpannableString formatIntentSpan(CharSequence text, Intent intent) {
        SpannableString result;
        // A span is attached only to non-empty text; a null intent still gives a span, but its
        // taps do nothing.
        if (!TextUtils.isEmpty(text)) {
            IntentSpan span = new IntentSpan(intent);
            result = SpannableString.valueOf(text);
            result.setSpan(span, 0, result.length(), 33);
        } else {
            result = SpannableString.valueOf(text);
        }
        return result;
    }

    public static CharSequence unFormatText(CharSequence text) {
        return unFormatText(text, UnFormatSpan.class);
    }

    public static CharSequence unFormatText(CharSequence text, Class<? extends UnFormatSpan> unFormatCls) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        SpannableStringBuilder result = new SpannableStringBuilder();
        CharSequence formatText = result;
        UnFormatSpan[] clickableSpans = spannableStringBuilder.getSpans(-1, spannableStringBuilder.length(), UnFormatSpan.class);
        // When there is no UnFormatSpan at all, the whole text is escaped and returned as one
        // String.
        if (clickableSpans.length == 0) {
            formatText = EscapeUtils.escapeMessage(spannableStringBuilder.toString());
            return formatText;
        }

        // Each step jumps to the next boundary of an unFormatCls span, and nextSpanTransition
        // returns the end when none is left, which ends the loop. "@Ann hi" with a MentionSpan on
        // 0..4 yields "<@u1|Ann>" followed by the escaped " hi". When several spans cover a run,
        // only the first is used.
        for (int i = 0; i < spannableStringBuilder.length(); ) {
            int nextSpanTransition = spannableStringBuilder.nextSpanTransition(i, spannableStringBuilder.length(), unFormatCls);
            if (nextSpanTransition > i) {
                UnFormatSpan[] spans = spannableStringBuilder.getSpans(i, nextSpanTransition, unFormatCls);
                if (spans != null && spans.length > 0) {
                    UnFormatSpan unFormatSpan = spans[0];
                    CharSequence text2 = unFormatSpan.unFormat();
                    result.append(text2);
                } else {
                    result.append(EscapeUtils.escapeMessage(spannableStringBuilder.subSequence(i, nextSpanTransition).toString()));
                }
            }
            i = nextSpanTransition;
        }
        return formatText;
    }

    /**
     * Appends each bubble's text plus one space and spans only the text: for a first bubble "ab",
     * the builder holds "ab " and the span covers 0..2. Every bubble must have non-null text, and
     * the group's text follows the last bubble.
     */
    public static void bubbleText(Context context, TextView textView, BubbleGroup bubbleGroup) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (bubbleGroup.bubbles != null) {
            for (Bubble bubble : bubbleGroup.bubbles) {
                BubbleSpan span = new BubbleSpan(context, bubble);
                builder.append(bubble.text).append(" ");
                builder.setSpan(span, builder.length() - (bubble.text.length() + 1), builder.length() - 1 /*" " 的长度算上*/, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (bubbleGroup.text != null) {
            builder.append(bubbleGroup.text);
        }
        textView.setText(builder);
        // Installs BubbleSpan's movement method in place of any earlier one.
        textView.setMovementMethod(BubbleSpan.ClickableMovementMethod.getInstance());
    }

    public static BubbleGroup splitBubbleSpan(CharSequence charSequence) {
        List<Bubble> bubbles = new ArrayList<>();
        SpannableStringBuilder builder = new SpannableStringBuilder(charSequence);
        while (true) {
            // Searching from -1 gives the start of the first bubble span, or the text length if
            // there is none. The next transition is that span's end, and equal values mean no
            // bubble is left.
            int start = builder.nextSpanTransition(-1, builder.length(), BubbleSpan.class);
            int end = builder.nextSpanTransition(start, builder.length(), BubbleSpan.class);
            if (start == end) break;
            BubbleSpan span = builder.getSpans(start, end, BubbleSpan.class)[0];
            bubbles.add(span.bubble);
            builder.delete(start, end);
        }
        // Trimming drops the separator spaces left at the edges, so "ab cd" with a bubble on "ab"
        // leaves "cd".
        String text = builder.toString().trim();
        return new BubbleGroup(bubbles, text);
    }
}
