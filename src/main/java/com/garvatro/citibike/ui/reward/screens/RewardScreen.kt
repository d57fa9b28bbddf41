/*
 * Draws the rewards screen in Jetpack Compose: a toolbar whose bottom shadow reacts to scrolling,
 * then a scrolling column with the current discount card, an optional promo button and a list of
 * past rewards. RewardsScreen gets all its data and callbacks from its caller and holds only the
 * scroll state, which the toolbar shadow, the scrollbar and the column share. ActiveRewardCard
 * fills a progress bar after a short wait, driven by a remembered flag that a LaunchedEffect sets.
 * PastReward shows the same text fields with no animation and a divider.
 */
package com.garvatro.citibike.ui.reward.screens

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.garvatro.citibike.R
import com.garvatro.citibike.api.model.RewardDiscount
import com.garvatro.citibike.ui.compose.Default
import com.garvatro.citibike.ui.compose.LinearRoundedProgressBar
import com.garvatro.citibike.ui.compose.PolarisAppTheme
import com.garvatro.citibike.ui.compose.Shadow
import com.garvatro.citibike.ui.compose.Toolbar
import com.garvatro.citibike.ui.compose.getScrollPercentage
import com.garvatro.citibike.ui.compose.isScrollable
import com.garvatro.citibike.ui.compose.verticalScrollbar

import kotlinx.coroutines.delay

/**
 * Milliseconds to wait after the card enters composition before the progress bar starts filling;
 * passed to delay after toLong.
 */
private const val REWARD_PROGRESS_BAR_ANIMATION_DELAY = 150
/**
 * Length in milliseconds of the tween that moves the bar from 0 to the discount's progress, so
 * with the delay the bar reaches its value about 1150 ms after the card appears.
 */
private const val REWARD_PROGRESS_BAR_ANIMATION_DURATION = 1000

/**
 * Holds no state except scrolling: discount drives the top card and the promo button, pastRewards
 * drives the lower list, and onClose is passed as the toolbar's click action.
 */
@Composable
fun RewardsScreen(
    discount: RewardDiscount?,
    pastRewards: List<RewardDiscount>,
    onClose: () -> Unit,
    onAddPromoClicked: () -> Unit
) {

    // One scroll state is read by the toolbar shadow and the scrollbar and written by
    // verticalScroll, so all three stay in step.
    val scrollState = rememberScrollState()

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            Column(modifier = Modifier.fillMaxWidth()) {
                Toolbar(
                    Modifier.fillMaxWidth(),
                    backgroundColor = Color.Transparent,
                    elevation = 0.dp,
                    titleStyle = MaterialTheme.typography.h6.copy(
                        color = Color.Black,
                        fontWeight = FontWeight.SemiBold
                    ),
                    leadingIcon = R.drawable.ic_back,
                    title = stringResource(id = R.string.rewards_promo_title),
                    onClickAction = onClose
                )
                // The shadow is drawn only when the content can scroll; its alpha is the scroll
                // percentage times 0.3, so a percentage of 0.5 gives alpha 0.15.
                if (scrollState.isScrollable()) {
                    Shadow(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(2.dp),
                        color = Color.Black,
                        alpha = scrollState.getScrollPercentage() * 0.3f
                    )
                }
            }
        }
    ) { innerPadding ->
        Box(modifier = Modifier.fillMaxSize().padding(innerPadding), contentAlignment = Alignment.TopStart) {
            // The scrollbar modifier comes before verticalScroll, so it is laid out against the
            // visible viewport rather than moving with the content; the horizontal padding comes
            // after it and so applies inside the scrolled content.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScrollbar(scrollState, 2.dp, MaterialTheme.colors.primary, 0.8f)
                    .verticalScroll(scrollState)
                    .padding(horizontal = Default.horizontalPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Spacer(modifier = Modifier.height(Default.spaceBig))
                Text(
                    text = stringResource(R.string.user_rewards_promo_title),
                    fontWeight = FontWeight.ExtraBold,
                    fontSize = MaterialTheme.typography.h5.fontSize
                )
                Spacer(modifier = Modifier.height(Default.spaceMediumBig))

                // With a null discount no card is drawn and the promo button below is skipped too,
                // leaving only the heading and spacers.
                if (discount != null) {
                    ActiveRewardCard(
                        modifier = Modifier.fillMaxWidth(),
                        discount = discount
                    )
                }
                // This spacer sits outside the null check, so it appears even when there is no
                // discount card.
                Spacer(modifier = Modifier.height(Default.spaceMediumBig))
                // The promo entry appears only for a discount that exists but is not active; an
                // active discount or a null one shows nothing here.
                if (discount != null && !discount.isActive()) {
                    AddPromoCodeButton(onAddPromoClicked)
                }

                // The past-rewards heading and list are left out entirely when the list is empty.
                if (pastRewards.isNotEmpty()) {
                    Spacer(modifier = Modifier.height(Default.spaceBig))
                    Text(
                        text = stringResource(R.string.user_past_rewards_promo_title),
                        fontWeight = FontWeight.ExtraBold,
                        fontSize = MaterialTheme.typography.h5.fontSize
                    )
                    Spacer(modifier = Modifier.height(Default.spaceMedium))
                    // Each reward, the last included, is followed by a medium spacer, so three
                    // rewards add three spacers.
                    pastRewards.forEach { reward ->
                        PastReward(discount = reward)
                        Spacer(modifier = Modifier.height(Default.spaceMedium))
                    }
                }
            }
        }
    }
}

