/*
 * Connects the logged-in menu layout to MenuLoggedInFragment. The constructor looks up each view
 * by id inside source and writes it into a fragment field. For clickable views it also installs a
 * listener that forwards taps to a fragment method, and keeps the view in a field of this object.
 * Sixteen views are kept this way, and seven of them have no fragment field at all. Colors and the
 * help URL are read last, from the source view's resources. unbind() reverses the view part
 * exactly once: it nulls the fragment's view fields and detaches every saved listener.
 */
package com.garvatro.citibike.ui.menu;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;

/**
 * Binds the logged-in menu: the member, ride, reward and Bike Angels views and their click
 * handlers, plus the colors and help URL the fragment reads.
 */
public final class MenuLoggedInFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by the first unbind(); its null value is how a repeated
   * unbind() is detected.
   */
  private MenuLoggedInFragment target;

  /**
   * Clicked views are kept so unbind() can detach their listeners.
   */
  private View viewSponsorBannerAd;

  /**
   * The points card; taps on it go to onDetailsClick rather than to a reward-plan method.
   */
  private View viewCardRewardPlanPoints;

  private View viewBikeAngelsContainer;

  private View viewBikeAngelsSignupContainer;

  private View viewAvatar;

  private View viewButtonEditProfile;

  private View viewRideStatsReportLayout;

  /**
   * One of three saved views whose taps all go to onRideDetailClick, together with
   * viewRideDetailHeader and viewLastRideDetailContainer.
   */
  private View viewButtonOpenDetails;

  private View viewHowToUseContainer;

  /**
   * From here on, the saved views carry only a listener and have no matching field in the
   * fragment.
   */
  private View viewButtonDismiss;

  private View viewButtonClose;

  private View viewLogoImage;

  private View viewRideDetailHeader;

  private View viewLastRideDetailContainer;

  private View viewButtonGetPass;

  private View viewButtonRewardPlanJoin;

  /**
   * Must run on the main thread, since it reads and changes views.
   */
  @UiThread
  public MenuLoggedInFragment_ViewBinding(final MenuLoggedInFragment target, View source) {
    this.target = target;

    // One local is reused for each clickable view, so the same instance gets the fragment field,
    // the saved field and the listener.
    View view;
    // Each required lookup throws if the id is absent from the layout or the view has another
    // type, naming the field in the message.
    view = Utils.findRequiredView(source, R.id.sponsor_banner_ad, "field 'sponsorBannerAdLayout' and method 'onSponsorBannerClick'");
    // The view is found untyped first, so the listener can be set on it, then cast once for the
    // LinearLayout field; a wrong type throws here rather than at first use.
    target.sponsorBannerAdLayout = Utils.castView(view, R.id.sponsor_banner_ad, "field 'sponsorBannerAdLayout'", LinearLayout.class);
    viewSponsorBannerAd = view;
    // The debouncing listener drops rapid repeat taps, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      // The listener calls the final constructor parameter, not this.target, so the fragment stays
      // reachable from this view until unbind() removes the listener.
      @Override
      public void doClick(View p0) {
        target.onSponsorBannerClick();
      }
    });
    target.sponsorBannerAdImage = Utils.findRequiredViewAsType(source, R.id.sponsor_banner_ad_image, "field 'sponsorBannerAdImage'", ImageView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    target.rememberToDockView = Utils.findRequiredView(source, R.id.remember_to_dock_container, "field 'rememberToDockView'");
    target.rewardPlanLayout = Utils.findRequiredView(source, R.id.layout_reward_plan, "field 'rewardPlanLayout'");
    // The join card is a plain field with no listener; taps are handled on button_reward_plan_join
    // further down.
    target.rewardPlanJoin = Utils.findRequiredView(source, R.id.card_reward_plan_join, "field 'rewardPlanJoin'");
    // Bound as a plain View, so no cast is needed; the same view goes into the fragment field and
    // into viewCardRewardPlanPoints.
    view = Utils.findRequiredView(source, R.id.card_reward_plan_points, "field 'rewardPlanPoints' and method 'onDetailsClick'");
    target.rewardPlanPoints = view;
    viewCardRewardPlanPoints = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDetailsClick();
      }
    });
    target.rewardPlanPointsLabel = Utils.findRequiredViewAsType(source, R.id.label_reward_plan_points, "field 'rewardPlanPointsLabel'", TextView.class);
    target.memberNumberContainer = Utils.findRequiredView(source, R.id.member_number_container, "field 'memberNumberContainer'");
    target.memberNumberTextView = Utils.findRequiredViewAsType(source, R.id.member_number_textview, "field 'memberNumberTextView'", TextView.class);
    // The ride start time is read from the ride_detail_subtitle id, so the field name and the id
    // differ.
    target.rideStartTime = Utils.findRequiredViewAsType(source, R.id.ride_detail_subtitle, "field 'rideStartTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bike_angels_container, "field 'bikeAngelsContainer' and method 'onBikeAngelClick'");
    target.bikeAngelsContainer = view;
    viewBikeAngelsContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBikeAngelClick();
      }
    });
    // The rewards container gets no listener, unlike the Bike Angels container above and the
    // signup container below.
    target.bikeAngelsRewards = Utils.findRequiredView(source, R.id.bike_angels_container_rewards, "field 'bikeAngelsRewards'");
    view = Utils.findRequiredView(source, R.id.bike_angels_signup_container, "field 'bikeAngelsSignupContainer' and method 'onBikeAngelSignupClick'");
    target.bikeAngelsSignupContainer = view;
    viewBikeAngelsSignupContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBikeAngelSignupClick();
      }
    });
    target.monthlyPoints = Utils.findRequiredViewAsType(source, R.id.monthly_points, "field 'monthlyPoints'", TextView.class);
    target.lifetimePoints = Utils.findRequiredViewAsType(source, R.id.lifetime_points, "field 'lifetimePoints'", TextView.class);
    target.annualPoints = Utils.findRequiredViewAsType(source, R.id.annual_points, "field 'annualPoints'", TextView.class);
    target.bikeAngelBadge = Utils.findRequiredViewAsType(source, R.id.ba_badge, "field 'bikeAngelBadge'", ImageView.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.text_view_version, "field 'version'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.textview_name, "field 'name'", TextView.class);
    target.membership = Utils.findRequiredViewAsType(source, R.id.membership_type, "field 'membership'", TextView.class);
    target.membershipExpire = Utils.findRequiredViewAsType(source, R.id.membership_expire, "field 'membershipExpire'", TextView.class);
    // Same pattern as the banner: found untyped, cast to ImageView for the field, and the untyped
    // reference keeps the listener.
    view = Utils.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'onImageClick'");
    target.avatar = Utils.castView(view, R.id.avatar, "field 'avatar'", ImageView.class);
    viewAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_edit_profile, "field 'editProfileButton' and method 'onEditClick'");
    target.editProfileButton = view;
    viewButtonEditProfile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ride_stats_report_layout, "field 'reportBikeLayout' and method 'onReportBikeClick'");
    target.reportBikeLayout = view;
    viewRideStatsReportLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReportBikeClick();
      }
    });
    // The layout must hold a StatsView under ride_stats_layout; any other view class there fails
    // the type check.
    target.statsViewLayout = Utils.findRequiredViewAsType(source, R.id.ride_stats_layout, "field 'statsViewLayout'", StatsView.class);
    // Shares onRideDetailClick with ride_detail_header and last_ride_detail_container below; the
    // handler takes no view argument, so it cannot tell which of the three was tapped.
    view = Utils.findRequiredView(source, R.id.button_open_details, "field 'goToDetailsFab' and method 'onRideDetailClick'");
    target.goToDetailsFab = view;
    viewButtonOpenDetails = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRideDetailClick();
      }
    });
    target.getPassView = Utils.findRequiredView(source, R.id.view_get_pass, "field 'getPassView'");
    view = Utils.findRequiredView(source, R.id.how_to_use_container, "field 'howToUseView' and method 'onHowToUseClick'");
    target.howToUseView = view;
    viewHowToUseContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHowToUseClick();
      }
    });
    target.howToUseTextView = Utils.findRequiredViewAsType(source, R.id.how_to_use_text, "field 'howToUseTextView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    // Bound for its click only: no fragment field is set, and the reference lives only in
    // viewButtonDismiss.
    view = Utils.findRequiredView(source, R.id.button_dismiss, "method 'onRememberToDockClick'");
    viewButtonDismiss = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRememberToDockClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_close, "method 'onCloseClick'");
    viewButtonClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.logo_image, "method 'onMenuLogoClick'");
    viewLogoImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuLogoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ride_detail_header, "method 'onRideDetailClick'");
    viewRideDetailHeader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRideDetailClick();
      }
    });
    // Third entry point to onRideDetailClick, kept in its own saved field so unbind() can detach
    // it separately.
    view = Utils.findRequiredView(source, R.id.last_ride_detail_container, "method 'onRideDetailClick'");
    viewLastRideDetailContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRideDetailClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_get_pass, "method 'onGetPassClick'");
    viewButtonGetPass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetPassClick();
      }
    });
    // The join button's handler; it is distinct from card_reward_plan_join above, which got a
    // field but no listener.
    view = Utils.findRequiredView(source, R.id.button_reward_plan_join, "method 'onRewardPlanJoinClick'");
    viewButtonRewardPlanJoin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRewardPlanJoinClick();
      }
    });

    // The context comes from the bound view, so the colors resolve against that view's theme and
    // configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    // Resources are resolved once at bind time and are not cleared by unbind().
    target.black = ContextCompat.getColorStateList(context, R.color.gray_light);
    target.green = ContextCompat.getColorStateList(context, R.color.green);
    // The help URL is an app string resource, copied into the fragment once.
    target.helpCenterWebsite = res.getString(R.string.help_website_url);
  }

  /**
   * Leaves the fragment holding none of the bound views; the color and URL fields keep their
   * values.
   */
  @Override
  public void unbind() {
    MenuLoggedInFragment target = this.target;
    // A second unbind() throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is cleared before the fields below, so if a later step throws, a retry stops at the
    // already-cleared check.
    this.target = null;

    // Only the 31 view fields are nulled here, because views bound for clicks only have no
    // fragment field. Fragment code that reads these fields after unbind() gets null.
    target.sponsorBannerAdLayout = null;
    target.sponsorBannerAdImage = null;
    target.scrollview = null;
    target.rememberToDockView = null;
    target.rewardPlanLayout = null;
    target.rewardPlanJoin = null;
    target.rewardPlanPoints = null;
    target.rewardPlanPointsLabel = null;
    target.memberNumberContainer = null;
    target.memberNumberTextView = null;
    target.rideStartTime = null;
    target.bikeAngelsContainer = null;
    target.bikeAngelsRewards = null;
    target.bikeAngelsSignupContainer = null;
    target.monthlyPoints = null;
    target.lifetimePoints = null;
    target.annualPoints = null;
    target.bikeAngelBadge = null;
    target.version = null;
    target.name = null;
    target.membership = null;
    target.membershipExpire = null;
    target.avatar = null;
    target.editProfileButton = null;
    target.reportBikeLayout = null;
    target.statsViewLayout = null;
    target.goToDetailsFab = null;
    target.getPassView = null;
    target.howToUseView = null;
    target.howToUseTextView = null;
    target.recyclerView = null;

    // Removing the listeners drops their reference to the target.
    viewSponsorBannerAd.setOnClickListener(null);
    // None of the sixteen saved views can be null here: the constructor either set each one or
    // threw, which leaves no binding to unbind.
    viewSponsorBannerAd = null;
    viewCardRewardPlanPoints.setOnClickListener(null);
    viewCardRewardPlanPoints = null;
    viewBikeAngelsContainer.setOnClickListener(null);
    viewBikeAngelsContainer = null;
    viewBikeAngelsSignupContainer.setOnClickListener(null);
    viewBikeAngelsSignupContainer = null;
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewButtonEditProfile.setOnClickListener(null);
    viewButtonEditProfile = null;
    viewRideStatsReportLayout.setOnClickListener(null);
    viewRideStatsReportLayout = null;
    viewButtonOpenDetails.setOnClickListener(null);
    viewButtonOpenDetails = null;
    viewHowToUseContainer.setOnClickListener(null);
    viewHowToUseContainer = null;
    // The click-only views are detached the same way, even though the fragment never held them.
    viewButtonDismiss.setOnClickListener(null);
    viewButtonDismiss = null;
    viewButtonClose.setOnClickListener(null);
    viewButtonClose = null;
    viewLogoImage.setOnClickListener(null);
    viewLogoImage = null;
    viewRideDetailHeader.setOnClickListener(null);
    viewRideDetailHeader = null;
    viewLastRideDetailContainer.setOnClickListener(null);
    viewLastRideDetailContainer = null;
    viewButtonGetPass.setOnClickListener(null);
    viewButtonGetPass = null;
    viewButtonRewardPlanJoin.setOnClickListener(null);
    // After this line the binding holds no views and no fragment.
    viewButtonRewardPlanJoin = null;
  }
}
