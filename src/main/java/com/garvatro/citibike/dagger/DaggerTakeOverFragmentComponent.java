/*
 * Creates a child component for TakeOverFragment that depends on a TakeOverActivityComponent
 * rather than on the AppComponent; injecting a fragment asks that parent for its take-over
 * presenter and stores it in the fragment.
 */
package com.garvatro.citibike.dagger;

import androidx.fragment.app.Fragment;

import com.garvatro.citibike.ui.takeover.TakeOverFragment;
import com.garvatro.citibike.ui.takeover.TakeOverFragment_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerTakeOverFragmentComponent {
  private DaggerTakeOverFragmentComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private TakeOverActivityComponent takeOverActivityComponent;

    private Builder() {
    }

    public Builder takeOverActivityComponent(TakeOverActivityComponent takeOverActivityComponent) {
      this.takeOverActivityComponent = Preconditions.checkNotNull(takeOverActivityComponent);
      return this;
    }

    public TakeOverFragmentComponent build() {
      // The parent component is mandatory, so build() throws an IllegalStateException if
      // takeOverActivityComponent() was never called.
      Preconditions.checkBuilderRequirement(takeOverActivityComponent, TakeOverActivityComponent.class);
      return new TakeOverFragmentComponentImpl(takeOverActivityComponent);
    }
  }

  private static final class TakeOverFragmentComponentImpl implements TakeOverFragmentComponent {
    private final TakeOverActivityComponent takeOverActivityComponent;

    private final TakeOverFragmentComponentImpl takeOverFragmentComponentImpl = this;

    private TakeOverFragmentComponentImpl(TakeOverActivityComponent takeOverActivityComponentParam) {
      this.takeOverActivityComponent = takeOverActivityComponentParam;
    }

    @Override
    public void inject(Fragment fragment) {
    }

    @Override
    public void inject(TakeOverFragment takeOverFragment) {
      injectTakeOverFragment(takeOverFragment);
    }

    private TakeOverFragment injectTakeOverFragment(TakeOverFragment instance) {
      // The parent is known only through its interface, so its result is null-checked; a null
      // presenter throws a NullPointerException instead of being injected. Each injected fragment
      // triggers a fresh getTakeOverPresenter() call.
      TakeOverFragment_MembersInjector.injectPresenter(instance, Preconditions.checkNotNullFromComponent(takeOverActivityComponent.getTakeOverPresenter()));
      return instance;
    }
  }
}
