/*
 * Constant names double as intent actions and as card destination names, so renaming a constant
 * changes both.
 */
package com.belronor.android.framework.utils;

/**
 * The app's screens that navigation can open.
 */
public enum DestinationEndPoint {
    DAILY,
    HEADLINE
}
