/*
 * Switches between a collapsed unlock button and an expanded panel that holds info and keypad
 * icons. onCreateView must run before any other method, because it binds the views, records NFC
 * support, sets the state to COLLAPSED and builds every animation. expandAnimation and
 * collapseAnimation play a view Animation on the collapsed button. Its listeners start value and
 * object animators that fade and scale the expanded panel and the info button. fabState changes
 * only when that animation ends, and the visibility and show/hide methods check it before they
 * act.
 */
package com.garvatro.citibike.animations

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import butterknife.BindView
import butterknife.ButterKnife
import com.garvatro.citibike.R
import com.garvatro.citibike.extensions.visible
import com.garvatro.citibike.ui.main.MainActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton

class SmartBikeAnimationManagerImpl : SmartBikeAnimationManager {

    enum class FabState {
        COLLAPSED, EXPANDED
    }

    @BindView(R.id.unlock_fab_collapsed)
    lateinit var fabCollapsed: FloatingActionButton
    @BindView(R.id.unlock_fab_expanded)
    lateinit var fabExpanded: View
    @BindView(R.id.info)
    lateinit var infoButton: ImageView
    @BindView(R.id.keypad)
    lateinit var keypad: ImageView

    /**
     * Set to COLLAPSED in onCreateView and afterwards changed only by the two onAnimationEnd
     * callbacks, so while an animation runs it still holds the previous state.
     */
    private lateinit var fabState: FabState

    lateinit var context: Context

    private var isNfcSupported: Boolean = false

    private lateinit var alphaInAnimation: ObjectAnimator
    private lateinit var alphaOutAnimation: ObjectAnimator

    private lateinit var expandAnimation: Animation
    private lateinit var collapseAnimation: Animation

    private lateinit var expandValueAnimatorOpacity: ValueAnimator
    private lateinit var expandValueAnimatorScale: ValueAnimator
    private lateinit var collapseValueAnimatorOpacity: ValueAnimator
    private lateinit var collapseValueAnimatorScale: ValueAnimator

    private var activity: MainActivity? = null

