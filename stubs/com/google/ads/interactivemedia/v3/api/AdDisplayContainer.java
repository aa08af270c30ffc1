// Stand-in for the IMA SDK's AdDisplayContainer (the IMA SDK is not served by a reachable registry).
package com.google.ads.interactivemedia.v3.api;

import android.view.ViewGroup;

public interface AdDisplayContainer {
    ViewGroup getAdContainer();
}
