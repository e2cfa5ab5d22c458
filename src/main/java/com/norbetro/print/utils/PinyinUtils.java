/*
 * Builds first-letter initials from Chinese text using ICU's Han-to-Latin transliterator. The
 * transliterator is created on the first call and shared; the method is synchronized so creating
 * and using it happen on one thread at a time.
 */
package com.norbetro.print.utils;

import android.icu.text.Transliterator;

public class PinyinUtils {
    private static Transliterator transliterator;

    /**
     * The first pinyin letter of each Chinese character, lower case, other characters as they
     * are: "北京大学" gives "bjdx".
     */
    public static synchronized String getPinyinFirstLetters(String text) {
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        StringBuilder letters = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Checked per char, so a Han character outside the Basic Multilingual Plane, stored as
            // a surrogate pair, is not seen as HAN and both halves are copied unchanged.
            if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
                String pinyin = transliterator.transliterate(String.valueOf(c)).trim();
                // An empty transliteration adds nothing, so the result can be shorter than the
                // input.
                if (!pinyin.isEmpty()) {
                    letters.append(Character.toLowerCase(pinyin.charAt(0)));
                }
            } else {
                letters.append(c);
            }
        }
        return letters.toString();
    }
}
