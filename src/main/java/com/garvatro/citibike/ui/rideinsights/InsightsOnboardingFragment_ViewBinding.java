/*
 * Binds the header and body text views of an onboarding page fragment and loads four strings, two
 * header/body pairs, for the fragment to use. The caller passes the fragment's root view. unbind()
 * clears only the two views and leaves the strings.
 */
package com.garvatro.citibike.ui.rideinsights;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;

public final class InsightsOnboardingFragment_ViewBinding implements Unbinder {
  private InsightsOnboardingFragment target;

  public InsightsOnboardingFragment_ViewBinding(InsightsOnboardingFragment target, View source) {
    this.target = target;

    target.header = Utils.findRequiredViewAsType(source, R.id.header_textview, "field 'header'", TextView.class);
    target.body = Utils.findRequiredViewAsType(source, R.id.body_textview, "field 'body'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // The fields named Zero take the "one" resources, and the fields named One take the "two"
    // resources.
    target.headerZero = res.getString(R.string.ride_insights_onboarding_header_one);
    target.bodyZero = res.getString(R.string.ride_insights_onboarding_body_one);
    target.headerOne = res.getString(R.string.ride_insights_onboarding_header_two);
    target.bodyOne = res.getString(R.string.ride_insights_onboarding_body_two);
  }

  @Override
  public void unbind() {
    InsightsOnboardingFragment target = this.target;
    // Throws on a second call because target has already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.body = null;
  }
}
