/*
 * Pulls the text between a decoded start marker and a decoded end marker out of a string, retrying
 * with the last end marker and finally returning everything after the start marker when the end
 * cannot be used.
 */
package com.syvetor.business.utils;

import com.syvetor.vipgift.StringDecoder;

public class ContentExtractor {

    public static String extractBetweenMarkers(String content) {
        int start = content.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (start != -1) {
            int end = content.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (end != -1) {
                // content begins 6 characters after the start marker
                int contentStart = start + 6;
                // The slice is taken only when the first end marker lies past the content start;
                // otherwise the last occurrence of the end marker is tried.
                if (contentStart < end) {
                    return content.substring(contentStart, end);
                }
                int lastEnd = content.lastIndexOf(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (lastEnd != -1 && contentStart < lastEnd) {
                     return content.substring(contentStart, lastEnd);
                }
            }
            // Reached when no end marker exists or neither end marker lies past the content start.
            return content.substring(start + 6);
        }
        // Null means the start marker was not found at all.
        return null;
    }
}
