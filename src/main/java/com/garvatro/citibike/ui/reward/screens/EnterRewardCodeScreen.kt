/*
 * Renders a promo-code entry screen as a stateless composable: the caller owns the code text and
 * the loading flag, and receives edits, back presses and submit requests through callbacks. A
 * scaffold with a transparent close-icon toolbar hosts a column holding a title, a text field and
 * a save button pinned to the bottom. The button is enabled only while the code has non-whitespace
 * text. While loading, it shows a spinner and ignores clicks.
 */
package com.garvatro.citibike.ui.reward.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.garvatro.citibike.R
import com.garvatro.citibike.ui.compose.Default
import com.garvatro.citibike.ui.compose.PolarisAppTheme
import com.garvatro.citibike.ui.compose.Toolbar

/**
 * Keeps its own remembered state so typing works in an interactive preview; submit flips the
 * loading flag, so the first tap switches the button to the spinner.
 */
@Preview
@Composable
fun Preview_EnterRewardCodeScreen() {
    var promoCode by remember { mutableStateOf("") }
    var isPromoLoading by remember { mutableStateOf(false) }
    PolarisAppTheme {
        EnterRewardCodeScreen(
            promoCode = promoCode,
            onPromoCodeChanged = { promoCode = it },
            isPromoLoading = isPromoLoading,
            onBack = {},
            submit = { isPromoLoading = !isPromoLoading }
        )
    }
}

@Composable
fun EnterRewardCodeScreen(
    promoCode: String,
    onPromoCodeChanged: (String) -> Unit,
    isPromoLoading: Boolean,
    onBack: () -> Unit,
    submit: () -> Unit
) {
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            Toolbar(
                backgroundColor = Color.Transparent,
                elevation = 0.dp,
                leftIcon = R.drawable.ic_close,
                rightIcon = null,
                onLeftButtonClick = onBack)
        }
    ) { paddingValues: PaddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(horizontal = Default.horizontalPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(Default.spaceBig))
            Text(
                text = stringResource(id = R.string.enter_promo_code_label),
                fontSize = MaterialTheme.typography.h5.fontSize,
                fontWeight = FontWeight.ExtraBold
            )
            Spacer(modifier = Modifier.height(Default.spaceBig))
            // The field is fully controlled: typed text appears only if the caller passes the
            // value from onPromoCodeChanged back in as promoCode.
            OutlinedTextField(
                value = promoCode,
                onValueChange = onPromoCodeChanged,
                modifier = Modifier.fillMaxWidth()
            )
            // The weighted spacer absorbs all leftover height, pushing the button to the bottom
            // above the final gap.
            Spacer(modifier = Modifier.weight(1f))
            // A blank check rather than an empty check, so "   " leaves the button disabled while
            // " a " enables it.
            val isNextEnabled = promoCode.isNotBlank()
            Button(
                onClick = remember(isPromoLoading, submit) { {
                    if (!isPromoLoading) {
                        submit()
                    }
                } },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(Default.buttonHeight),
                enabled = isNextEnabled
            ) {
                // The spinner replaces the label at a fixed 24dp size, drawn in onPrimary to match
                // the button's content color.
                if (isPromoLoading) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(24.dp, 24.dp),
                        color = MaterialTheme.colors.onPrimary,
                        strokeWidth = 2.dp
                    )
                } else Text(text = stringResource(id = R.string.button_save))
            }
            Spacer(modifier = Modifier.height(Default.spaceMediumBig))
        }
    }
}
