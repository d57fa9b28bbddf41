/*
 * Extends the loader-trigger contract with view lifecycle hooks, group-ride and location fab
 * controls, a toggle-fab click and switching a map layer on.
 */
package com.garvatro.citibike.animations

import android.content.Context
import android.view.View
import com.garvatro.citibike.ui.map.MapLayerManager

/**
 * Handles all animation on map
 */
interface MapAnimationManager : MapLoaderManager {
  fun onCreateView(context: Context, view: View)
  fun onDestroyView()
  fun startGroupRideFabAnimation()
  fun stopGroupRideFabAnimation()
  fun hideLocationFab()
  fun showLocationFab()
  fun clickToggleFab()
  fun toggleLayerOn(mapLayer: MapLayerManager.MapLayer)
}
