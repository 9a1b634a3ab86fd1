package com.syvetor.vipgift.application;

import android.app.Application;

import com.blankj.utilcode.util.MetaDataUtils;
import com.syvetor.vipgift.StringDecoder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import unnamed.AdCallback;
import unnamed.AdManager;
import unnamed.ChannelReader;
import unnamed.ConfigBuilder;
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
        String appKey = MetaDataUtils.getMetaDataInApp(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String channel = String.valueOf(ChannelReader.getChannel(application));
        UMConfigure.preInit(application, appKey, channel);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        ConfigBuilder config = ConfigBuilder.newBuilder()
                .setEnabled(false)
                .setLogLevel(0)
                .setChannelId(7)
                .setChannel(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .build();
        AdManager.init(new AdCallback(config) {
            @Override
            public boolean handle(int tag, String reason) {
                return false;
            }
        });

    }

}
