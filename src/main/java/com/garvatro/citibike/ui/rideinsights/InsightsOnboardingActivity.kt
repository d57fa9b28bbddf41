/*
 * Runs a two-page onboarding screen for ride insights, where scrolling a pager drives a set of
 * coordinated animations. onCreate binds the views, attaches a two-fragment adapter and sizes the
 * city header. onResume subscribes to the pager's offset stream, and each emitted offset updates
 * the city position, the two images, the page indicators, the action buttons and analytics;
 * onPause cancels that subscription. The code treats offset 0 as the first page and 1 as the
 * second. Continue returns RESULT_OK, close finishes without setting a result, and the details
 * button opens a help page in a web view.
 */
package com.garvatro.citibike.ui.rideinsights

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.LightingColorFilter
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import butterknife.BindString
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.garvatro.citibike.BaseActivity
import com.garvatro.citibike.PolarisApplication
import com.garvatro.citibike.R
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.extensions.getViewObservable
import com.garvatro.citibike.extensions.safeUnsubscribe
import com.garvatro.citibike.extensions.setHeight
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.views.WebViewActivity

import javax.inject.Inject

import rx.Subscription

class InsightsOnboardingActivity : BaseActivity() {

    @BindView(R.id.settings) lateinit var settings: ImageView
    @BindView(R.id.bikes) lateinit var bikes: ImageView
    @BindView(R.id.page_one_indicator) lateinit var indicatorOne: ImageView
    @BindView(R.id.page_two_indicator) lateinit var indicatorTwo: ImageView
    @BindView(R.id.city) lateinit var city: ImageView
    @BindView(R.id.city_container) lateinit var container: View
    @BindView(R.id.view_container) lateinit var viewContainer: View
    @BindView(R.id.action_buttons_view) lateinit var actionViews: View
    @BindString(R.string.map_layers_ride_insights_title) lateinit var rideInsightsTitle: String
    @BindView(R.id.button_close) lateinit var buttonClose: ImageView
    @BindView(R.id.pager) lateinit var pager: ViewPager

    /**
     * Guards the one-shot city slide in translateCity: it is set when the slide starts and cleared
     * only when the offset comes back to between 0.25 and 0.75.
     */
    private var isAnimating = false

    @Inject lateinit var generalAnalyticsController: GeneralAnalyticsController

    private val acceleratorDeceleratorInterpolator = AccelerateDecelerateInterpolator()
    private val accelerateInterpolator = AccelerateInterpolator(1.3f)
    private val decelerateInterpolator = DecelerateInterpolator(1.0f)

