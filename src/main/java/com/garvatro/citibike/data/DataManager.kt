package com.garvatro.citibike.data

import com.garvatro.citibike.animations.LoaderAnimationTrigger

/**
 * Schedules and runs the background refreshes of map, ride and favorites data. Each trigger,
 * when given, is told when a load starts, ends or is reset.
 */
interface DataManager {

    /**
     * Starts periodic map updates, the first one after [period] seconds.
     */
    fun scheduleMapDataUpdates(period: Long = 0, trigger: LoaderAnimationTrigger? = null)

    /**
     * Stops the periodic and manual map updates and the favorites load.
     */
    fun unscheduleMapDataUpdates(trigger: LoaderAnimationTrigger? = null)

    /**
     * Fetches map data now, bypassing the cache, then resumes the periodic updates.
     */
    fun manualMapDataUpdate(mapRefreshTrigger: LoaderAnimationTrigger?)

    /**
     * Fetches ride data now. A load still running is ended with stopManualRideDataUpdate.
     */
    fun manualRideDataUpdate(trigger: LoaderAnimationTrigger?)

    /**
     * Ends a ride load started by manualRideDataUpdate and tells the trigger, when given.
     */
    fun stopManualRideDataUpdate(trigger: LoaderAnimationTrigger?)

    /**
     * Loads the member's favorite station ids into the local cache; does nothing when logged out.
     */
    fun loadFavoritesToCache()
}
