/*
 * Looks up the station detail bottom sheet's views inside a source view, stores them on a
 * DetailManager, and wires eleven clickable views to the manager's handler methods. The
 * constructor does every lookup and listener setup in one pass. unbind() later nulls the view
 * fields on the target, detaches each stored listener and drops the target, so each binding can be
 * unbound only once. Both the plan-ride button and the expanded dockless button call
 * onPlanRideClick(). One color state list is also read from resources while binding.
 */
package com.garvatro.citibike.ui.map;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;

/**
 * Binds the station detail bottom sheet inside the map screen onto the manager, with its button
 * click handlers. The source is the view passed to onCreateView().
 */
public final class DetailManager_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by the first unbind(); a null value here is what makes a
   * second unbind() throw.
   */
  private DetailManager target;

  /**
   * Clicked views are kept so unbind() can detach their listeners.
   */
  private View viewSponsorBannerImage;

  private View viewUnlockButton;

  private View viewGetPassButton;

  private View viewPlanRideButton;

  private View viewDocklessButtonExpanded;

  private View viewBottomSheetEbikeInfo;

  private View viewStationEbikeLayout;

  private View viewEbikesToggle;

  private View viewBottomSheetFavorite;

  private View viewValetServiceLayout;

  private View viewDocklessHub;

  /**
   * Every referenced id must exist under source. If a lookup throws partway through, the fields
   * assigned and listeners attached before it stay in place on the target.
   */
  @UiThread
  public DetailManager_ViewBinding(final DetailManager target, View source) {
    this.target = target;

    // Reused holder that carries each clickable view from the generic lookup to its typed cast and
    // then to its listener.
    View view;
    // Each required lookup throws if the id is absent from the layout or the view has another
    // type, naming the field in the message.
    target.bottomSheet = Utils.findRequiredView(source, R.id.bottom_sheet_container, "field 'bottomSheet'");
    target.stationLabel = Utils.findRequiredViewAsType(source, R.id.place_label, "field 'stationLabel'", TextView.class);
    target.stationDescription = Utils.findRequiredViewAsType(source, R.id.place_description, "field 'stationDescription'", TextView.class);
    // Clickable views take two steps: find the plain View, with a message that names both the
    // field and the handler, then cast it. The same View object is stored for unbind() and given
    // the listener.
    view = Utils.findRequiredView(source, R.id.sponsor_banner_image, "field 'sponsorBannerImage' and method 'onSponsorClick'");
    target.sponsorBannerImage = Utils.castView(view, R.id.sponsor_banner_image, "field 'sponsorBannerImage'", ImageView.class);
    viewSponsorBannerImage = view;
    // The debouncing listener drops rapid repeat taps, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener captures the final target parameter and calls its handler with no
        // arguments, ignoring the clicked view.
        target.onSponsorClick();
      }
    });
    // Bound as a plain View with no cast, so any view type under this id is accepted.
    target.buttonContainer = Utils.findRequiredView(source, R.id.buttons_container, "field 'buttonContainer'");
    view = Utils.findRequiredView(source, R.id.unlock_button, "field 'unlockButton' and method 'onClickUnlock'");
    target.unlockButton = Utils.castView(view, R.id.unlock_button, "field 'unlockButton'", LinearLayout.class);
    viewUnlockButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUnlock();
      }
    });
    // The unlock button's image, text and progress bar are bound separately from the clickable
    // container above them.
    target.unlockButtonImage = Utils.findRequiredViewAsType(source, R.id.unlock_button_image, "field 'unlockButtonImage'", ImageView.class);
    target.unlockButtonText = Utils.findRequiredViewAsType(source, R.id.unlock_button_text, "field 'unlockButtonText'", TextView.class);
    target.unlockProgress = Utils.findRequiredViewAsType(source, R.id.unlock_progress, "field 'unlockProgress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.get_pass_button, "field 'getPassButton' and method 'onClickGetAPass'");
    target.getPassButton = Utils.castView(view, R.id.get_pass_button, "field 'getPassButton'", LinearLayout.class);
    viewGetPassButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGetAPass();
      }
    });
    view = Utils.findRequiredView(source, R.id.plan_ride_button, "field 'planRideButton' and method 'onPlanRideClick'");
    target.planRideButton = Utils.castView(view, R.id.plan_ride_button, "field 'planRideButton'", LinearLayout.class);
    viewPlanRideButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlanRideClick();
      }
    });
    // Uses the same handler as the plan-ride button, so any change to onPlanRideClick() affects
    // both buttons.
    view = Utils.findRequiredView(source, R.id.dockless_button_expanded, "field 'docklessButton' and method 'onPlanRideClick'");
    target.docklessButton = Utils.castView(view, R.id.dockless_button_expanded, "field 'docklessButton'", LinearLayout.class);
    viewDocklessButtonExpanded = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlanRideClick();
      }
    });
    // Bike and dock labels, counts and layouts are bound without listeners; only their containing
    // views are clickable.
    target.stationBikeTextView = Utils.findRequiredViewAsType(source, R.id.station_bike_label, "field 'stationBikeTextView'", TextView.class);
    target.stationDockTextView = Utils.findRequiredViewAsType(source, R.id.station_dock_label, "field 'stationDockTextView'", TextView.class);
    target.stationBikeCount = Utils.findRequiredViewAsType(source, R.id.station_bike_count, "field 'stationBikeCount'", TextView.class);
    target.stationDockCount = Utils.findRequiredViewAsType(source, R.id.station_dock_count, "field 'stationDockCount'", TextView.class);
    target.stationBikeLayout = Utils.findRequiredViewAsType(source, R.id.station_bike_layout, "field 'stationBikeLayout'", LinearLayout.class);
    target.stationDockLayout = Utils.findRequiredViewAsType(source, R.id.station_dock_layout, "field 'stationDockLayout'", LinearLayout.class);
    target.stationEbikeCount = Utils.findRequiredViewAsType(source, R.id.station_ebike_count, "field 'stationEbikeCount'", TextView.class);
    target.ebikeLabel = Utils.findRequiredViewAsType(source, R.id.station_ebike_label, "field 'ebikeLabel'", TextView.class);
    // Cast to ImageButton; a view of another type under this id makes the cast throw.
    view = Utils.findRequiredView(source, R.id.bottom_sheet_ebike_info, "field 'ebikeInformationButton' and method 'onEbikeTutorialClick'");
    target.ebikeInformationButton = Utils.castView(view, R.id.bottom_sheet_ebike_info, "field 'ebikeInformationButton'", ImageButton.class);
    viewBottomSheetEbikeInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEbikeTutorialClick();
      }
    });
    // The whole e-bike row layout is clickable with its own handler, apart from the info button
    // above it.
    view = Utils.findRequiredView(source, R.id.station_ebike_layout, "field 'ebikeContainer' and method 'onEbikeContainerClick'");
    target.ebikeContainer = Utils.castView(view, R.id.station_ebike_layout, "field 'ebikeContainer'", LinearLayout.class);
    viewStationEbikeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEbikeContainerClick();
      }
    });
    // Both info blocks are bound as plain View, so any view type under these ids is accepted.
    target.bikeInfo = Utils.findRequiredView(source, R.id.bike_info, "field 'bikeInfo'");
    target.docklessBikeInfo = Utils.findRequiredView(source, R.id.dockless_bike_info, "field 'docklessBikeInfo'");
    target.groupRideCheckmark = Utils.findRequiredViewAsType(source, R.id.group_ride_unlock_checkmark, "field 'groupRideCheckmark'", ImageView.class);
    // The toggle is an ImageView with a click listener rather than a checkable widget, so its
    // state lives outside this binding.
    view = Utils.findRequiredView(source, R.id.ebikes_toggle, "field 'ebikesToggle' and method 'onEbikeToggleClick'");
    target.ebikesToggle = Utils.castView(view, R.id.ebikes_toggle, "field 'ebikesToggle'", ImageView.class);
    viewEbikesToggle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEbikeToggleClick();
      }
    });
    target.hubDocklessBikeCount = Utils.findRequiredViewAsType(source, R.id.hub_dockless_bike_count, "field 'hubDocklessBikeCount'", TextView.class);
    // Only the list view is bound here; no adapter or layout manager is set on it.
    target.ebikesList = Utils.findRequiredViewAsType(source, R.id.ebikes_list, "field 'ebikesList'", RecyclerView.class);
    target.ebikesListContainer = Utils.findRequiredViewAsType(source, R.id.ebikes_list_container, "field 'ebikesListContainer'", ConstraintLayout.class);
    // Cast to ImageButton, next to a separate progress bar that is bound without a listener.
    view = Utils.findRequiredView(source, R.id.bottom_sheet_favorite, "field 'favoriteButton' and method 'onFavoriteClick'");
    target.favoriteButton = Utils.castView(view, R.id.bottom_sheet_favorite, "field 'favoriteButton'", ImageButton.class);
    viewBottomSheetFavorite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavoriteClick();
      }
    });
    target.favoritesProgressBar = Utils.findRequiredViewAsType(source, R.id.favorites_progress_bar, "field 'favoritesProgressBar'", ProgressBar.class);
    target.lastUpdateText = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_update_txt, "field 'lastUpdateText'", TextView.class);
    // The valet layout is clickable as a whole; its summary and description texts below are bound
    // only as fields.
    view = Utils.findRequiredView(source, R.id.valet_service_layout, "field 'valetServiceLayout' and method 'onValetServiceClick'");
    target.valetServiceLayout = Utils.castView(view, R.id.valet_service_layout, "field 'valetServiceLayout'", LinearLayout.class);
    viewValetServiceLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onValetServiceClick();
      }
    });
    target.valetSummary = Utils.findRequiredViewAsType(source, R.id.valet_summary, "field 'valetSummary'", TextView.class);
    target.valetDescription = Utils.findRequiredViewAsType(source, R.id.valet_description, "field 'valetDescription'", TextView.class);
    // A TextView that takes clicks; it is the last of the eleven clickable views stored for
    // unbind().
    view = Utils.findRequiredView(source, R.id.dockless_hub, "field 'docklessHub' and method 'onDocklessHubClick'");
    target.docklessHub = Utils.castView(view, R.id.dockless_hub, "field 'docklessHub'", TextView.class);
    viewDocklessHub = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDocklessHubClick();
      }
    });

    // Uses the source view's context, so the color is resolved against that view's theme and
    // configuration.
    Context context = source.getContext();
    // Resources are resolved once at bind time and are not cleared by unbind().
    target.grayLighter = ContextCompat.getColorStateList(context, R.color.gray_lighter);
  }

  /**
   * Clears state in two phases: first the target's view fields, then each stored clickable view's
   * listener.
   */
  @Override
  public void unbind() {
    // Kept in a local so the clearing below still reaches the manager after the field is nulled.
    DetailManager target = this.target;
    // A second unbind() throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference here is what marks the binding as used.
    this.target = null;

    // All 36 view fields set in the constructor are nulled, so any later read of them on the
    // manager sees null.
    target.bottomSheet = null;
    target.stationLabel = null;
    target.stationDescription = null;
    target.sponsorBannerImage = null;
    target.buttonContainer = null;
    target.unlockButton = null;
    target.unlockButtonImage = null;
    target.unlockButtonText = null;
    target.unlockProgress = null;
    target.getPassButton = null;
    target.planRideButton = null;
    target.docklessButton = null;
    target.stationBikeTextView = null;
    target.stationDockTextView = null;
    target.stationBikeCount = null;
    target.stationDockCount = null;
    target.stationBikeLayout = null;
    target.stationDockLayout = null;
    target.stationEbikeCount = null;
    target.ebikeLabel = null;
    target.ebikeInformationButton = null;
    target.ebikeContainer = null;
    target.bikeInfo = null;
    target.docklessBikeInfo = null;
    target.groupRideCheckmark = null;
    target.ebikesToggle = null;
    target.hubDocklessBikeCount = null;
    target.ebikesList = null;
    target.ebikesListContainer = null;
    target.favoriteButton = null;
    target.favoritesProgressBar = null;
    target.lastUpdateText = null;
    target.valetServiceLayout = null;
    target.valetSummary = null;
    target.valetDescription = null;
    target.docklessHub = null;

    // Removing the listeners drops their reference to the target.
    viewSponsorBannerImage.setOnClickListener(null);
    // Each holder is nulled right after its listener is cleared, so the binding no longer refers
    // to the view.
    viewSponsorBannerImage = null;
    viewUnlockButton.setOnClickListener(null);
    viewUnlockButton = null;
    viewGetPassButton.setOnClickListener(null);
    viewGetPassButton = null;
    viewPlanRideButton.setOnClickListener(null);
    viewPlanRideButton = null;
    viewDocklessButtonExpanded.setOnClickListener(null);
    viewDocklessButtonExpanded = null;
    viewBottomSheetEbikeInfo.setOnClickListener(null);
    viewBottomSheetEbikeInfo = null;
    viewStationEbikeLayout.setOnClickListener(null);
    viewStationEbikeLayout = null;
    viewEbikesToggle.setOnClickListener(null);
    viewEbikesToggle = null;
    viewBottomSheetFavorite.setOnClickListener(null);
    viewBottomSheetFavorite = null;
    viewValetServiceLayout.setOnClickListener(null);
    viewValetServiceLayout = null;
    // Last of the eleven listener detachments, matching the eleven clickable views stored in the
    // constructor.
    viewDocklessHub.setOnClickListener(null);
    viewDocklessHub = null;
  }
}
