/*
 * Holds two reusable composable lambdas for the tutorial screen: a close icon drawn from a
 * drawable resource, and a row-scoped step indicator that centres a Stepper in a full-height,
 * weighted Box.
 */
package com.garvatro.citibike.ui.tutorial

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.res.imageResource
import com.garvatro.citibike.R
import com.garvatro.citibike.ui.compose.Stepper

object ComposableSingletonsTutorialActivity {
    val closeIcon = @Composable { Image(
        bitmap = ImageBitmap.imageResource(id = R.drawable.ic_close),
        contentDescription = "Close tutorials"
    ) }
    /**
     * Takes the current step index and the total step count. weight(1f) shares the row's leftover
     * width with other weighted children, and the Stepper's size and colours come from
     * TutorialActivity constants and the Material theme.
     */
    val stepperIndicator: @Composable RowScope.(Int, Int) -> Unit = { current: Int, total: Int ->
        Box(modifier = Modifier
            .fillMaxHeight()
            .weight(1f)) {
            Stepper(
                modifier = Modifier.align(Alignment.Center),
                count = total,
                step = current,
                radius = TutorialActivity.StepperRadius,
                space = TutorialActivity.StepperSpace,
                primary = MaterialTheme.colors.primary,
                secondary = MaterialTheme.colors.secondary
            )
        }
    }
}
