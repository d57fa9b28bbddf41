/*
 * Paints a vertical scrollbar thumb over drawn content, and reports whether a ScrollState can
 * scroll and what fraction it has scrolled.
 */
package com.garvatro.citibike.ui.compose

import androidx.compose.foundation.ScrollState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

fun Modifier.verticalScrollbar(
    state: ScrollState,
    width: Dp,
    color: Color,
    alpha: Float = 1f,
    height: Dp? = null,
) = drawWithContent {
    drawContent()

    val scrollHeight = height?.toPx() ?: (this.size.height / 3)

    // The thumb's top is value/maxValue times the height left after the thumb, so 300/600 on a
    // 900px view with a 300px thumb puts it at 300px.
    drawRect(
        color,
        Offset(this.size.width - width.toPx(), (state.value.toFloat() / state.maxValue) * (this.size.height - scrollHeight)),
        Size(width.toPx(), scrollHeight),
        alpha
    )
}

fun ScrollState.isScrollable(): Boolean {
    return this.maxValue != 0 && this.maxValue != Integer.MAX_VALUE;
}

fun ScrollState.getScrollPercentage(): Float {
    // No scroll range counts as fully scrolled, as does an unknown maxValue with a nonzero value;
    // otherwise the divisor is at least value, which caps the result at 1.
    return if (this.maxValue == 0) 1f else if (this.maxValue == Integer.MAX_VALUE && this.value != 0) 1f else (this.value / this.maxValue.toFloat().coerceAtLeast(this.value.toFloat()))
}
