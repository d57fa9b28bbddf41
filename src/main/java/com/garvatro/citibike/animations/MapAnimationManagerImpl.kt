/*
 * Runs the map screen's button and label animations. It binds views from a layout, loads view
 * animations and flip animators, and builds a loader manager for the refresh animations.
 * onCreateView must run before any other method, because it binds the views, sets the context and
 * initializes every lateinit animation. The bikes/docks label plays a forward animation whose end
 * listener starts a reverse copy that hides it. The group ride placeholder flips in a loop of two
 * animators that restart each other until stopGroupRideFabAnimation detaches them.
 */
package com.garvatro.citibike.animations

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.widget.TextView

import androidx.core.content.ContextCompat

import butterknife.BindView
import butterknife.ButterKnife

import com.airbnb.lottie.LottieAnimationView
import com.garvatro.citibike.R
import com.garvatro.citibike.extensions.isVisible
import com.garvatro.citibike.extensions.visible
import com.garvatro.citibike.prefs.MapPreferences
import com.garvatro.citibike.ui.map.MapLayerManager
import com.google.android.material.floatingactionbutton.FloatingActionButton

import java.lang.ref.WeakReference

class MapAnimationManagerImpl(private val mapPreferences: MapPreferences) : MapAnimationManager {

   /**
    * Assigned in onCreateView and used to load animations, strings and drawables; reading it
    * earlier throws UninitializedPropertyAccessException.
    */
   lateinit var context: Context

   /**
    * These views are filled by ButterKnife.bind in onCreateView, so every method touching them
    * depends on that call having happened.
    */
   @BindView(R.id.locate_fab) lateinit var locateFab: FloatingActionButton

   @BindView(R.id.toggle_fab) lateinit var toggleFab: FloatingActionButton
   @BindView(R.id.bikesDocks_label) lateinit var bikesDocksLabel: TextView
   @BindView(R.id.refresh_fab) lateinit var refreshFab: FloatingActionButton
   @BindView(R.id.refresh_animation_view) lateinit var refreshAnimationView: LottieAnimationView
   @BindView(R.id.group_ride_fab) lateinit var groupRideFab: FloatingActionButton
   @BindView(R.id.group_ride_fab_placeholder) lateinit var groupRideFabPlaceHolder: FloatingActionButton

   private lateinit var locateFabShowAnimation: Animation
   private lateinit var locateFabHideAnimation: Animation
   private lateinit var bikesDocksAnimation: Animation
   private lateinit var bikesDocksAnimationReverse: Animation
   private lateinit var toggleFabClickAnimation: Animation
   private lateinit var automaticRefreshAnimation: Animation
   private lateinit var manualRefreshClickAnimation: Animation

   /**
    * Held weakly, so these references alone do not stop the refresh views from being garbage
    * collected; they are replaced on each onCreateView.
    */
   private var loadingViewWeakReference: WeakReference<out View>? = null
   private var successfullyLoadedViewWeakReference: WeakReference<LottieAnimationView>? = null
   private var mapLoaderManager: MapLoaderManager? = null

   private lateinit var groupRideFirstHalfFlipAnimation: ObjectAnimator
   private lateinit var groupRideSecondHalfFlipAnimation: ObjectAnimator
   /**
    * Lets stopGroupRideFabAnimation return early when no flip loop was started, so stopping twice
    * is harmless.
    */
   private var groupRideAnimationRunning: Boolean = false

   /**
    * Order matters: views must be bound and context set before initAnimations, because the flip
    * animators target groupRideFabPlaceHolder and loadAnimation needs the context; initialToggle
    * comes after, since it plays bikesDocksAnimation.
    */
   override fun onCreateView(context: Context, view: View) {
      ButterKnife.bind(this, view)
      this.context = context
      initAnimations()
      initialToggle()

      // On a repeated call, the previous view's references and triggers are dropped before new
      // ones are made.
      loadingViewWeakReference?.clear()
      successfullyLoadedViewWeakReference?.clear()
      mapLoaderManager?.clearTriggers()

      loadingViewWeakReference = WeakReference(refreshFab)
      successfullyLoadedViewWeakReference = WeakReference(refreshAnimationView)
      // The !! cannot fail here because both references were assigned on the two lines above.
      mapLoaderManager = MapLoaderManagerImpl(automaticRefreshAnimation, manualRefreshClickAnimation, loadingViewWeakReference!!, successfullyLoadedViewWeakReference!!)
   }

   /**
    * Triggers are cleared before the refresh animations are canceled; every lateinit animation
    * must already exist, so calling this before onCreateView throws.
    */
   override fun onDestroyView() {
      mapLoaderManager?.clearTriggers()
      automaticRefreshAnimation.cancel()
      manualRefreshClickAnimation.cancel()
      loadingViewWeakReference?.clear()
      successfullyLoadedViewWeakReference?.clear()
      locateFabHideAnimation.cancel()
      locateFabShowAnimation.cancel()
      toggleFabClickAnimation.cancel()
      bikesDocksAnimation.cancel()
      manualRefreshClickAnimation.cancel()
      stopGroupRideFabAnimation()
   }

