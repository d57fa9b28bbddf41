/*
 * Provides colour helpers: the app primary colour from resources, an RGB hex string for a colour
 * int, and a linear per-channel blend of two colours.
 */
package com.garvatro.citibike.utils

import android.content.Context
import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.garvatro.citibike.R

@ColorInt
fun primaryColor(context: Context): Int = ContextCompat.getColor(context, R.color.primary)

fun @receiver:ColorInt Int.toHexColor(): String {
    // The mask drops alpha, so 0x80FF0000 gives "#FF0000".
    return "#%06X".format(0xFFFFFF and this)
}

/**
 * returns color2 blended into color1. ratio is the normalized float 0.0-1.0 of color1-to-color2.
 */
@ColorInt
fun blendColors(@ColorInt color1: Int, @ColorInt color2: Int, ratio: Float): Int {
    // ratio 0 yields color1 and ratio 1 yields color2. At 0.25, red 255 to 0 gives 255*0.75 =
    // 191.25, truncated to 191.
    val inverseRatio = 1f - ratio
    return Color.argb(
        (Color.alpha(color1) * inverseRatio + Color.alpha(color2) * ratio).toInt(),
        (Color.red(color1) * inverseRatio + Color.red(color2) * ratio).toInt(),
        (Color.green(color1) * inverseRatio + Color.green(color2) * ratio).toInt(),
        (Color.blue(color1) * inverseRatio + Color.blue(color2) * ratio).toInt()
    )
}
