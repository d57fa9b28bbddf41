package com.garvatro.citibike.animations

import android.content.Context
import android.view.View

/**
 * Handles expand and collapse animations of the smart bike fab.
 */
interface SmartBikeAnimationManager {
  fun onCreateView(context: Context, view: View, isNfcSupported: Boolean)
  fun setFabCollapsedVisibility(visible: Boolean)
  fun setFabExpandedVisibility(visible: Boolean)
  fun expandAnimation()
  fun collapseAnimation()
  fun onDestroyView()
  fun hideFab()
  fun showFab()
}
