/*
 * Lets cards and headlines reach the Navigator through their hosting context.
 */
package com.belronor.android.framework.utils;

import com.belronor.android.framework.app.ui.navigation.Navigator;

public interface WSIAppComponentsProvider {
    Navigator getNavigator();
}
