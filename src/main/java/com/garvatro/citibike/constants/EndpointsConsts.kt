/*
 * Lists the server paths the app requests, grouped loosely by area. Text in braces, such as
 * {system_code} or {member_id}, is a placeholder that must be replaced before a request is sent.
 * Version segments differ between entries, so one resource can appear under more than one version.
 */
package com.garvatro.citibike.constants

object EndpointsConsts {
    const val VALIDATE = "/v1/{system_code}/member/validate/add"
    const val VALIDATE_PASSWORD_STRENGTH = "/v1/{system_code}/member/validate/add/password"
    const val MEMBER = "/v1/{system_code}/member"
    const val CONFIG = "/v1/{system_code}/config"
    const val QUOTATION = "/v1/{system_code}/quotation"
    const val COUNTRY_BILLING = "/v1/{system_code}/country/billing"
    const val COUNTRY_SHIPPING = "/v1/{system_code}/country/shipping"
    /**
     * This is the same account billing resource as BILLING_V1 further down, at version 3.
     */
    const val BILLING_V3 = "/v3/{system_code}/account/billing"
    const val GET_DISCOUNT = "/v2/{system_code}/getDiscount"
    const val BIKE_ANGELS_SIGNUP = "/bikeangels/v2/{system_code}/members/add"
    const val SUBSCRIPTION_TYPES = "/mobile/v1/{system_code}/subscription/types"
    const val ALERTS = "map/v1/{system_code}/alerts"
    /**
     * Unlike the rest, this path takes the system code through a String.format %s rather than a
     * brace placeholder, so it must be formatted before use.
     */
    const val MAP_STYLE = "/map/v2/%s/style"
    const val MAP_INVENTORY = "map/v1/{system_code}/map-inventory"
    const val RENTAL_LOCATIONS = "/v1/{system_code}/rental/location"
    const val DIRECTIONS = "map/v1/{system_code}/directions"
    const val OPEN_RENTALS = "/v1/{system_code}/rental/open"
    const val BIKE_DEFECT = "/v1/{system_code}/bike/defect"
    const val CHANGE_PASSWORD = "/v1/{system_code}/member/password"
    const val FORGOT_PASSWORD = "/v1/{system_code}/forgot_pass/request_voucher"
    const val RESET_PASSWORD = "/v1/{system_code}/forgot_pass/change_password"
    const val RIDE_CODE = "/v1/{system_code}/rent"
    const val FLEX_RENT = "/v1/{system_code}/flex/rent"

    /**
     * These four need both the system code and a member id substituted.
     */
    const val MEMBER_TERMS_AND_CONDITIONS = "/v1/{system_code}/member/{member_id}/termsandconditions"
    const val MEMBER_ADDITIONAL_FIELDS = "/v1/{system_code}/member/{member_id}/additionalfields"
    const val STATISTICS = "/v1/{system_code}/member/{member_id}/statistics"
    const val MEMBER_RIDE_INSIGHT = "/v1/{system_code}/member/{member_id}/rideinsightsconfiguration"

    /**
     * This needs a product id as well as the system code.
     */
    const val GROUP_RIDE_PRODUCT = "mobile/v1/{system_code}/product/{product_id}"
    const val PURCHASE_GROUP_RIDE = "/mobile/v1/{system_code}/purchase-group-ride"
    const val MEMBER_ACCOUNT = "/mobile/v1/{system_code}/account"
    const val ACCOUNT = "/v2/{system_code}/account"

    // AUTH
    const val LOGIN = "/mobile/v1/{system_code}/login"
    const val LOGOUT = "/mobile/v1/{system_code}/logout"
    const val CHECK_LOGIN = "/mobile/v2/{system_code}/check-login"

    //MEMBER
    const val SIGNUP = "/mobile/v1/{system_code}/signup"
    const val PROFILE_IMAGE = "/mobile/v1/{system_code}/profile-picture"
    const val APPLY_DISCOUNT = "/v1/{system_code}/member/{member_id}/apply/discount"
    /**
     * The singular form addresses one station through {station_id}, while the plural form below
     * has no id and covers the collection.
     */
    const val FAVORITE_STATION = "/v2/{system_code}/favoritestation/{station_id}"
    const val FAVORITE_STATIONS = "/v2/{system_code}/favoritestation"
    const val ACCOUNT_LINK_TOKEN = "/mobile/v1/{system_code}/get-account-linking-jwt"
    const val ASSOCIATE_TRANSIT_CARD = "/v1/{system_code}/associateTransitCard"
    const val UNLINK_TRANSIT_CARD = "/v1/{system_code}/unlinkTransitCard"
    const val SUBSCRIPTION = "/mobile/v1/{system_code}/subscription"
    const val RENEW = "/mobile/v2/{system_code}/renew"
    const val RENT = "/mobile/v2/{system_code}/rent"
    const val DELETE_ACCOUNT = "/mobile/v1/{system_code}/account/delete"
    const val BILLING_V1 = "/v1/{system_code}/account/billing"
    /**
     * Closed rentals sit under the mobile prefix, while OPEN_RENTALS above sits under v1.
     */
    const val CLOSED_RENTALS = "/mobile/v1/{system_code}/rental/closed"

    // FIREBASE
    const val FIREBASE_TOKEN = "/v1/{system_code}/notificationToken"
}
