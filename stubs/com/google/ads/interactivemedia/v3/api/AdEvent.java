// Stand-in for the IMA SDK's AdEvent (the IMA SDK is not served by a reachable registry).
package com.google.ads.interactivemedia.v3.api;

public interface AdEvent {
    enum AdEventType {
        /**
         * The IMA SDK defines many more event types.
         */
        LOADED
    }

    interface AdEventListener {
        void onAdEvent(AdEvent adEvent);
    }

    AdEventType getType();

    Ad getAd();
}
