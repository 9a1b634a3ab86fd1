package com.syvetor.business.statistics;

import static org.junit.Assert.assertEquals;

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
 * Job 1, the reward-video counters: AdStatistics counts the shows of reward videos (and of nothing else) in its store,
 * so the count outlives the process. The store's id and key are hidden strings: the test names them the same way.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RewardVideoCountersTest {

    @Test
    public void showsOfRewardVideosAreCounted() {
        NetTestSupport.ensureAppStarted();
        AdStatistics statistics = AdStatistics.Companion.getInstance();

        statistics.recordShow(loaded(AdSourceType.REWARD_VIDEO));
        statistics.recordShow(loaded(AdSourceType.FEED));
        statistics.recordShow(null);
        statistics.recordShow(loaded(AdSourceType.REWARD_VIDEO));

        MMKV store = MMKV.mmkvWithID(StringDecoder.decode(new byte[]{}, new byte[]{}));
        assertEquals(2, store.decodeInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0));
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
