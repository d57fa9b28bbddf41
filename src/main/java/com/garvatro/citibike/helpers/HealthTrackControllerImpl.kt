/*
 * Writes a finished bike rental to Health Connect as a biking exercise session, a distance record
 * and a calories record. logRide drops rentals that ended 24 hours or more ago and goes on only
 * when the Health Connect SDK reports itself available. logWithHealthConnect builds all three
 * records over the rental's start and end time, then in a background coroutine reads the granted
 * permissions and inserts only the records whose write permission was granted. The companion
 * object supplies the required permission set and an Rx Single that reports whether all of it is
 * granted, giving false on error.
 */
package com.garvatro.citibike.helpers

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.DistanceRecord
import androidx.health.connect.client.records.ExerciseSessionRecord
import androidx.health.connect.client.records.Record
import androidx.health.connect.client.records.TotalCaloriesBurnedRecord
import androidx.health.connect.client.records.metadata.Metadata
import androidx.health.connect.client.units.Energy
import androidx.health.connect.client.units.Length
import com.garvatro.citibike.R
import com.garvatro.citibike.api.model.ClosedRental
import com.garvatro.citibike.metersToCalories
import java.time.ZoneOffset
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import rx.Single

/**
 * The implementation of [HealthTrackController]
 */
class HealthTrackControllerImpl(private val context: Context) : HealthTrackController {

  @SuppressLint("NewApi")
  override fun logRide(closedRental: ClosedRental) {
    // endDate is compared as epoch milliseconds; with OUTDATED_TIME of 86,400,000 ms, a rental
    // that ended exactly 24 hours ago is already skipped because the test is >=, while one that
    // ended 23 hours ago goes on.
    if (System.currentTimeMillis() >= closedRental.endDate + OUTDATED_TIME) {
      Log.w(TAG, "Rental ${closedRental.rentalId} won't be tracked, because it ended more then $OUTDATED_TIME ago")
      return
    }

    if (HealthConnectClient.getSdkStatus(context) == HealthConnectClient.SDK_AVAILABLE) {
      logWithHealthConnect(closedRental)
    }
  }

  private fun logWithHealthConnect(rental: ClosedRental) {
    if (HealthConnectClient.getSdkStatus(context) != HealthConnectClient.SDK_AVAILABLE) {
      Log.w(TAG, "Health Connect API isn't available")
      return
    }
    // The title names the stations only when both are non-empty; if either is null or empty, only
    // the app name is used.
    val rideName = if (rental.startStation.isNullOrEmpty() || rental.endStation.isNullOrEmpty()) {
      context.getString(R.string.health_connect_ride_name, context.getString(R.string.app_name))
    } else {
      context.getString(
        R.string.health_connect_ride_name_with_stations,
        context.getString(R.string.app_name),
        rental.startStation,
        rental.endStation
      )
    }

    // All three records share this interval, read from epoch milliseconds and stamped with a UTC
    // offset, so the rider's local zone is not stored.
    val exerciseSession = ExerciseSessionRecord(
      startTime = Date(rental.startDate).toInstant(),
      startZoneOffset = ZoneOffset.UTC,
      endTime = Date(rental.endDate).toInstant(),
      endZoneOffset = ZoneOffset.UTC,
      metadata = Metadata.unknownRecordingMethod(),
      exerciseType = ExerciseSessionRecord.EXERCISE_TYPE_BIKING,
      title = rideName
    )

    val distance = DistanceRecord(
      startTime = Date(rental.startDate).toInstant(),
      startZoneOffset = ZoneOffset.UTC,
      endTime = Date(rental.endDate).toInstant(),
      endZoneOffset = ZoneOffset.UTC,
      metadata = Metadata.unknownRecordingMethod(),
      distance = Length.meters(rental.distanceInMeters.toDouble()),
    )

    // The energy value comes from the distance alone via metersToCalories; no other rider data
    // feeds it.
    val burnedCalories = TotalCaloriesBurnedRecord(
      startTime = Date(rental.startDate).toInstant(),
      startZoneOffset = ZoneOffset.UTC,
      endTime = Date(rental.endDate).toInstant(),
      endZoneOffset = ZoneOffset.UTC,
      metadata = Metadata.unknownRecordingMethod(),
      energy = Energy.kilocalories(metersToCalories(rental.distanceInMeters))
    )

    // logRide returns before the write happens, and any exception thrown inside is caught below
    // and only logged.
    GlobalScope.launch {
      try {
        val healthClient = HealthConnectClient.getOrCreate(context)
        val healthConnectPermissions = healthConnectPermissions()
        val grantedPermissions = healthClient.permissionController.getGrantedPermissions()
        // An empty grant set ends the write here; otherwise each record type is added only if its
        // own write permission is present, so a partial grant writes a subset.
        if (grantedPermissions.isEmpty()) {
          Log.w(TAG, "Health Connect permissions wasn't granted")
          return@launch
        }
        // Only write the record types the user granted write access for
        val records = mutableListOf<Record>()
        if (grantedPermissions.contains(HealthPermission.getWritePermission(ExerciseSessionRecord::class))) {
          records.add(exerciseSession)
        }
        if (grantedPermissions.contains(HealthPermission.getWritePermission(DistanceRecord::class))) {
          records.add(distance)
        }
        if (grantedPermissions.contains(HealthPermission.getWritePermission(TotalCaloriesBurnedRecord::class))) {
          records.add(burnedCalories)
        }
        val response = HealthConnectClient.getOrCreate(context).insertRecords(records)
        Log.i(TAG, "Data successfully inserted into HealthConnect, records' ids: ${response.recordIdsList}")
      } catch (e: Exception) {
        Log.e(TAG, e.message ?: "permissions not granted")
      }
    }
  }

  companion object {
    private val TAG = this::class.simpleName

    /**
     * 24 hours, that is 86,400,000 ms.
     */
    private val OUTDATED_TIME = TimeUnit.HOURS.toMillis(24)

    internal fun healthConnectPermissions() = setOf(
      HealthPermission.getWritePermission(DistanceRecord::class),
      HealthPermission.getWritePermission(ExerciseSessionRecord::class),
      HealthPermission.getWritePermission(TotalCaloriesBurnedRecord::class)
    )

    /**
     * runBlocking holds the subscribing thread until the permission query returns. The result is
     * true only when all three write permissions are granted; extra grants don't matter, and any
     * error becomes false.
     */
    internal fun isHealthConnectPermissionGranted(client: HealthConnectClient): Single<Boolean> {
      val healthConnectPermissionGranted = Single.create<Boolean> {
        runBlocking {
          val permissions = healthConnectPermissions()
          val grantedPermissions = client.permissionController.getGrantedPermissions()
          it.onSuccess(grantedPermissions.containsAll(permissions))
        }
      }.onErrorReturn { false }
      return healthConnectPermissionGranted
    }
  }
}
