/*
 * Provides a promo-code button that fills the available width, takes its height from the shared
 * Default.buttonHeight, and reads its label from a string resource. Clicks go straight to the
 * caller's onClick.
 */
package com.garvatro.citibike.ui.reward.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.garvatro.citibike.R
import com.garvatro.citibike.ui.compose.Default

@Composable
fun AddPromoCodeButton(
    onClick: () -> Unit,
    enabled: Boolean = true
) {
    // When enabled is false, the Material button is shown disabled and does not call onClick.
    Button(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .height(Default.buttonHeight),
        enabled = enabled
    ) {
        Text(stringResource(R.string.button_add_promo_code))
    }
}