    /**
     * Created in onResume and released in onPause, so it is only touched after the first onResume.
     */
    private lateinit var offsetSubscription: Subscription

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_insights_onboarding)
        ButterKnife.bind(this)

        // Set up pager and initial layout
        pager.adapter = InsightsOnboardingAdapter.newInstance(supportFragmentManager)
        // Runs after binding because it reads the bound views and their drawables.
        configureView()

    }

    override fun onResume() {
        super.onResume()
        val iconColor = ContextCompat.getColor(this, R.color.black)
        buttonClose.colorFilter = LightingColorFilter(iconColor, iconColor)

        // Create page change observable.
        val offsetObservable = pager.getViewObservable()

        // A new subscription is made on every resume and released in onPause, so these updates
        // only run while the screen is in the foreground; errors from the stream are ignored.
        offsetSubscription = offsetObservable.subscribe({ offset ->
            translateCity(offset)
            animateImage(bikes, 0, offset)
            animateImage(settings, 1, offset)
            animateIndicators(offset)
            animateActionViews(offset)
            logEvent(offset)
        }, { _ -> })
    }

    override fun onPause() {
        super.onPause()
        offsetSubscription.safeUnsubscribe()
    }

    /**
     * Builds this activity's component from the application component and injects the activity,
     * which fills generalAnalyticsController.
     */
    override fun createActivityComponent(): BaseActivityComponent {
        return DaggerInsightsOnboardingActivityComponent.builder()
                .appComponent(PolarisApplication.getAppComponent(application))
                .build()
                .apply { inject(this@InsightsOnboardingActivity) }
    }

    @OnClick(R.id.button_continue)
    fun onContinue() {
        // Reports success to the caller; onClose finishes without a result, so the caller gets the
        // default cancelled code.
        setResult(Activity.RESULT_OK)
        finish()
    }

    @OnClick(R.id.button_more_details)
    fun onMoreDetails() {
        WebViewActivity.start(this, rideInsightsTitle, "https://help.bikeshare.example/hc/en-us/articles/115003775551-Ride-Insights")
    }

    @OnClick(R.id.button_close)
    fun onClose() {
        finish()
    }

    /**
     * Index 0 fades and shrinks as the offset grows, and any other index does the reverse. At
     * offset 0.5 the interpolation gives 0.5, so both get alpha 127; because of its floors, index
     * 0 scales to 0.5 by 0.55, while index 1 scales to 0.5 by 0.5.
     */
    private fun animateImage(view: ImageView, index: Int, offset: Float) {
        if (index == 0) {
            view.imageAlpha = (255 * (1 - acceleratorDeceleratorInterpolator.getInterpolation(offset))).toInt()

            view.scaleX = Math.max(0.5f, 1 - acceleratorDeceleratorInterpolator.getInterpolation(offset))
            view.scaleY = Math.max(0.55f, 1 - acceleratorDeceleratorInterpolator.getInterpolation(offset))
        } else {
            view.imageAlpha = (255 * acceleratorDeceleratorInterpolator.getInterpolation(offset)).toInt()

            view.scaleX = Math.max(0.5f, acceleratorDeceleratorInterpolator.getInterpolation(offset))
            view.scaleY = Math.max(0.5f, acceleratorDeceleratorInterpolator.getInterpolation(offset))
        }
    }

    /**
     * Exactly one indicator is fully opaque and the other is dimmed to 76 of 255; an offset of
     * exactly 0.5 still counts as the first page.
     */
    private fun animateIndicators(offset: Float) {
        if (offset <= 0.5f) {
            indicatorOne.imageAlpha = 255
            indicatorTwo.imageAlpha = 76
        }

        if (offset > 0.5f) {
            indicatorOne.imageAlpha = 76
            indicatorTwo.imageAlpha = 255
        }
    }

    /**
     * The buttons stay hidden up to 0.4, and after that their alpha follows the offset. Scale
     * changes only from 0.4 to 0.5, rising linearly from 0.85 to 1.0 (0.45 gives 0.925); outside
     * that band it keeps its last value.
     */
    private fun animateActionViews(offset: Float) {
        if (offset <= 0.4f) {
            actionViews.alpha = 0f
        } else {
            actionViews.alpha = offset
        }

        if (offset in 0.4f..0.5f) {
            actionViews.scaleX = 1.5f * offset + 0.25f
            actionViews.scaleY = 1.5f * offset + 0.25f
        }
    }

    /**
     * Below 0.85 the city follows the offset with x^2.6 easing. For a city 2000 px wide on a 1080
     * px screen, 0.5*(1000-450-1080)*-1 = 265, so offset 0.5, eased to about 0.165, moves it about
     * 44 px right. From 0.85 on, a single animated -450 slide runs and does not repeat until
     * isAnimating is cleared.
     */
    private fun translateCity(offset: Float) {
        if (offset < 0.85f) {
            city.translationX = accelerateInterpolator.getInterpolation(offset) * 0.5f * (.5f * city.width - 450 - resources.displayMetrics.widthPixels) * -1
        }

        if (offset >= 0.85f && !isAnimating) {
            city.animate()
                .translationXBy(-450f)
                .setInterpolator(decelerateInterpolator)
                .start()

            isAnimating = true

        } else if (offset > 0.25f && offset < 0.75f) {
            isAnimating = false
        }
    }

    private fun configureView() {

        viewContainer.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // One third of the screen height below the status bar; for example, a 1920 px screen with
        // a 72 px bar gives 616.
        val height = (resources.displayMetrics.heightPixels - statusBarHeight) / 3f
        container.setHeight(height.toInt())
        // Centres each image vertically on the container's bottom edge by subtracting half its
        // drawable height.
        bikes.y = height - bikes.drawable.intrinsicHeight / 2
        settings.y = height - settings.drawable.intrinsicHeight / 2
        // Hidden at start to match animateActionViews, which keeps the buttons invisible until the
        // offset passes 0.4.
        actionViews.alpha = 0f
    }

    private val statusBarHeight: Int
        get() {
            val result: Int
            // Looks up the platform dimension by name; a result of 0 means it was not found, and
            // the height then falls back to 0.
            val resourceId = this.resources.getIdentifier("status_bar_height", "dimen", "android")
            result = if (resourceId > 0) {
                resources.getDimensionPixelSize(resourceId)
            } else {
                0
            }
            return result
        }

    /**
     * These are exact float comparisons, so a page view is logged only when the offset lands
     * exactly on 0 or 1, and it is logged again each time that happens.
     */
    private fun logEvent(offset: Float) {
        if (offset == 0f) {
            generalAnalyticsController.logScreenViewRideInsightsPage(1)
        }
        if (offset == 1f) {
            generalAnalyticsController.logScreenViewRideInsightsPage(2)
        }
    }

    companion object {
        /**
         * Builds the intent used to launch this screen.
         */
        @JvmStatic
        fun newIntent(context: Context): Intent = Intent(context, InsightsOnboardingActivity::class.java)

        private val TAG = InsightsOnboardingActivity::class.java.simpleName
    }
}
