/*
 * Collects the fixed strings used to name analytics screen views, actions, triggers, event
 * attribute keys and user attributes, plus small sealed hierarchies that map enum-like choices to
 * their reported text. Nothing here runs logic or keeps state. The flat names are compile-time
 * constants in a companion object, and each nested sealed class pairs a singleton object with one
 * string in its value property. Callers pick a constant or object, read its string and pass it on,
 * so the string, not the Kotlin name, is the identifier that leaves this code.
 */
package com.garvatro.citibike.helpers

/**
 * Has no members of its own and serves only as a namespace, so code reaches the constants as
 * GeneralAnalyticsConstants.NAME and the sealed types as
 * GeneralAnalyticsConstants.MembershipStatus.Active and so on; creating an instance gains nothing.
 */
class GeneralAnalyticsConstants {

    /**
     * Every entry is a const val, so the compiler copies the string into each place that uses it;
     * a changed value only takes effect in callers once they are recompiled, and from then on
     * every caller emits the new identifier.
     */
    companion object {
        // Screen Views
        const val SCREEN_VIEW_WELCOME = "screen_view_welcome"
        /**
         * Screen view names all start with screen_view_ and are snake case; the Kotlin name and
         * the string usually match word for word, but not always, so search by the string when
         * tracing an event back to code.
         */
        const val SCREEN_VIEW_GROUP_RIDE_ONBOARDING = "screen_view_group_ride_onboarding"
        const val SCREEN_VIEW_CHOOSE_A_PASS = "screen_view_choose_a_pass"
        const val SCREEN_VIEW_PRE_PURCHASE_ONBOARDING = "screen_view_pre_purchase_onboarding"
        const val SCREEN_VIEW_PASSWORD = "screen_view_password"
        /**
         * This string keeps capital letters (Name, DOB, Gender) unlike its neighbours; Kotlin
         * string comparison is case-sensitive, so any code that matches on it must use exactly
         * this casing.
         */
        const val SCREEN_VIEW_NAME_DOB_GENDER = "screen_view_Name_DOB_Gender"
        const val SCREEN_VIEW_EMAIL_PHONE = "screen_view_email_phone"
        const val SCREEN_VIEW_MAP_TUTORIAL = "screen_view_map_tutorial"
        const val SCREEN_VIEW_LIABILITY_WAIVER = "screen_view_liability_waiver"
        const val SCREEN_VIEW_ALASKA_DETAILS = "screen_view_alaska_details"
        const val SCREEN_VIEW_MENU = "screen_view_menu"
        const val SCREEN_VIEW_SETTINGS = "screen_view_settings"
        const val SCREEN_VIEW_ADD_PAYMENT = "screen_view_add_payment"
        const val SCREEN_VIEW_PASS_DETAIL = "screen_view_pass_detail"
        const val SCREEN_VIEW_RENTAL_AGREEMENT = "screen_view_rental_agreement"
        const val SCREEN_VIEW_PURCHASE_SUMMARY = "screen_view_purchase_summary"
        const val SCREEN_VIEW_FAVORITES = "screen_view_favorites"
        const val SCREEN_VIEW_ALASKA_ENROLL = "screen_view_alaska_enroll"
        const val SCREEN_VIEW_RIDE_CODE = "screen_view_ride_code"
        const val SCREEN_VIEW_RIDE_INSIGHTS_PAGE1 = "screen_view_ride_insights_page1"
        const val SCREEN_VIEW_RIDE_INSIGHTS_PAGE2 = "screen_view_ride_insights_page2"
        const val SCREEN_VIEW_EBIKES_DETAILS = "screen_view_ebikes_details"
        const val SCREEN_VIEW_SPONSORED_STATION = "screen_view_sponsored_station"
        const val SCREEN_VIEW_GIFT_CERTIFICATE = "screen_view_gift_certificate"
        /**
         * The string puts rewards before add, the reverse of the constant name, which lines it up
         * with the rewards_active and rewards_empty strings below it.
         */
        const val SCREEN_VIEW_ADD_REWARD = "screen_view_rewards_add"
        const val SCREEN_VIEW_REWARDS_ACTIVE = "screen_view_rewards_active"
        const val SCREEN_VIEW_REWARDS_EMPTY = "screen_view_rewards_empty"
        const val SCREEN_VIEW_DOCKLESS_DETAILS = "screen_view_dockless_details"
        const val SCREEN_VIEW_RATE_THE_APP = "screen_view_rate_the_app"
        const val SCREEN_VIEW_MISDOCK_MESSAGE = "screen_view_misdock_message"
        /**
         * The string says now_docked_alert rather than misdock_resolved_message; the two misdock
         * screens are told apart only by these different strings.
         */
        const val SCREEN_VIEW_MISDOCK_RESOLVED_MESSAGE = "screen_view_now_docked_alert"

        // Actions
        const val ACTION_KEY_REGISTRATION = "Registration"
        /**
         * Action names mostly follow the action_ prefix pattern; the registration key above is a
         * capitalised single word instead, and a few further down use other prefixes.
         */
        const val ACTION_BIKE_ANGEL_SIGNUP_BLOCK = "action_bike_angel_signup_block"    //signup block
        const val ACTION_BIKE_ANGEL_BLOCK = "action_bike_angel_block"                  //general block
        const val ACTION_INITIAL_LOCATION = "action_initial_location"
        const val ACTION_GROUP_RIDE_TUTORIAL = "action_group_ride_tutorial"
        const val ACTION_GROUP_RIDE_CODE_TAP = "action_group_ride_code_tap"
        const val ACTION_GROUP_RIDE_CAN_BUY = "action_group_ride_can_buy"
        const val ACTION_REFRESH_MAP = "action_refresh_map"
        const val ACTION_PURCHASE_GROUP_RIDE = "action_purchase_group_ride"
        const val ACTION_ABANDON_PAYMENT_UPDATE = "action_abandon_payment_update"
        const val ACTION_ABANDON_SEARCH = "action_abandon_search"
        const val ACTION_EDIT_PROFILE = "action_edit_profile"
        const val ACTION_ADD_PROMO_CODE = "action_add_promo_code"
        const val ACTION_REDEEM_PROMO_CODE = "action_redeem_promo_code"
        const val ACTION_ADD_REWARD = "action_add_reward"
        const val ACTION_DELETE_FAVORITE = "action_delete_favorite"
        const val ACTION_EDIT_NAME = "action_edit_name"
        const val ACTION_EDIT_PHONE = "action_edit_phone"
        const val ACTION_EDIT_EMAIL = "action_edit_email"
        const val ACTION_FAVORITE_STATION = "action_favorite_station"
        const val ACTION_TAP_HELP = "action_tap_help"
        const val ACTION_ADD_PROFILE_PIC = "action_add_profile_pic"
        /**
         * The string shortens customer service to cs, so a search for the full words will not find
         * it.
         */
        const val ACTION_CALL_CUSTOMER_SERVICE = "action_call_cs"
        const val ACTION_VIEW_USER_GUIDE = "action_view_user_guide"
        const val ACTION_HOW_IT_WORKS = "action_how_it_works"
        const val ACTION_CONTINUE_WITH_PASS = "action_continue_with_pass"
        const val ACTION_LOGOUT = "action_logout"
        const val ACTION_LOGIN = "action_login"
        const val ACTION_TAP_SEARCH = "action_tap_search"
        const val ACTION_TAP_RESULT = "action_tap_result"
        const val ACTION_TOGGLE_BIKE_DOCK = "action_toggle_bike_dock"
        const val ACTION_DOCK_UNLOCK = "action_dock_unlock"
        const val ACTION_DOCKLESS_UNLOCK = "action_dockless_unlock"
        const val ACTION_LAST_RIDE_DETAILS = "action_last_ride_details"
        const val ACTION_RIDE_HISTORY = "action_ride_history"
        const val ACTION_UPDATE_MAP_SETTINGS = "action_update_map_settings"
        const val ACTION_VIEW_STATION = "action_view_station"
        const val ACTION_CREATE_ACCOUNT_EMAIL_PHONE = "action_create_account_email_phone"
        const val ACTION_CREATE_ACCOUNT_PASSWORD = "action_create_account_password"
        const val ACTION_COMPLETE_PRE_PURCHASE_ONBOARDING = "action_complete_pre_purchase_onboarding"
        const val ACTION_QUIT_PRE_PURCHASE_ONBOARDING = "action_quit_pre_purchase_onboarding"
        /**
         * Differs from ACTION_CREATE_ACCOUNT_EMAIL_PHONE above only by the missing underscore in
         * emailphone; the two strings are not equal, so each constant yields its own event name.
         */
        const val ACTION_CREATE_ACCOUNT_EMAIL_PHONE_FIREBASE = "action_create_account_emailphone"
        const val ACTION_GET_A_PASS = "action_get_a_pass"
        const val ACTION_CHOOSE_A_PASS = "action_choose_a_pass"
        const val ACTION_PURCHASE_SUMMARY = "action_purchase_summary"
        const val ACTION_COMPLETE_PURCHASE = "action_complete_purchase"
        const val ACTION_CANCEL_PURCHASE = "action_cancel_purchase"
        /**
         * These two outcome names use the track_cc_ prefix instead of action_, while
         * ACTION_COMPLETE_PURCHASE above is the plain action for the same step; success and
         * failure each get their own string.
         */
        const val ACTION_COMPLETE_PURCHASE_SUCCESS = "track_cc_complete_purchase_success"
        const val ACTION_COMPLETE_PURCHASE_FAILURE = "track_cc_complete_purchase_error"
        const val ACTION_UPDATE_PAYMENT_INFO = "action_update_payment_info"
        const val ACTION_LIABILITY_WAIVER_AGREE = "action_liability_waiver_agree"
        const val ACTION_LIABILITY_WAIVER_DISAGREE = "action_liability_waiver_disagree"
        const val ACTION_RENTAL_AGREEMENT_AGREE = "action_rental_agreement_agree"
        const val ACTION_RENTAL_AGREEMENT_DISAGREE = "action_rental_agreement_disagree"
        const val ACTION_SCAN_CREDIT_CARD = "action_scan_credit_card"
        const val ACTION_RIDE_SHARE = "action_ride_share"
        const val ACTION_QR_UNLOCK = "action_qr_unlock"
        const val ACTION_TAP_STATS_ANIMATION = "action_tap_stats_animation"
        const val ACTION_CHAINSTAY_UNLOCK = "action_chainstay_unlock"
        const val ACTION_REWARD_PLAN_START_EARNING = "action_reward_plan_start_earning"
        const val ACTION_REWARD_PLAN_JOIN = "action_reward_plan_join"
        const val ACTION_BIKE_UNLOCK = "action_bike_unlock"
        const val ACTION_TURN_ON_RIDE_INSIGHTS = "action_turn_on_ride_insights"
        const val ACTION_TURN_OFF_RIDE_INSIGHTS = "action_turn_off_ride_insights"
        const val ACTION_TURN_ON_HEALTH_SYNC = "action_turn_on_health_sync"
        const val ACTION_TURN_OFF_HEALTH_SYNC = "action_turn_off_health_sync"
        const val ACTION_RATE_THE_APP_RESPONSE = "action_rate_the_app_response"
        const val ACTION_LOCATION_UPDATE_PROMPT_ALWAYS = "action_location_update_prompt_always"

        /**
         * Trigger names use the trigger_ prefix, and several pair with an action of the same root,
         * such as TRIGGER_QR_UNLOCK with ACTION_QR_UNLOCK and TRIGGER_CHAINSTAY_UNLOCK with
         * ACTION_CHAINSTAY_UNLOCK.
         */
        const val TRIGGER_QR_UNLOCK_RESPONSE = "trigger_qr_unlock_response"
        const val TRIGGER_QR_UNLOCK = "trigger_qr_unlock"
        const val TRIGGER_RIDE_CODE_WITH_ZERO_RIDE = "trigger_ride_code_with_zero_ride"
        const val TRIGGER_RIDE_CODE_EXPIRED = "trigger_ride_code_expired"
        /**
         * The strings end in on_first_session and after_first_buy, which differ from the
         * in_first_session and in_first_purchase_session wording of the constant names.
         */
        const val TRIGGER_UNLOCK_IN_FIRST_SESSION = "trigger_unlock_on_first_session"
        const val TRIGGER_UNLOCK_IN_FIRST_PURCHASE_SESSION = "trigger_unlock_after_first_buy"
        const val TRIGGER_UNLOCK_RESPONSE = "trigger_unlock_response"
        const val TRIGGER_DOCKLESS_UNLOCK_RESPONSE = "trigger_dockless_unlock_response"
        const val TRIGGER_CHAINSTAY_UNLOCK = "trigger_chainstay_unlock"
        const val TRIGGER_FIREBASE_TOKEN_UPLOAD_FAILED = "trigger_firebase_toke_upload_failed"
        const val TRIGGER_REWARD_PLAN_ENTER_NUMBER = "trigger_reward_plan_enter_number"
        const val TRIGGER_PROMO_CODE_RESPONSE = "trigger_promo_code_response"
        const val TRIGGER_GEOFENCING_CHECK_FAILED = "trigger_geofencing_check_failed"
        const val TRIGGER_BIKE_ANGEL_SIGNUP = "trigger_bike_angel_signup"
        const val TRIGGER_APP_FOREGROUND = "trigger_app_foreground"
        const val TRIGGER_AB_VARIANT_SERVED = "trigger_ab_variant_served"

        const val CLIPPERCARD_LINKED = "Linked"

        // Attribute and Event Keys
        const val PLACE = "Place"
        /**
         * These keys are human-readable labels, many with spaces and capitals, unlike the snake
         * case event names above.
         */
        const val PAYMENT_TYPE = "Payment Type"
        const val PAYMENT_METHOD = "Payment Method"
        /**
         * The one snake case key among these labels; its casing must be kept as is for any match
         * on it.
         */
        const val PAYMENT_SESSION_UUID = "session_uuid"
        const val PAYMENT_METHOD_CC = "CC"
        const val PASS_TYPE = "Pass Type"
        /**
         * PASS_ID and MEMBERSHIP_ID further down hold the same string, Pass ID, so a value put
         * under either constant lands on one key, and in a map keyed by string the later write
         * replaces the earlier one.
         */
        const val PASS_ID = "Pass ID"
        const val TOTAL_NUMBER_OF_GUESTS = "Total Number of Guests Group Ride was purchased for"
        const val NUMBER_OF_GUESTS = "Number of Guests"
        /**
         * ERROR_MESSAGE and ERROR_DESCRIPTION are lowercase while MESSAGE below is the capitalised
         * Message; as string keys, message and Message are two separate fields.
         */
        const val ERROR_MESSAGE = "message"
        const val ERROR_DESCRIPTION = "description"
        const val FAILURE_CODE = "FailureCode"
        const val CURRENT_SCREEN = "Current screen"
        const val SALES_ORDER_ID = "Sales Order Id"
        const val PURCHASE_PUBLIC_KEY = "Public Key"
        const val PURCHASE_TYPE = "Purchase Type"
        const val GROUP_RIDE_PRESENT = "Group Ride Present"
        const val MEMBERSHIP_ID = "Pass ID"
        const val DISCOUNT_CODE = "Discount Code"
        const val MESSAGE = "Message"
        const val SOURCE = "Source"
        const val STATION = "Station"
        const val EVENT_KEY_MENU = "Menu"
        const val EVENT_KEY_WELCOME = "Welcome"
        const val EVENT_KEY_LOGGED_OUT_SCREEN = "LoggedOutScreen"
        const val EVENT_KEY_RENEW_IN_ADVANCE = "RenewInAdvance"
        const val EVENT_KEY_QUICK_RENEW = "QuickRenew"
        /**
         * Written in camel case, unlike the capitalised event keys just above it.
         */
        const val EVENT_KEY_STATION_DETAIL = "stationDetail"
        const val UNLOCK_TYPE = "Unlock Type"
        const val UNLOCK_SUCCESS = "Unlock Success"
        /**
         * SUCCESS and PROMO_CODE_SUCCESS both equal Success, so they name the same key and cannot
         * be told apart once emitted.
         */
        const val SUCCESS = "Success"
        const val ACCEPTED = "Accepted"
        const val TIME_BETWEEN_PURCHASE_AND_UNLOCK = "Time between purchase and unlock"
        const val NUM_OF_RIDE_CODE_DISPLAY = "Number of ride code display"
        const val PURCHASE_OCCURRED_IN_SAME_SESSION = "Purchase occurred in session"
        const val VIEW_MODE = "View Mode"
        const val LAST_KNOWN_LOCATION = "Last Known Location"
        const val FAVORITE_STATIONS = "Favorite Stations"
        const val STATION_ID = "Station ID"
        const val PLACE_ID = "Place ID"
        const val PROMO_CODE_SUCCESS = "Success"
        const val CALORIES = "Calories"
        const val CO2 = "CO2"
        const val DISTANCE = "Distance"
        const val DURATION = "Duration"
        const val FIRST_SESSION = "First Session"
        const val HEALTH_APP = "Health App"
        const val SPONSOR_NAME = "Sponsor Name"
        const val DOCKS = "Docks"
        const val BIKES = "Bikes"
        const val VARIABLE_NAME = "Variable Name"
        const val VARIABLE_VALUE = "Variable Value"
        const val NUMBER_OF_CHARACTERS = "Number of Characters"
        const val NUMBER_OF_RIDES = "Number of rides"
        const val LOGGED_IN = "Logged in"


        // Analytics User Attributes
        const val USER_BIKE_LANES = "Bike Lanes"
        /**
         * Like the event keys, user attributes are readable labels with spaces; the format of
         * values such as Registration Date or Subscription duration is not set here and is left to
         * the caller.
         */
        const val USER_LOCATION_SERVICES = "Location Services"
        const val USER_PUSH_NOTIFICATIONS = "Push Notifications"
        const val USER_CAMERA_PERMISSIONS = "Has Camera Permissions"
        const val USER_HEALTH_APP_SYNC = "Health App Sync"
        const val USER_BIKE_ANGEL_LAYER = "Bike Angel Layer"
        const val USER_HAS_PROFILE_PIC = "Has Profile Pic"
        const val USER_FIRST_APP_LAUNCH = "First App Launch"
        const val USER_IS_BIKE_ANGEL = "Is Bike Angel"
        const val USER_IS_LOGGED_IN = "Is Logged In"
        const val USER_MEMBERSHIP_STATUS = "Membership Status"
        const val USER_LINKED_MILEAGE_PLAN = "Linked Mileage Plan"
        const val USER_RIDE_INSIGHTS = "Ride Insights"
        const val USER_APP_LANGUAGE = "App Language"
        const val USER_AUTO_RENEW = "Auto Renew"
        const val USER_PRODUCT_TYPE = "Product Type"
        const val USER_REGISTRATION_DATE = "Registration Date"
        const val USER_SUBSCRIPTION_DURATION = "Subscription duration"

        // Statistic Types
        const val STATISTIC = "Statistic"
        /**
         * These four keys are capitalised labels in the same style as the attribute keys above;
         * METHOD shares nothing but meaning with the UnlockMethod type below.
         */
        const val RESULT_TYPE = "Result Type"
        const val SEARCH_TERM = "Search Term"
        const val METHOD = "Method"

        // Account Linking
        const val ACCOUNT_LINK_MAIN_TAKEOVER_VIEW = "screen_view_fal_main_takeover"
        /**
         * Account linking names reuse the two prefixes from above with a fal segment:
         * screen_view_fal_ for takeover and web view screens, action_fal_ for taps and the link
         * attempt. Main, profile, scan bike and logged out each get one view, one primary tap and
         * one secondary tap, so the four takeovers are covered by twelve constants in matching
         * sets.
         */
        const val ACCOUNT_LINK_QR_UNLOCK_TAKEOVER_VIEW = "screen_view_fal_scan_bike_takeover"
        const val ACCOUNT_LINK_PROFILE_TAKEOVER_VIEW = "screen_view_fal_profile_takeover"

        const val ACCOUNT_LINK_LOGGED_OUT_TAKEOVER_VIEW = "screen_view_fal_logged_out_takeover"

        const val ACCOUNT_LINK_LEARN_MORE_WEBVIEW_VIEW = "screen_view_fal_learn_more_web_view"

        /**
         * The string carries a different middle segment from the constant name, so match on the
         * string when searching.
         */
        const val ACCOUNT_LINK_ATTEMPT_LINK = "action_fal_lyft_link_open"

        const val ACCOUNT_LINK_MAIN_TAKE_OVER_PRIMARY_BUTTON_TAP = "action_fal_main_primary_button"
        const val ACCOUNT_LINK_PROFILE_TAKE_OVER_PRIMARY_BUTTON_TAP = "action_fal_profile_primary_button"
        const val ACCOUNT_LINK_QR_UNLOCK_TAKE_OVER_PRIMARY_BUTTON_TAP = "action_fal_scan_bike_primary_button"

        const val ACCOUNT_LINK_LOGGED_OUT_TAKE_OVER_PRIMARY_BUTTON_TAP = "action_fal_logged_out_primary_button"

        const val ACCOUNT_LINK_MAIN_TAKE_OVER_SECONDARY_BUTTON_TAP = "action_fal_main_secondary_button"
        const val ACCOUNT_LINK_PROFILE_TAKE_OVER_SECONDARY_BUTTON_TAP = "action_fal_profile_secondary_button"
        const val ACCOUNT_LINK_QR_UNLOCK_TAKE_OVER_SECONDARY_BUTTON_TAP = "action_fal_scan_bike_secondary_button"

        const val ACCOUNT_LINK_LOGGED_OUT_TAKE_OVER_SECONDARY_BUTTON_TAP = "action_fal_logged_out_secondary_button"

        /**
         * Although it records the banner appearing, this string uses the action_ prefix, not
         * screen_view_; the three banner names share action_fal_map_banner_ and differ only in
         * their last words.
         */
        const val ACCOUNT_LINK_BANNER_VIEW = "action_fal_map_banner_appearance"
        const val ACCOUNT_LINK_BANNER_CLOSE_BUTTON_TAP = "action_fal_map_banner_close_button_tap"
        const val ACCOUNT_LINK_BANNER_TAP = "action_fal_map_banner_content_tap"

        /**
         * Attribute keys for link events, written as readable labels like the other keys; the
         * token value stored under the hashed key is supplied by the caller.
         */
        const val ACCOUNT_LINK_ATTRIBUTE_OPENED_LYFT = "Opened Lyft App"
        const val ACCOUNT_LINK_ATTRIBUTE_HASHED_TOKEN = "Hashed JWT"
    }