   /**
    * Starts even if the fab is already hidden; the hide listener shows it for the run and hides it
    * at the end.
    */
   override fun hideLocationFab() {
      locateFab.startAnimation(locateFabHideAnimation)
   }

   override fun showLocationFab() {
      // Skipped while the fab is visible, so repeated show requests do not restart the animation.
      if (!locateFab.isVisible()) {
         locateFab.startAnimation(locateFabShowAnimation)
      }
   }

   /**
    * The label's forward animation chains into the reverse one through its end listener, so one
    * click shows the label and then hides it.
    */
   override fun clickToggleFab() {
      toggleFab.startAnimation(toggleFabClickAnimation)
      bikesDocksLabel.startAnimation(bikesDocksAnimation)
   }

   /**
    * DOCK picks the docks text and any other layer the bikes text; toggleLayerOn then sets it
    * again with the icon, but returns early for layers other than BIKE and DOCK, leaving the bikes
    * text and the current icon.
    */
   private fun initialToggle() {
      when (mapPreferences.getDataLayer()) {
         MapLayerManager.MapLayer.DOCK -> {
            bikesDocksLabel.text = context.getString(R.string.map_overlay_docks)
         }
         else -> {
            bikesDocksLabel.text = context.getString(R.string.map_overlay_bikes)
         }
      }
      toggleLayerOn(mapPreferences.getDataLayer())
      bikesDocksLabel.startAnimation(bikesDocksAnimation)
   }

   private fun initAnimations() {
      initLocateFabAnimations()
      initToggleFabAnimations()
      initRefreshAnimations()
      initGroupRideFabAnimation()
   }

