/*
 * Builds a Dagger component that gives a DirectionsSearchFragment the plan-ride presenter, and
 * nothing else, from a parent PlanRideActivityComponent. A caller passes the parent to the builder
 * and then calls build. After that, each inject call reads the presenter from the parent again.
 */
package com.garvatro.citibike.ui.planride.dagger;

import androidx.fragment.app.Fragment;

import com.garvatro.citibike.ui.planride.fragment.DirectionsSearchFragment;
import com.garvatro.citibike.ui.planride.fragment.DirectionsSearchFragment_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerDirectionsSearchFragmentComponent {
  private DaggerDirectionsSearchFragmentComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  private static final class DirectionsSearchFragmentComponentImpl implements DirectionsSearchFragmentComponent {
    private final PlanRideActivityComponent planRideActivityComponent;

    private final DirectionsSearchFragmentComponentImpl directionsSearchFragmentComponentImpl = this;

    private DirectionsSearchFragmentComponentImpl(PlanRideActivityComponent planRideActivityComponentParam) {
      this.planRideActivityComponent = planRideActivityComponentParam;
    }

    /**
     * Does nothing for a plain Fragment; only the DirectionsSearchFragment overload injects.
     */
    @Override
    public void inject(Fragment fragment) {
    }

    @Override
    public void inject(DirectionsSearchFragment fragment) {
      injectDirectionsSearchFragment(fragment);
    }

    private DirectionsSearchFragment injectDirectionsSearchFragment(
        DirectionsSearchFragment instance) {
      // Throws a NullPointerException if the parent returns no presenter, so the fragment never
      // receives a null one.
      DirectionsSearchFragment_MembersInjector.injectPresenter(instance, Preconditions.checkNotNullFromComponent(planRideActivityComponent.getPlanRidePresenter()));
      return instance;
    }
  }

  public static final class Builder {
    private PlanRideActivityComponent planRideActivityComponent;

    private Builder() {
    }

    public Builder planRideActivityComponent(
        PlanRideActivityComponent planRideActivityComponent) {
      // Rejects a null parent at once with a NullPointerException, before build is reached.
      this.planRideActivityComponent = Preconditions.checkNotNull(planRideActivityComponent);
      return this;
    }

    public DirectionsSearchFragmentComponent build() {
      // Fails with IllegalStateException if planRideActivityComponent was never called on this
      // builder.
      Preconditions.checkBuilderRequirement(planRideActivityComponent, PlanRideActivityComponent.class);
      return new DirectionsSearchFragmentComponentImpl(planRideActivityComponent);
    }
  }
}
