/*
 * Derives index letters and search keys for a user from CharacterParser's getSelling conversion of
 * their names.
 */
package com.belreria.android.util;

import com.belreria.android.sdk.Logger;
import com.dorviren.core.object.UMSUser;

public class UserUtils {

	public static String getLetters(UMSUser user) {
		String letters;
		String pinyin = CharacterParser.getInstance().getSelling(user.getUsername());
		if (pinyin != null && pinyin.length() > 0) {
			letters = pinyin.substring(0, 1).toUpperCase();
			// Any first character other than an ASCII letter, such as a digit, maps to '#'; an
			// empty conversion gives an empty string.
			if (!letters.matches("[A-Z]")) {
				letters = "#";
			}
		} else {
			Logger.warn("contact [%s] get pinyin : %s", user, pinyin);
			letters = "";
		}
		return letters;
	}

	public static String getFilterKey(UMSUser user) {
		StringBuilder builder = new StringBuilder();
		builder.append(user.getUsername());
		if (user.getFullname() != null) {
			builder.append(user.getFullname() + CharacterParser.getInstance().getSelling(user.getFullname()));
		}
		return builder.toString();
	}

}
