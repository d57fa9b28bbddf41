/*
 * Builds a Dagger component that fills RideDetailFragment's fields from a parent MenuComponent.
 * The Builder requires a non-null MenuComponent. The impl holds only that reference and, on each
 * inject call, asks it for the presenter, then the analytics controller, then the resource
 * provider.
 */
package com.garvatro.citibike.ui.menu.dagger;

import androidx.fragment.app.Fragment;

import com.garvatro.citibike.ui.menu.RideDetailFragment;
import com.garvatro.citibike.ui.menu.RideDetailFragment_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerRideDetailFragmentComponent {
  private DaggerRideDetailFragmentComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private MenuComponent menuComponent;

    private Builder() {
    }

    public Builder menuComponent(MenuComponent menuComponent) {
      this.menuComponent = Preconditions.checkNotNull(menuComponent);
      return this;
    }

    public RideDetailFragmentComponent build() {
      Preconditions.checkBuilderRequirement(menuComponent, MenuComponent.class);
      // Throws IllegalStateException if no MenuComponent was supplied.
      return new RideDetailFragmentComponentImpl(menuComponent);
    }
  }

  private static final class RideDetailFragmentComponentImpl implements RideDetailFragmentComponent {
    private final MenuComponent menuComponent;

    private final RideDetailFragmentComponentImpl rideDetailFragmentComponentImpl = this;

    private RideDetailFragmentComponentImpl(MenuComponent menuComponent) {
      this.menuComponent = menuComponent;
    }

    @Override
    public void inject(RideDetailFragment fragment) {
      injectRideDetailFragment(fragment);
    }

    /**
     * Runs only for a Fragment-typed argument. Even a RideDetailFragment sent this way receives no
     * fields.
     */
    @Override
    public void inject(Fragment fragment) {
    }

    private RideDetailFragment injectRideDetailFragment(RideDetailFragment instance) {
      // Each value is null-checked before it is set. A null here aborts the method, so the
      // analytics and resource fields below stay unset.
      RideDetailFragment_MembersInjector.injectPresenter(instance, Preconditions.checkNotNullFromComponent(menuComponent.getRideDetailPresenter()));
      // The fragment's field is injected as analyticsController but comes from the parent's
      // getGeneralAnalyticsController, and this line is the only link between the two names.
      RideDetailFragment_MembersInjector.injectAnalyticsController(instance, Preconditions.checkNotNullFromComponent(menuComponent.getGeneralAnalyticsController()));
      RideDetailFragment_MembersInjector.injectResProvider(instance, Preconditions.checkNotNullFromComponent(menuComponent.getResProvider()));
      return instance;
    }
  }
}
