// Stand-in for the GDT ad SDK (com.qq.e): the SDK's manager, as far as S2S bidding asks it.
package com.qq.e.comm.managers;

import org.json.JSONObject;

import java.util.Map;

public final class GDTAdSdk {

    private static final Manager MANAGER = new Manager();

    private GDTAdSdk() {
    }

    public static Manager getGDTAdManger() {
        return MANAGER;
    }

    public static final class Manager {

        /** The buyer id an S2S bid request carries; the stand-in's is the caller's own options, as JSON. */
        public String getBuyerId(Map<String, String> options) {
            return new JSONObject(options).toString();
        }
    }
}
