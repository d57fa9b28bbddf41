/*
 * Fills a RideDetailFragment's presenter, analytics controller and resource provider from Dagger
 * providers. injectMembers asks each provider for a value and passes it to a static setter that
 * writes the fragment field directly. Because the static setters take the instance as an argument,
 * any one of them can also be called on its own to set a single field.
 */
package com.garvatro.citibike.ui.menu;

import com.garvatro.citibike.helpers.GeneralAnalyticsController;
import com.garvatro.citibike.ui.map.ResProvider;
import com.garvatro.citibike.ui.menu.mvp.RideDetailMVP;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RideDetailFragment_MembersInjector implements MembersInjector<RideDetailFragment> {
    private final Provider<GeneralAnalyticsController> analyticsControllerProvider;
    private final Provider<RideDetailMVP.Presenter> presenterProvider;
    private final Provider<ResProvider> resProvider;

    public RideDetailFragment_MembersInjector(Provider<RideDetailMVP.Presenter> presenterProvider, Provider<GeneralAnalyticsController> analyticsControllerProvider, Provider<ResProvider> resProvider) {
        this.presenterProvider = presenterProvider;
        this.analyticsControllerProvider = analyticsControllerProvider;
        this.resProvider = resProvider;
    }

    /**
     * Only wraps the constructor. Parameters come in the order presenter, analytics, resources,
     * which differs from the order in which the fields are declared.
     */
    public static MembersInjector<RideDetailFragment> create(Provider<RideDetailMVP.Presenter> presenterProvider, Provider<GeneralAnalyticsController> analyticsControllerProvider, Provider<ResProvider> resProvider) {
        return new RideDetailFragment_MembersInjector(presenterProvider, analyticsControllerProvider, resProvider);
    }

    /**
     * Calls get() on every injection, so each fragment gets whatever each provider yields at that
     * moment. If one get() throws, the fields after it stay unset.
     */
    @Override
    public void injectMembers(RideDetailFragment rideDetailFragment) {
        injectPresenter(rideDetailFragment, this.presenterProvider.get());
        injectAnalyticsController(rideDetailFragment, this.analyticsControllerProvider.get());
        injectResProvider(rideDetailFragment, this.resProvider.get());
    }

    public static void injectPresenter(RideDetailFragment instance, RideDetailMVP.Presenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectAnalyticsController(RideDetailFragment instance, GeneralAnalyticsController analyticsController) {
        instance.analyticsController = analyticsController;
    }

    public static void injectResProvider(RideDetailFragment instance, ResProvider resProvider) {
        instance.resProvider = resProvider;
    }
}
