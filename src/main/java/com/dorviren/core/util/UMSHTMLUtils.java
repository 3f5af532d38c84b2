package com.dorviren.core.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Description: html utils
 */
public class UMSHTMLUtils {

    private static final Pattern HTML_TAG = Pattern.compile("<[/]?([a-zA-Z0-9]+)(?:\\s+[^\\s>]*?)*?[/]?>(?:[\\s\\S]*?(?:</\u0001>))?", Pattern.CASE_INSENSITIVE);
    private static final Pattern HTML_P_TAG = Pattern.compile("<[/]?p(?:\\s+[^\\s>]*?)*?>", Pattern.CASE_INSENSITIVE);
    private static final Pattern HTML_BR_TAG = Pattern.compile("<[/]?br\\s*[/]?>", Pattern.CASE_INSENSITIVE);
    private static final Pattern HTML_BR_OR_P_TAG = Pattern.compile("<[/]?(?:br|p)(?:\\s+[^\\s>]*?)*?[/]?>", Pattern.CASE_INSENSITIVE);
    private static final Pattern HTML_LINK_TAG = Pattern.compile("<a(?:\\s+[^\\s>]*?)*?>[\\s\\S]*?</a>", Pattern.CASE_INSENSITIVE);
    private static final Pattern LINK_TAG_PART = Pattern.compile("<[/]?a(?:\\s+[^\\s>]*?)*?>", Pattern.CASE_INSENSITIVE);
    private static final Pattern MULTI_LF = Pattern.compile("(?:[\\s]*(?:\r\n|\n|\t)[\\s]*){2,}");


    /**
     * Description: return true if the string contains html tag
     *
     * @param text
     * @return
     */
    public static boolean hasHTMLTag(String text) {
        if (UMSStringUtils.isBlank(text)) {
            return false;
        } else {
            Matcher matcher = HTML_TAG.matcher(text);

            return matcher.find();
        }

    }

    /**
     * Description: removes html tags and extra line breaks
     * @param filteredStr The string to be filtered
     * @return
     */
    public static String filterHTMLTag(String filteredStr) {
        if (UMSStringUtils.isBlank(filteredStr) || !hasHTMLTag(filteredStr)) {
            return filteredStr;
        } else {

            Matcher matcher = HTML_TAG.matcher(filteredStr);
            if (matcher.find()) {
                filteredStr = matcher.replaceAll("");
            }

            filteredStr = removeExtraCRLFChars(filteredStr);

            if (UMSStringUtils.isNotBlank(filteredStr)) {
                filteredStr = StringEscapeUtils.unescapeHtml(filteredStr);
            }
            return filteredStr;
        }
    }


    public static String removeExtraCRLFChars(String str) {
        Matcher matcher = MULTI_LF.matcher(str);

        return matcher.find() ? matcher.replaceAll("\n\n") : str;
    }

    /**
     * Description: converts html a tags into <href|content> link tags
     *
     * @param html including a tag and its inclusive string
     * @return the result string may be blank or html encoded
     */
    public static String htmlLinkToLinkTag(String html) {
        Matcher matcher = HTML_LINK_TAG.matcher(html);
        StringBuilder buf = new StringBuilder(html.length());
        int start = 0;
        while (matcher.find()) {
            String aTag = matcher.group();
            int idx = html.indexOf(aTag, start);
            buf.append(html.substring(start, idx));
            String linkTag = aTagToLinkTag(aTag);
            buf.append(linkTag);
            start = idx + aTag.length();
        }
        if (start > 0) {
            buf.append(html.substring(start));
        }

        return StringEscapeUtils.unescapeHtml(buf.length() > 0 ? buf.toString() : html);
    }

    private static String aTagToLinkTag(String aTag) {
        aTag = UMSStringUtils.trimWhitespace(aTag).replaceAll("(?:[\r]?\n)+", "");
        Matcher tagMatcher = LINK_TAG_PART.matcher(aTag);
        if (tagMatcher.find()) {
            String part = tagMatcher.group();
            int hrefIdx = part.indexOf("href=");
            String href = hrefIdx < 0 ? "" : UMSStringUtils.substring(part, hrefIdx + "href=".length(), part.indexOf(" ", hrefIdx));
            if (href.startsWith("\"") || href.startsWith("'")) {
                href = href.substring(1, href.length() - 1);
            } else {
                href = href.trim();
            }

            String content = tagMatcher.replaceAll("");
            Matcher htmlTag = HTML_TAG.matcher(content);
            if (htmlTag.find()) {
                content = htmlTag.replaceAll("");
            }

            if (UMSStringUtils.isBlank(content)) {
                return "";
            }

            aTag = String.format("<%s|%s>", href, content);
        }

        return StringEscapeUtils.unescapeHtml(aTag);
    }


}
