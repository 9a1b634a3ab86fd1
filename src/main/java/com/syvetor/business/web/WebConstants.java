/*
 * Groups the constants used by the web layer: four integer load-state codes and three nested
 * interfaces of URL strings. Interface fields are implicitly public, static and final, so each URL
 * is computed once by StringDecoder.decode when its nested interface is first initialized, not at
 * each read. Reading a field of one nested interface does not run the decoding for the other two.
 */
package com.syvetor.business.web;

import com.syvetor.vipgift.StringDecoder;

public interface WebConstants {

    /**
     * The codes run from 1 to 4 with no zero, so an int field left at its default value matches
     * none of these states.
     */
    public static interface WebStates {
        int STATE_IDLE = 1;
        int STATE_LOADING = 2;
        int STATE_SUCCESS = 3;
        int STATE_ERROR = 4;
    }

    public static interface WebUrlsA {
        /**
         * These decode calls run together the first time any field of WebUrlsA is read.
         */
        String loginUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        String logoutUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        String homeUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * The largest group: all thirteen strings are decoded together when any one of them is first
     * read.
     */
    public static interface WebUrlsB {
        String aboutUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        String helpUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        String privacyUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        String termsUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        String vipUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        String orderUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        String payUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        String shareUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        String feedbackUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        String userUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        String settingUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        String noticeUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        String downloadUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static interface WebUrlsC {
        String baseUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        String splashUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        String agreementUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