    /**
     * Each sealed class below fixes a closed set of singleton objects, each holding one string in
     * value; a when over one of these types can be exhaustive without an else branch, and adding
     * an object makes such a when fail to compile until it handles the new case. The reported text
     * is value, not the object name.
     */
    sealed class MembershipStatus(val value: String) {
        /**
         * Membership status strings are all lowercase, unlike the capitalised values in the other
         * sealed types.
         */
        object Active : MembershipStatus("active")
        object Pending : MembershipStatus("pending")
        object Expired: MembershipStatus("expired")
        object Unknown: MembershipStatus("unknown")
    }

    /**
     * RenewType values are lowercase phrases with spaces, such as on next rental; None reports the
     * word none rather than a null or empty string.
     */
    sealed class RenewType(val value: String) {
        object OnExpiry : RenewType("on expiry")
        object OnNextRental : RenewType("on next rental")
        object None : RenewType("none")
    }

    /**
     * UnlockType and UnlockMethod both have an NFC object whose value is NFC, yet they are
     * different types, so one cannot stand in for the other where a parameter is typed; only their
     * strings compare equal.
     */
    sealed class UnlockType(val value: String) {
        object RideCode : UnlockType("Ride Code")
        object NFC : UnlockType("NFC")
        object BikeNumber: UnlockType("Bike Number")
    }

    sealed class UnlockMethod(val value: String) {
        object Keypad : UnlockMethod("Keypad")
        object NFC : UnlockMethod("NFC")
    }

    /**
     * Object names mix styles (MAP and DEEP_LINK beside Search and Favorites), but every value is
     * a capitalised label, and Deep Link keeps its space.
     */
    sealed class Source(val value: String) {
        object MAP : Source("Map")
        object Search : Source("Search")
        object Favorites : Source("Favorites")
        object QR : Source("QR")
        object DEEP_LINK : Source("Deep Link")
    }

    /**
     * Values are capitalised labels, with Group Ride holding a space; it covers the same words as
     * ACTION_PURCHASE_GROUP_RIDE but in a different form.
     */
    sealed class PurchaseType(val value: String) {
        object Register : PurchaseType("Register")
        object Renew : PurchaseType("Renew")
        object GroupRide: PurchaseType("Group Ride")
    }
}