   private fun initRefreshAnimations() {
      automaticRefreshAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_rotate_clockwise)
      manualRefreshClickAnimation = AnimationUtils.loadAnimation(context, R.anim.mapanimation_fab_click)
   }

   private fun initToggleFabAnimations() {
      // BikesDocks label onClick animation
      bikesDocksAnimation = AnimationUtils.loadAnimation(context, R.anim.mapanimation_bikesdocks_label)
      // Loaded a second time from the same resource, so the interpolator, repeat count and offset
      // set below change only this copy, not the forward animation.
      bikesDocksAnimationReverse = AnimationUtils.loadAnimation(context, R.anim.mapanimation_bikesdocks_label)
      bikesDocksAnimationReverse.interpolator = reverseAnimationInterpolator()
      // A repeat count of 1 means the reverse runs twice in total, starting after a 250 ms offset.
      bikesDocksAnimationReverse.repeatCount = BIKES_AND_DOCKS_REPEATCOUNT_REVERSE
      bikesDocksAnimationReverse.startOffset = BIKES_AND_DOCKS_STARTOFFSET_REVERSE
      // Toggle Fab onClick animation
      toggleFabClickAnimation = AnimationUtils.loadAnimation(context, R.anim.mapanimation_fab_click)
      toggleFabClickAnimation.setAnimationListener(object : Animation.AnimationListener {
         override fun onAnimationStart(animation: Animation) {

         }

         override fun onAnimationEnd(animation: Animation) {

         }

         override fun onAnimationRepeat(animation: Animation) {

         }
      })
      bikesDocksAnimation.setAnimationListener(object : Animation.AnimationListener {
         override fun onAnimationStart(animation: Animation) {
            bikesDocksLabel.visible(true)
         }

         // The label is kept visible and handed straight to the reverse animation; its own end
         // listener does the hiding.
         override fun onAnimationEnd(animation: Animation) {
            bikesDocksLabel.visible(true)
            bikesDocksLabel.startAnimation(bikesDocksAnimationReverse)
         }

         override fun onAnimationRepeat(animation: Animation) {

         }
      })
      bikesDocksAnimationReverse.setAnimationListener(object : Animation.AnimationListener {
         override fun onAnimationStart(animation: Animation) {
            bikesDocksLabel.visible(true)
         }

         override fun onAnimationEnd(animation: Animation) {
            bikesDocksLabel.visible(false)
         }

         override fun onAnimationRepeat(animation: Animation) {

         }
      })

   }

   private fun initLocateFabAnimations() {
      locateFabShowAnimation = AnimationUtils.loadAnimation(context, R.anim.mapanimation_locatefab_show)
      locateFabHideAnimation = AnimationUtils.loadAnimation(context, R.anim.mapanimation_locatefab_hide)

      locateFabShowAnimation.setAnimationListener(object : Animation.AnimationListener {
         override fun onAnimationStart(animation: Animation) {
            locateFab.visible(true)
         }

         override fun onAnimationEnd(animation: Animation) {
            locateFab.visible(true)
         }

         override fun onAnimationRepeat(animation: Animation) {

         }


      })
      // The fab is made visible at start so the hide animation can be seen even if it was gone,
      // and it is hidden only when the animation ends.
      locateFabHideAnimation.setAnimationListener(object : Animation.AnimationListener {
         override fun onAnimationStart(animation: Animation) {
            locateFab.visible(true)
         }

         override fun onAnimationEnd(animation: Animation) {
            locateFab.visible(false)
         }

         override fun onAnimationRepeat(animation: Animation) {

         }
      })
   }

   private fun reverseAnimationInterpolator(): Interpolator {
      // Mirrors linear progress: input 0 gives 1, 0.25 gives 0.75 and 1 gives 0, so the animation
      // runs from its end state back to its start.
      return Interpolator { input -> Math.abs(input - 1f) }
   }

   private fun initGroupRideFabAnimation() {
      // Shrinking scaleX from 1 to 0 and growing it back from 0 to 1 about the default centre
      // pivot makes the placeholder look as if it flips horizontally.
      groupRideFirstHalfFlipAnimation = ObjectAnimator.ofFloat(groupRideFabPlaceHolder, "scaleX", 1.0f, 0.0f)
      groupRideSecondHalfFlipAnimation = ObjectAnimator.ofFloat(groupRideFabPlaceHolder, "scaleX", 0.0f, 1.0f)
      groupRideFirstHalfFlipAnimation.interpolator = DecelerateInterpolator()
      groupRideSecondHalfFlipAnimation.interpolator = AccelerateDecelerateInterpolator()
      // The second half's end listener restarts the first half, so this 750 ms delay is the pause
      // before each new flip.
      groupRideFirstHalfFlipAnimation.startDelay = 750
   }

   /**
    * BIKE pairs the bikes label with ic_station and DOCK pairs the docks label with ic_bike; any
    * other layer returns before the label or icon changes.
    */
   override fun toggleLayerOn(layer: MapLayerManager.MapLayer) {
      val iconRes: Int

      when (layer) {
         MapLayerManager.MapLayer.BIKE -> {
            bikesDocksLabel.text = context.getString(R.string.map_overlay_bikes)
            iconRes = R.drawable.ic_station
         }
         MapLayerManager.MapLayer.DOCK -> {
            bikesDocksLabel.text = context.getString(R.string.map_overlay_docks)
            iconRes = R.drawable.ic_bike
         }
         else -> return
      }

      toggleFab.setImageDrawable(ContextCompat.getDrawable(context, iconRes))
   }

   /**
    * The real fab is hidden and the placeholder shown. Each half's end listener starts the other
    * half, which builds an endless loop that keeps running until the listeners are removed.
    */
   override fun startGroupRideFabAnimation() {
      groupRideFab.visible(false)
      groupRideFabPlaceHolder.visible(true)
      groupRideAnimationRunning = true
      groupRideFirstHalfFlipAnimation.addListener(object : AnimatorListenerAdapter() {
         override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            groupRideFab.setImageResource(R.drawable.ic_group_ride)
            groupRideSecondHalfFlipAnimation.start()
         }
      })
      groupRideSecondHalfFlipAnimation.addListener(object : AnimatorListenerAdapter() {
         override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            groupRideFab.setImageResource(R.drawable.ic_group_ride)
            groupRideFirstHalfFlipAnimation.start()
         }
      })
      groupRideFirstHalfFlipAnimation.start()
   }

   /**
    * Listeners are removed before cancel, because an ObjectAnimator's cancel also reports
    * onAnimationEnd, which would otherwise start the other half again. The real fab is then shown
    * in place of the placeholder.
    */
   override fun stopGroupRideFabAnimation() {
      if (!groupRideAnimationRunning) {
         return
      }
      groupRideAnimationRunning = false
      groupRideFirstHalfFlipAnimation.removeAllListeners()
      groupRideSecondHalfFlipAnimation.removeAllListeners()
      groupRideFirstHalfFlipAnimation.cancel()
      groupRideSecondHalfFlipAnimation.cancel()
      groupRideFab.visible(true)
      groupRideFabPlaceHolder.visible(false)
   }

   /**
    * Like the trigger methods below, this does nothing while mapLoaderManager is null, i.e. before
    * the first onCreateView.
    */
   override fun onManualRefresh() {
      mapLoaderManager?.onManualRefresh()
   }

   override fun addTrigger(trigger: LoaderAnimationTrigger) {
      mapLoaderManager?.addTrigger(trigger)
   }

   override fun removeTrigger(trigger: LoaderAnimationTrigger) {
      mapLoaderManager?.removeTrigger(trigger)
   }

   override fun clearTriggers() {
      // Only the triggers held by mapLoaderManager are cleared here; the refresh view references
      // are left as they are.
      mapLoaderManager?.clearTriggers()
   }

   companion object {
      /**
       * Extra runs of the reverse label animation, and its delay in milliseconds.
       */
      const val BIKES_AND_DOCKS_REPEATCOUNT_REVERSE = 1
      const val BIKES_AND_DOCKS_STARTOFFSET_REVERSE = 250L
   }
}
