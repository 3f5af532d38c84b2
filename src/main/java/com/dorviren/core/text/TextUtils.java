/*
 * Static helpers for message text: deciding when text is long, deriving a file name and a short
 * preview for long text, and parsing or building the inline tags used for mentions, i18n messages,
 * links and hash tags. The tag parsers take a whole tag such as "<@name|id>" and return null when
 * its shape does not match, so callers test for null rather than catching errors.
 */
package com.dorviren.core.text;

import com.dorviren.core.UMSContentType;
import com.dorviren.core.util.UMSArrayUtils;
import com.dorviren.core.util.UMSStringUtils;

import org.apache.commons.lang.ArrayUtils;

/**
 * Utilities for DorviRen Text Processing
 */
public class TextUtils {

	/**
	 * 必须满足条件： <li>行数超过20行，或者字符个数超过2000个。 <li>注意：仅作为一个开发中的建议。
	 * 
	 * @return true for is a Long text.
	 */
	public static boolean isLongText(String text) {
		// Blank text is never long; otherwise more than 20 newlines or more than 2000 characters
		// is enough, e.g. 21 short lines qualify.
		return !UMSStringUtils.isBlank(text)
				&& (UMSStringUtils.countOccurrencesOf(text, "\n") > 20 || text.length() > 2000);
	}

	/**
	 * 获取长文本文件默认文件名(包括扩展名)，防止非法字符
	 * 
	 * @return 长文本文件名
	 */
	public static String getLongTextFileName(final String text) {
		String newText = text;

		// Only the first 100 characters are considered, and this cut happens before whitespace is
		// removed.
		if (newText.length() > 100) {
			newText = newText.substring(0, 100);
		}

		// 取最多15个字符为文件名
		// remove all blanks
		newText = UMSStringUtils.trimAllWhitespace(newText);

		// Skips only leading characters from this set; e.g. "<Hello world, friends" becomes
		// "<Helloworld,friends", start is 1, and the name is the 15 characters "Helloworld,frie".
		// Set characters after the start stay in the name.
		int startIdx = UMSStringUtils.indexOfAnyBut(newText,
				new char[] { '{', '\'', '"', '<', '$', '/', '\\' });
		
		String fileName;
		// -1 means no character outside the set, e.g. the text was all whitespace or all excluded
		// symbols, so the current epoch milliseconds are used instead.
		if (startIdx != -1) {
			int endIdx = startIdx + 15;
			// Clamp so shorter text yields a shorter name rather than an index error.
			if (endIdx > newText.length()) {
				endIdx = newText.length();
			}
			fileName = newText.substring(startIdx, endIdx);
		} else {
			// 没找到，直接使用时间字符串作为文件名
			fileName = "" + System.currentTimeMillis();
		}
		// 加上.txt的文件扩展名
		return fileName + ".txt";
	}

	/**
	 * 获取适合长文本文件的预览字符串， 使用<i>默认</i>的获取方式。
	 * 
	 * @see #getPreviewStr(String, String[], int)
	 */
	public static String getPreviewStr(String text) {
		// 300 characters is the default preview length.
		return getPreviewStr(text, 300);
	}

	/**
	 * 获取适合长文本文件的预览字符串， 使用<i>默认</i>的获取方式。
	 * 
	 * @see #getPreviewStr(String, String[], int)
	 */
	public static String getPreviewStr(String text, int idealMaxLen) {
		// Default breaks prefer line, tab and word boundaries and the start of a URL, so a link is
		// not cut in half.
		return getPreviewStr(text, new String[] { "\n", "\t", " ", "http://",
				"https://" }, idealMaxLen);
	}

	/**
	 * 获取适合长文本文件的预览字符串
	 * <p>
	 * 
	 * @param idealMaxLen
	 *            理想的预览字符串最大长度，realMaxLen = Math.min(idealMaxLen, text.length())
	 * @param logicalBreaks
	 *            “逻辑”断点，在前idealMaxLen个字符中取其最靠后的出现位置进行截断
	 * @return 理想的预览字符串
	 */
	public static String getPreviewStr(String text, String[] logicalBreaks, int idealMaxLen) {
		// Returned unchanged when there is nothing to shorten or no break to look for.
		if (UMSStringUtils.isEmpty(text)
				|| ArrayUtils.isEmpty(logicalBreaks)
				|| text.length() <= idealMaxLen) {
			return text;
		}

		// 取前idealMaxLen个字符作为预览文本
		String previewStr = text.substring(0, idealMaxLen);

		// 优先寻找这些断点作为截断的标志
		int last = UMSStringUtils.lastIndexOfAny(previewStr, logicalBreaks);

		// last > 0 ignores a break at index 0, which would give an empty preview; e.g. "hello
		// world foo" with idealMaxLen 8 looks in "hello wo", finds the space at 5 and returns
		// "hello", without the break itself.
		if (last > 0) {
			// 找到就使用
			previewStr = text.substring(0, last);
		} else {
			// 没找到，直接使用
			previewStr = text.substring(0, idealMaxLen);
		}
		return previewStr;
	}

