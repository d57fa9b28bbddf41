/*
 * Binds the views and click handlers of the ride-insights onboarding activity and later releases
 * them. The constructor looks up each required view by id in the given root, which is the window's
 * decor view by default, and writes it into the activity's fields. It then attaches click
 * listeners that call onClose, onContinue and onMoreDetails, and loads a title string. unbind()
 * reverses this once; a second call throws because target is already null.
 */
package com.garvatro.citibike.ui.rideinsights;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;

public final class InsightsOnboardingActivity_ViewBinding implements Unbinder {
  private InsightsOnboardingActivity target;

  /**
   * These three clickable views are kept only so unbind() can detach their listeners.
   */
  private View buttonCloseView;

  private View buttonContinueView;

  private View moreDetailsView;

  public InsightsOnboardingActivity_ViewBinding(InsightsOnboardingActivity target) {
    // Uses the decor view as the search root, so the activity's content view must already be set
    // or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public InsightsOnboardingActivity_ViewBinding(final InsightsOnboardingActivity target,
      View source) {
    this.target = target;

    View view;
    // Each findRequired call throws IllegalStateException, quoting the given description, when the
    // id is missing or the view has another type.
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.viewContainer = Utils.findRequiredView(source, R.id.view_container, "field 'viewContainer'");
    target.container = Utils.findRequiredView(source, R.id.city_container, "field 'container'");
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", ImageView.class);
    target.bikes = Utils.findRequiredViewAsType(source, R.id.bikes, "field 'bikes'", ImageView.class);
    target.settings = Utils.findRequiredViewAsType(source, R.id.settings, "field 'settings'", ImageView.class);
    target.indicatorOne = Utils.findRequiredViewAsType(source, R.id.page_one_indicator, "field 'indicatorOne'", ImageView.class);
    target.indicatorTwo = Utils.findRequiredViewAsType(source, R.id.page_two_indicator, "field 'indicatorTwo'", ImageView.class);
    target.actionViews = Utils.findRequiredView(source, R.id.action_buttons_view, "field 'actionViews'");
    // The close button is both a field and a click target, so it is found once and then cast to
    // ImageView. Continue and more-details are click-only and get no field.
    view = Utils.findRequiredView(source, R.id.button_close, "field 'buttonClose' and method 'onClose'");
    target.buttonClose = Utils.castView(view, R.id.button_close, "field 'buttonClose'", ImageView.class);
    buttonCloseView = view;
    // The debouncing listener drops clicks that arrive before clicking is re-enabled on the main
    // thread, so a rapid double tap does not call onClose twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_continue, "method 'onContinue'");
    buttonContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinue();
      }
    });
    view = Utils.findRequiredView(source, R.id.more_details_textview, "method 'onMoreDetails'");
    moreDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreDetails();
      }
    });

    // The title is a plain resource string rather than a view, so unbind() leaves it in place.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.rideInsightsTitle = res.getString(R.string.map_layers_ride_insights_title);
  }

  @Override
  public void unbind() {
    InsightsOnboardingActivity target = this.target;
    // Guards against a second unbind(): target is nulled first, so a repeated call throws instead
    // of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.viewContainer = null;
    target.container = null;
    target.city = null;
    target.bikes = null;
    target.settings = null;
    target.indicatorOne = null;
    target.indicatorTwo = null;
    target.actionViews = null;
    target.buttonClose = null;

    // Listeners are removed through the stored views rather than the target's fields, which also
    // lets the two click-only views be detached.
    buttonCloseView.setOnClickListener(null);
    buttonCloseView = null;
    buttonContinueView.setOnClickListener(null);
    buttonContinueView = null;
    moreDetailsView.setOnClickListener(null);
    moreDetailsView = null;
  }
}
