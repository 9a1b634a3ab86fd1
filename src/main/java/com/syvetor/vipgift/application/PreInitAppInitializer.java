/*
 * Runs the earliest start-up step, which MainAppInitializer invokes through super.initialize. It
 * switches debug mode off, pre-initializes UMConfigure with the app key from manifest metadata and
 * the channel, and turns on automatic page collection. It then installs a Logger adapter whose
 * isLoggable rejects every call.
 */
package com.syvetor.vipgift.application;

import android.app.Application;

import com.blankj.utilcode.util.MetaDataUtils;
import com.syvetor.vipgift.StringDecoder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

import unnamed.ChannelReader;
import unnamed.DebugConfig;

public class PreInitAppInitializer extends BaseAppInitializer {
    private final boolean isDebug;
    public PreInitAppInitializer(Application application) {
        super(application);
        isDebug = false;
    }

    @Override
    public void initialize() {
        //debug配置
        DebugConfig.setDebug(false);

        //友盟预初始化
        UMConfigure.setLogEnabled(DebugConfig.isDebug());
        // The app key is read from manifest metadata, and the channel is wrapped in
        // String.valueOf, so a null becomes the text "null".
        String appKey = MetaDataUtils.getMetaDataInApp(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String channel = String.valueOf(ChannelReader.getChannel(application));
        UMConfigure.preInit(application, appKey, channel);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        // Thread info is off, zero method lines are printed, and the method offset is set to 7.
        PrettyFormatStrategy config = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)
                .methodCount(0)
                .methodOffset(7)
                .tag(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .build();
        Logger.addLogAdapter(new AndroidLogAdapter(config) {
            @Override
            public boolean isLoggable(int tag, String reason) {
                // Returns false for every priority and tag, so nothing logged through Logger is
                // printed by this adapter.
                return false;
            }
        });

    }

}
