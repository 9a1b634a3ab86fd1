/*
 * Holds the coin dialog's data as plain fields with getters and setters and no logic or checks.
 * Whatever the JSON supplies is stored as given.
 */
package com.syvetor.business.bean;

/**
 * What the coin dialog ({@code AdDialogView}) shows: title and logo, coins added and held, two buttons,
 * the banner ad position and whether and when it may be closed. Filled from the server's JSON.
 */
public class AdDialogBean {

    /**
     * Strings stay null and ints stay 0 until set, so a field the server omits reads as null or 0.
     */
    private String titleLogo;
    private String title;
    private String subTitle;
    private String currentGoldToMoney;
    private String btnTopText;
    /**
     * The color is kept as text; nothing here parses or validates it.
     */
    private String btnTopColor;
    private String btnTopTagText;
    private String btnBottomText;
    private String adPosition;
    /**
     * The int fields take any value; nothing restricts them to a range.
     */
    private int titleLogoAnim;
    private int addGold;
    private int currentGold;
    /**
     * Kept as an int, not a boolean; the code that reads it decides which numbers mean closable.
     */
    private int canClose;
    /**
     * The value is stored as given; this class applies no unit conversion or lower bound.
     */
    private int delayCloseSecond;

    public String getTitleLogo() {
        return titleLogo;
    }

    public void setTitleLogo(String titleLogo) {
        this.titleLogo = titleLogo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getCurrentGoldToMoney() {
        return currentGoldToMoney;
    }

    public void setCurrentGoldToMoney(String currentGoldToMoney) {
        this.currentGoldToMoney = currentGoldToMoney;
    }

    public String getBtnTopText() {
        return btnTopText;
    }

    public void setBtnTopText(String btnTopText) {
        this.btnTopText = btnTopText;
    }

    public String getBtnTopColor() {
        return btnTopColor;
    }

    public void setBtnTopColor(String btnTopColor) {
        this.btnTopColor = btnTopColor;
    }

    public String getBtnTopTagText() {
        return btnTopTagText;
    }

    public void setBtnTopTagText(String btnTopTagText) {
        this.btnTopTagText = btnTopTagText;
    }

    public String getBtnBottomText() {
        return btnBottomText;
    }

    public void setBtnBottomText(String btnBottomText) {
        this.btnBottomText = btnBottomText;
    }

    public String getAdPosition() {
        return adPosition;
    }

    public void setAdPosition(String adPosition) {
        this.adPosition = adPosition;
    }

    public int getTitleLogoAnim() {
        return titleLogoAnim;
    }

    public void setTitleLogoAnim(int titleLogoAnim) {
        this.titleLogoAnim = titleLogoAnim;
    }

    public int getAddGold() {
        return addGold;
    }

    public void setAddGold(int addGold) {
        this.addGold = addGold;
    }

    public int getCurrentGold() {
        return currentGold;
    }

    public void setCurrentGold(int currentGold) {
        this.currentGold = currentGold;
    }

    public int getCanClose() {
        return canClose;
    }

    public void setCanClose(int canClose) {
        this.canClose = canClose;
    }

    public int getDelayCloseSecond() {
        return delayCloseSecond;
    }

    public void setDelayCloseSecond(int delayCloseSecond) {
        this.delayCloseSecond = delayCloseSecond;
    }
}
