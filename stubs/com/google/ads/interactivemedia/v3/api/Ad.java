// Stand-in for the IMA SDK's Ad (the IMA SDK is not served by a reachable registry).
package com.google.ads.interactivemedia.v3.api;

public interface Ad {
    String getAdId();

    String getTitle();

    double getDuration();

    int getWidth();

    int getHeight();
}
