// Stand-in for the Sigmob ad SDK (com.sigmob.windad): a reward video ad request.
package com.sigmob.windad.rewardVideo;

import com.sigmob.windad.WindAdRequest;

import java.util.Map;

public class WindRewardAdRequest extends WindAdRequest {

    public WindRewardAdRequest(String placementId, String userId, Map<String, Object> options) {
        super(placementId, userId, options);
    }
}
