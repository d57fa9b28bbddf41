/*
 * Controls the visibility of style layers on the map held by MapController. Each MapLayer is
 * mapped to a style layer id, and its visibility is decided from map and user preferences, login
 * state and flags from ResProvider. renderMapLayers applies the stored state to every layer,
 * setLayerEnabled stores and applies one user toggle, and toggleLayerOn makes the bike and dock
 * layers mutually exclusive. Every change goes through setLayerVisibility, which does nothing when
 * there is no map, no style or no such layer, so a call made before the style is available has no
 * effect until the layers are rendered again.
 */
package com.garvatro.citibike.ui.map

import com.garvatro.citibike.api.firebase.FirebaseInteractor
import com.garvatro.citibike.constants.MapLayerConsts
import com.garvatro.citibike.prefs.MapPreferences
import com.garvatro.citibike.prefs.UserPreferences
import com.garvatro.citibike.ui.main.MapController
import com.garvatro.citibike.ui.map.MapLayerManager.MapLayer
import com.garvatro.citibike.ui.map.MapLayerManager.MapLayer.*
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility

class MapLayerManagerImpl(
    private val resProvider: ResProvider,
    private val mapController: MapController,
    private val mapPreferences: MapPreferences,
    private val firebaseInteractor: FirebaseInteractor,
    private val userPreferences: UserPreferences
) : MapLayerManager {

    /**
     * Cases that do not return inside the when fall through to true. BIKE, DOCK, both service area
     * layers and null hit the else branch and report false.
     */
    override fun isLayerEnabled(mapLayer: MapLayer?): Boolean {
        when (mapLayer) {
            BIKE_LANES -> {
                // Bike lanes can be switched off only for logged-in users, so a logged-out user
                // always gets true.
                if (userPreferences.isLoggedIn && !mapPreferences.bikeLaneLayerEnabled) {
                    return false
                }
            }

            BIKE_ANGELS -> {
                return mapPreferences.bikeAngelLayerEnabled
            }

            SMARTBIKE -> {
                // Flag on with Lyft bikes on gives false, since the Lyft layer replaces this one.
                // Flag off with hidden features on and Lyft off gives true.
                if ((!resProvider.isSmartBikeFeatureFlagEnabled() && !userPreferences.isHiddenFeaturesEnabled)
                    || resProvider.isLyftBikesEnabled()
                ) {
                    return false
                }
            }

            LYFT_BIKE -> {
                return resProvider.isLyftBikesEnabled()
            }

            VIRTUAL_STATION -> {
                if (!resProvider.isSmartBikeFeatureFlagEnabled() && !userPreferences.isHiddenFeaturesEnabled) {
                    return false
                }
            }

            PLACE -> {
                // places are always enabled
            }
            EBIKE -> {
                if (!resProvider.isEbikeEnabled() && !userPreferences.isHiddenFeaturesEnabled) {
                    return false
                }
            }
            TRANSIT -> {
                return mapPreferences.transitLayerEnabled
            }
            else -> {
                return false
            }
        }
        return true
    }

    override fun setLayerEnabled(mapLayer: MapLayer?, isChecked: Boolean) {
        // Only bike lanes, bike angels and transit are stored and applied; every other layer is
        // ignored.
        when (mapLayer) {
            BIKE_LANES -> {
                mapPreferences.bikeLaneLayerEnabled = isChecked

                // This covers every bike lane style layer, not just the protected one that
                // getLayerNameAsString returns for BIKE_LANES.
                for (layerId in MapLayerConsts.BikeLanesLayer.values()) {
                    setLayerVisibility(layerId.layerName, isChecked)
                }
            }
            BIKE_ANGELS -> {
                mapPreferences.bikeAngelLayerEnabled = isChecked
                setLayerVisibility(BIKE_ANGELS, isChecked)
            }
            TRANSIT -> {
                mapPreferences.transitLayerEnabled = isChecked
                // Every transit layer is toggled here, as in renderMapLayers.
                for (transitLayer in firebaseInteractor.transitLayers) {
                    setLayerVisibility(transitLayer, isChecked)
                }
            }
            else -> {
            }
        }
    }

    override fun getLayerToToggleOn(): MapLayer {
        // Returns whichever data layer is not current: a stored BIKE gives DOCK, and any other
        // stored value gives BIKE.
        return if (mapPreferences.getDataLayer() == BIKE) DOCK else BIKE
    }

    override fun toggleLayerOn(mapLayer: MapLayer) {
        // Any layer other than BIKE counts as dock. For example, DOCK shows stations-docks, hides
        // stations-bikes and stores DOCK; the value passed in is stored as it is.
        val dockVisible = mapLayer != BIKE
        setLayerVisibility(DOCK, dockVisible)
        setLayerVisibility(BIKE, !dockVisible)
        mapPreferences.setDataLayer(mapLayer)
    }

    override fun renderMapLayers() {
        toggleLayerOn(mapPreferences.getDataLayer())
        for (layerId in MapLayerConsts.BikeLanesLayer.values()) {
            setLayerVisibility(layerId.layerName, isLayerEnabled(BIKE_LANES))
        }
        // Bike angels uses a stricter rule than isLayerEnabled, which checks only the preference;
        // here the user must also be logged in and a bike angel.
        setLayerVisibility(
            BIKE_ANGELS,
            userPreferences.isLoggedIn && userPreferences.isBikeAngel && mapPreferences.bikeAngelLayerEnabled
        )
        setLayerVisibility(SMARTBIKE, isLayerEnabled(SMARTBIKE))
        setLayerVisibility(LYFT_BIKE, isLayerEnabled(LYFT_BIKE))
        setLayerVisibility(VIRTUAL_STATION, isLayerEnabled(VIRTUAL_STATION))
        // Both service area layers follow the SMARTBIKE decision and have no rule of their own.
        setLayerVisibility(SERVICE_AREA_FILL, isLayerEnabled(SMARTBIKE))
        setLayerVisibility(SERVICE_AREA_BORDER, isLayerEnabled(SMARTBIKE))
        setLayerVisibility(PLACE, isLayerEnabled(PLACE))
        setLayerVisibility(EBIKE, isLayerEnabled(EBIKE))
        for (transitLayer in firebaseInteractor.transitLayers) {
            setLayerVisibility(transitLayer, isLayerEnabled(TRANSIT))
        }
    }

    private fun setLayerVisibility(layer: MapLayer, isChecked: Boolean) {
        setLayerVisibility(getLayerNameAsString(layer), isChecked)
    }

    private fun setLayerVisibility(layer: String, isChecked: Boolean) {
        val style = mapController.getMap()?.getStyle()
        val layerObject: Layer? = if (style != null) {
            style.getLayer(layer)
        } else {
            null
        }
        val newVisibility = if (isChecked) {
            Visibility.VISIBLE
        } else {
            Visibility.NONE
        }
        val layerCasted = layerObject
        // Visibility is written only when the layer exists and its current value differs, so
        // repeated renders do not reset layers that are already in the right state.
        if (layerCasted?.visibility != newVisibility && layerCasted != null) {
            layerCasted.visibility(newVisibility)
        }
    }

    private fun getLayerNameAsString(layer: MapLayer): String {
        // The when is exhaustive over MapLayer, so a new enum value needs a branch here. TRANSIT
        // resolves only to the first transit layer, which is why the code that must reach all of
        // them loops over transitLayers directly.
        return when (layer) {
            BIKE_LANES -> MapLayerConsts.BikeLanesLayer.BIKE_LANES_PROTECTED_LAYER.layerName
            BIKE_ANGELS -> "bike-angels"
            SMARTBIKE -> "dockless-bikes"
            LYFT_BIKE -> "dockless-partner-bikes"
            VIRTUAL_STATION -> "stations-virtual"
            PLACE -> "custom-place"
            EBIKE -> "ebike-badges"
            TRANSIT -> firebaseInteractor.transitLayers.firstOrNull() ?: ""

            BIKE -> "stations-bikes"
            DOCK -> "stations-docks"

            SERVICE_AREA_FILL -> "service-area-fill"
            SERVICE_AREA_BORDER -> "service-area-line"
        }
    }


}
