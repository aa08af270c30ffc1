/*
 * Immutable headline data plus one action. performInteraction asks the context's components
 * provider for its Navigator and opens the headline's destination with an empty bundle, tagging
 * the intent with the navigation action passed in.
 */
package com.belronor.android.framework.app.headlines;

import android.os.Bundle;

import com.belronor.android.framework.app.ui.WSIAppFragmentActivity;
import com.belronor.android.framework.app.ui.navigation.Navigator;
import com.belronor.android.framework.utils.DestinationEndPoint;
import com.belronor.android.framework.utils.WSIAppComponentsProvider;

/**
 * A headline of the app's feed: its title, colour, the time it is about and the page it opens.
 */
public class HeadlineItem {
    /**
     * Supplies the navigator that performInteraction uses; this class never calls
     * getTargetActivity.
     */
    public interface HeadlinesContext {
        WSIAppFragmentActivity getTargetActivity();

        WSIAppComponentsProvider getComponentsProvider();
    }

    public final String title;
    public final int color;
    /**
     * Epoch milliseconds; the daily table matches it to a forecast row by calendar date in the
     * weather's time zone.
     */
    public final long timeMillis;
    public final DestinationEndPoint destination;

    public HeadlineItem(String title, int color, long timeMillis, DestinationEndPoint destination) {
        this.title = title;
        this.color = color;
        this.timeMillis = timeMillis;
        this.destination = destination;
    }

    public void performInteraction(HeadlinesContext context, Navigator.NavigationAction action) {
        context.getComponentsProvider().getNavigator().navigateTo(destination, new Bundle(), action);
    }
}
