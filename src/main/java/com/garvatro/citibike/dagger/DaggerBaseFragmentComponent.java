/*
 * Builds a BaseFragmentComponent from a required AppComponent. The component offers only
 * inject(Fragment), whose body is empty, so it hands nothing to the fragment.
 */
package com.garvatro.citibike.dagger;

import androidx.fragment.app.Fragment;

import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerBaseFragmentComponent {
  private DaggerBaseFragmentComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      // A null argument throws NullPointerException here. build() then throws
      // IllegalStateException if this setter was never called.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public BaseFragmentComponent build() {
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new BaseFragmentComponentImpl(appComponent);
    }
  }

  private static final class BaseFragmentComponentImpl implements BaseFragmentComponent {
    private final BaseFragmentComponentImpl baseFragmentComponentImpl = this;

    private BaseFragmentComponentImpl(AppComponent appComponent) {
    }

    @Override
    public void inject(Fragment fragment) {
    }
  }
}
