/*
 * Integer resource ids for map drawables: compass icon, info background selector, logos and
 * rounded corner.
 */
package com.mapbox.mapboxsdk;

public final class R$drawable {
    public static final int mapbox_compass_icon = 2131231524;
    public static final int mapbox_info_bg_selector = 2131231525;
    public static final int mapbox_logo_helmet = 2131231528;
    public static final int mapbox_logo_icon = 2131231529;
    public static final int mapbox_rounded_corner = 2131231536;
}
