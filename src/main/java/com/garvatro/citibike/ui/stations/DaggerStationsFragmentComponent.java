/*
 * Assembles the Dagger graph that injects a FavoritesFragment within the stations screen. A
 * Builder takes an optional FavoritesFragmentModule and a required parent StationsListComponent,
 * and build() supplies a default module when none was given. Injection sets a presenter, made by
 * the module from the parent's data manager, user controller and favorites model, plus the user
 * controller itself. Nothing is cached, so each injection queries the parent and calls the
 * module's presenter method again.
 */
package com.garvatro.citibike.ui.stations;

import androidx.fragment.app.Fragment;

import com.garvatro.citibike.ui.favorites.FavoritesFragment;
import com.garvatro.citibike.ui.favorites.FavoritesFragment_MembersInjector;
import com.garvatro.citibike.ui.favorites.dagger.FavoritesFragmentModule;
import com.garvatro.citibike.ui.favorites.dagger.FavoritesFragmentModule_ProvidePresenterFactory;
import com.garvatro.citibike.ui.favorites.mvp.FavoritesFragmentMVP;
import com.garvatro.citibike.ui.stations.dagger.StationsListComponent;

import dagger.internal.Preconditions;

public final class DaggerStationsFragmentComponent {
  private DaggerStationsFragmentComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private FavoritesFragmentModule favoritesFragmentModule;

    private StationsListComponent stationsListComponent;

    private Builder() {
    }

    /**
     * Optional: leaving this unset is allowed because build() creates a default module.
     */
    public Builder favoritesFragmentModule(FavoritesFragmentModule favoritesFragmentModule) {
      this.favoritesFragmentModule = Preconditions.checkNotNull(favoritesFragmentModule);
      return this;
    }

    public Builder stationsListComponent(StationsListComponent stationsListComponent) {
      this.stationsListComponent = Preconditions.checkNotNull(stationsListComponent);
      return this;
    }

    public StationsFragmentComponent build() {
      // Creating a default module here means callers only have to supply the parent component.
      if (favoritesFragmentModule == null) {
        this.favoritesFragmentModule = new FavoritesFragmentModule();
      }
      // The parent is required; if it is missing, build() throws IllegalStateException.
      Preconditions.checkBuilderRequirement(stationsListComponent, StationsListComponent.class);
      return new StationsFragmentComponentImpl(favoritesFragmentModule, stationsListComponent);
    }
  }

  private static final class StationsFragmentComponentImpl implements StationsFragmentComponent {
    private final StationsFragmentComponentImpl stationsFragmentComponentImpl = this;

    private final StationsListComponent stationsListComponent;

    private final FavoritesFragmentModule favoritesFragmentModule;

    private StationsFragmentComponentImpl(FavoritesFragmentModule favoritesFragmentModuleParam,
        StationsListComponent stationsListComponentParam) {
      this.favoritesFragmentModule = favoritesFragmentModuleParam;
      this.stationsListComponent = stationsListComponentParam;
    }

    /**
     * Injects nothing into a plain Fragment. Overloads are picked at compile time, so a
     * FavoritesFragment passed as a Fragment gets no presenter.
     */
    @Override
    public void inject(Fragment fragment) {
    }

    @Override
    public void inject(FavoritesFragment fragment) {
      injectFavoritesFragment(fragment);
    }

    @Override
    public FavoritesFragmentMVP.Model getFavoritesModel() {
      return Preconditions.checkNotNullFromComponent(stationsListComponent.getFavoritesModel());
    }

    private FavoritesFragmentMVP.Presenter getPresenter() {
      // Pulls three dependencies from the parent, rejecting any null with NullPointerException,
      // and passes them with the module to the module's provider method.
      return FavoritesFragmentModule_ProvidePresenterFactory.providePresenter(favoritesFragmentModule, Preconditions.checkNotNullFromComponent(stationsListComponent.getDataManager()), Preconditions.checkNotNullFromComponent(stationsListComponent.getUserController()), Preconditions.checkNotNullFromComponent(stationsListComponent.getFavoritesModel()));
    }

    private FavoritesFragment injectFavoritesFragment(FavoritesFragment instance) {
      // The presenter is set before the user controller. Together with getPresenter(), this asks
      // the parent for the user controller twice per injection.
      FavoritesFragment_MembersInjector.injectPresenter(instance, getPresenter());
      FavoritesFragment_MembersInjector.injectUserController(instance, Preconditions.checkNotNullFromComponent(stationsListComponent.getUserController()));
      return instance;
    }
  }
}
