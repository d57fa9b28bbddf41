/*
 * Fills a box with a vertical gradient from transparent at the top to the given color at a chosen
 * alpha at the bottom; the pulsing variant feeds that alpha from an endless animation.
 */
package com.garvatro.citibike.ui.compose

import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

@Composable
fun Shadow(
    modifier: Modifier = Modifier,
    color: Color,
    alpha: Float
) {
    // Only the gradient's end color takes the alpha; the start stays fully transparent.
    Box(modifier = modifier
        .background(
            Brush.verticalGradient(
                listOf(
                    Color.Transparent,
                    color.copy(alpha = alpha)
                )
            )
        )
    )
}

@Composable
fun PulsingShadow(
    modifier: Modifier = Modifier,
    color: Color
) {
    val infiniteTransition = rememberInfiniteTransition()
    // Alpha eases from 0.80 to 0.05 over 1000ms and then reverses, so each fade-out and fade-in
    // cycle lasts two seconds and repeats while composed.
    val dynamicAlpha by infiniteTransition.animateFloat(
        initialValue = 0.80f,
        targetValue = 0.05f,
        animationSpec = infiniteRepeatable(
            tween(1000, 0, LinearOutSlowInEasing),
            RepeatMode.Reverse
        )
    )

    Shadow(
        modifier = modifier,
        color = color,
        alpha = dynamicAlpha
    )
}
