package com.telmeno.core.deviceActivate;

/**
 * The app server's answer to the device activation; {@code code} 200 is an activated device.
 */
public class DeviceActivateBean {

    public int code;
    public boolean isNatureChannel;
    public String activityChannel;
    public int attributionCount;
    /** The server's name of the strategy it chose for this device (shown in the debug panels). */
    public String winningIdea;

    public boolean isNature() {
        return isNatureChannel;
    }
}
