/*
 * Builds a Dagger component that gives a RideHistoryFragment its presenter from a parent
 * MenuComponent. The Builder needs a non-null MenuComponent before build(). The impl stores that
 * reference and queries it for the presenter on every inject call, so repeated injections may
 * receive different instances if the parent provides new ones.
 */
package com.garvatro.citibike.ui.menu.dagger;

import androidx.fragment.app.Fragment;

import com.garvatro.citibike.ui.menu.RideHistoryFragment;
import com.garvatro.citibike.ui.menu.RideHistoryFragment_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerRideHistoryFragmentComponent {
  private DaggerRideHistoryFragmentComponent() {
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

    public RideHistoryFragmentComponent build() {
      // Throws IllegalStateException when menuComponent(...) was never called.
      Preconditions.checkBuilderRequirement(menuComponent, MenuComponent.class);
      return new RideHistoryFragmentComponentImpl(menuComponent);
    }
  }

  private static final class RideHistoryFragmentComponentImpl implements RideHistoryFragmentComponent {
    private final MenuComponent menuComponent;

    private final RideHistoryFragmentComponentImpl rideHistoryFragmentComponentImpl = this;

    private RideHistoryFragmentComponentImpl(MenuComponent menuComponent) {
      this.menuComponent = menuComponent;
    }

    @Override
    public void inject(RideHistoryFragment fragment) {
      injectRideHistoryFragment(fragment);
    }

    /**
     * Picked when the argument's static type is Fragment, and then nothing is injected.
     */
    @Override
    public void inject(Fragment fragment) {
    }

    private RideHistoryFragment injectRideHistoryFragment(RideHistoryFragment instance) {
      // If getRideHistoryPresenter returns null, NullPointerException is thrown and the field
      // keeps its previous value.
      RideHistoryFragment_MembersInjector.injectPresenter(instance, Preconditions.checkNotNullFromComponent(menuComponent.getRideHistoryPresenter()));
      return instance;
    }
  }
}
