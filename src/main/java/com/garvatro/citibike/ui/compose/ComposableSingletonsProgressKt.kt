/*
 * Holds a preview lambda that renders LinearRoundedProgressBar at full width and 16 dp height.
 */
package com.garvatro.citibike.ui.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsProgressKt {
    /**
     * The active colour is read from MaterialTheme.colors, so it follows whichever theme surrounds
     * the call; progress is fixed at 0.35.
     */
    internal var progressBarPreview: @Composable () -> Unit = {
        LinearRoundedProgressBar(
            modifier = Modifier.fillMaxWidth().height(height = 16.dp),
            progressBackgroundColor = Color.DarkGray,
            progressActiveColor = MaterialTheme.colors.primary,
            progress = 0.35f
        )
    }
}
