/*
 * Wraps content in a MaterialTheme whose default light palette takes its primary color from a
 * color resource, and keeps the enclosing typography except for two styles.
 */
package com.garvatro.citibike.ui.compose

import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import com.garvatro.citibike.R

@Composable
fun PolarisAppTheme(
    colors: Colors = lightColors(primary = colorResource(id = R.color.primary)),
    content: @Composable () -> Unit
) {
    val typography = MaterialTheme.typography
    MaterialTheme(
        colors = colors,
        typography = typography.copy(
            h6 = TextStyle.Default.copy(fontSize = 17.sp),
            button = TextStyle.Default.copy(fontSize = 17.sp)
        ),
        content = content
    )
}
