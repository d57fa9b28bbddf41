/*
 * Hosts the rewards flow as a Compose navigation graph with three destinations: an empty state, a
 * reward list and a promo code entry screen. Each destination overwrites the hoisted background
 * and status bar colours when it composes. The Empty and Rewards destinations recheck the view
 * model's active and past rewards and redirect to each other when the data does not match. The
 * promo code status is collected once at the top and shared by the entry screen and a notification
 * overlay drawn above the NavHost. That overlay runs a timed progress animation and then asks the
 * view model to reset the status.
 */
package com.garvatro.citibike.ui.reward

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.garvatro.citibike.PolarisApplication
import com.garvatro.citibike.R
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.models.CallResult
import com.garvatro.citibike.models.RewardResult
import com.garvatro.citibike.ui.compose.PolarisAppTheme
import com.garvatro.citibike.ui.reward.screens.EmptyRewardsScreen
import com.garvatro.citibike.ui.reward.screens.EnterRewardCodeScreen
import com.garvatro.citibike.ui.reward.screens.RewardNotification
import com.garvatro.citibike.ui.reward.screens.RewardsScreen
import com.garvatro.citibike.utils.clearStackAndNavigate
import com.garvatro.citibike.utils.setStatusBarLightColor
import dagger.Lazy
import javax.inject.Inject
import kotlinx.coroutines.launch

class RewardsActivity : ComponentActivity() {

    /**
     * Wrapped in Lazy so the factory is only obtained when the viewModels delegate first needs it.
     */
    @Inject
    lateinit var factory: Lazy<RewardsViewModel.Factory>

    @Inject
    lateinit var generalAnalyticsController: GeneralAnalyticsController

    /**
     * The delegate resolves on first access, so injection in onCreate must already have run by
     * then.
     */
    private val viewModel: RewardsViewModel by viewModels { factory.get() }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Injection runs before anything else in onCreate, so factory and
        // generalAnalyticsController are set before any composable reads them.
        DaggerRewardActivityComponent.builder()
            .appComponent(PolarisApplication.getAppComponent(application))
            .build()
            .inject(this)

        super.onCreate(savedInstanceState)
        setStatusBarLightColor(window)

