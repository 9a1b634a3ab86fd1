// Stand-in for the GDT ad SDK (com.qq.e): the data bound to a native express ad view.
package com.qq.e.comm.pi;

public interface AdData {

    int getECPM();

    String getECPMLevel();
}
