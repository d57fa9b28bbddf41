/*
 * Uses Butter Knife to wire MainActivity to its layout: the constructor looks up each view by
 * resource id, stores it in a field of the activity, and attaches click listeners that call
 * activity methods. Views that carry a listener are also kept here, so unbind can detach those
 * listeners later. unbind clears every activity view field and listener and can run only once per
 * binding. The views must already exist under the given root when the constructor runs, or binding
 * stops with an exception.
 */
package com.garvatro.citibike.ui.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Placeholder;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;
import com.garvatro.citibike.ui.EnvironmentReminderView;
import com.garvatro.citibike.ui.map.RentalTimerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mapbox.maps.MapView;

/**
 * One instance per binding: its fields record the target and the clickable views so unbind can
 * undo exactly what the constructor did.
 */
public final class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here as the marker that bindings are
   * already cleared.
   */
  private MainActivity target;

  /**
   * Kept only for unbind, which needs the view to remove its listener; menuFab on the activity is
   * nulled separately.
   */
  private View menuFabBoundView;

  private View menuProfilePictureBoundView;

  private View favoritesFabBoundView;

  private View toggleFabBoundView;

  private View refreshFabBoundView;

  private View locationFabBoundView;

  private View tutorialFabBoundView;

  private View developerMenuZoneBoundView;

  private View searchFabBoundView;

  private View closeBannerBoundView;

  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or the first required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredView call throws IllegalStateException, quoting its description string, if
   * the id is absent under source, so a missing view aborts binding partway with earlier fields
   * already set and listeners already attached.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Stored as a plain View because no narrower type is requested; the other typed lookups also
    // check the class.
    target.viewContainer = Utils.findRequiredView(source, R.id.view_container, "field 'viewContainer'");
    // findRequiredViewAsType throws IllegalStateException if the view exists but is not a MapView.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mapView'", MapView.class);
    // Found as a plain View first so the same object can both receive the listener and be cast
    // into the typed field below.
    view = Utils.findRequiredView(source, R.id.menu_fab, "field 'menuFab' and method 'onMenuClick'");
    // castView fails with IllegalStateException if the layout puts a non-FloatingActionButton at
    // this id.
    target.menuFab = Utils.castView(view, R.id.menu_fab, "field 'menuFab'", FloatingActionButton.class);
    menuFabBoundView = view;
    // The anonymous listener captures the final target parameter, not this.target, so it keeps the
    // activity reachable until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick();
      }
    });
    // Tapping the profile picture calls the same onMenuClick as menuFab, so both views open the
    // same menu path.
    view = Utils.findRequiredView(source, R.id.menu_profile_picture, "field 'menuProfilePicture' and method 'onMenuClick'");
    target.menuProfilePicture = Utils.castView(view, R.id.menu_profile_picture, "field 'menuProfilePicture'", ImageView.class);
    menuProfilePictureBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick();
      }
    });
    // Bound without listeners; these fields only give the activity handles to the views.
    target.onboardingContainer = Utils.findRequiredViewAsType(source, R.id.onboarding_container, "field 'onboardingContainer'", ViewGroup.class);
    target.dialogOnboardingFindStation = Utils.findRequiredView(source, R.id.dialog_onboarding_find_station, "field 'dialogOnboardingFindStation'");
    target.dialogOnboardingUnlockBike = Utils.findRequiredView(source, R.id.dialog_onboarding_unlock_bike, "field 'dialogOnboardingUnlockBike'");
    view = Utils.findRequiredView(source, R.id.favorites_fab, "field 'favoritesFab' and method 'onFavoritesClick'");
    target.favoritesFab = Utils.castView(view, R.id.favorites_fab, "field 'favoritesFab'", FloatingActionButton.class);
    favoritesFabBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavoritesClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.toggle_fab, "field 'toggleFab' and method 'onToggleClick'");
    target.toggleFab = Utils.castView(view, R.id.toggle_fab, "field 'toggleFab'", FloatingActionButton.class);
    toggleFabBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToggleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.refresh_fab, "field 'refreshFab' and method 'onRefreshClick'");
    target.refreshFab = Utils.castView(view, R.id.refresh_fab, "field 'refreshFab'", FloatingActionButton.class);
    refreshFabBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRefreshClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.locate_fab, "field 'locationFab' and method 'onLocateClick'");
    target.locationFab = Utils.castView(view, R.id.locate_fab, "field 'locationFab'", FloatingActionButton.class);
    locationFabBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tutorial_fab, "field 'tutorialFab' and method 'onTutorialFabClicked'");
    target.tutorialFab = Utils.castView(view, R.id.tutorial_fab, "field 'tutorialFab'", FloatingActionButton.class);
    tutorialFabBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTutorialFabClicked();
      }
    });
    // Cast to the app's own RentalTimerView and Placeholder types, so the layout must declare
    // these exact classes or subclasses at these ids.
    target.rentalTimerViewLayout = Utils.findRequiredViewAsType(source, R.id.rental_timer_widget, "field 'rentalTimerViewLayout'", RentalTimerView.class);
    target.bottomSheetPlaceholder = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_placeholder, "field 'bottomSheetPlaceholder'", Placeholder.class);
    target.docklessButtonPlaceholder = Utils.findRequiredViewAsType(source, R.id.dockless_button_placeholder, "field 'docklessButtonPlaceholder'", Placeholder.class);
    target.accountLinkBanner = Utils.findRequiredView(source, R.id.lyft_account_link_banner_container, "field 'accountLinkBanner'");
    target.bannerTextView = Utils.findRequiredViewAsType(source, R.id.lyft_account_link_banner_textview, "field 'bannerTextView'", TextView.class);
    target.qrUnlockButtonView = Utils.findRequiredView(source, R.id.qr_unlock_button, "field 'qrUnlockButtonView'");
    target.mapProgressBar = Utils.findRequiredViewAsType(source, R.id.map_progress_bar, "field 'mapProgressBar'", ProgressBar.class);
    target.envReminderView = Utils.findRequiredViewAsType(source, R.id.env_reminder_view, "field 'envReminderView'", EnvironmentReminderView.class);
    // This view, the search button and the banner close button get listeners but no activity
    // field; the activity cannot reach them except through these handlers.
    view = Utils.findRequiredView(source, R.id.developer_menu_zone, "method 'onLogoClick'");
    developerMenuZoneBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_fab, "method 'onSearchClick'");
    searchFabBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_close_banner, "method 'onDismissAccountLinkBanner'");
    closeBannerBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDismissAccountLinkBanner();
      }
    });
  }

  /**
   * Returns the activity to an unbound state: view fields become null and all ten listeners are
   * removed, so the views no longer hold the activity.
   */
  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind call fails here with IllegalStateException rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other fields, so even if a later step throws, a repeat call is still
    // rejected by the check above.
    this.target = null;

    // After this, any activity code that touches these fields gets null, so it must not run after
    // unbind.
    target.viewContainer = null;
    target.mapView = null;
    target.menuFab = null;
    target.menuProfilePicture = null;
    target.onboardingContainer = null;
    target.dialogOnboardingFindStation = null;
    target.dialogOnboardingUnlockBike = null;
    target.favoritesFab = null;
    target.toggleFab = null;
    target.refreshFab = null;
    target.locationFab = null;
    target.tutorialFab = null;
    target.rentalTimerViewLayout = null;
    target.bottomSheetPlaceholder = null;
    target.docklessButtonPlaceholder = null;
    target.accountLinkBanner = null;
    target.bannerTextView = null;
    target.qrUnlockButtonView = null;
    target.mapProgressBar = null;
    target.envReminderView = null;

    // Removing the listener matters because each one holds the captured activity; nulling the
    // field alone would leave the view referencing it.
    menuFabBoundView.setOnClickListener(null);
    menuFabBoundView = null;
    menuProfilePictureBoundView.setOnClickListener(null);
    menuProfilePictureBoundView = null;
    favoritesFabBoundView.setOnClickListener(null);
    favoritesFabBoundView = null;
    toggleFabBoundView.setOnClickListener(null);
    toggleFabBoundView = null;
    refreshFabBoundView.setOnClickListener(null);
    refreshFabBoundView = null;
    locationFabBoundView.setOnClickListener(null);
    locationFabBoundView = null;
    tutorialFabBoundView.setOnClickListener(null);
    tutorialFabBoundView = null;
    developerMenuZoneBoundView.setOnClickListener(null);
    developerMenuZoneBoundView = null;
    searchFabBoundView.setOnClickListener(null);
    searchFabBoundView = null;
    closeBannerBoundView.setOnClickListener(null);
    closeBannerBoundView = null;
  }
}
