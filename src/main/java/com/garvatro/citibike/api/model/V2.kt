/*
 * Mutable holder of text, image and pricing fields for a detail and "more details" view, with up
 * to three MoreDetailsBlock sections.
 */
package com.garvatro.citibike.api.model

import com.garvatro.citibike.extensions.emptyString

/**
 * Every property has a default, so an instance can be built with no arguments and filled in later.
 * Only moreDetailsImageURL, highlightColor and rebatePrice are non-null; they start as
 * emptyString(), -1 and 0.
 */
data class V2(

    var longDescription: String? = null,

    var moreDetailsBlock1: MoreDetailsBlock? = null,

    var moreDetailsBlock2: MoreDetailsBlock? = null,

    var moreDetailsBlock3: MoreDetailsBlock? = null,

    var moreDetailsImageURL: String = emptyString(),

    var moreDetailsNote: String? = null,

    var moreDetailsTitle: String? = null,

    var priceDetail: String? = null,

    var listImage: String? = null,

    var highlightColor: Int = -1,

    var rebatePrice: Int = 0,

    var detailLine1: String? = null,

    var detailLine2: String? = null,

    var detailLine3: String? = null,

    var detailImage: String? = null,

    var detailMoreTitle: String? = null,

    var detailMoreDescription: String? = null,

    var detailMoreImage: String? = null
)