    /**
     * On start, it reveals the panel and starts the opacity (0 to 1), scale (0.9 to 1) and
     * info-alpha animators, so they run alongside the XML animation. On end, it hides the
     * collapsed button and records EXPANDED.
     */
    private val onExpandAnimator = object : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation) = Unit

        override fun onAnimationEnd(animation: Animation) {
            fabCollapsed.visible(false)
            fabState = FabState.EXPANDED
        }

        override fun onAnimationStart(animation: Animation) {
            fabExpanded.visible(true)
            // INVISIBLE rather than hidden keeps the keypad's layout space when NFC is
            // unsupported.
            if (isNfcSupported) {
                keypad.visibility = View.VISIBLE
            } else keypad.visibility = View.INVISIBLE
            infoButton.visible(true)
            expandValueAnimatorOpacity.start()
            expandValueAnimatorScale.start()
            alphaOutAnimation.start()
        }
    }

    /**
     * Reverses the expand listener: it shows the collapsed button at start, then hides the panel
     * and info button and records COLLAPSED only once the animation finishes.
     */
    private val onCollapseAnimator = object : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation) = Unit

        override fun onAnimationEnd(animation: Animation) {
            fabExpanded.visible(false)
            infoButton.visible(false)
            fabState = FabState.COLLAPSED
        }

        override fun onAnimationStart(animation: Animation) {
            fabCollapsed.visible(true)
            collapseValueAnimatorOpacity.start()
            collapseValueAnimatorScale.start()
            alphaInAnimation.start()
        }
    }

    /**
     * Shared by both opacity animators. The cast holds because they are built with ofFloat.
     */
    private val alphaAnimator = ValueAnimator.AnimatorUpdateListener { animation ->
        fabExpanded.alpha = animation.animatedValue as Float
    }

    /**
     * Applies one value to both axes of both views. For example, halfway through an expand the
     * value is about 0.95.
     */
    private val scaleAnimator = ValueAnimator.AnimatorUpdateListener { animation ->
        fabExpanded.scaleX = animation.animatedValue as Float
        fabExpanded.scaleY = animation.animatedValue as Float
        infoButton.scaleX = animation.animatedValue as Float
        infoButton.scaleY = animation.animatedValue as Float
    }

    override fun onCreateView(context: Context, view: View, isNfcSupported: Boolean) {
        ButterKnife.bind(this, view)
        this.context = context
        // Throws ClassCastException if the context is not a MainActivity.
        this.activity = context as MainActivity
        this.isNfcSupported = isNfcSupported
        fabState = FabState.COLLAPSED
        initExpandAnimations()
        initCollapseAnimations()
    }

    /**
     * Cancels only the two view Animations.
     */
    override fun onDestroyView() {
        expandAnimation.cancel()
        collapseAnimation.cancel()
    }

    /**
     * The button is shown only when the caller asks for it and the state matches. For example,
     * passing true while EXPANDED still hides the collapsed button.
     */
    override fun setFabCollapsedVisibility(isVisible: Boolean) {
        fabCollapsed.visible(isVisible && fabState == FabState.COLLAPSED)
    }

    override fun setFabExpandedVisibility(isVisible: Boolean) {
        fabExpanded.visible(isVisible && fabState == FabState.EXPANDED)
    }

    /**
     * Both transitions animate the collapsed button itself. The panel changes come from the
     * listener callbacks.
     */
    override fun expandAnimation() = fabCollapsed.startAnimation(expandAnimation)

    override fun collapseAnimation() = fabCollapsed.startAnimation(collapseAnimation)

    /**
     * Does nothing while EXPANDED, so the collapsed button stays hidden under the panel.
     */
    override fun hideFab() {
        if (fabState == FabState.COLLAPSED) {
            fabCollapsed.hide()
        }
    }

    override fun showFab() {
        if (fabState == FabState.COLLAPSED) {
            fabCollapsed.show()
        }
    }

    private fun initExpandAnimations() {
        expandAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_fab_expand)
        expandAnimation.setAnimationListener(onExpandAnimator)

        expandValueAnimatorOpacity = ValueAnimator.ofFloat(0f, 1f)
        // Durations are copied from the XML animation so that all the parts finish together.
        expandValueAnimatorOpacity.setDuration(expandAnimation.duration)
        expandValueAnimatorOpacity.addUpdateListener(alphaAnimator)

        expandValueAnimatorScale = ValueAnimator.ofFloat(0.9f, 1f)
        expandValueAnimatorScale.setDuration(expandAnimation.duration)
        expandValueAnimatorScale.addUpdateListener(scaleAnimator)

        alphaOutAnimation = ObjectAnimator.ofFloat(infoButton, "alpha", 0f, 1f)
        // Only the expand fade uses the overshoot interpolator.
        alphaOutAnimation.interpolator = OvershootInterpolator()
        alphaOutAnimation.duration = expandAnimation.duration
    }

    private fun initCollapseAnimations() {
        collapseAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_fab_collapse)
        collapseAnimation.setAnimationListener(onCollapseAnimator)

        collapseValueAnimatorOpacity = ValueAnimator.ofFloat(1f, 0f)
        collapseValueAnimatorOpacity.setDuration(collapseAnimation.duration)
        collapseValueAnimatorOpacity.addUpdateListener(alphaAnimator)

        collapseValueAnimatorScale = ValueAnimator.ofFloat(1f, 0.9f)
        collapseValueAnimatorScale.setDuration(collapseAnimation.duration)
        collapseValueAnimatorScale.addUpdateListener(scaleAnimator)

        // Fades the info button from 1 to 0. Its duration comes from the expand animation.
        alphaInAnimation = ObjectAnimator.ofFloat(infoButton, "alpha", 1f, 0f)
        alphaInAnimation.duration = expandAnimation.duration
    }
}
