/*
 * Holds the content for a Lyft link promo screen, read by Gson, where the SerializedName keys map
 * the generic button fields. It is Serializable, so it can be passed between components. The
 * presenter appends jwt, region and qrUnlockAfterLink to deepLinkBaseUrl.
 */
package com.garvatro.citibike.ui.lyftaccountlink

import com.garvatro.citibike.api.model.LocalizedString
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LyftAccountLinkTakeOverData (
    @SerializedName("image")        var imageType : String = "",
    var title                       : LocalizedString = LocalizedString(),
    var description                 : LocalizedString = LocalizedString(),
    @SerializedName("button1Text")  var buttonLinkAccountText: LocalizedString = LocalizedString(),
    @SerializedName("button1Link")  var deepLinkBaseUrl : String = "",
    @SerializedName("button2Text")  var buttonMoreInfoText : LocalizedString = LocalizedString(),
    @SerializedName("button2Link")  var moreInfoUrl     : String = "",
    var type                        : LyftAccountLinkTakeOverScreen = LyftAccountLinkTakeOverScreen.ONE_TIME
) : Serializable
