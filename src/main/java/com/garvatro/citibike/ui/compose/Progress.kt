/*
 * Draws a capsule-shaped progress bar on a Canvas: first a full-width rounded track in the
 * background color, then a rounded fill in the active color that spans progress times the width,
 * with end caps as tall as the canvas.
 */
package com.garvatro.citibike.ui.compose

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.tooling.preview.Preview

@Composable
fun LinearRoundedProgressBar(
    modifier: Modifier = Modifier,
    progressBackgroundColor: Color,
    progressActiveColor: Color,
    progress: Float,
) {
    Canvas(modifier) {
        val progressWidthPx = size.width * progress

        // draw the background progress capsule
        run {
            val xRightInside = size.width - size.height
            val path = Path()
            // The arc starts at the top (270°) and sweeps -180° down the left half-circle to the
            // bottom; the right arc climbs back from 90°, and close() joins the top edge.
            path.arcTo(Rect(0F, 0F, size.height, size.height), 270F, -180F, true)
            path.lineTo(xRightInside, size.height)
            path.arcTo(
                Rect(xRightInside, 0F, size.width, size.height),
                90F,
                -180F,
                false
            )
            path.close()
            drawPath(path, progressBackgroundColor)
        }

        // draw the active progress capsule
        run {
            // Below one bar height of fill, the left cap's oval narrows to the fill width, so a
            // 10px fill on a 20px-high bar is a thin half-ellipse with no right cap.
            val xRightInside = progressWidthPx.coerceAtMost(size.height)
            val path = Path()
            path.arcTo(Rect(0F, 0F, xRightInside, size.height), 270F, -180F, true)
            if (progressWidthPx > size.height) { // lets not draw on top of the left cap
                path.lineTo(progressWidthPx - size.height, size.height)
                path.arcTo(
                    Rect(progressWidthPx - size.height, 0F, progressWidthPx, size.height),
                    90F,
                    -180F,
                    false
                )
            }
            path.close()
            drawPath(path, progressActiveColor)
        }
    }
}

@Preview
@Composable
fun Preview_LinearRoundedProgressBar() {
    PolarisAppTheme {
    }
}
