/*
 * Every destination starts the app's one activity. The destination enum's name becomes the intent
 * action and the navigation action's name becomes a string extra, alongside any extras from the
 * bundle.
 */
package com.belronor.android.framework.app.ui.navigation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belronor.android.framework.app.ui.WSIAppFragmentActivity;
import com.belronor.android.framework.utils.DestinationEndPoint;

/**
 * Opens a destination: the app's activity with the destination as its intent's action.
 */
public class Navigator {
    public static final String EXTRA_NAVIGATION_ACTION = "navigation_action";

    public enum NavigationAction {
        INLINE_HOME_HEADLINE,
        CLICK_VIA_CARD
    }

    private final Context mContext;

    public Navigator(Context context) {
        mContext = context;
    }

    public void navigateTo(DestinationEndPoint destination, Bundle bundle, NavigationAction action) {
        Intent intent = new Intent(mContext, WSIAppFragmentActivity.class)
                .setAction(destination.name())
                .putExtras(bundle)
                .putExtra(EXTRA_NAVIGATION_ACTION, action.name());
        // Needs a context that can start activities as is: FLAG_ACTIVITY_NEW_TASK is not set, so
        // an application context would not do.
        mContext.startActivity(intent);
    }
}
