/*
 * Draws a rewards screen made of a full-screen background image under a Scaffold that holds a
 * back-arrow toolbar, a bold message and a promo-code button. The caller supplies two callbacks:
 * onClose runs from the toolbar icon and onAddPromoClicked from the button. A preview renders the
 * screen inside the app theme with empty callbacks.
 */
package com.garvatro.citibike.ui.reward.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.garvatro.citibike.R
import com.garvatro.citibike.ui.compose.Default
import com.garvatro.citibike.ui.compose.PolarisAppTheme
import com.garvatro.citibike.ui.compose.Toolbar

@Composable fun EmptyRewardsScreen(
  onClose: () -> Unit,
  onAddPromoClicked: () -> Unit
) {
  // Box draws its children in order, so the image comes first and sits behind the Scaffold.
  Box(modifier = Modifier.fillMaxSize()) {
    // Crop scaling fills the whole screen and trims the image's edges instead of letterboxing it.
    Image(
      bitmap = ImageBitmap.imageResource(R.drawable.bg_welcome),
      modifier = Modifier
        .fillMaxSize()
        .align(Alignment.Center),
      contentDescription = null,
      contentScale = ContentScale.Crop
    )
    // The toolbar has a transparent color and zero elevation, so it casts no shadow over the
    // image. The content applies the Scaffold's padding so it starts below the top bar.
    Scaffold(
      modifier = Modifier.fillMaxSize(),
      topBar = {
        Toolbar(
          modifier = Modifier.fillMaxWidth(),
          colorBackground = Color.Transparent,
          elevation = 0.dp,
          title = stringResource(R.string.rewards_promo_title),
          textStyle = MaterialTheme.typography.h6.copy(
            color = Color.Black,
            fontWeight = FontWeight.SemiBold
          ),
          resIcon = R.drawable.ic_back,
          onButtonClick = onClose
        )
      },
      content = {
        Box(
          modifier = Modifier
            .fillMaxSize()
            .padding(it)
            .padding(horizontal = Default.horizontalPadding),
        ) {
          Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
          ) {
            // Takes a quarter of the Column's height, so 600dp of height puts the message 150dp
            // down.
            Spacer(modifier = Modifier.fillMaxHeight(0.25f))
            Text(
              text = stringResource(R.string.empty_rewards_promo),
              fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(Default.spaceBig))
            AddPromoCodeButton(
              onClick = onAddPromoClicked
            )
          }
        }
      }
    )
  }
}

/**
 * Only for design-time rendering.
 */
@Preview(showBackground = true)
@Composable fun Preview_EmptyRewardsScreen() {
  PolarisAppTheme {
    EmptyRewardsScreen(
      onClose = {},
      onAddPromoClicked = {}
    )
  }
}
