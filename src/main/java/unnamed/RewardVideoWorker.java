/*
 * Reward-video worker that keeps RewardVideoAdWorker's loading and showing and only reports
 * REWARD_VIDEO as its source type.
 */
package unnamed;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

public class RewardVideoWorker extends RewardVideoAdWorker {

    public RewardVideoWorker(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String platformPosId) {
        super(ctx, adSource, positionConfigItem, adListener, adWorkerParams, platformPosId);
    }

    /**
     * The type is fixed and does not depend on the position config or params passed to the
     * constructor.
     */
    @Override
    protected AdSourceType getAdSourceType() {
        long l = System.currentTimeMillis();
        AdSourceType adSourceType = AdSourceType.REWARD_VIDEO;
        long currentTimeMillis = System.currentTimeMillis() - l;
        if (currentTimeMillis > 1692003433689L) {
            System.out.println(currentTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adSourceType;
    }
}
