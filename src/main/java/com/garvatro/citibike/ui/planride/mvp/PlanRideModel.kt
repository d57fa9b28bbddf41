/*
 * Keeps the start and end waypoints and the current directions in memory, and stores them as JSON
 * under three keys in the map_preferences store. fetch reads all three back through readStored,
 * which prefers the BasePreferences cache. save writes the in-memory values, while clear blanks
 * the stored strings without touching the in-memory ones. The unit setting comes from
 * UserController.
 */
package com.garvatro.citibike.ui.planride.mvp

import android.content.Context
import android.util.Log
import com.garvatro.citibike.api.model.directions.DirectionsResponse
import com.garvatro.citibike.controllers.UserController
import com.garvatro.citibike.dagger.ForApplication
import com.garvatro.citibike.extensions.applyString
import com.garvatro.citibike.extensions.emptyJson
import com.garvatro.citibike.extensions.emptyJsonArray
import com.garvatro.citibike.extensions.orElse
import com.garvatro.citibike.models.Waypoint
import com.garvatro.citibike.prefs.BasePreferences
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

/**
 * A class to keep our start and endpoint waypoints for the direction screen.
 */
class PlanRideModel(
  @ForApplication private var context: Context,
  gson: Gson,
  private val userController: UserController
) : BasePreferences(context, gson, "map_preferences"), PlanRideMVP.Model {

  companion object {
    /**
     * These preference keys are shared by fetch, save and clear. Renaming one stops earlier saved
     * data from being found.
     */
    private const val START_WAYPOINT = "startWaypoint"
    private const val END_WAYPOINT = "endWaypoint"
    private const val DIRECTIONS = "directions"
    private val TAG = PlanRideModel::class.java.simpleName
  }

  /**
   * Holds the start and end waypoints
   */
  private var waypointsPair: Pair<Waypoint?, Waypoint?> = Pair(null, null)

  /**
   * The current directions we are navigating with
   */
  private var directionsResponse: DirectionsResponse? = null

  override val wayPoints: Pair<Waypoint?, Waypoint?>
    get() = waypointsPair

  override var startWaypoint: Waypoint?
    get() = waypointsPair.first
    set(value) {
      setWaypoints(startWaypoint = value)
    }
  override var endWaypoint: Waypoint?
    get() = waypointsPair.second
    set(value) {
      setWaypoints(endWaypoint = value)
    }

  override var directions: DirectionsResponse?
    get() = directionsResponse
    set(value) {
      this.directionsResponse = value
    }

  /**
   * Both waypoints are read before setWaypoints so the pair is replaced in one step. A missing or
   * unparseable key yields null for that value.
   */
  override fun fetch() {

    val startWaypoint: Waypoint? = readStored(START_WAYPOINT)
    val endWaypoint: Waypoint? = readStored(END_WAYPOINT)

    setWaypoints(startWaypoint, endWaypoint)

    directions = readStored(DIRECTIONS)
  }

  /**
   * Returns the cached value for [key], or parses it from the stored JSON. A value that
   * can't be parsed is reset to empty JSON and null is returned.
   */
  private inline fun <reified T : Any> readStored(key: String): T? {
    // The check uses containsKey rather than a null test, so a key cached as null also returns
    // here without reading preferences.
    if (cache.containsKey(key)) {
      return cache[key] as T?
    }
    val json = preferences.getString(key, emptyJsonFor<T>()).orElse(emptyJsonFor<T>())
    return try {
      // The anonymous TypeToken subclass captures the full reified type, including any generic
      // arguments.
      val value: T? = gson.fromJson<T>(json, object : TypeToken<T>() {}.type)
      cache[key] = value
      value
    } catch (e: JsonParseException) {
      Log.w(BasePreferences.TAG, "failed to convert $key: ", e)
      // Overwrites the bad value with the default so later uncached reads parse that instead of
      // failing again. The null result is not cached.
      preferences.applyString(key, emptyJsonFor<T>())
      null
    }
  }

  /**
   * List types get emptyJsonArray() as their default, and every other type gets emptyJson().
   */
  private inline fun <reified T : Any> emptyJsonFor(): String =
    if (T::class == List::class) emptyJsonArray() else emptyJson()

  override fun setWaypoints(startWaypoint: Waypoint?, endWaypoint: Waypoint?) {
    waypointsPair = Pair(startWaypoint, endWaypoint)
  }

  override fun save() {
    toJson(START_WAYPOINT, waypointsPair.first)
    toJson(END_WAYPOINT, waypointsPair.second)
    toJson(DIRECTIONS, directionsResponse)
  }

  /**
   * Only the stored strings change here. waypointsPair and directionsResponse keep their values
   * until they are set again.
   */
  override fun clear() {
    preferences.applyString(START_WAYPOINT, null)
    preferences.applyString(END_WAYPOINT, null)
    preferences.applyString(DIRECTIONS, null)
  }

  override fun isMetric(): Boolean {
    return userController.isMetric()
  }
}
