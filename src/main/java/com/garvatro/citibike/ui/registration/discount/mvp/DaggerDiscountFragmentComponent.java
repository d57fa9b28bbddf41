/*
 * Builds the discount fragment's injector from an AppComponent. Callers use builder(), supply a
 * non-null AppComponent, then call build(), which throws if none was set. The resulting component
 * fills a DiscountFragment's presenter and analytics controller by asking the AppComponent at each
 * inject call and null-checking each value before the static injector methods write it.
 */
package com.garvatro.citibike.ui.registration.discount.mvp;

import androidx.fragment.app.Fragment;

import com.garvatro.citibike.dagger.AppComponent;
import com.garvatro.citibike.ui.registration.discount.DiscountFragment;
import com.garvatro.citibike.ui.registration.discount.DiscountFragment_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerDiscountFragmentComponent {
  private DaggerDiscountFragmentComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  private static final class DiscountFragmentComponentImpl implements DiscountFragmentComponent {
    private final DiscountFragmentComponentImpl discountFragmentComponentImpl = this;

    private final AppComponent appComponent;

    private DiscountFragmentComponentImpl(AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
    }

    @Override
    public void inject(DiscountFragment fragment) {
      injectDiscountFragment(fragment);
    }

    @Override
    public void inject(Fragment fragment) {}

    private DiscountFragment injectDiscountFragment(DiscountFragment instance) {
      // checkNotNullFromComponent throws if the AppComponent hands back null, so a field is never
      // written with null here.
      DiscountFragment_MembersInjector.injectPresenter(instance, Preconditions.checkNotNullFromComponent(appComponent.getDiscountPresenter()));
      DiscountFragment_MembersInjector.injectGeneralAnalyticsController(instance, Preconditions.checkNotNullFromComponent(appComponent.getGeneralAnalyticsController()));
      return instance;
    }
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public DiscountFragmentComponent build() {
      // Throws if appComponent(...) was never called, naming the missing AppComponent type.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DiscountFragmentComponentImpl(appComponent);
    }
  }
}