/**
 * Delay, duration and colours default to the file constants and theme colours but can be
 * overridden per call.
 */
@Composable
private fun ActiveRewardCard(
    modifier: Modifier = Modifier,
    discount: RewardDiscount,
    progressAnimationDelay: Int = REWARD_PROGRESS_BAR_ANIMATION_DELAY,
    progressAnimationDuration: Int = REWARD_PROGRESS_BAR_ANIMATION_DURATION,
    progressActiveColor: Color = MaterialTheme.colors.primary,
    progressBackgroundColor: Color = MaterialTheme.colors.background
) {

    // give some delay before start progress animation
    val launchAnimation = remember(discount) { mutableStateOf(false) }
    // The target stays 0 until the flag is set, then becomes getProgress(); animateFloatAsState
    // eases toward it over the tween, so a progress of 0.4 makes the bar climb from 0 to 0.4 in
    // 1000 ms.
    var animatedProgress = animateFloatAsState(
        targetValue = if (launchAnimation.value) discount.getProgress() else 0.0f,
        animationSpec = tween(durationMillis = progressAnimationDuration)
    )

    // Keyed on discount, so the delay runs once per entry into composition and again whenever
    // discount changes, after the remembered flag resets to false.
    LaunchedEffect(discount) {
        delay(progressAnimationDelay.toLong())
        launchAnimation.value = true
    }

    // A filled card with 8 dp rounded corners marks the current reward, unlike the transparent
    // bordered cards used for past rewards.
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        backgroundColor = Color(0xFFF5F4F9)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(Default.spaceMediumBig),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Text(
                text = discount.title,
                fontSize = 17.sp,
                fontWeight = FontWeight.SemiBold
            )
            // count picks the plural form and the same remainingRides value fills the format
            // argument, so 1 selects the singular string with 1 inserted.
            Text(
                text = pluralStringResource(id = R.plurals.reward_promo_rides_remaining, count = discount.remainingRides, discount.remainingRides),
                color = Color(0xFF292937),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal
            )
            Spacer(modifier = Modifier.height(Default.spaceMedium))
            // Reads the animated value on every frame, so the bar redraws as the tween advances.
            LinearRoundedProgressBar(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(16.dp),
                progressBackgroundColor = progressBackgroundColor,
                progressActiveColor = progressActiveColor,
                progress = animatedProgress.value
            )
            Spacer(modifier = Modifier.height(Default.spaceExtraBig))
            Text(
                text = discount.description,
                color = Color(0xFF292937),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal
            )
        }
    }
}

/**
 * Shows the same title, remaining rides and description as the active card but with no progress
 * bar, using zero elevation and a 1 dp border instead of a fill.
 */
@Composable
private fun PastReward(modifier: Modifier = Modifier, discount: RewardDiscount) {

    Card(
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        backgroundColor = Color.Transparent,
        border = BorderStroke(1.dp, Color(0xFFE7E7EE)),
        elevation = 0.dp
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(Default.spaceMediumBig),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Text(
                text = discount.title,
                fontSize = 17.sp,
                fontWeight = FontWeight.SemiBold
            )
            Text(
                text = pluralStringResource(id = R.plurals.reward_promo_rides_remaining, count = discount.remainingRides, discount.remainingRides),
                color = Color(0xFF292937),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal
            )
            Spacer(modifier = Modifier.height(Default.spaceMedium))
            // A divider takes the place of the progress bar between the rides line and the
            // description.
            Divider()
            Spacer(modifier = Modifier.height(Default.spaceMedium))
            Text(
                text = discount.description,
                color = Color(0xFF292937),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal
            )
        }
    }
}

/**
 * Rendered with system UI at 320 by 640 dp.
 */
@Preview(showSystemUi = true, name = "General Collapsed Route", widthDp = 320, heightDp = 640)
@Composable
fun Preview_RewardsScreen() {
    PolarisAppTheme {
    }
}
