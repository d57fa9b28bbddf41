/*
 * Draws a horizontal row of count circles, filling the one at index step with primary and the rest
 * with secondary, so a step outside 0 until count highlights none. Dp values are turned into
 * pixels once, and the canvas width is derived from them.
 */
package com.garvatro.citibike.ui.compose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import kotlin.math.max

@Composable
fun Stepper(
    modifier: Modifier = Modifier,
    count: Int,
    step: Int,
    radius: Dp,
    space: Dp,
    primary: Color,
    secondary: Color
) {
    // Precompute values based on density instead of constantly re-scaling
    val radiusPx = with(LocalDensity.current) { remember(radius) { radius.toPx() } }
    val spacePx = with(LocalDensity.current) { remember(space) { space.toPx() } }

    val baseModifier = Modifier.size(
        width = with(LocalDensity.current) { (count * radiusPx * 2 + max(0, count - 1) * spacePx).toDp() },
        height = radius * 2
    ).then(modifier)

    val onDraw: DrawScope.() -> Unit = remember(count, step, primary, secondary, radiusPx, spacePx) {
        {
            repeat(count) { index ->
                val stepCenterX = ((index + 1) * radiusPx + index * radiusPx) + (index * spacePx)
                drawCircle(color = if (step == index) primary else secondary, radiusPx, Offset(stepCenterX, radiusPx))
            }
        }
    }

    Canvas(modifier = baseModifier, onDraw = onDraw)
}
