/*
 * Base of the home cards. The constructor takes the app, the hosting context as components
 * provider, the skin and the item limit from resources. getView has the subclass inflate its view,
 * finds the shared title views, lets the subclass wire the title's click and then draws the stored
 * weather. setWeatherInfo stores new weather and redraws, refresh redraws the stored weather, and
 * onClick navigates to the destination named at construction. onStart and onStop do nothing here
 * so subclasses can override them.
 */
package com.belronor.android.framework.app.ui.widget.cards.weather;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belronor.android.framework.app.WSIApp;
import com.belronor.android.framework.app.ui.navigation.Navigator;
import com.belronor.android.framework.app.weather.WeatherInfo;
import com.belronor.android.framework.utils.DestinationEndPoint;
import com.belronor.android.framework.utils.Ui;
import com.belronor.android.framework.utils.WSIAppComponentsProvider;
import com.wjar.android.weather.R;

/**
 * A home-screen card that shows the weather and opens its destination when tapped.
 */
public abstract class CardWeather implements View.OnClickListener {
    protected final WSIApp mWsiApp;
    protected final WSIAppComponentsProvider mComponentsProvider;
    protected final ScrollSkin mScrollSkin;
    /** The most days a card shows; -1 shows all. */
    protected final int mMaxItems;
    protected View mView;
    protected TextView mTitleView;
    protected View mTitleHolder;
    private final Context mContext;
    private final String mDestinationName;
    private WeatherInfo mWeatherInfo;

    public CardWeather(Context context, String destinationName) {
        mContext = context;
        mDestinationName = destinationName;
        mWsiApp = WSIApp.from(context);
        // The context must implement WSIAppComponentsProvider, as WSIAppFragmentActivity does; any
        // other context makes this cast throw.
        mComponentsProvider = (WSIAppComponentsProvider) context;
        mScrollSkin = new ScrollSkin(context);
        mMaxItems = context.getResources().getInteger(R.integer.card_max_items);
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Makes the card's view and shows the last weather in it.
     */
    public View getView(ViewGroup parent) {
        mView = createView(parent, LayoutInflater.from(mContext));
        onViewCreated(parent, mView);
        // Before any setWeatherInfo the stored weather is null, so onWeatherUpdated must accept
        // null.
        refresh();
        return mView;
    }

    protected abstract View createView(ViewGroup viewGroup, LayoutInflater layoutInflater);

    protected void onViewCreated(ViewGroup viewGroup, View view) {
        mTitleView = Ui.viewById(view, R.id.card_title);
        mTitleHolder = Ui.viewById(view, R.id.card_title_holder);
        setTitleHolderClickListener();
    }

    protected abstract void setTitleHolderClickListener();

    public void onStart() {
    }

    public void onStop() {
    }

    public void setWeatherInfo(WeatherInfo weatherInfo) {
        // The redraw runs even before getView, when mView is still null, so subclasses see
        // onWeatherUpdated in that state too.
        mWeatherInfo = weatherInfo;
        refresh();
    }

    /**
     * Shows the last weather again.
     */
    public void refresh() {
        onWeatherUpdated(mWeatherInfo);
    }

    protected abstract void onWeatherUpdated(WeatherInfo weatherInfo);

    @Override
    public void onClick(View view) {
        // valueOf throws IllegalArgumentException when the stored name matches no constant.
        mComponentsProvider.getNavigator().navigateTo(DestinationEndPoint.valueOf(mDestinationName),
                new Bundle(), Navigator.NavigationAction.CLICK_VIA_CARD);
    }
}
