/*
 * Reuses the inherited entry activity unchanged, exposing it under this package's wxapi path.
 */
package com.torvozo.cytc.ttzhy.wxapi;

public class WXEntryActivity extends com.syvetor.business.wx.WXEntryActivity {
}
