/*
 * Wires RideTrackingService: the Builder requires an AppComponent, and inject() copies three
 * objects from it, ride tracking preferences, the API interactor and the ride interactor, into the
 * service's fields, each null-checked as it is fetched.
 */
package com.garvatro.citibike.dagger;

import com.garvatro.citibike.services.RideTrackingService;
import com.garvatro.citibike.services.RideTrackingService_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerRideTrackingServiceComponent {
  private DaggerRideTrackingServiceComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public RideTrackingServiceComponent build() {
      // Only the AppComponent is needed; leaving it unset makes build() throw an
      // IllegalStateException instead of producing a component that fails later.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new RideTrackingServiceComponentImpl(appComponent);
    }
  }

  private static final class RideTrackingServiceComponentImpl implements RideTrackingServiceComponent {
    private final AppComponent appComponent;

    private final RideTrackingServiceComponentImpl rideTrackingServiceComponentImpl = this;

    private RideTrackingServiceComponentImpl(AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
    }

    @Override
    public void inject(RideTrackingService rideTrackingService) {
      injectRideTrackingService(rideTrackingService);
    }

    private RideTrackingService injectRideTrackingService(RideTrackingService instance) {
      // Each value is looked up and null-checked before its field is set, so a null from the
      // AppComponent stops injection with the earlier fields already filled in.
      RideTrackingService_MembersInjector.injectRideTrackingPreferences(instance, Preconditions.checkNotNullFromComponent(appComponent.getRideTrackingPreferences()));
      RideTrackingService_MembersInjector.injectInteractor(instance, Preconditions.checkNotNullFromComponent(appComponent.getApiInteractor()));
      RideTrackingService_MembersInjector.injectRideDataProvider(instance, Preconditions.checkNotNullFromComponent(appComponent.getRideInteractor()));
      return instance;
    }
  }
}
