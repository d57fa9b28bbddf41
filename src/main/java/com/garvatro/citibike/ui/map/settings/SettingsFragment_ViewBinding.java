package com.garvatro.citibike.ui.map.settings;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;

/**
 * Binds the map settings list, its empty text and the ride insights block, with the learn-more
 * and back-to-map clicks.
 */
public final class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() sets it to null, and that null is how a
   * second call is detected.
   */
  private SettingsFragment target;

  /**
   * Clicked views are kept so unbind() can detach their listeners.
   */
  private View viewLearnMoreButton;

  /**
   * Both click views stay non-null until unbind(), which calls them without a null check.
   */
  private View viewBackToMapButton;

  @UiThread
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the layout or the view has another
    // type, naming the field in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.map_settings_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyText'", TextView.class);
    target.rideInsightsInformation = Utils.findRequiredViewAsType(source, R.id.ride_insight_information, "field 'rideInsightsInformation'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.learn_more_button, "method 'onLearnMoreClick'");
    viewLearnMoreButton = view;
    // The debouncing listener drops rapid repeat taps, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This calls the fragment captured at bind time rather than this.target, so the click
        // still works after this.target is nulled, until unbind() removes the listener.
        target.onLearnMoreClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.backToMapButton, "method 'onBackToMap'");
    viewBackToMapButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackToMap();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // Resources are resolved once at bind time and are not cleared by unbind().
    target.rideInsightsWebPageTitle = res.getString(R.string.map_layers_ride_insights_title);
  }

  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    // A second unbind() throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is cleared before the fields, so any later unbind() call fails the check above.
    this.target = null;

    // Only the view fields are nulled, so code reading them after unbind() must handle null.
    target.recyclerView = null;
    target.emptyText = null;
    target.rideInsightsInformation = null;

    // Removing the listeners drops their reference to the target.
    viewLearnMoreButton.setOnClickListener(null);
    viewLearnMoreButton = null;
    viewBackToMapButton.setOnClickListener(null);
    viewBackToMapButton = null;
  }
}
