/*
 * Gives a RideHistoryFragment its presenter. injectMembers takes a value from the provider on each
 * call and writes it to the fragment's field through the static injectPresenter, which can also be
 * called alone.
 */
package com.garvatro.citibike.ui.menu;

import com.garvatro.citibike.ui.menu.mvp.RideHistoryMVP;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RideHistoryFragment_MembersInjector implements MembersInjector<RideHistoryFragment> {
    private final Provider<RideHistoryMVP.Presenter> presenterProvider;

    public RideHistoryFragment_MembersInjector(Provider<RideHistoryMVP.Presenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<RideHistoryFragment> create(Provider<RideHistoryMVP.Presenter> presenterProvider) {
        return new RideHistoryFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(RideHistoryFragment rideHistoryFragment) {
        injectPresenter(rideHistoryFragment, this.presenterProvider.get());
    }

    /**
     * Assigns the field directly, so presenter must be accessible from this package.
     */
    public static void injectPresenter(RideHistoryFragment instance, RideHistoryMVP.Presenter presenter) {
        instance.presenter = presenter;
    }
}
