/*
 * Builds a TutorialComponent on top of an AppComponent and uses it to fill a TutorialActivity's
 * analytics controller. Callers must call builder(), then appComponent() with a non-null
 * AppComponent, then build(). The built component keeps no objects of its own. Every request is
 * forwarded to the stored AppComponent at the moment it is made, and a null answer is rejected.
 */
package com.garvatro.citibike.ui.tutorial;

import com.garvatro.citibike.dagger.AppComponent;
import com.garvatro.citibike.helpers.GeneralAnalyticsController;

import dagger.internal.Preconditions;

public final class DaggerTutorialComponent {
  private DaggerTutorialComponent() {}

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      // A null AppComponent fails here, when it is set, rather than later inside build().
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public TutorialComponent build() {
      // Throws if appComponent() was never called, so a built component always holds a non-null
      // AppComponent.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new TutorialComponentImpl(appComponent);
    }
  }

  private static final class TutorialComponentImpl implements TutorialComponent {
    private final AppComponent appComponent;

    private final TutorialComponentImpl tutorialComponentImpl = this;

    private TutorialComponentImpl(AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
    }


    @Override
    public void inject(TutorialActivity activity) {
      injectTutorialActivity(activity);
    }

    @Override
    public GeneralAnalyticsController generalAnalyticsController() {
      // Asks the AppComponent again on each call, so repeated calls return whatever that component
      // hands out, with no caching at this level.
      return Preconditions.checkNotNullFromComponent(appComponent.getGeneralAnalyticsController());
    }

    private TutorialActivity injectTutorialActivity(TutorialActivity instance) {
      // Performs the same lookup and null check as generalAnalyticsController(), then writes the
      // value straight into the activity through the injector's static method.
      TutorialActivity_MembersInjector.injectGeneralAnalyticsController(instance, Preconditions.checkNotNullFromComponent(appComponent.getGeneralAnalyticsController()));
      return instance;
    }
  }
}
