// Stand-in for the GDT ad SDK (com.qq.e): what a bound self-render native ad reports.
package com.qq.e.ads.nativ;

public interface NativeADEventListener {

    void onADExposed();

    void onADClicked();
}
