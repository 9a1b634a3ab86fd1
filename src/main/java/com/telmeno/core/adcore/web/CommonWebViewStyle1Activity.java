package com.telmeno.core.adcore.web;

import com.syvetor.business.activity.TitleBarOptions;
import com.syvetor.web.CommonWebViewActivity;

/**
 * The web page screen in its full-page style: no title bar, the page drawn up under a transparent status bar, where
 * the page's own covered action bar goes.
 */
public class CommonWebViewStyle1Activity extends CommonWebViewActivity {

    @Override
    protected TitleBarOptions titleBarOptions() {
        return null;
    }

    @Override
    protected boolean isNeedTranslateBar() {
        return true;
    }
}
