// Stand-in for the CSJ / Pangle ad SDK (com.bytedance.sdk.openadsdk): the constants the app passes in.
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {

    /** Portrait video, for {@link AdSlot.Builder#setOrientation(int)}. */
    public static final int VERTICAL = 1;

    private TTAdConstant() {
    }

    /** The scene a full-screen video is shown in (a reporting label). */
    public enum RitScenes {
        GAME_GIFT_BONUS
    }
}
