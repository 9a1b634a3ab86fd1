// Stand-in for the Tongdun device-fingerprint SDK (cn.tongdun.android): hears the device token once init has made it.
package cn.tongdun.android.shell.inter;

public interface FMCallback {
    void onEvent(String blackBox);
}
