/*
 * Shows a five-page tutorial in a horizontal pager and logs a tutorial screen view each time the
 * activity is created. onCreate first injects dependencies, then builds the page list and composes
 * the screen. A TutorialController, remembered across recompositions, owns the pager state, the
 * per-page scroll states and the state of the two arrow buttons. The composed Slider reads that
 * state, and its arrow buttons call the controller's previous and next methods. The close icon
 * finishes the activity directly, and the controller is given a FlowFinisher that also finishes
 * it. Toolbar elevation and a shadow under the pager both follow the current page's scroll
 * position.
 */
package com.garvatro.citibike.ui.tutorial

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.graphics.ExperimentalAnimationGraphicsApi
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.Typography
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import com.garvatro.citibike.PolarisApplication
import com.garvatro.citibike.R
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.ui.compose.CircleImageButton
import com.garvatro.citibike.ui.compose.PulsingShadow
import com.garvatro.citibike.ui.compose.Slider
import com.garvatro.citibike.ui.compose.verticalScrollbar
import com.garvatro.citibike.utils.setStatusBarLightColor
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerScope
import javax.inject.Inject

@OptIn(ExperimentalPagerApi::class, ExperimentalAnimationApi::class, ExperimentalFoundationApi::class,
       ExperimentalAnimationGraphicsApi::class)
class TutorialActivity : ComponentActivity() {

    //#region Injected members

    @Inject
    lateinit var generalAnalyticsController: GeneralAnalyticsController

    //#endregion

    //#region Members

    private val TutorialColors = lightColors(
        primary = Color(0xFF0C0B31),
        secondary = Color(0xFFACACC0),
        background = Color.White,
        surface = Color.White,
        onPrimary = Color.White,
        onBackground = Color(0xFF333345),
        onSurface = Color(0xFF333345)
    )

    //#endregion

    //#region Methods

