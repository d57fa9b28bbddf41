package com.garvatro.citibike.api.model

/**
 * One titled section of a product's detail page; icon is an image URL.
 */
data class MoreDetailsBlock(
    var title: String? = null,
    var desc: String? = null,
    var icon: String? = null
)