	/**
	 * Ignores its argument and always reports plain text.
	 */
	public static UMSContentType detectContentType(String content) {
		return UMSContentType.TEXT_PLAIN;
	}

	// 提及一个人的格式为 “@用户名”
	public static String parseMentionText(CharSequence mentionText) {
		String userName = null;
		// Accepts an ASCII or fullwidth at sign as the first character and needs at least one
		// character after it; "@alice" gives "alice", anything else gives null.
		if (mentionText != null && mentionText.length() > 1
				&& "@＠".indexOf(mentionText.charAt(0)) >= 0) {
			userName = mentionText.subSequence(1, mentionText.length())
					.toString();
		}
		return userName;
	}

	public static String[] parseMentionTag(CharSequence tag) {
		String[] userInfos = null;
		// length > 3 guarantees at least one character between "<@" and ">".
		if (tag != null && tag.length() > 3 && tag.charAt(0) == '<'
				&& tag.charAt(tag.length() - 1) == '>'
				&& "@＠".indexOf(tag.charAt(1)) >= 0) {
			CharSequence nameWithID = tag.subSequence(2, tag.length() - 1);
			// String.split drops trailing empty pieces, so "<@bob|>" yields one piece and becomes
			// {"bob", null}.
			userInfos = nameWithID.toString().split("\\|");

			// More than one bar rejects the tag entirely; "<@bob|42>" gives {"bob", "42"}.
			if (userInfos.length > 2) {
				userInfos = null;
			} else if (userInfos.length == 2) {
				// do nothing
			} else {
				// id is null
				userInfos = new String[] { userInfos[0], null };
			}
		}
		return userInfos;
	}

	public static String[] parseI18NTag(CharSequence tag) {
		String[] i18nInfos = null;
		// Same shape as mention tags but marked by '$': "<$key|Hello>" gives {"key", "Hello"},
		// "<$key>" gives {"key", null}.
		if (tag != null && tag.length() > 3 && tag.charAt(0) == '<'
				&& tag.charAt(tag.length() - 1) == '>'
				&& ('$' == tag.charAt(1))) {
			CharSequence nameWithID = tag.subSequence(2, tag.length() - 1);
			i18nInfos = nameWithID.toString().split("\\|");

			if (i18nInfos.length > 2) {
				i18nInfos = null;
			} else if (i18nInfos.length == 2) {
				// do nothing
			} else {
				// i18n message is null.
				i18nInfos = new String[] { i18nInfos[0], null };
			}
		}
		return i18nInfos;
	}

	/**
	 * Produces "<$id|message>", which parseI18NTag reads back when neither part contains '|'; a
	 * null defaultMessage becomes the text "null".
	 */
	public static String buildI18NTag(String messageId, String defaultMessage) {
		return String.valueOf('<') + "$"
				+ messageId + "|" + defaultMessage + ('>');
	}

	/**
	 * 解析UMS的超链接标签。
	 * 
	 * @param en
	 *            链接文本
	 * @return first is link, mapping to rich-text tag &lt;a
	 *         href=&quot;link&quot;&gt;, and second is link text, mapping to
	 *         &lt;/a&gt;
	 */
	public static String[] parseLinkTag(CharSequence en) {
		String[] strTag;

		// length > 2 requires at least one character inside the angle brackets.
		if (en != null && en.length() > 2 && en.charAt(0) == '<'
				&& en.charAt(en.length() - 1) == '>') {

			CharSequence tab = en.subSequence(1, en.length() - 1);
			strTag = tab.toString().split("\\|");
			// Only the last bar separates link from text, so bars inside the link survive:
			// "<a|b|c>" gives {"a|b", "c"}.
			if (strTag.length > 2) {
				strTag = new String[] { UMSStringUtils.join(
						UMSArrayUtils.subarray(strTag, 0, strTag.length - 1),
						"|"), strTag[strTag.length - 1] };
			} else if (strTag.length == 2) {
				// do nothing
			} else {
				// No bar: the whole inner text is the link and the text is null.
				strTag = new String[] { strTag[0], null };
			}
		} else {
			strTag = null;
		}
		return strTag;
	}

	/**
	 * Parse hash tag.
	 */
	public static String parseHashTag(CharSequence tag) {
		String hashText = null;

		// ASCII or fullwidth number sign followed by at least one character; "#topic" gives
		// "topic", otherwise null.
		if (tag != null && tag.length() >= 2 && "#＃".indexOf(tag.charAt(0)) >= 0) {
			hashText = tag.subSequence(1, tag.length()).toString();
		}

		return hashText;
	}
}
