/*
 * Holds the key strings used to read values from remote configuration. Lookups match the exact,
 * case-sensitive string, so a Kotlin name can change freely, but editing a string detaches it from
 * the stored value.
 */
package com.garvatro.citibike.constants

object RemoteConfigConstants {
    const val ACTIVE_ORGANIC_TAKEOVERS = "ActiveOrganicTakeovers"
    const val SPONSORED_BANNER_LOCALIZED_CONFIG = "MenuSponsorshipBanner"
    const val LATITUDE = "Latitude"
    const val LONGITUDE = "Longitude"
    const val CONFIG_MIN_BUILD = "AppMinBuildAndroid"
    const val IDENTITY_VERIFICATION_TYPES = "IdentityVerificationTypes"
    /**
     * The key string here does not follow the constant's name, so search by value when tracing
     * where the setting is defined.
     */
    const val TRANSIT_CARD_DISABLES_MOBILE_UNLOCK = "ClipperDisablesMobileUnlock"
    const val ADDRESS_REQUIRED = "AddressRequired"
    const val PRODUCT_PRICE_DISPLAY_WITH_TAX = "ProductPriceDisplayWithTaxes"
    const val REPORT_FORM_URL = "ReportFormURL"
    const val DOCKLESS_ENABLED = "DocklessEnabled"
    const val QR_TO_UNLOCK_ENABLED = "QrToUnlockEnabled"
    const val QR_TO_UNLOCK_ZONES = "QRToUnlockZones"
    const val E_BIKE_CHARGING_LEVEL = "EbikeChargingLevel"
    const val GROUP_RIDE_PRODUCT_ID = "GroupRideProductId"
    const val DEFAULT_COORDINATE = "DefaultCoordinate"
    const val IS_TRANSIT_ON_MAP_ENABLED = "TransitOnMap"
    const val TRANSIT_LAYER_IDS = "MapTransitLayerIds"
    const val RIDE_CODES_DISTANCE_REQUEST = "RideCodeRequestStationDistance"
    /**
     * This key starts in lowercase like the partner keys below, so its casing must be kept
     * exactly.
     */
    const val RIDE_CODE_CHECK_FOR_ACTIVE_KEY = "ffaRideCodeTestForActiveKey"
    const val SMARTBIKE_UNLOCK_DISTANCE_METERS = "SmartbikeUnlockDistanceMeters"


    /**
     * This partner group uses camelCase keys, unlike the PascalCase keys above, and the text of
     * this first key also differs from its constant name.
     */
    const val LYFT_BIKES_MARKERS_ENABLED = "showWatsonPinsOnMap"
    const val LYFT_ACCOUNT_LINK_REGION = "lyftRegion"
    const val LYFT_ACCOUNT_LINKING_ENABLED = "lyftLinkingEnabled"
    const val LYFT_ACCOUNT_LINK_SHOW_IN_PROFILE_ENABLED = "lyftShowOptionToLinkInProfile"
    const val LYFT_APP_DOWNLOAD_URL = "lyftAndroidDownloadUrl"
    const val LYFT_ACCOUNT_LINK_BANNER_TEXT = "lyftBannerMessage"
    const val LYFT_ACCOUNT_LINK_BANNER_VISIBILITY = "showLyftMapBanner"
    const val LYFT_ACCOUNT_LINK_PROFILE_TAKEOVER = "profileLyftTakeover"
    const val LYFT_ACCOUNT_LINK_SCAN_TAKEOVER = "scanLyftBikeTakeover"
    const val LYFT_ACCOUNT_LINK_AUTOMATIC_TAKEOVER = "automaticLyftTakeover"
    const val LYFT_ACCOUNT_LINK_LOGGED_OUT_TAKEOVER = "loggedOutLyftLinkingTakeover"
}
