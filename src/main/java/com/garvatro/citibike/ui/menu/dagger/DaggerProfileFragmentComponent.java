/*
 * Builds a Dagger component that gives a ProfileFragment its presenter, taken from a parent
 * MenuComponent. The Builder must receive a non-null MenuComponent before build(). The impl keeps
 * that reference and reads the presenter from it each time inject runs.
 */
package com.garvatro.citibike.ui.menu.dagger;

import androidx.fragment.app.Fragment;

import com.garvatro.citibike.ui.menu.ProfileFragment;
import com.garvatro.citibike.ui.menu.ProfileFragment_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerProfileFragmentComponent {
  private DaggerProfileFragmentComponent() {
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

    public ProfileFragmentComponent build() {
      // Throws IllegalStateException when menuComponent(...) was skipped.
      Preconditions.checkBuilderRequirement(menuComponent, MenuComponent.class);
      return new ProfileFragmentComponentImpl(menuComponent);
    }
  }

  private static final class ProfileFragmentComponentImpl implements ProfileFragmentComponent {
    private final MenuComponent menuComponent;

    private final ProfileFragmentComponentImpl profileFragmentComponentImpl = this;

    private ProfileFragmentComponentImpl(MenuComponent menuComponent) {
      this.menuComponent = menuComponent;
    }

    @Override
    public void inject(ProfileFragment fragment) {
      injectProfileFragment(fragment);
    }

    /**
     * Selected by static type. A ProfileFragment passed as a plain Fragment ends here and its
     * presenter stays unset.
     */
    @Override
    public void inject(Fragment fragment) {
    }

    private ProfileFragment injectProfileFragment(ProfileFragment instance) {
      // A null presenter from the parent throws NullPointerException before the field is written.
      ProfileFragment_MembersInjector.injectPresenter(instance, Preconditions.checkNotNullFromComponent(menuComponent.getProfilePresenter()));
      return instance;
    }
  }
}
