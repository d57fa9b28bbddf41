/*
 * Builds a MapDataBundle of stations and bikes from a GeoJSON feature collection, taken either
 * from JSON stored in DataUpdatesPreferences or from the mapInventory call made with the user's
 * bike angel id. transformNetworkData reads each feature's properties with Gson, fills in
 * coordinates and distance from the current location, then publishes the bundle on dataObservable
 * before returning it. The save and timestamp overrides write the bundle's JSON and the update
 * time back to the same preferences, which makeGetFromDisk later reads.
 */
package com.garvatro.citibike.ui.map

import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.controllers.UserController
import com.garvatro.citibike.data.providers.AbstractDataFetcher
import com.garvatro.citibike.extensions.zeroPoint
import com.garvatro.citibike.interfaces.TimeProvider
import com.garvatro.citibike.models.Bike
import com.garvatro.citibike.models.MapLocation
import com.garvatro.citibike.models.Station
import com.garvatro.citibike.prefs.DataUpdatesPreferences
import com.garvatro.citibike.utils.LocationUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response
import rx.Observable
import java.util.concurrent.TimeUnit

class MapDataFetcher(private val interactor: ApiInteractor, private val gson: Gson, timeProvider: TimeProvider,
                     private val dataUpdatesPreferences: DataUpdatesPreferences,
                     private val locationController: LocationController,
                     private val userController: UserController) :
        AbstractDataFetcher<MapDataBundle, ResponseBody>(TAG, TimeUnit.SECONDS.toMillis(10L), timeProvider) {

    companion object {
        val TAG: String = MapDataFetcher::class.java.simpleName
    }

    /**
     * Stored JSON that fails to transform is replaced by the empty collection, so exactly one
     * bundle is emitted. Because transformNetworkData also pushes to dataObservable, a disk read
     * publishes as well.
     */
    override fun makeGetFromDisk(): Observable<MapDataBundle> {

        val json = dataUpdatesPreferences.getMapDataListAsJson()
        val data = try {
            transformNetworkData(json.toResponseBody("application/json".toMediaType()))
        }
        catch (e: Exception){
            transformNetworkData(makeEmptyNetworkData())
        }

        return Observable.just(data)
    }

    override fun makeFetchFromNetwork(): Observable<Response<ResponseBody>> {
        val bikeAngelId = userController.getBikeAngelId()
        return interactor.mapInventory(bikeAngelId)
    }

    override fun makeEmptyNetworkData(): ResponseBody {
        // An empty feature collection, which transforms into a bundle with no stations and no
        // bikes.
        return "{\"features\":[],\"type\":\"FeatureCollection\"}".toResponseBody("application/json".toMediaType())
    }

    override fun transformNetworkData(networkData: ResponseBody): MapDataBundle {
        // The body text is read once here and reused both for parsing and as the bundle's first
        // argument.
        val mapJson = networkData.string()

        var mapFeature = FeatureCollection.fromJson(mapJson)
        // A collection parsed without a features array is swapped for an empty one, so the bundle
        // never holds a collection with null features.
        if (mapFeature.features() == null) {
            mapFeature = FeatureCollection.fromFeatures(ArrayList())
        }

        val stations= ArrayList<Station>()
        val stationsMap= HashMap<String, Station>()
        val bikes= ArrayList<Bike>()
        val bikesMap= HashMap<String, Bike>()

        mapFeature.features()?.forEach { feature ->

            val featureBikes = getBikes(feature)

            // Only features whose properties contain a station object become stations; their bikes
            // are attached to the station and also added to the flat bike list and map.
            if(feature.properties()!= null && feature.properties()?.has("station")?:false){
                val station: Station = gson.fromJson(feature.properties()?.get("station"), Station::class.java)

                station.bikes= featureBikes

                station.iconDotDock = feature.properties()?.get("icon_dot_dock_layer")?.asString

                // Station coordinates come from the feature's Point geometry, and the distance is
                // computed only after lat and lon are set.
                station.lat = (feature.geometry() as Point).latitude()
                station.lon = (feature.geometry() as Point).longitude()
                station.distanceFromCurrentLocationInMeters = getDistanceFromCurrentLocation(station)

                stations.add(station)
                // On a duplicate station id, the map keeps the later station while the list keeps
                // both; the bike map behaves the same way for a repeated bike_id.
                stationsMap.put(station.stationId, station)

                featureBikes.forEach { bike ->
                    bikes.add(bike)
                    bikesMap.put(bike.bike_id, bike) }

            }else{
                // a feature without a station is kept only when it holds a single bike
                if(featureBikes.size==1){
                    featureBikes.first().let { bike ->
                        bikes.add(bike)
                        bikesMap.put(bike.bike_id, bike) }
                }
            }
        }

        val data = MapDataBundle(mapJson, mapFeature, stations, stationsMap, bikes, bikesMap)
        dataObservable.onNext(data)
        return data
    }

    /**
     * Parses the feature's bikes property into Bike objects that share the feature's coordinates.
     * Any exception while parsing or filling them in gives an empty list, so a feature with a
     * malformed or absent bikes value adds no bikes.
     */
    private fun getBikes(feature: Feature): List<Bike> {
        return try {
            val jsonString = feature.properties()?.get("bikes").toString()
            val type = object : TypeToken<List<Bike>>() {}.type
            val listBike: List<Bike> = gson.fromJson(jsonString, type)

            // add location
            listBike.forEach { bikes ->
                val point = (feature.geometry() as? Point) ?: zeroPoint()
                bikes.lat = point.latitude()
                bikes.lon = point.longitude()
                bikes.distanceFromCurrentLocationInMeters = getDistanceFromCurrentLocation(bikes)
            }

            return listBike
        } catch (error: Exception) {

            emptyList()
        }
    }

    override fun saveTransformedNetworkData(data: MapDataBundle) {
        dataUpdatesPreferences.setMapDataListAsJson(data.asJson)
    }

    override fun saveNetworkLastUpdate(lastUpdateTimestamp: Long) {
        dataUpdatesPreferences.saveMapDataUpdateTimeStamp(lastUpdateTimestamp)
    }

    public override fun getNetworkLastUpdate(): Long {
        return dataUpdatesPreferences.getMapDataLastUpdateTimestamp()
    }

    /**
     * Both callers set lat and lon before calling this. Without a current location the distance is
     * 0.0, which looks the same as standing on the spot.
     */
    private fun getDistanceFromCurrentLocation(location: MapLocation): Double {
        val currentLocation = locationController.currentLocation
        val point = location.point

        return if (currentLocation != null) {
            LocationUtils.distanceBetweenTwoLocations(currentLocation, point).toDouble()
        } else {
            0.0
        }
    }

}
