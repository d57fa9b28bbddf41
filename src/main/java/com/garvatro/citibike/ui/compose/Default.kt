/*
 * Shared spacing sizes from 4 dp to 32 dp, plus sizes derived from them.
 */
package com.garvatro.citibike.ui.compose

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object Default {
    val spaceExtraBig: Dp = 32.dp
    val spaceBig: Dp = 24.dp
    val spaceMediumBig: Dp = 16.dp
    val spaceMedium: Dp = 8.dp
    val spaceSmall: Dp = 4.dp

    val horizontalPadding = spaceBig
    /**
     * Twice spaceBig: 24.dp × 2 = 48.dp.
     */
    val buttonHeight = spaceBig.times(2)
}