        setContent {
            val promoBackgroundColor = colorResource(R.color.reward_promo_background)
            val navController = rememberNavController()
            // Both colour states start at the promo background, and whichever destination is
            // composed writes its own values into them.
            val backgroundColor = remember { mutableStateOf(promoBackgroundColor) }
            val statusBarColor = remember { mutableStateOf(promoBackgroundColor) }
            // Collected once here so the add screen and the notification overlay react to the same
            // status value.
            val promoCodeResult by viewModel.promoCodeStatus.collectAsState()
            // Starts at 0 and holds the Box's measured pixel width after layout; it is passed to
            // the notification.
            val screenWidth = remember { mutableStateOf(0.0f) }

            // Keyed on the colour, so the window's status bar is updated only when a destination
            // sets a different value.
            LaunchedEffect(statusBarColor.value) {
                window.statusBarColor = statusBarColor.value.toArgb()
            }

            PolarisAppTheme(
                colors = MaterialTheme
                    .colors
                    .copy(primary = colorResource(R.color.primary),
                          background = backgroundColor.value,
                          surface = backgroundColor.value)
            ) {
                Box(modifier = Modifier.onGloballyPositioned { coordinates ->
                    screenWidth.value = coordinates.size.width.toFloat()
                }) {

                    // The first screen is chosen by the view model; Empty and Rewards then correct
                    // it if the reward data says otherwise.
                    NavHost(navController = navController,
                            startDestination = viewModel.initialRewardDestination.name) {

                        composable(RewardDestination.Empty.name) {
                            // Entering this destination clears any promo text left over from the
                            // add screen.
                            ClearPromoCodeEffect(viewModel)
                            backgroundColor.value = Color.Transparent
                            statusBarColor.value = promoBackgroundColor
                            EmptyScreenComposable(viewModel, navController)
                        }

                        composable(RewardDestination.Rewards.name) {
                            ClearPromoCodeEffect(viewModel)
                            backgroundColor.value = Color.White
                            statusBarColor.value = Color.White
                            RewardsComposable(viewModel, navController)
                        }

                        // Add screen
                        composable(RewardDestination.AddPromoCode.name) {
                            // Unlike the other two destinations, this one does not clear the promo
                            // text.
                            backgroundColor.value = Color.White
                            statusBarColor.value = Color.White
                            val promoCode by viewModel.promoCode.collectAsState()
                            AddPromoComposable(promoCode, promoCodeResult, navController)
                        }
                    }
                    RewardNotificationWrapper(screenWidth = screenWidth.value,
                                              promoCodeStatus = promoCodeResult)
                }
            }
        }
    }

    // Reward Composables
    @Composable
    fun EmptyScreenComposable(viewModel: RewardsViewModel, navController: NavController) {
        // If there is no active reward and the past list is empty, this screen stays; otherwise it
        // switches to Rewards through clearStackAndNavigate. For example, an active reward with no
        // past rewards leads to Rewards.
        val activeReward = viewModel.reward()
        val pastRewards = viewModel.pastRewards()

        when {
            activeReward == null && pastRewards.isEmpty() -> {
                // Keyed on Unit, so the event is logged once each time this branch enters
                // composition, not on every recomposition.
                LaunchedEffect(Unit) {
                    generalAnalyticsController.logScreenRewardsEmpty()
                }

                // The first callback closes the activity and the second opens the promo code
                // screen.
                EmptyRewardsScreen({ finish() }, { navController.navigate(RewardDestination.AddPromoCode.name) })
            }
            else -> {
                LaunchedEffect(Unit) {
                    navController.clearStackAndNavigate(RewardDestination.Rewards.name)
                }
            }
        }
    }

    @Composable
    fun RewardsComposable(viewModel: RewardsViewModel, navController: NavController) {
        // This is the mirror of EmptyScreenComposable: with no active reward and no past rewards
        // it switches to Empty through clearStackAndNavigate.
        val activeReward = viewModel.reward()
        val pastRewards = viewModel.pastRewards()

        when {
            activeReward == null && pastRewards.isEmpty() -> {
                LaunchedEffect(Unit) {
                    navController.clearStackAndNavigate(RewardDestination.Empty.name)
                }
            }
            else -> {
                LaunchedEffect(Unit) {
                    generalAnalyticsController.logScreenActiveRewards()
                }

                // The active reward is passed as read, so it can be null here when only past
                // rewards exist.
                RewardsScreen(activeReward, pastRewards, { finish() }, { navController.navigate(RewardDestination.AddPromoCode.name) })
            }
        }
    }

    // Add promo code
    @Composable
    fun AddPromoComposable(promoCode: String,
                           promoCodeStatus: RewardResult,
                           navController: NavController) {
        // This scope is cancelled when the screen leaves composition, which cancels a submit that
        // is still running.
        val coroutineScope = rememberCoroutineScope()

        // Keyed on the status, so a new Success value sends the user to Rewards through
        // clearStackAndNavigate.
        LaunchedEffect(promoCodeStatus) {
            if (promoCodeStatus is CallResult.Success<*>) {
                navController.clearStackAndNavigate(RewardDestination.Rewards.name)
            }
        }

        LaunchedEffect(Unit) {
            generalAnalyticsController.logScreenAddReward()
        }

        // The Loading flag is derived from the status on each recomposition, and submit is
        // launched in the scope above.
        EnterRewardCodeScreen(promoCode,
                              { text -> viewModel.onPromoChanged(text) },
                              promoCodeStatus is CallResult.Loading,
                              { navController.popBackStack() },
                              { coroutineScope.launch { viewModel.submit() } })
    }

    @Composable
    private fun RewardNotificationWrapper(promoCodeStatus: RewardResult,
                                          screenWidth: Float,
                                          timerDuration: Int = REWARD_NOTIFICATION_TIMER_DURATION) {

        // A new flag starts at false for each new status. The branches below set it to true, so
        // the progress target jumps from 0 to 1.
        val isVisibleTag = remember(promoCodeStatus) { mutableStateOf(false) }
        // When the flag is true the progress fills over timerDuration milliseconds, which defaults
        // to 3500. The listener then calls resetResultStatus. When the flag is false the tween
        // takes 0 ms, so progress returns to 0 at once.
        val progress by animateFloatAsState(targetValue = if (isVisibleTag.value) 1f else 0f,
                                            animationSpec = tween(durationMillis = if (isVisibleTag.value) timerDuration else 0),
                                            finishedListener = { viewModel.resetResultStatus() })

        // Four statuses show a notification: invalid code, unknown error, one promo allowed and
        // success. Any other status hides it.
        when (promoCodeStatus) {
            RewardResult.InvalidPromoCode -> {
                isVisibleTag.value = true
                RewardNotification(R.drawable.ic_error,
                                   stringResource(R.string.notification_invalid_code_title),
                                   progress,
                                   MaterialTheme.colors.error,
                                   screenWidth,
                                   stringResource(R.string.notification_invalid_code_subtitle))
            }
            is CallResult.UnknownError -> {
                isVisibleTag.value = true
                RewardNotification(R.drawable.ic_error,
                                   stringResource(R.string.alert_title_error),
                                   progress,
                                   MaterialTheme.colors.error,
                                   screenWidth,
                                   stringResource(R.string.alert_message_generic_error))
            }
            RewardResult.OnePromoAllowed -> {
                isVisibleTag.value = true
                RewardNotification(R.drawable.ic_error,
                                   stringResource(R.string.notification_multiple_promo_code_title),
                                   progress,
                                   MaterialTheme.colors.error,
                                   screenWidth,
                                   stringResource(R.string.notification_multiple_promo_code_subtitle))
            }
            is CallResult.Success<*> -> {
                isVisibleTag.value = true
                RewardNotification(R.drawable.ic_success,
                                   stringResource(R.string.notification_reward_promo_added_title),
                                   progress,
                                   colorResource(R.color.reward_notification_success),
                                   screenWidth,
                                   null)
            }
            else -> {
                // Any other status, such as Loading, clears the flag, which returns the progress
                // to 0 without a timed fill.
                isVisibleTag.value = false
            }
        }
    }

    @Composable
    fun ClearPromoCodeEffect(viewModel: RewardsViewModel) {
        // Keyed on Unit, so the text is cleared once per entry into a destination and not on
        // recomposition.
        LaunchedEffect(Unit) {
            viewModel.onPromoChanged("")
        }
    }

    companion object {
        /**
         * Duration in milliseconds for the notification's progress to go from 0 to 1.
         */
        private const val REWARD_NOTIFICATION_TIMER_DURATION = 3500
    }
}
