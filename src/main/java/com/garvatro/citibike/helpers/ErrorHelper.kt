/*
 * Turns a PolarisException into feedback on an Activity. Location errors become a
 * location-services dialog or a snackbar; every other error becomes an alert dialog built with
 * AlertDialogBuilder. showPolarisException chooses the buttons, cancelability and dismiss
 * behaviour, and most branches ask polarisExceptionMessage for a string resource id. That resolver
 * tries a per-tag mapper, then shared networking, violation and HTTP 402 mappings, then a
 * tag-based generic string. At every stage 0 means "no match, keep looking". logError writes only
 * to the Crashlytics log and shows nothing to the user.
 */
package com.garvatro.citibike.helpers

import android.app.Activity
import android.util.Log
import com.garvatro.citibike.R
import com.garvatro.citibike.api.errors.LocationError
import com.garvatro.citibike.api.errors.PolarisException
import com.garvatro.citibike.extensions.callCustomerService
import com.garvatro.citibike.extensions.showSnackBar
import com.garvatro.citibike.ui.welcome.WelcomeActivity
import com.garvatro.citibike.utils.AlertDialogBuilder
import com.garvatro.citibike.utils.DialogUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics

class ErrorHelper {

    /**
     * Nothing is kept between calls, so every showPolarisException call builds and shows its own
     * dialog or snackbar.
     */
    companion object {

        /**
         * Joins tag and message into a single Crashlytics log line, e.g. ("Map", "no fix") becomes
         * "Map: no fix"; nothing is written to logcat here.
         */
        fun logError(tag: String, message: String) {
            FirebaseCrashlytics.getInstance().log("$tag: $message")
        }

        /**
         * Shows an error from the polaris api to the user.
         *
         * @param function called after the alert dialog dismissed.
         */
        fun showPolarisException(activity:Activity, polarisException: PolarisException, function: (() -> Unit)? = null) {

            // Logging happens before any branching, so location errors and logged-out errors are
            // recorded too, with the cause attached as the throwable.
            Log.e("PolarisException", polarisException.toString(), polarisException.cause)

            // Location errors never reach the alert dialog, and the caller's function is never
            // invoked for them. The return below ends handling even when locationError is none of
            // the four checked types, in which case nothing is shown.
            if (polarisException.isLocationError) {
                val locationError = polarisException.locationError
                if (locationError is LocationError.NoLocationService) {
                    DialogUtils.showLocationServicesDialog(activity)

                } else if (locationError is LocationError.NoLocation) {
                    val message = activity.resources.getString(R.string.map_location_not_calculated)
                    activity.showSnackBar(message)

                } else if (locationError is LocationError.TooFarFromStation) {
                    // The station name is filled into the message; the TooFarFromBike branch below
                    // fills in the bike id the same way.
                    val message = activity.resources.getString(R.string.ride_code_error_too_far_from_station, polarisException.locationError.name)
                    activity.showSnackBar(message)

                } else if (locationError is LocationError.TooFarFromBike) {
                    val message = activity.resources.getString(R.string.location_error_too_far_from_bike, polarisException.locationError.id)
                    activity.showSnackBar(message)

                }
                return
            }

            // One builder is shared by every later branch, so the RIDE_CODE settings below stay
            // unless a later branch overwrites them. For example, a RIDE_CODE error with violation
            // PAYMENT_RISKY keeps setCancelable(false) but gets the risky-payment message and a
            // call button.
            val builder = AlertDialogBuilder.with(activity)

            // The message for ride-code errors is not set here; it comes from the final else
            // branch via polarisExceptionMessage, whose RIDE_CODE mapper always yields a string.
            if (polarisException.tags.contains("RIDE_CODE")) {
                builder.setCancelable(false)
                // Here the violation code string itself is passed to callCustomerService, whereas
                // the other call buttons in this method pass the displayed message.
                if (polarisException.violationCode == "SUBSCRIPTION_CANCELLED") {
                    builder.setPositiveBtnText(R.string.alert_call_now_title)
                    builder.setPositiveBtnHandler {
                        activity.callCustomerService("SUBSCRIPTION_CANCELLED")
                    }
                    builder.setNegativeBtnText(android.R.string.cancel)
                } else {
                    builder.setPositiveBtnText(android.R.string.ok)
                    builder.setPositiveBtnFinishActivity()
                }
            }

            // Checked by violation code alone, whatever the tags, and the message is a fixed
            // string rather than one from polarisExceptionMessage.
            if (polarisException.violationCode == "PAYMENT_RISKY"
                || polarisException.violationCode == "SUSPECTED_FRAUD") {
                val message = activity.getString(R.string.register_error_payment_risky)
                builder.setMessage(message)
                builder.setPositiveBtnText(R.string.alert_call_now_title)
                builder.setPositiveBtnHandler {
                    activity.callCustomerService(message)
                }
                builder.setNegativeBtnText(android.R.string.cancel)

            } else if (polarisException.isTagged("REWARD_PLAN")) {
                val message = polarisException.toString(activity, polarisExceptionMessage(polarisException))
                builder.setMessage(message)
                builder.setPositiveBtnText(R.string.alert_call_now_title)
                builder.setPositiveBtnHandler {
                    activity.callCustomerService(message)
                }
                builder.setNegativeBtnText(android.R.string.cancel)

            } else if (polarisException.isTagged("ACCOUNT_SUSPENDED")) {
                val message = activity.getString(R.string.alert_error_account_suspended)
                builder.setMessage(message)
                builder.setPositiveBtnText(R.string.alert_call_now_title)
                builder.setPositiveBtnHandler {
                    activity.callCustomerService(message)
                }
                builder.setNegativeBtnText(android.R.string.cancel)

            } else if (polarisException.httpStatusCode == 401 && polarisException.tags.isEmpty()) {
                builder.setMessage(R.string.alert_you_are_logged_out)
                builder.setCancelable(false)
                builder.setOnDismissListener {
                    WelcomeActivity.startClearingTask(activity)
                    activity.finish()
                }
                builder.show()
                return

            } else {
                // The resolved resource id is handed to the exception's own toString(activity,
                // ...) to build the displayed text.
                builder.setMessage(polarisException.toString(activity, polarisExceptionMessage(polarisException)))
            }

            // Attached only after all branches. The only branch that sets its own dismiss listener
            // returns before this point, so there is no listener to override here.
            if (function != null) {
                builder.setOnDismissListener(function)
            }
            builder.show()
        }

        /**
         * @return resourceID of the message to show
         */
        private fun polarisExceptionMessage(e: PolarisException): Int {
            // Only the first matching tag decides which specific mapping is used
            val message = when {
                // A mapper that returns 0 does not fall through to the next tag; resolution goes
                // on to the shared mappings below. For example, an error tagged SIGN_UP whose code
                // the signup mapper does not know skips the SUBSCRIPTION mapper entirely.
                e.isTagged("SIGN_UP") -> signupExceptionMessage(e)
                e.isTagged("SUBSCRIPTION") -> subscriptionExceptionMessage(e)
                e.isTagged("RIDE_CODE") -> rideCodeExceptionMessage(e)
                e.isTagged("REWARD_PLAN") -> rewardPlanExceptionMessage(e)
                e.isTagged("SMART_BIKE") -> smartBikeExceptionMessage(e)
                e.isTagged("QR_RENT") -> qrExceptionMessage(e)
                else -> 0
            }

            // Zero is the "unmapped" marker throughout this resolver, so a real resource id must
            // never be 0.
            if (message != 0) {
                return message
            }

            // This if/else is an expression whose value is fed into let. A networking error wins
            // over any violation code.
            if (e.isNetworkingError) {
                R.string.alert_internet_connection_error

            } else if (e.isViolationError) {
                // These violation codes map the same way whatever the exception's tags are; an
                // unknown code yields 0 and resolution continues to the tag-based fallback.
                when (e.violationCode) {
                    "NOT_FOUND" -> R.string.register_error_code_default
                    "NOT_WEB_ACCESS" -> R.string.reset_password_error_not_web_access
                    "VOUCHER_IS_INVALID" -> R.string.reset_password_error_voucher_is_invalid
                    "EMAIL_WAS_NOT_FOUND" -> R.string.reset_password_error_email_was_not_found
                    "CREDIT_CARD_EXPIRED" -> R.string.credit_card_error_expired
                    "CREDIT_CARD_NON_UNIQUE" -> R.string.credit_card_error_non_unique
                    "CREDIT_CARD_INVALID_NUMBER" -> R.string.credit_card_error_invalid_number
                    "CREDIT_CARD_INVALID_SECURITY_CODE" -> R.string.credit_card_error_invalid_ccv
                    "CREDIT_CARD_INVALID_TYPE" -> R.string.credit_card_error_invalid_type
                    "CANNOT_PURCHASE_SUBSCRIPTION_FOR_MEMBER" -> R.string.credit_card_error_cannot_purchase_subscription_for_member
                    "PASSWORD_IS_LIKE_EMAIL" -> R.string.register_error_password_like_email
                    "PASSWORD_INVALID_CHARSET" -> R.string.create_password_invalid_character_error
                    "PASSWORD_MISMATCH" -> R.string.change_password_error_mismatch
                    "MEMBER_HAS_AN_ACTIVE_TRANSIT_CARD" -> R.string.transit_card_error_active_transit_card
                    "MEMBER_HAS_AN_ACTIVE_BIKE_KEY" -> R.string.transit_card_error_active_bike_key
                    "TRANSIT_CARD_CURRENTLY_ACTIVE" -> R.string.transit_card_error_currently_active
                    "TRANSIT_CARD_FEATURE_DISABLED" -> R.string.transit_card_error_feature_disabled
                    "ACCOUNT_SUSPENDED_CREDIT_CARD_EXPIRED" -> R.string.error_account_suspended_credit_card_expired
                    "BIKE_IN_RENTAL" -> R.string.error_bike_already_in_ride
                    else -> 0
                }

            } else if (e.httpStatusCode != 0 && e.httpStatusCode == 402) {
                // Reached only for errors that are neither networking nor violation errors.
                R.string.credit_card_error_payment_required
            } else {
                0
            }.let {
                // The return inside let exits polarisExceptionMessage itself, because let is
                // inline. A non-zero id ends resolution; 0 falls through to the generic strings.
                if (it != 0) {
                    return it
                }
            }

            // This last stage never returns 0, so showPolarisException always gets a real id. For
            // example, a SUBSCRIPTION error tagged IS_SIGNED_UP with a violation code that no
            // table lists yields 0 from its mapper and 0 from the shared table, and ends at
            // register_error_generic_signup_subscription.
            return when {
                e.isTagged("SIGN_UP") -> {
                    R.string.register_error_generic_signup
                }
                // Must stay above the plain SUBSCRIPTION check, which would otherwise match first
                // and make this branch unreachable.
                e.isTagged("SUBSCRIPTION") && e.isTagged("IS_SIGNED_UP") -> {
                    R.string.register_error_generic_signup_subscription
                }
                e.isTagged("SUBSCRIPTION") -> {
                    R.string.register_error_generic_subscription
                }
                else -> R.string.alert_message_generic_error
            }
        }

        /**
         * Only three codes are mapped. Anything else returns 0 and, unless the shared mappings
         * match, ends at register_error_generic_signup in the fallback.
         */
        private fun signupExceptionMessage(e: PolarisException): Int {
            return when (e.violationCode) {
                "UNEXPECTED_VALUE" -> {
                    R.string.alert_sign_up_wrong_address
                }
                "PAYMENT_PROCESSING_FAILED",
                "PAYMENT_TIMEOUT" -> {
                    R.string.register_error_customer_service_signup_subscription
                }
                else -> 0
            }
        }

        /**
         * Uses the same codes as the signup mapper, but payment failures point to the
         * subscription-only customer-service string.
         */
        private fun subscriptionExceptionMessage(e: PolarisException): Int {
            return when (e.violationCode) {
                "UNEXPECTED_VALUE" -> {
                    R.string.alert_sign_up_wrong_address
                }
                "PAYMENT_PROCESSING_FAILED",
                "PAYMENT_TIMEOUT" -> {
                    R.string.register_error_customer_service_subscription
                }
                else -> 0
            }
        }

        /**
         * Never returns 0: ACCESS_METHOD_BLOCKED and every unlisted code give
         * ride_code_error_other. Because of this, a RIDE_CODE-tagged error never reaches the
         * shared networking, violation or 402 mappings, so even a networking failure shows
         * ride_code_error_other.
         */
        private fun rideCodeExceptionMessage(e: PolarisException): Int {
            return when (e.violationCode) {
                "STATION_OUT_OF_SERVICE" -> {
                    R.string.ride_code_error_station_out_of_service
                }
                "NO_BIKE_AVAILABLE" -> {
                    R.string.ride_code_error_no_bike_available
                }
                "RENTAL_ALREADY_IN_PROGRESS" -> {
                    R.string.ride_code_error_rental_already_in_progress
                }
                "MAX_RENTALS_REACHED" -> {
                    R.string.ride_code_error_rental_max_rental_reached
                }
                "STATION_DISCONNECTED" -> {
                    R.string.ride_code_error_station_disconnected
                }
                "SCHEME_SUSPENDED" -> {
                    R.string.ride_code_error_scheme_suspended
                }
                "INVALID_SUBSCRIPTION" -> {
                    R.string.ride_code_invalid_subscription
                }
                "SUBSCRIPTION_EXPIRED" -> {
                    R.string.error_membership_expired
                }
                "MINIMUM_WAIT_TIME_BETWEEN_RENTALS" -> {
                    R.string.ride_code_error_minimum_wait_time_not_fulfilled
                }
                "STATION_PLANNED" -> {
                    R.string.ride_code_error_station_planned_unavailable
                }
                "SUBSCRIPTION_CANCELLED" -> {
                    R.string.ride_code_error_subscription_cancelled
                }
                "TERMS_AND_CONDITIONS_NOT_ACCEPTED" -> {
                    R.string.ride_code_error_terms_and_conditions_not_accepted
                }
                "ACCESS_METHOD_BLOCKED" -> {
                    R.string.ride_code_error_other
                }
                else -> {
                    R.string.ride_code_error_other
                }
            }
        }

        /**
         * Only violation errors are mapped, and every code except DUPLICATE gets the generic
         * reward-plan string. Non-violation errors return 0, so the shared mappings and finally
         * alert_message_generic_error decide.
         */
        private fun rewardPlanExceptionMessage(e: PolarisException): Int {
            return if (e.isViolationError) {
                when (e.violationCode) {
                    "DUPLICATE" -> {
                        R.string.reward_plan_number_assigned_error
                    }
                    else -> R.string.reward_plan_generic_error
                }
            } else {
                0
            }
        }

        /**
         * Networking is checked first, as in the shared stage, and every violation code maps to a
         * string. Only errors that are neither networking nor violation errors return 0.
         */
        private fun smartBikeExceptionMessage(e: PolarisException): Int {
            return if (e.isNetworkingError) {
                R.string.alert_internet_connection_error
            } else if (e.isViolationError) {
                when (e.violationCode) {
                    "UNCOMMISSIONED_BIKE",
                    "BIKE_DISCONNECTED",
                    "NOT_FOUND" -> {
                        R.string.smartbike_error_disconnected_or_uncommissioned
                    }
                    "BIKE_IN_RENTAL" -> {
                        R.string.smartbike_error_bike_in_rental
                    }
                    else -> R.string.smartbike_error_disconnected_or_uncommissioned
                }
            } else {
                0
            }
        }

        /**
         * Unlike the smart-bike mapper, unlisted violation codes return 0 here, so they can still
         * match the shared violation table before falling back to alert_message_generic_error.
         * Several codes reuse ride-code strings under their ERR_-prefixed names, e.g.
         * ERR_STATION_PLANNED maps to ride_code_error_station_planned_unavailable.
         */
        private fun qrExceptionMessage(e: PolarisException): Int {
            return if (e.isNetworkingError) {
                R.string.alert_internet_connection_error
            } else if (e.isViolationError) {
                when (e.violationCode) {
                    "BIKE_DECOMMISSIONED",
                    "NOT_FOUND",
                    "BIKE_NOT_IN_DOCK",
                    "BIKE_IN_WAREHOUSE",
                    "BIKE_IN_RENTAL",
                    "DOCK_LIMIT_SWITCH_DEFECTIVE",
                    "BIKE_BLOCK_REQUESTED",
                    "BIKE_BLOCKED_IN_DOCK",
                    "BIKE_WITH_TECHNICIAN" -> {
                        R.string.error_bike_not_available
                    }
                    "ACCOUNT_SUSPENDED",
                    "ERR_SUBSCRIPTION_IS_EXPIRED" -> {
                        R.string.error_membership_expired
                    }

                    "MIN_TIME_BETWEEN_RENTALS" -> {
                        R.string.error_min_time_between_rentals
                    }
                    "MAX_RENTALS_REACHED" -> {
                        R.string.error_max_rentals_reached
                    }
                    "ERR_NO_BIKE_AVAILABLE_FOR_RENTAL",
                    "ERR_STATION_UNAVAILABLE" -> {
                        R.string.error_unavailable_station
                    }
                    "SUBSCRIPTION_TYPE_NOT_ACTIVE",
                    "NO_PRODUCT" -> {
                        R.string.error_need_purchase_pass
                    }
                    "ERR_SUBSCRIPTION_IS_CANCELLED" -> {
                        R.string.ride_code_error_subscription_cancelled
                    }
                    "ERR_TERMS_AND_CONDITIONS_NOT_ACCEPTED_BY_REQUESTING_MEMBER" -> {
                        R.string.ride_code_error_terms_and_conditions_not_accepted
                    }
                    "ERR_STATION_PLANNED" -> {
                        R.string.ride_code_error_station_planned_unavailable
                    }
                    "ERR_STATION_DISCONNECTED" -> {
                        R.string.ride_code_error_station_disconnected
                    }
                    "ERR_MAXIMUM_NUMBER_OF_CONCURRENT_RENTALS_ATTAINED" -> {
                        R.string.ride_code_error_rental_already_in_progress
                    }
                    "ERR_SUBSCRIPTION_IS_NOT_CONFIRMED" -> {
                        R.string.error_validate_email
                    }
                    "CUSTOMER_OUT_OF_RANGE" -> {
                        // CUSTOMER_OUT_OF_RANGE arrives as a violation code, so it gets a fixed
                        // string; it does not go through the TooFarFromBike snackbar, which fills
                        // in the bike id.
                        R.string.error_too_far_from_bike
                    }
                    "ERR_NOT_FOUND" -> {
                        R.string.smartbike_error_disconnected_or_uncommissioned
                    }
                    "ERR_CANNOT_RENT_WATSON_THROUGH_API" -> {
                        R.string.rental_error_wrong_rental_method
                    }
                    "ERR_OUTSIDE_OPERATION_TIME" -> {
                        R.string.ride_code_error_scheme_suspended
                    }
                    "ERR_ACCESS_METHOD_BLOCKED" -> {
                        R.string.ride_code_error_other
                    }
                    else -> {
                        0
                    }
                }
            } else {
                0
            }
        }
    }
}
