/*
 * Builds the settings-fragment component as a child of a SettingsComponent. The builder requires
 * that parent. The implementation forwards both provision methods, and every value used for field
 * injection, to the parent's getters. Injecting a SettingsFragment fills five fields. Each value
 * is read from the parent at injection time and checked for null, so the chain reaches through the
 * parent to whatever it delegates to.
 */
package com.garvatro.citibike.ui.map.settings.dagger;

import androidx.fragment.app.Fragment;

import com.garvatro.citibike.helpers.GeneralAnalyticsController;
import com.garvatro.citibike.ui.map.settings.SettingsFragment;
import com.garvatro.citibike.ui.map.settings.SettingsFragment_MembersInjector;
import com.garvatro.citibike.ui.map.settings.mvp.SettingsMVP;

import dagger.internal.Preconditions;

public final class DaggerSettingsFragmentComponent {
  private DaggerSettingsFragmentComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private SettingsComponent settingsComponent;

    private Builder() {
    }

    public Builder settingsComponent(SettingsComponent settingsComponent) {
      // A null parent fails here with a NullPointerException rather than inside build().
      this.settingsComponent = Preconditions.checkNotNull(settingsComponent);
      return this;
    }

    public SettingsFragmentComponent build() {
      // Throws IllegalStateException when settingsComponent(...) was not called before build().
      Preconditions.checkBuilderRequirement(settingsComponent, SettingsComponent.class);
      return new SettingsFragmentComponentImpl(settingsComponent);
    }
  }

  private static final class SettingsFragmentComponentImpl implements SettingsFragmentComponent {
    private final SettingsFragmentComponentImpl settingsFragmentComponentImpl = this;

    /**
     * The parent component; every value this component hands out is fetched from it on each call.
     */
    private final SettingsComponent settingsComponent;

    private SettingsFragmentComponentImpl(SettingsComponent settingsComponent) {
      this.settingsComponent = settingsComponent;
    }

    @Override
    public void inject(Fragment fragment) {
    }

    @Override
    public void inject(SettingsFragment settingsFragment) {
      injectSettingsFragment(settingsFragment);
    }

    @Override
    public GeneralAnalyticsController getGeneralAnalyticsController() {
      return Preconditions.checkNotNullFromComponent(settingsComponent.getGeneralAnalyticsController());
    }

    @Override
    public SettingsMVP.Presenter getSettingsPresenter() {
      return Preconditions.checkNotNullFromComponent(settingsComponent.getSettingsPresenter());
    }

    /**
     * Fields are set in a fixed order: analytics, user preferences, API interactor, location
     * helper, presenter. If a getter returns null, the null check throws, leaving the earlier
     * fields set and the later ones unset, so the presenter is the last to arrive.
     */
    private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
      SettingsFragment_MembersInjector.injectGeneralAnalyticsController(instance, Preconditions.checkNotNullFromComponent(settingsComponent.getGeneralAnalyticsController()));
      SettingsFragment_MembersInjector.injectUserPreferences(instance, Preconditions.checkNotNullFromComponent(settingsComponent.getUserPreferences()));
      // The parent's getApiInteractor() value goes into the fragment field that injectInteractor
      // writes; the names do not match one to one.
      SettingsFragment_MembersInjector.injectInteractor(instance, Preconditions.checkNotNullFromComponent(settingsComponent.getApiInteractor()));
      SettingsFragment_MembersInjector.injectLocationHelper(instance, Preconditions.checkNotNullFromComponent(settingsComponent.locationHelper()));
      SettingsFragment_MembersInjector.injectPresenter(instance, Preconditions.checkNotNullFromComponent(settingsComponent.getSettingsPresenter()));
      return instance;
    }
  }
}
