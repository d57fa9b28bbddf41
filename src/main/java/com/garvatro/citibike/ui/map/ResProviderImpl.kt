/*
 * Answers the app's configuration questions (map and service-area bounds, feature switches, URLs,
 * limits and localized labels) mostly by reading Android resources on every call, and for some
 * flags by combining them with Firebase Remote Config values and the user's hidden-features
 * preference. Several flags are built from others: how-to-use depends on the smart bike flag, and
 * the Lyft banner, Lyft bikes and the end-ride tutorial all lead back to Lyft account linking. The
 * reward plan code is the one value read once, at construction, and cached. mapPreviewTime
 * inflates a layout off screen and renders it into a bitmap for the map.
 */
package com.garvatro.citibike.ui.map

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.garvatro.citibike.R
import com.garvatro.citibike.api.model.directions.RouteType
import com.garvatro.citibike.extensions.emptyString
import com.garvatro.citibike.extensions.secondsToFriendlyTime
import com.garvatro.citibike.prefs.UserPreferences
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.mapbox.geojson.Point
import com.mapbox.maps.CoordinateBounds

class ResProviderImpl(
  private val context: Context,
  private val userPreferences: UserPreferences,
  private val firebaseRemoteConfig: FirebaseRemoteConfig
) : ResProvider {

  /**
   * Each bound is stored as a string resource and parsed on every call through getAsDouble, so a
   * non-numeric resource throws here rather than at startup.
   */
  override fun northBound(): Double = getAsDouble(R.string.north_bound)

  override fun southBound(): Double = getAsDouble(R.string.south_bound)

  override fun eastBound(): Double = getAsDouble(R.string.east_bound)

  override fun westBound(): Double = getAsDouble(R.string.west_bound)

  override fun defaultLat(): Double = getAsDouble(R.string.default_lat)

  override fun defaultLong(): Double = getAsDouble(R.string.default_long)

  /**
   * Point.fromLngLat takes longitude first, so (west, south) is the southwest corner and (east,
   * north) the northeast corner that CoordinateBounds expects.
   */
  override fun mapBounds() = CoordinateBounds(
    Point.fromLngLat(westBound(), southBound()),
    Point.fromLngLat(eastBound(), northBound())
  )

  override fun getSponsorMenuUrl(): String = context.getString(R.string.sponsor_in_menu_url)

  override fun emailOptInEnabled(): Boolean = context.resources.getBoolean(R.bool.email_opt_in_enabled)

  override fun emailOptDefaultValue(): Boolean = context.resources.getBoolean(R.bool.email_opt_in_default_value)

  override fun autoRenewOptInRequired(): Boolean = context.resources.getBoolean(R.bool.require_auto_renew_opt_in)

  override fun earlyRenewalEnabled(): Boolean = context.resources.getBoolean(R.bool.early_renewal_enabled)

  override val isRideInsightEnabled: Boolean get() = context.resources.getBoolean(R.bool.ride_insight_enabled)

  override fun rideInsightMinimumRentalCount(): Int =
    context.resources.getInteger(R.integer.insights_onboarding_ride_count)

  override val rateAppTrigger: IntArray get() = context.resources.getIntArray(R.array.rate_app_ride_count)

  private fun getAsDouble(stringId: Int) = context.getString(stringId).toDouble()

  /**
   * Either source turns the flag on: a false resource still yields true when the remote key
   * "DocklessEnabled" is true.
   */
  override fun isSmartBikeFeatureFlagEnabled(): Boolean =
    context.resources.getBoolean(R.bool.smart_bike_enabled) || firebaseRemoteConfig.getBoolean("DocklessEnabled")

  override fun isEbikeEnabled(): Boolean =
    context.resources.getBoolean(R.bool.ebikes_enabled)

  override fun isEbikeTutorialEnabled(): Boolean =
    context.resources.getBoolean(R.bool.ebike_tutorial_enabled)

  override fun isEbikeEmptyMsgEnabled(): Boolean =
    firebaseRemoteConfig.getBoolean("EbikeChargingLevel")

  /**
   * True when either the transit card or the NFC resource switch is set.
   */
  override fun isTransitCardEnabled(): Boolean =
    context.resources.getBoolean(R.bool.transit_card_enabled)
      || context.resources.getBoolean(R.bool.nfc_enabled)

  override fun isDeleteAccountEnabled(): Boolean =
    context.resources.getBoolean(R.bool.delete_account_enabled)

  /**
   * Depends on the code cached at construction, so an empty reward_plan_code resource disables
   * reward plans for the life of this instance.
   */
  override fun isRewardPlanEnabled(): Boolean =
    rewardPlanCode.isNotEmpty()

  /**
   * The system name is inserted as the format argument of the unlock_smart_bike string.
   */
  override fun smartBikeSystemName(): String =
    context.resources.getString(R.string.unlock_smart_bike, context.resources.getString(R.string.smart_bike_system_name))

  /**
   * Uses the same corner order as mapBounds but reads the separate smartbike area strings, parsing
   * all four on each call.
   */
  override fun smartBikeBounds(): CoordinateBounds = CoordinateBounds(
    Point.fromLngLat(getAsDouble(R.string.smartbike_area_west_bound), getAsDouble(R.string.smartbike_area_south_bound)),
    Point.fromLngLat(getAsDouble(R.string.smartbike_area_east_bound), getAsDouble(R.string.smartbike_area_north_bound))
  )

  /**
   * Decodes a fresh bitmap from the drawable on every call; nothing is cached.
   */
  override fun mapPreviewStartIcon(): Bitmap =
    BitmapFactory.decodeResource(context.resources, R.drawable.ic_map_pin_departure)

  override fun mapPreviewEndIcon(): Bitmap =
    BitmapFactory.decodeResource(context.resources, R.drawable.ic_map_pin_destination)

  /**
   * Route types other than cycling and walking keep whatever icon the layout itself declares; only
   * the text and, for those two types, the image are changed.
   */
  override fun mapPreviewTime(type: RouteType, seconds: Double): Bitmap {

    val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    // Inflated with a null parent, so the view stays detached; the !! calls throw if the layout
    // lacks either id.
    val view = layoutInflater.inflate(R.layout.map_preview_time, null)
    view.findViewById<TextView>(R.id.map_time_textView)!!
      .text = seconds.secondsToFriendlyTime(context)

    val icon = view.findViewById<ImageView>(R.id.map_time_imageView)!!

    when (type) {
      RouteType.CYCLING -> icon.setImageResource(R.drawable.ic_biker)
      RouteType.WALKING -> icon.setImageResource(R.drawable.ic_walker)
      else -> {}
    }

    // Lay out the detached view at its natural size and render it into a bitmap
    view.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0))
    // Without layout the view and its children have no size or position and would draw nothing; a
    // measured width or height of zero would make createBitmap throw.
    view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    // ARGB_8888 keeps an alpha channel, so areas the layout leaves transparent stay transparent on
    // the map.
    val bitmap =
      Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    return bitmap
  }

  override fun currentLocationString(): String = context.getString(R.string.plan_a_ride_current_location_header)

  override fun getLanguage() = context.resources.getString(R.string.lang)

  /**
   * Read once when the object is built; later changes to resources are not seen by
   * getRewardPlanCode or isRewardPlanEnabled.
   */
  private val rewardPlanCode: String = context.getString(R.string.reward_plan_code)

  override fun getRewardPlanCode(): String = rewardPlanCode

  override fun getReportABikeEnabledAllBikeTypes(): Boolean = context.resources.getBoolean(R.bool.report_a_bike_enabled_for_all_bike_types)

  override fun getGenderCode(position: Int): String {
    val key = context.resources.getStringArray(R.array.gender_code)

    // Guards both ends of the array: with three gender codes, positions 0 to 2 map to entries,
    // while -1 or 3 fall back to "o".
    return if (position >= 0 && position <= key.lastIndex) key[position] else "o"
  }

  /**
   * Each half picks its plural form from its own count, so 1 bike and 5 docks mix a singular and a
   * plural phrase, joined by the middle_dot string.
   */
  override fun getStationAvailability(bikesCount: Int, docksCount: Int): String {
    return context.resources.getQuantityString(R.plurals.bike_count, bikesCount, bikesCount)
      .plus(context.getString(R.string.middle_dot))
      .plus(context.resources.getQuantityString(R.plurals.dock_count, docksCount, docksCount))
  }

  override fun getVirtualStationAvailability(bikesCount: Int) = context.resources.getQuantityString(
    R.plurals.dockless_bike_count,
    bikesCount,
    bikesCount
  )

  /**
   * The resource switch alone is not enough; the smart bike flag or the hidden-features preference
   * must also be on.
   */
  override fun isHowToUseEnabled(): Boolean {
    val enabled = context.resources.getBoolean(R.bool.how_to_use_enabled)
    val system = isSmartBikeFeatureFlagEnabled() || userPreferences.isHiddenFeaturesEnabled
    return enabled && system
  }

  override val isMapHowToUseTutorialEnabled: Boolean get() = context.resources.getBoolean(R.bool.map_how_to_use_tutorial_enabled)

  /**
   * Hidden whenever Lyft bikes are shown, even if the resource enables it.
   */
  override fun isHowToEndRideTutorialEnabled(): Boolean =
    context.resources.getBoolean(R.bool.how_to_end_ride_tutorial_enabled) && !isLyftBikesEnabled()

  override fun mapBoxAttributionColor(): Int = ContextCompat.getColor(context, R.color.white)

  @SuppressLint("PrivateResource")
  override fun getCompassMarginTop(): Int {
    return (
      context
        .resources.getDimension(R.dimen.marginX_small)
        .toInt() + context
        .resources.getDimension(R.dimen.design_fab_size_mini)
        .toInt() + context
        .resources.getDimension(R.dimen.margin_miniExtra)
        .toInt()
      )
  }

  override fun getCompassMarginRight(): Int {
    return (
      context
        .resources.getDimension(R.dimen.spacing)
        .toInt()
      )
  }

  override fun getSystemName(): String {
    return (context.getString(R.string.account_type))
  }

  override fun getBikeAngelUrl(): String {
    return context.getString(R.string.menu_bike_angel_url)
  }

  override fun isBikeAngelsSignupEnabled(): Boolean {
    return context.resources.getBoolean(R.bool.bike_angels_signup_enabled)
  }

  override fun getBikeAngelSignupUrl(): String {
    return context.getString(R.string.menu_bike_angel_signup_url)
  }

  override val isHealthConnectEnabled: Boolean get() {
    return context.resources.getBoolean(R.bool.health_connect_enabled)
  }

  override val passwordMinimum: Int get() = context.resources.getInteger(R.integer.password_length_min)

  override val passwordMaximum: Int get() = context.resources.getInteger(R.integer.password_length_max)

  /**
   * Always returns an empty string regardless of configuration.
   */
  override fun holidayCardUrl() = emptyString()

  override fun stationsListHeader(): String = context.getString(R.string.search_station_header_lbl)

  override fun favoritesListHeader(): String = context.getString(R.string.plan_a_ride_favorite_stations_header)

  /**
   * Needs both the remote banner key and account linking, which itself may be forced on by hidden
   * features.
   */
  override val isLyftAccountLinkBannerEnabled: Boolean get() =
    firebaseRemoteConfig.getBoolean("showLyftMapBanner") && isLyftAccountLinkingEnabled()

  /**
   * The hidden-features preference turns linking on even when the remote key is false.
   */
  override fun isLyftAccountLinkingEnabled(): Boolean =
    firebaseRemoteConfig.getBoolean("lyftLinkingEnabled") || userPreferences.isHiddenFeaturesEnabled

  /**
   * Besides its own effect, this flag also switches off the how-to-end-ride tutorial.
   */
  override fun isLyftBikesEnabled(): Boolean =
    firebaseRemoteConfig.getBoolean("showWatsonPinsOnMap") && isLyftAccountLinkingEnabled()

  override fun isLyftAccountProfileOptionEnabled(): Boolean {
    val isShown = firebaseRemoteConfig.getBoolean("lyftShowOptionToLinkInProfile")
    // A true show-option flag is not enough; the profileLyftTakeover remote string must also be
    // non-empty.
    return isShown && firebaseRemoteConfig.getString("profileLyftTakeover").isNotEmpty()
  }

  override val isIdentityVerificationEnabled: Boolean get() =
    context.resources.getBoolean(R.bool.identity_verification_enabled)

  override val isGenderRequired: Boolean get() = context.resources.getBoolean(R.bool.gender_required)

  override fun isStatsSocialShareEnabled(): Boolean =
    context.resources.getBoolean(R.bool.stats_social_share_enabled)

  override fun isHaveQuestionLoggedOutVisible(): Boolean = context.resources.getBoolean(R.bool.need_help_visible)

  /**
   * Converts the resource int array to a List, one entry per allowed character count.
   */
  override fun unblockByBikeNumberAllowedCharactersCount(): List<Int> {
    return context.resources.getIntArray(R.array.unblock_by_bike_number_allowed_characters_count).toList()
  }

  override fun isCharactersAllowedInBikeNumber(): Boolean =
    context.resources.getBoolean(R.bool.unlock_by_bike_number_characters_allowed)

  override fun isMenuRewardsEnabled(): Boolean = context.resources.getBoolean(R.bool.menu_rewards_enabled)

  override fun shouldSendFirebaseToken(): Boolean = context.resources.getBoolean(R.bool.send_firebase_token)

  override val isCreditCardEncryptionEnabled: Boolean get() = context.resources.getBoolean(R.bool.encrypt_credit_card)

  override val isRemotePasswordStrengthValidation: Boolean get() =
    context.resources.getBoolean(R.bool.remote_password_strength_validation)
}
