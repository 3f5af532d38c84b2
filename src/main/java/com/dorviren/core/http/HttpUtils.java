/*
 * Finds a response's character encoding. The charset parameter of the Content-Type header wins,
 * and only when it is absent is the body scanned, first for an XML declaration encoding and then
 * for an HTML meta charset. Each lookup returns null when nothing matches, leaving the default to
 * callers.
 */
package com.dorviren.core.http;

import com.dorviren.core.util.UMSCharsets;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpUtils {

    /**
     * The lookbehind anchors on "charset=" and captures up to the next semicolon, e.g. "text/html;
     * charset=GBK; q=1" yields "GBK"; matching is case-sensitive.
     */
    static Pattern contentTypeCharsetRegex = Pattern.compile("(?<=charset=)([^;]*)");
    static Pattern[] metaTagCharsetRegexs = {
            Pattern.compile("<meta.*?charset=\"?([^\"']+)\"?")
    };
    /**
     * Anchored at the start, so a declaration is found only as the first text of the trimmed
     * content.
     */
    static Pattern xmlDeclPattern = Pattern.compile("^<\\?xml.+?encoding=[\"']([^\"']+)[\"'].*?\\?>");

    /**
     * 获取HttpResponse的实际的字符编码。
     * @param response Http响应实例
     * @return 如果可以获取到有效的字符编码则返回，否则返回null。
     */
    public static String detectCharset(UMSHttpResponse response) {
        String charset = null;

        String contentType = response.getHeaders().get("content-type");
        if (contentType != null) {
            charset = detectCharsetFromContentType(contentType);
        }
        if (charset == null) {
            // getBody reads and caches the whole stream, so this fallback loads the full body.
            charset = detectCharsetFromContent(response.getBody());
        }

        return charset;
    }

    /**
     * 从HttpResponse的Http协议头（Content-Type）中获取字符编码。
     * @param contentType Http头的Content-Type信息
     * @return 如果可以获取到有效的字符编码则返回，否则返回null。
     */
    public static String detectCharsetFromContentType(String contentType) {
        Matcher matcher = contentTypeCharsetRegex.matcher(contentType);
        if (matcher.find()) return matcher.group(1);
        return null;
    }

    /**
     * 从HttpResponse的内容（html页面的meta标签或xml文件的xml标签)中获取字符编码。
     * @param bytes HttpResponse响应的内容
     * @return 如果可以获取到有效的字符编码则返回，否则返回null。
     */
    public static String detectCharsetFromContent(byte[] bytes) {
        // ISO-8859-1 maps each byte to exactly one char, so ASCII markup can be matched before the
        // real encoding is known.
        String content = new String(bytes, UMSCharsets.ISO_8859_1).trim();
        // 优先检查是否为xml文档 xml文档编码字符串可以在 <?xml version="1.0" encoding="utf-8" ?> 的声明中获取。
        Matcher matcher = xmlDeclPattern.matcher(content);
        // e.g. <?xml version="1.0" encoding="utf-8"?> yields utf-8.
        if (matcher.find()) return matcher.group(1);

        // 检查是否为html文档 html文档可以在 <meta content="text/html; charset=gb2312" http-equiv="Content-Type"> 标签中获取。
        for (Pattern p : metaTagCharsetRegexs) {
            matcher = p.matcher(content);
            // The first pattern that matches wins.
            if (matcher.find()) {
                return matcher.group(1);
            }
        }

        return null;
    }
}
