/*
 * Creates the last ride detail fragment's component from a required MenuComponent.
 * inject(LastRideDetailFragment) sets three fields on the fragment: presenter, analytics
 * controller and resource provider. Each is fetched from the MenuComponent at that moment and
 * checked to be non-null. The overload that takes a plain Fragment sets nothing.
 */
package com.garvatro.citibike.ui.menu.dagger;

import androidx.fragment.app.Fragment;

import com.garvatro.citibike.ui.menu.LastRideDetailFragment;
import com.garvatro.citibike.ui.menu.LastRideDetailFragment_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerLastRideDetailFragmentComponent {
  private DaggerLastRideDetailFragmentComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private MenuComponent menuComponent;

    private Builder() {
    }

    public Builder menuComponent(MenuComponent menuComponent) {
      // A null argument is rejected here, before build is called.
      this.menuComponent = Preconditions.checkNotNull(menuComponent);
      return this;
    }

    public LastRideDetailFragmentComponent build() {
      // Throws IllegalStateException if menuComponent was never supplied.
      Preconditions.checkBuilderRequirement(menuComponent, MenuComponent.class);
      return new LastRideDetailFragmentComponentImpl(menuComponent);
    }
  }

  private static final class LastRideDetailFragmentComponentImpl implements LastRideDetailFragmentComponent {
    private final LastRideDetailFragmentComponentImpl lastRideDetailFragmentComponentImpl = this;

    private final MenuComponent menuComponent;

    private LastRideDetailFragmentComponentImpl(MenuComponent menuComponentParam) {
      this.menuComponent = menuComponentParam;

    }

    /**
     * Java picks overloads by static type, so calling inject with a reference typed as Fragment
     * reaches this empty method even when the object is a LastRideDetailFragment.
     */
    @Override
    public void inject(Fragment fragment) {
    }

    @Override
    public void inject(LastRideDetailFragment fragment) {
      injectLastRideDetailFragment(fragment);
    }

    /**
     * Asks the MenuComponent for the presenter on each injection; in DaggerMenuComponent that
     * getter calls a module factory method every time rather than returning a stored instance.
     */
    private LastRideDetailFragment injectLastRideDetailFragment(LastRideDetailFragment instance) {
      LastRideDetailFragment_MembersInjector.injectPresenter(instance, Preconditions.checkNotNullFromComponent(menuComponent.getLastRideDetailPresenter()));
      LastRideDetailFragment_MembersInjector.injectAnalyticsController(instance, Preconditions.checkNotNullFromComponent(menuComponent.getGeneralAnalyticsController()));
      LastRideDetailFragment_MembersInjector.injectResProvider(instance, Preconditions.checkNotNullFromComponent(menuComponent.getResProvider()));
      return instance;
    }
  }
}
