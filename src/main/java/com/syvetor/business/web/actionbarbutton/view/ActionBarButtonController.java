/*
 * Renders the buttons of an ActionBarButtonList into a LinearLayout, either as one inflated view
 * per button or, in "more" mode, as a single view that opens an ActionBarButtonWindow dropdown
 * holding all the buttons. Direct button clicks call onButtonClick, and the window is given this
 * controller as its callback. onButtonClick runs the chosen button's JavaScript in the stored web
 * view. populate must run first, because it stores the list, container and web view that
 * onButtonClick reads. release drops the web view and container and releases the window, after
 * which clicks are ignored.
 */
package com.syvetor.business.web.actionbarbutton.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syvetor.business.R;
import com.syvetor.business.view.BaseWebView;
import com.syvetor.business.web.WebViewUtils;
import com.syvetor.business.web.actionbarbutton.data.ActionBarButtonBean;
import com.syvetor.business.web.actionbarbutton.data.ActionBarButtonList;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ActionBarButtonController implements ActionBarButtonCallback{
    /**
     * Replaced on every populate; click listeners read it when the click happens, so a tag index
     * always refers to the list from the latest populate.
     */
    public ActionBarButtonList buttonList;
    public Context context;
    private LinearLayout container;
    private ActionBarButtonWindow moreWindow;
    private BaseWebView webView;

    public ActionBarButtonController(Context context) {
        this.context = context;
    }

    public void populate(ActionBarButtonList buttonList, LinearLayout container, BaseWebView webView) {
        this.buttonList = buttonList;
        this.webView = webView;
        this.container = container;

        // Clears the previous render so calling populate again does not stack a second set of
        // buttons.
        container.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);
        if (!buttonList.isMoreType()) {
            int index = 0;
            for (
                    ActionBarButtonBean button : buttonList.getButtons()
            ) {
                RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(R.layout.webview_action_bar_button, null);
                container.addView(relativeLayout);
                // type 0: icon only, type 1: text only, otherwise icon with caption
                if (button.getType() == 0) {
                    Glide.with(relativeLayout.getContext()).load(button.getSrc()).into((ImageView) relativeLayout.findViewById(R.id.icon));
                    relativeLayout.findViewById(R.id.icon).setVisibility(View.VISIBLE);
                } else if (button.getType() == 1) {
                    ((TextView) relativeLayout.findViewById(R.id.text)).setText(button.getSrc());
                    relativeLayout.findViewById(R.id.text).setVisibility(View.VISIBLE);
                } else {
                    Glide.with(relativeLayout.getContext()).load(button.getSrc()).into((ImageView) relativeLayout.findViewById(R.id.icon));
                    relativeLayout.findViewById(R.id.icon).setVisibility(View.VISIBLE);
                    ((TextView) relativeLayout.findViewById(R.id.text2)).setText(button.getText());
                    relativeLayout.findViewById(R.id.text2).setVisibility(View.VISIBLE);
                }

                if (button.hasRedPoint()) {
                    relativeLayout.findViewById(R.id.redpoint).setVisibility(View.VISIBLE);
                }

                // The tag carries the button's position in getButtons() order; the listener reads
                // it back because the loop counter changes and cannot be captured.
                relativeLayout.setTag(index);

                relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The script runs first, then the red dot is cleared on both the bean and
                        // the view, so it stays hidden if the same bean is rendered again.
                        int index = (int) v.getTag();
                        onButtonClick(index);
                        ActionBarButtonBean buttonBean = ActionBarButtonController.this.buttonList.getButtons().get(index);
                        if (buttonBean.hasRedPoint()) {
                            buttonBean.clearRedPoint();
                            v.findViewById(R.id.redpoint).setVisibility(View.INVISIBLE);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                index++;
            }
        } else {
            RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(R.layout.webview_action_bar_button_more, null);
            container.addView(relativeLayout);

            if (buttonList.hasRedpoint()) {
                relativeLayout.findViewById(R.id.redpoint).setVisibility(View.VISIBLE);
            }

            // Created once and reused across populate calls; setButtons refreshes its contents
            // each time.
            if (moreWindow == null) {
                moreWindow = new ActionBarButtonWindow(context);
            }
            moreWindow.setButtons(buttonList.getButtons(), this);

            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shifts the popup left so its right edge lands 30% into the anchor: with a
                    // 300px window and a 100px anchor, xoff = -(300 - 30) = -270.
                    moreWindow.showAsDropDown(relativeLayout, -(moreWindow.getWidth() - (int) (relativeLayout.getWidth() * 0.3f)), 0);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public void onButtonClick(int position) {
        // A null web view, as after release, makes the click a no-op.
        if (webView != null){
            if (buttonList.getButtons().get(position) != null) {
                ActionBarButtonBean buttonBean = buttonList.getButtons().get(position);
                // Prefixes the button's script with a decoded constant before executing it.
                String javascript = StringDecoder.decode(new byte[]{}, new byte[]{}) + buttonBean.getJavascript();
                WebViewUtils.executeJavascript(webView, javascript);

                // In more mode, child 0 is the single "more" view; its dot is hidden once the list
                // reports no red points left.
                if (buttonList.isMoreType() && !buttonList.hasRedpoint()) {
                    container.getChildAt(0).findViewById(R.id.redpoint).setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Clears the references; onButtonClick does nothing until populate runs again.
     */
    public void release(){
        webView = null;
        container = null;
        if (moreWindow != null){
            moreWindow.release();
            moreWindow = null;
        }
    }
}
