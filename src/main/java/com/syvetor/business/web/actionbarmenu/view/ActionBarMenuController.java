/*
 * Parses a JSON menu config and fills a LinearLayout with icon buttons, each routing its item URL
 * through ARouter on click. When the config has a non-empty "more" list, one extra icon is added
 * that opens an ActionBarMenuWindow listing those items. Every icon shares one LayoutParams with a
 * 10dp right margin, centered vertically. The window is created lazily and reused across
 * renderMenu calls.
 */
package com.syvetor.business.web.actionbarmenu.view;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.syvetor.base.utils.ScreenUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import unnamed.ActionBarMenuConfig;
import unnamed.ActionBarMenuMore;
import unnamed.ActionBarMenuItem;

public class ActionBarMenuController {
    private final Context context;
    private final LinearLayout.LayoutParams itemLayoutParams;
    private ActionBarMenuWindow moreWindow;

    public ActionBarMenuController(Context context) {
        this.context = context;
        // Shared by every icon added in renderMenu.
        itemLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemLayoutParams.rightMargin = ScreenUtils2.dpToPx(10.0F);
        itemLayoutParams.gravity = Gravity.CENTER_VERTICAL;
    }


    /**
     * A null container leaves everything untouched, while a null menu still clears the row,
     * leaving it empty.
     */
    public void renderMenu(LinearLayout vgRigth,String menu){
        if (vgRigth == null) {
            return;
        }
        vgRigth.removeAllViews();
        if(menu == null||itemLayoutParams == null){
            return;
        }
        //生成actionbar的menu
        ActionBarMenuConfig actionBarMenu = JSON.parseObject(menu, ActionBarMenuConfig.class);
        for (final ActionBarMenuItem item : actionBarMenu.getItems()) {
            ImageView iv = new ImageView(context);
            vgRigth.addView(iv, itemLayoutParams);
            // Any exception from parsing the URL or navigating is caught so the click tracking
            // below still runs.
            iv.setOnClickListener(view1 -> {
                try {
                    ARouter.getInstance()
                            .build(Uri.parse(item.getUrl()))
                            .navigation();
                } catch (Exception e) {
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view1);
            });
            Glide.with(context).load(item.getIcon()).into(iv);
        }

        ActionBarMenuMore more = actionBarMenu.getMore();
        if(more != null&&more.getItems()!=null){
            final ArrayList<ActionBarMenuItem> moreItems = more.getItems();
            // The more icon is added only when there is at least one extra item.
            if(!moreItems.isEmpty()){
                ImageView moreButton = new ImageView(context);
                vgRigth.addView(moreButton, itemLayoutParams);

                // Reused across renders; setItems rebuilds its rows each time.
                if (moreWindow == null) {
                    moreWindow = new ActionBarMenuWindow(context);
                }
                moreWindow.setItems(moreItems);

                moreButton.setOnClickListener(view1 -> {
                    // Shifts the popup left so its right edge ends at 80% of the icon's width:
                    // with a 300px window and a 50px icon, xoff = -(300 - 40) = -260.
                    moreWindow.showAsDropDown(moreButton
                            , - (moreWindow.getWidth() - (int)(moreButton.getWidth() * 0.8f)), 0);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view1);
                });
                Glide.with(context).load(more.getIcon()).into(moreButton);
            }
        }
    }
}
