/*
 * Mutable, serializable settings for Lyft account linking, plus the checks that decide whether the
 * take-over or banner may show.
 */
package com.garvatro.citibike.ui.lyftaccountlink

import com.garvatro.citibike.R
import com.garvatro.citibike.api.model.LocalizedString
import java.io.Serializable

data class LyftAccountLinkParams(
        var takeOverData: LyftAccountLinkTakeOverData = LyftAccountLinkTakeOverData(),
        var region: String = "",
        var appDownloadLink: String = "",
        var bannerMessage: LocalizedString = LocalizedString(),
        var isAttemptingQrUnlock: Boolean = false,
        var canShowOneTimeTakeOver: Boolean = false,
        var canShowBanner: Boolean = false,
        var tokenHash: String = ""
) : Serializable

/**
 * Every take-over text and both URLs must be non-blank, so one whitespace-only field makes the
 * whole set invalid.
 */
fun LyftAccountLinkParams.hasValidTakeOverParams(): Boolean {
    return takeOverData.title.string.isNotBlank()
            && takeOverData.description.string.isNotBlank()
            && takeOverData.buttonLinkAccountText.string.isNotBlank()
            && takeOverData.deepLinkBaseUrl.isNotBlank()
            && takeOverData.buttonMoreInfoText.string.isNotBlank()
            && takeOverData.moreInfoUrl.isNotBlank()
}

/**
 * Unlike the take-over check, this uses isNotEmpty, so a message of only spaces still counts as
 * valid.
 */
fun LyftAccountLinkParams.hasValidBannerParams(): Boolean {
    return bannerMessage.string.isNotEmpty()
}

/**
 * Only the image type "biker" selects the biker drawable; any other value, including empty, gets
 * the bike image.
 */
fun LyftAccountLinkParams.getImageId(): Int {
    return when (takeOverData.imageType) {
        "biker" -> R.drawable.img_watson_takeover_biker
        else -> R.drawable.img_watson_takeover_bike
    }
}
