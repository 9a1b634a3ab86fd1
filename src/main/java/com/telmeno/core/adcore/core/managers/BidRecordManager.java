package com.telmeno.core.adcore.core.managers;

import android.util.ArrayMap;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The last bid outcome at each kind of position (which network won, at what price), handed to networks that take the
 * previous auction's result with their next request.
 */
public class BidRecordManager {

    public static final String KEY_WIN_SOURCE = "winSource";
    public static final String KEY_WIN_PRICE = "winPrice";
    public static final String KEY_LOSS_PRICE = "lossPrice";
    public static final String KEY_BID_WIN = "bidWin";

    private static final BidRecordManager INSTANCE = new BidRecordManager();

    private final Map<Integer, Record> records = new ConcurrentHashMap<>();

    public static BidRecordManager getInstance() {
        return INSTANCE;
    }

    /** Keeps a position kind's auction result: the winning network and price, and the best losing price (cents). */
    public void record(int positionType, String winSource, int winPrice, int lossPrice) {
        records.put(positionType, new Record(winSource, winPrice, lossPrice));
    }

    /** The last result at the kind of position, for a request that won (or lost) its own bid; null when there is none. */
    public ArrayMap<String, String> getBaiduParams(int positionType, boolean bidWin) {
        Record record = records.get(positionType);
        if (record == null) {
            return null;
        }
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put(KEY_WIN_SOURCE, record.winSource);
        params.put(KEY_WIN_PRICE, String.valueOf(record.winPrice));
        params.put(KEY_LOSS_PRICE, String.valueOf(record.lossPrice));
        params.put(KEY_BID_WIN, bidWin ? "1" : "0");
        return params;
    }

    private static final class Record {
        final String winSource;
        final int winPrice;
        final int lossPrice;

        Record(String winSource, int winPrice, int lossPrice) {
            this.winSource = winSource;
            this.winPrice = winPrice;
            this.lossPrice = lossPrice;
        }
    }
}