    override fun onCreate(savedInstanceState: Bundle?) {
        DaggerTutorialComponent.builder().appComponent(PolarisApplication.getInstance().appComponent).build()
            .inject(this)

        super.onCreate(savedInstanceState)

        with(generalAnalyticsController) {
            // This runs on every onCreate, so a configuration change that recreates the activity
            // logs the screen again.
            logScreenMapTutorial()
        }

        val items = listOf(
            TutorialEntity(
                imageResourceId = R.drawable.tutorial_1,
                titleResId = R.string.tutorial_unlock_title,
                contentResId = R.string.tutorial_unlock_text
            ),
            TutorialEntity(
                imageResourceId = R.drawable.tutorial_2,
                titleResId = R.string.tutorial_time_title,
                contentResId = R.string.tutorial_time_text
            ),
            TutorialEntity(
                imageResourceId = R.drawable.tutorial_3,
                titleResId = R.string.tutorial_ride_title,
                contentResId = R.string.tutorial_ride_text
            ),
            TutorialEntity(
                imageResourceId = R.drawable.tutorial_4,
                titleResId = R.string.tutorial_return_title,
                contentResId = R.string.tutorial_return_text
            ),
            TutorialEntity(
                imageResourceId = R.drawable.tutorial_5,
                titleResId = R.string.tutorial_verify_title,
                contentResId = R.string.tutorial_verify_text
            )
        )

        this.window.setStatusBarLightColor()
        // A white status bar matches the white surface and toolbar background set in
        // TutorialColors.
        this.window.statusBarColor = ContextCompat.getColor(this, R.color.white)

        setContent {
            // Titles use the 32sp bold h3 style and body text uses the 17sp body1 style; Tutorial
            // reads both through MaterialTheme.typography.
            val body1 = TextStyle.Default.copy(color = MaterialTheme.colors.onSurface, fontSize = 17.sp)
            val h3 = TextStyle.Default.copy(
                color = MaterialTheme.colors.onSurface,
                fontSize = 32.sp,
                fontWeight = FontWeight.Bold
            )
            val typography = Typography(h3 = h3, body1 = body1)

            MaterialTheme(colors = TutorialColors, typography = typography) {
                Surface {
                    with(LocalDensity.current) {
                        val coroutineScope = rememberCoroutineScope()
                        // One remembered ScrollState is created per item, in list order, so the
                        // state at index i always belongs to page i. Because items never changes
                        // length, the number of remember calls stays stable across recompositions.
                        val scrolledStates = items.map { rememberScrollState(0) }
                        // map builds a new List on every recomposition, but List equality compares
                        // elements, and the remembered ScrollStates are the same objects each
                        // time. The keys therefore match and the same controller instance survives
                        // recomposition. A new controller is built only if items, the scope or a
                        // scroll state changes.
                        val viewModel = remember(items, coroutineScope, scrolledStates) {
                            TutorialController(
                                items, scrolledStates, flowFinisher = object : FlowFinisher {
                                    override fun finish() {
                                        this@TutorialActivity.finish()
                                    }
                                }, coroutineScope = coroutineScope
                            )
                        }
                        val isTutorialScrollable = viewModel.isTutorialScrollable
                        val tutorialScrolledPercentage = viewModel.tutorialScrolledPercentage
                        // Toolbar elevation grows with how far the current tutorial page is scrolled
                        val scrolledElevation = remember(
                            isTutorialScrollable, this, tutorialScrolledPercentage
                        ) {
                            when {
                                isTutorialScrollable -> tutorialScrolledPercentage * ToolbarScrolledElevation.toPx()
                                else -> 0.0f
                            }
                        }
                        Scaffold(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(Color.White), topBar = {
                            TopAppBar(
                                backgroundColor = MaterialTheme.colors.surface,
                                elevation = with(LocalDensity.current) { scrolledElevation.toDp() }
                            ) {
                                // The close button calls finish directly and does not go through
                                // the controller.
                                IconButton(
                                    onClick = this@TutorialActivity::finish,
                                ) {
                                    Icon(
                                        painter = painterResource(R.drawable.ic_close),
                                        contentDescription = CloseButtonContentDescription,
                                        tint = MaterialTheme.colors.onSurface
                                    )
                                }
                            }
                        }) { paddingValues ->
                            val leftControllerAlpha = animateFloatAsState(viewModel.leftControllerAlpha)
                            // The pager takes its item count and state from the controller, so
                            // paging by arrow buttons and by swiping share one state. The divider
                            // shadow is fully opaque only while the current page is scrollable and
                            // its scroll fraction is not exactly 1.0f; at the bottom, or on a page
                            // that fits, it is invisible. The content lambda pairs items[page]
                            // with the scroll state at the same index.
                            Slider(
                                itemCount = viewModel.itemCount,
                                modifier = Modifier.padding(paddingValues),
                                state = viewModel.pagerState,
                                leftControl = { _, _ ->
                                    Box(Modifier.fillMaxHeight(), contentAlignment = Alignment.TopStart) {
                                        // Visibility and clickability are separate controller
                                        // values: alpha only fades the button, while clickable
                                        // decides whether taps reach previous.
                                        CircleImageButton(
                                            modifier = Modifier
                                                .size(ControlsSize, ControlsSize)
                                                .align(Alignment.Center)
                                                .alpha(leftControllerAlpha.value),
                                            imageId = R.drawable.ic_arrow_tutorial_left,
                                            borderStroke = BorderStroke(ControlsBorderStrokeWidth, MaterialTheme.colors.primary),
                                            clickable = viewModel.leftControllerClickable,
                                            onClicked = viewModel::previous
                                        )
                                    }
                                },
                                rightControl = { _, _ ->
                                    Box(Modifier.fillMaxHeight(), contentAlignment = Alignment.TopStart) {
                                        // The right arrow passes no clickable flag, so taps always
                                        // reach next. Its icon comes from the controller, so it
                                        // can change as the page changes.
                                        CircleImageButton(
                                            modifier = Modifier
                                                .size(ControlsSize, ControlsSize)
                                                .align(Alignment.Center)
                                                .background(MaterialTheme.colors.primary),
                                            imageId = viewModel.rightControllerDrawable,
                                            onClicked = viewModel::next
                                        )
                                    }
                                },
                                divider = {
                                    PulsingShadow(
                                        modifier = Modifier
                                            .height(4.dp)
                                            .fillMaxWidth()
                                            .alpha
                                                (
                                                (if (viewModel.isTutorialScrollable && viewModel.tutorialScrolledPercentage != 1.0f) 1.0f else 0.0f)
                                            )
                                            .align(Alignment.BottomCenter),
                                        color = MaterialTheme.colors.primary
                                    )
                                },
                                stepper = ComposableSingletonsTutorialActivity.stepperIndicator
                            ) { page ->
                                Tutorial(
                                    entity = items[page],
                                    state = viewModel.tutorialScrollStates[page]
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Each page is a vertically scrolling column with a drawn scrollbar. Its ScrollState comes
     * from the controller's list rather than being created here, so every page keeps its own
     * scroll position while the user pages back and forth. The controller can also read that
     * position to compute the scrolled fraction.
     */
    @Composable
    private fun PagerScope.Tutorial(
        modifier: Modifier = Modifier,
        entity: TutorialEntity,
        state: ScrollState
    ) {
        Column(
            modifier = modifier
                .fillMaxSize()
                .verticalScroll(state)
                .verticalScrollbar(state, 4.dp, MaterialTheme.colors.primary, 0.5f)
                .padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The body text string doubles as the image's content description, so accessibility
            // services read that text for the image as well as for the Text below.
            val contentDescription = stringResource(id = entity.contentResId)

            // The bitmap is loaded from the drawable resource and cropped to fill its bounds,
            // keeping its aspect ratio.
            Image(
                bitmap = ImageBitmap.imageResource(id = entity.imageResourceId),
                contentDescription = contentDescription,
                alignment = Alignment.Center,
                contentScale = ContentScale.Crop
            )
            // There is a 32.dp gap between the image and the title and an 8.dp gap between the
            // title and the body text.
            Spacer(modifier = Modifier.height(32.dp))
            Text(
                text = stringResource(id = entity.titleResId),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h3
            )

            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = stringResource(id = entity.contentResId),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body1
            )
        }
    }

    /**
     * Sizes for the arrow buttons, the toolbar's maximum scrolled elevation and the button border
     * live here. StepperRadius and StepperSpace are public, unlike the rest, so code outside this
     * class can read them.
     */
    companion object {
        private const val CloseButtonContentDescription = "Close tutorials"
        private val ControlsSize = 64.dp
        private val ToolbarScrolledElevation = 4.dp
        private val ControlsBorderStrokeWidth = 2.dp
        val StepperRadius = 4.dp
        val StepperSpace = 3.dp
    }

    //#endregion
}
