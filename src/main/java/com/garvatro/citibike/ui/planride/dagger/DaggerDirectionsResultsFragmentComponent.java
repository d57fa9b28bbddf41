/*
 * Builds a Dagger component for DirectionsResultsFragment that takes everything from a parent
 * PlanRideActivityComponent. On each inject call, the presenter and user controller are fetched
 * from the parent and written into the fragment. The component also exposes the parent's user
 * controller through getUserController, so code that holds only this component can reach it. The
 * parent must be set on the builder before build.
 */
package com.garvatro.citibike.ui.planride.dagger;

import androidx.fragment.app.Fragment;

import com.garvatro.citibike.controllers.UserController;
import com.garvatro.citibike.ui.planride.fragment.DirectionsResultsFragment;
import com.garvatro.citibike.ui.planride.fragment.DirectionsResultsFragment_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerDirectionsResultsFragmentComponent {
  private DaggerDirectionsResultsFragmentComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  private static final class DirectionsResultsFragmentComponentImpl implements DirectionsResultsFragmentComponent {
    private final PlanRideActivityComponent planRideActivityComponent;

    private final DirectionsResultsFragmentComponentImpl directionsResultsFragmentComponentImpl = this;

    private DirectionsResultsFragmentComponentImpl(PlanRideActivityComponent planRideActivityComponentParam) {
      this.planRideActivityComponent = planRideActivityComponentParam;
    }

    /**
     * A plain Fragment gets nothing; fields are set only by the DirectionsResultsFragment
     * overload.
     */
    @Override
    public void inject(Fragment fragment) {
    }

    @Override
    public UserController getUserController() {
      // No copy is held: each call asks the parent again and throws NullPointerException if the
      // parent returns null.
      return Preconditions.checkNotNullFromComponent(planRideActivityComponent.getUserController());
    }

    @Override
    public void inject(DirectionsResultsFragment fragment) {
      injectDirectionsResultsFragment(fragment);
    }

    private DirectionsResultsFragment injectDirectionsResultsFragment(
        DirectionsResultsFragment instance) {
      // The presenter is injected before the user controller; either lookup fails with a
      // NullPointerException if the parent yields null.
      DirectionsResultsFragment_MembersInjector.injectPresenter(instance, Preconditions.checkNotNullFromComponent(planRideActivityComponent.getPlanRidePresenter()));
      DirectionsResultsFragment_MembersInjector.injectUserController(instance, Preconditions.checkNotNullFromComponent(planRideActivityComponent.getUserController()));
      return instance;
    }
  }

  public static final class Builder {
    private PlanRideActivityComponent planRideActivityComponent;

    private Builder() {
    }

    public Builder planRideActivityComponent(
        PlanRideActivityComponent planRideActivityComponent) {
      this.planRideActivityComponent = Preconditions.checkNotNull(planRideActivityComponent);
      return this;
    }

    public DirectionsResultsFragmentComponent build() {
      // Throws IllegalStateException if planRideActivityComponent was never called; the setter
      // already rejects null.
      Preconditions.checkBuilderRequirement(planRideActivityComponent, PlanRideActivityComponent.class);
      return new DirectionsResultsFragmentComponentImpl(planRideActivityComponent);
    }
  }
}
