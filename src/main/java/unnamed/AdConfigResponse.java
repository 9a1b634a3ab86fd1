package unnamed;

import java.util.List;

/**
 * The Sigmob bid server's answer to {@link AdConfigRequester} (fastjson bean): the bid's id, or a message why there is
 * none, and the seats' bids.
 */
public class AdConfigResponse {

    public String bidId;
    public String message;
    public List<BidSeat> seats;

    /** One bidder's bids. */
    public static class BidSeat {
        public List<BidItem> items;

        /** One bid: its price (yuan, as text) and the two addresses its loader hands on with it. */
        public static class BidItem {
            public String price;
            public String adId;
            public String extra;
        }
    }
}
