package com.telmeno.core.deviceActivate;

/**
 * The server's view of the install's channel, handed to the app's prejudge.
 */
public class PrejudgeNatureBean {

    public boolean isNatureChannel;

    public PrejudgeNatureBean(boolean isNatureChannel) {
        this.isNatureChannel = isNatureChannel;
    }
}
