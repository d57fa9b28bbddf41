/*
 * Builds the summary fragment's component as a child of a SummaryActivityComponent. Its builder
 * must be given that parent before build, and inject then asks the parent for the summary
 * presenter and the sign-up preferences, null-checks each and writes them into the fragment
 * through SummaryFragment_MembersInjector's static setters.
 */
package com.garvatro.citibike.ui.registration.summary.dagger;

import com.garvatro.citibike.ui.registration.summary.SummaryFragment;
import com.garvatro.citibike.ui.registration.summary.SummaryFragment_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerSummaryFragmentComponent {
  private DaggerSummaryFragmentComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private SummaryActivityComponent summaryActivityComponent;

    private Builder() {
    }

    public Builder summaryActivityComponent(SummaryActivityComponent summaryActivityComponent) {
      // A null parent fails at once with a NullPointerException instead of at build.
      this.summaryActivityComponent = Preconditions.checkNotNull(summaryActivityComponent);
      return this;
    }

    public SummaryFragmentComponent build() {
      // Throws IllegalStateException if summaryActivityComponent was never supplied.
      Preconditions.checkBuilderRequirement(summaryActivityComponent, SummaryActivityComponent.class);
      return new SummaryFragmentComponentImpl(summaryActivityComponent);
    }
  }

  private static final class SummaryFragmentComponentImpl implements SummaryFragmentComponent {
    private final SummaryFragmentComponentImpl summaryFragmentComponentImpl = this;

    private final SummaryActivityComponent summaryActivityComponent;

    private SummaryFragmentComponentImpl(SummaryActivityComponent summaryActivityComponent) {
      this.summaryActivityComponent = summaryActivityComponent;
    }

    public void inject(SummaryFragment summaryFragment) {
      injectSummaryFragment(summaryFragment);
    }

    private SummaryFragment injectSummaryFragment(SummaryFragment instance) {
       // The presenter is set before the preferences; a null from the parent stops injection with
       // a NullPointerException and leaves the preferences field unset.
       SummaryFragment_MembersInjector.injectPresenter(instance, Preconditions.checkNotNullFromComponent(summaryActivityComponent.provideSummaryPresenter()));
       SummaryFragment_MembersInjector.injectSignUpPreferences(instance, Preconditions.checkNotNullFromComponent(summaryActivityComponent.getSignUpPreferences()));
      return instance;
    }
  }
}
