package com.belreria.android.util;

import android.icu.text.Transliterator;

/**
 * Spells Chinese characters in pinyin, so contacts can be indexed and filtered by Latin letters.
 */
public class CharacterParser {

    private static CharacterParser instance;

    private final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /**
     * Each character is spelled on its own and the spellings are joined without spaces, e.g.
     * "张三" gives "zhangsan". ASCII characters are kept as they are; null gives null.
     */
    public synchronized String getSelling(String chs) {
        if (chs == null) {
            return null;
        }
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < chs.length(); ) {
            int codePoint = chs.codePointAt(i);
            String key = new String(Character.toChars(codePoint));
            buffer.append(codePoint < 128 ? key : transliterator.transliterate(key));
            i += Character.charCount(codePoint);
        }
        return buffer.toString();
    }
}
