/*
 * Builds a Dagger component that fills a MenuLoggedInFragment's fields from a MenuComponent that
 * already exists and supplies every value this component hands out. Callers take a Builder from
 * builder(), give it a non-null MenuComponent and call build(). The resulting impl keeps only that
 * parent reference and asks it for each value when the value is needed, so nothing is cached here.
 * inject(MenuLoggedInFragment) sets five fields in a fixed order and null-checks each value before
 * setting it.
 */
package com.garvatro.citibike.ui.menu.dagger;

import androidx.fragment.app.Fragment;

import com.garvatro.citibike.controllers.UserController;
import com.garvatro.citibike.ui.menu.MenuLoggedInFragment;
import com.garvatro.citibike.ui.menu.MenuLoggedInFragment_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerMenuLoggedInFragmentComponent {
  private DaggerMenuLoggedInFragmentComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private MenuComponent menuComponent;

    private Builder() {
    }

    public Builder menuComponent(MenuComponent menuComponent) {
      // A null argument throws NullPointerException here, not later in build().
      this.menuComponent = Preconditions.checkNotNull(menuComponent);
      return this;
    }

    public MenuLoggedInFragmentComponent build() {
      // Throws IllegalStateException when menuComponent(...) was never called, so a built
      // component always has its parent.
      Preconditions.checkBuilderRequirement(menuComponent, MenuComponent.class);
      return new MenuLoggedInFragmentComponentImpl(menuComponent);
    }
  }

  private static final class MenuLoggedInFragmentComponentImpl implements MenuLoggedInFragmentComponent {
    private final MenuComponent menuComponent;

    private final MenuLoggedInFragmentComponentImpl menuLoggedInFragmentComponentImpl = this;

    private MenuLoggedInFragmentComponentImpl(MenuComponent menuComponent) {
      this.menuComponent = menuComponent;
    }

    @Override
    public UserController getUserController() {
      // Each call asks the parent again, and a null answer throws NullPointerException instead of
      // reaching the caller.
      return Preconditions.checkNotNullFromComponent(menuComponent.getUserController());
    }

    @Override
    public void inject(MenuLoggedInFragment fragment) {
      injectMenuLoggedInFragment(fragment);
    }

    /**
     * Java picks the overload by static type, so a MenuLoggedInFragment held in a Fragment
     * variable lands here and gets no fields set.
     */
    @Override
    public void inject(Fragment fragment) {
    }

    /**
     * The parent getters run once per injection, top to bottom. A null from one throws and stops
     * the rest. For example, a null from getResProvider leaves the presenter and user preferences
     * set but not the analytics controller or the Firebase interactor.
     */
    private MenuLoggedInFragment injectMenuLoggedInFragment(MenuLoggedInFragment instance) {
      MenuLoggedInFragment_MembersInjector.injectPresenter(instance, Preconditions.checkNotNullFromComponent(menuComponent.getMenuLoggedInPresenter()));
      MenuLoggedInFragment_MembersInjector.injectUserPreferences(instance, Preconditions.checkNotNullFromComponent(menuComponent.getUserPreferences()));
      MenuLoggedInFragment_MembersInjector.injectResProvider(instance, Preconditions.checkNotNullFromComponent(menuComponent.getResProvider()));
      MenuLoggedInFragment_MembersInjector.injectGeneralAnalyticsController(instance, Preconditions.checkNotNullFromComponent(menuComponent.getGeneralAnalyticsController()));
      MenuLoggedInFragment_MembersInjector.injectFirebaseInteractor(instance, Preconditions.checkNotNullFromComponent(menuComponent.getFirebaseInteractor()));
      return instance;
    }
  }
}
