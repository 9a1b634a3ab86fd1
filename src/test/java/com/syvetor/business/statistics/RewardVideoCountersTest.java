package com.syvetor.business.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syvetor.business.net.NetTestSupport;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.AdLoadedInfo;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The reward-video counters: AdStatistics counts the shows of reward videos (and of nothing else) in its store,
 * so the count outlives the process. The store's id and key are hidden strings: the test names them the same way.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RewardVideoCountersTest {

    @Test
    public void showsOfRewardVideosAreCounted() {
        NetTestSupport.ensureAppStarted();
        AdStatistics statistics = AdStatistics.Companion.getInstance();
        MMKV store = MMKV.mmkvWithID(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String showCountKey = StringDecoder.decode(new byte[]{}, new byte[]{});

        // the counter lives as long as the process: earlier tests' shows are in it, so it is read after the first show
        statistics.recordShow(loaded(AdSourceType.REWARD_VIDEO));
        int afterFirst = store.decodeInt(showCountKey, 0);
        statistics.recordShow(loaded(AdSourceType.FEED));
        statistics.recordShow(null);
        statistics.recordShow(loaded(AdSourceType.REWARD_VIDEO));

        assertTrue(afterFirst >= 1);
        assertEquals(afterFirst + 1, store.decodeInt(showCountKey, 0));
    }

    /** An ad worker whose ad of the given kind has loaded (loading one is the ad core's job). */
    private static AdWorker loaded(AdSourceType type) {
        AdLoadedInfo info = new AdLoadedInfo();
        info.setAdSourceType(type);
        info.setEcpm(1.5);
        info.setSourceId("source");
        return new AdWorker(NetTestSupport.app(), new SceneAdRequest("1")) {
            @Override
            public AdLoadedInfo getLoadedInfo() {
                return info;
            }
        };
    }
}
