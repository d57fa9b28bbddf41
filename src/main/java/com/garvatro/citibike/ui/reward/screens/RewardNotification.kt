/*
 * Shows a white rounded card with an icon, a bold title, an optional subtitle and a thin bar below
 * them that fills a fraction of the card's width. The card can be swiped sideways between its
 * resting place and one screen width to the right. The swipe state feeds an offset modifier, so
 * dragging moves the whole card. Two previews render the card with and without a subtitle.
 */
package com.garvatro.citibike.ui.reward.screens

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.Text
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material.swipeable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garvatro.citibike.R
import com.garvatro.citibike.ui.compose.Default
import kotlin.math.roundToInt

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun RewardNotification(
    @DrawableRes icon: Int,
    title: String,
    progress: Float,
    progressColor: Color,
    screenWidth: Float,
    subtitle: String?
) {
    // The state's value is the anchor key, 0 at rest and 1 once swiped away, and it starts at 0.
    val swipeableState = rememberSwipeableState(initialValue = 0)
    // The offset lambda reads the swipe offset at layout time, so dragging shifts the card without
    // rebuilding its content. It comes before fillMaxWidth and padding, so the padded card moves
    // as one piece, and the vertical offset always stays 0.
    val modifier = Modifier.offset {
        IntOffset(
            swipeableState.offset.value.roundToInt(),
            0
        )
    }.fillMaxWidth().padding(Default.horizontalPadding).swipeable(
        state = swipeableState,
        anchors = remember(screenWidth) {
            // Anchors map pixel offsets to states, so screenWidth must be in pixels. With 400f and
            // a 0.2 fractional threshold, a release about 80 px to the right settles at 400 (state
            // 1). A smaller drag springs back to 0. The map is remembered per screenWidth, so it
            // is rebuilt only when the width changes.
            mapOf(0f to 0, screenWidth to 1)
        },
        orientation = Orientation.Horizontal,
        thresholds = { _, _ -> FractionalThreshold(0.2f) }
    )

    Card(
        modifier = modifier,
        shape = RoundedCornerShape(16.dp),
        backgroundColor = Color.White

    ) {
        Column(Modifier.fillMaxWidth()) {
            Row(
                Modifier.fillMaxWidth().padding(
                    start = Default.spaceMediumBig,
                    top = Default.spaceMediumBig,
                    end = Default.spaceMediumBig
                )
            ) {
                Image(
                    imageVector = ImageVector.vectorResource(id = icon),
                    contentDescription = "",
                    modifier = Modifier.size(26.dp).align(Alignment.CenterVertically)
                )
                Spacer(Modifier.width(Default.spaceMedium))
                Column(
                    modifier = Modifier.align(Alignment.CenterVertically)
                ) {
                    Text(title, fontSize = 15.sp, fontWeight = FontWeight.Bold)
                    // A null subtitle leaves a single title line in the column.
                    if (subtitle != null) {
                        Text(subtitle, fontSize = 15.sp, fontWeight = FontWeight.Normal)
                    }
                }
            }
            Spacer(Modifier.height(Default.spaceMedium))
            Canvas(
                Modifier.fillMaxWidth().height(2.dp)
            ) {
                // The bar grows from the left edge. For example, progress 0.3 on a 300 px wide
                // canvas draws a 90 px long, 2 dp high rectangle.
                drawRect(
                    color = progressColor,
                    size = Size(width = size.width * progress, height = size.height)
                )
            }
        }
    }
}

@Preview
@Composable
fun Preview_RewardNotification_title_subtitle() {
    // This preview covers the two-line layout with a subtitle.
    RewardNotification(
        icon = R.drawable.ic_error,
        title = "Notification title",
        progress = 0.3f,
        progressColor = Color.Red,
        screenWidth = 400f,
        subtitle = "Notification subtitle"
    )
}

@Preview
@Composable
fun Preview_RewardNotification_title() {
    // This preview covers the title-only layout, where the subtitle is null.
    RewardNotification(
        icon = R.drawable.ic_success,
        title = "Notification title",
        progress = 0.3f,
        progressColor = Color.Green,
        screenWidth = 400f,
        subtitle = null
    )
}
