/*
 * Builds a Dagger component that injects a DirectionsMapPreviewFragment with the plan-ride
 * presenter and model from a parent PlanRideActivityComponent. The builder must receive that
 * parent before build. The component reads both values from the parent on every inject call rather
 * than storing them, so fragments get whatever the parent returns at that moment.
 */
package com.garvatro.citibike.ui.planride.dagger;

import androidx.fragment.app.Fragment;

import com.garvatro.citibike.ui.planride.fragment.DirectionsMapPreviewFragment;
import com.garvatro.citibike.ui.planride.fragment.DirectionsMapPreviewFragment_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerDirectionsMapPreviewFragmentComponent {
  private DaggerDirectionsMapPreviewFragmentComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  private static final class DirectionsMapPreviewFragmentComponentImpl implements DirectionsMapPreviewFragmentComponent {
    private final PlanRideActivityComponent planRideActivityComponent;

    private final DirectionsMapPreviewFragmentComponentImpl directionsMapPreviewFragmentComponentImpl = this;

    private DirectionsMapPreviewFragmentComponentImpl(PlanRideActivityComponent planRideActivityComponentParam) {
      this.planRideActivityComponent = planRideActivityComponentParam;
    }

    /**
     * Injecting a plain Fragment does nothing; only the typed overload fills fields.
     */
    @Override
    public void inject(Fragment fragment) {
    }

    @Override
    public void inject(DirectionsMapPreviewFragment fragment) {
      injectDirectionsMapPreviewFragment(fragment);
    }

    private DirectionsMapPreviewFragment injectDirectionsMapPreviewFragment(DirectionsMapPreviewFragment instance) {
      // checkNotNullFromComponent throws a NullPointerException if the parent returns null for the
      // presenter or model. A broken parent therefore fails at injection rather than later inside
      // the fragment.
      DirectionsMapPreviewFragment_MembersInjector.injectPresenter(instance, Preconditions.checkNotNullFromComponent(planRideActivityComponent.getPlanRidePresenter()));
      DirectionsMapPreviewFragment_MembersInjector.injectModel(instance, Preconditions.checkNotNullFromComponent(planRideActivityComponent.getPlanRideModel()));
      return instance;
    }
  }

  public static final class Builder {
    private PlanRideActivityComponent planRideActivityComponent;

    private Builder() {
    }

    public Builder planRideActivityComponent(
        PlanRideActivityComponent planRideActivityComponent) {
      // Rejects a null parent at once with a NullPointerException.
      this.planRideActivityComponent = Preconditions.checkNotNull(planRideActivityComponent);
      return this;
    }

    public DirectionsMapPreviewFragmentComponent build() {
      // Throws IllegalStateException naming PlanRideActivityComponent if the parent was never set
      // on this builder.
      Preconditions.checkBuilderRequirement(planRideActivityComponent, PlanRideActivityComponent.class);
      return new DirectionsMapPreviewFragmentComponentImpl(planRideActivityComponent);
    }
  }
}
