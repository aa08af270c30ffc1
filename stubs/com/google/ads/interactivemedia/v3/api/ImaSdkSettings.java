// Stand-in for the IMA SDK's settings (the IMA SDK is not served by a reachable registry).
package com.google.ads.interactivemedia.v3.api;

public class ImaSdkSettings {
    private boolean debugMode;

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }
}
