/*
 * Stateless helpers for paging text: getLinesByContent cuts content into lines, and
 * getContentByLines joins a slice of those lines back together.
 */
package com.norbetro.print.ui.article.book;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a reply's text into display lines of a fixed number of characters and joins a range of
 * them back into one page of text.
 */
public class BookUtil {

    /**
     * The lines of content: every paragraph (text between line breaks) is cut into pieces of
     * lineWordCount characters (at least one); an empty paragraph is one empty line.
     */
    public static List<String> getLinesByContent(String content, int lineWordCount) {
        // A count of 0 or below is treated as 1, so the cutting loop below always advances.
        int count = Math.max(1, lineWordCount);
        List<String> lines = new ArrayList<>();
        // Carriage returns are dropped first so that "\r\n" breaks work too. Content must not be
        // null, and split drops trailing empty paragraphs.
        for (String paragraph : content.replace("\r", "").split("\n")) {
            if (paragraph.isEmpty()) {
                lines.add("");
                continue;
            }
            // For example, "abcdefg" with count 3 gives "abc", "def" and "g".
            for (int start = 0; start < paragraph.length(); start += count) {
                lines.add(paragraph.substring(start, Math.min(start + count, paragraph.length())));
            }
        }
        return lines;
    }

    /**
     * Lines from start (inclusive) to end (exclusive, cut to the number of lines) joined by line
     * breaks, so each line stays a line on the page.
     */
    public static String getContentByLines(List<String> lines, int start, int end) {
        StringBuilder builder = new StringBuilder();
        // With the lines of that example, start 1 and end 5 give "def\ng"; a start at or past the
        // end gives "".
        for (int i = start; i < Math.min(end, lines.size()); i++) {
            if (i > start) {
                builder.append('\n');
            }
            builder.append(lines.get(i));
        }
        return builder.toString();
    }
}
