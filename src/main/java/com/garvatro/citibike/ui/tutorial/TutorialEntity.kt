/*
 * One tutorial page, described by resource IDs for its image, title and body text.
 */
package com.garvatro.citibike.ui.tutorial

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class TutorialEntity(
    @DrawableRes val imageResourceId: Int,
    @StringRes val titleResId: Int,
    @StringRes val contentResId: Int
)
