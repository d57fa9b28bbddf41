/*
 * Supplies a RateAppController that ControllerModule builds from a GeneralAnalyticsController.
 * That dependency is resolved only when get() runs, and a null result is rejected.
 */
package com.garvatro.citibike.dagger;

import com.garvatro.citibike.RateAppController;
import com.garvatro.citibike.helpers.GeneralAnalyticsController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ControllerModule_ProvideRateAppControllerFactory
  implements Factory<RateAppController> {

  private final ControllerModule module;
  /**
   * Provider for the only dependency; it is called once per get() and not at construction.
   */
  private final Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider;

  public ControllerModule_ProvideRateAppControllerFactory(ControllerModule module,
                                                          Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider) {
      this.module = module;
      this.generalAnalyticsControllerProvider = generalAnalyticsControllerProvider;
  }

  @Override
  public RateAppController get() {
      // Each get() asks the analytics provider and then the module afresh; this class keeps no
      // RateAppController between calls.
      return provideRateAppController(module,
        generalAnalyticsControllerProvider.get());
  }

  public static ControllerModule_ProvideRateAppControllerFactory create(ControllerModule module,
                                                                        Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider) {
      return new ControllerModule_ProvideRateAppControllerFactory(module, generalAnalyticsControllerProvider);
  }

  public static RateAppController provideRateAppController(ControllerModule instance,
                                                           GeneralAnalyticsController generalAnalyticsController) {
      // If provideRateAppController on the module returns null, a NullPointerException is thrown
      // here instead of a null being returned.
      return Preconditions.checkNotNullFromProvides(instance.provideRateAppController(generalAnalyticsController));
  }
}
