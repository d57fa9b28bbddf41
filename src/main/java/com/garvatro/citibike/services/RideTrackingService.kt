/*
 * Runs a started service that records location fixes during one bike rental and uploads them.
 * Commands arrive in two ways. TRACK and SEND come as startService intents and go through
 * onStartCommand. Stop and cancel come as local broadcasts and are handled by the registered
 * receiver. Each fix passes through locationCallback into the in-memory locations list, and each
 * fix also runs the open-rental check and the four-hour check, either of which can end tracking.
 * On stop, late fixes are trimmed, the ride is saved to RideTrackingPreferences and sent through
 * ApiInteractor, and the saved copy is removed once the upload succeeds or fails with DUPLICATE or
 * UNEXPECTED_VALUE, so SEND can retry whatever remains.
 */
package com.garvatro.citibike.services

import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.os.Build
import android.os.IBinder
import android.os.Looper
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.garvatro.citibike.PolarisApplication
import com.garvatro.citibike.R
import com.garvatro.citibike.api.errors.PolarisException
import com.garvatro.citibike.api.model.Location
import com.garvatro.citibike.api.model.RentalLocationRequest
import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.dagger.DaggerRideTrackingServiceComponent
import com.garvatro.citibike.extensions.orElse
import com.garvatro.citibike.prefs.RideTrackingPreferences
import com.garvatro.citibike.prefs.UserPreferences
import com.garvatro.citibike.ui.main.MainActivity
import com.garvatro.citibike.ui.main.RideDataProvider
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class RideTrackingService : Service() {

    /**
     * Assigned in onCreate; before that it is null, so the safe calls in start/stop do nothing.
     */
    private var fusedLocationClient: FusedLocationProviderClient? = null
    /**
     * Null until the first TRACK. It is compared with incoming rental IDs to decide whether a new
     * rental replaces this one and whether a stop broadcast applies.
     */
    private var rentalId: String? = null
    /**
     * Epoch millis of the rental start. Fixes older than this are dropped, and the four-hour limit
     * counts from it.
     */
    private var rideStartTime: Long = 0
    /**
     * Reset in setRentalValues and after each server check that still finds an open rental, which
     * restarts the 30-minute window.
     */
    private var lastOpenRentalCheckTime: Long = 0
    /**
     * Grows by one entry per accepted fix and is replaced by an empty list only when a newer
     * rental takes over.
     */
    private var locations = mutableListOf<Location>()
    /**
     * Used to filter both open rentals and saved rides down to this member.
     */
    private var memberId: String? = null

    /**
     * Holds finished rides so that uploads that fail can be sent again by a later SEND.
     */
    @Inject
    lateinit var rideTrackingPreferences: RideTrackingPreferences

    @Inject
    lateinit var interactor: ApiInteractor

    @Inject
    lateinit var rideDataProvider: RideDataProvider

    /**
     * Injection must run before the injected fields are read. The receiver registered here stays
     * active until onDestroy unregisters it.
     */
    override fun onCreate() {
        super.onCreate()
        injectComponent()
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(receiver, IntentFilter(ACTION_TO_SERVICE))
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
    }

    /**
     * A missing intent, or one without extras, stops the service. START_NOT_STICKY means a killed
     * service is not recreated, so fixes held only in memory are lost; rides already saved to
     * preferences remain.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent == null || intent.extras == null) {
            stopSelf()
        } else {
            val action = intent.extras?.getString(ACTION)
            val rentalId = intent.extras?.getString(RENTAL_ID_KEY).orEmpty()
            val rideStartTime = intent.extras?.getLong(START_TIME_KEY).orElse(0L)
            val memberId = intent.extras?.getString(MEMBER_ID_KEY)

            when (action) {
                TRACK -> {
                    // A different rental replaces the current one only if it started later. For
                    // example, a current start of 1000 and a new start of 2000 finalizes the old
                    // ride first. An older or equal start keeps the current rental. With no
                    // current rental, or the same rental again, the values are just set.
                    if (this.rentalId != null && !this.rentalId.equals(rentalId)) {
                        if (rideStartTime > this.rideStartTime) {
                            stopLocationUpdates()
                            stopForeground(true)
                            if (locations.size > 1) {
                                // Uses the current time as the finish time for the old ride before
                                // the list is replaced below.
                                finalizeLocationData(System.currentTimeMillis())
                            }
                            locations = mutableListOf()
                            setRentalValues(rentalId, rideStartTime, memberId.orEmpty())
                        }
                    } else {
                        setRentalValues(rentalId, rideStartTime, memberId.orEmpty())
                    }
                    // Runs for every TRACK, even when the rental is unchanged, so updates are
                    // requested again and the notification is posted again.
                    startLocationTracking()
                }
                SEND -> {
                    memberId?.let {
                        // SEND only resends saved rides and needs a member ID; it never starts
                        // location tracking.
                        checkForPendingRequests(it)
                    }
                }
            }
        }

        return START_NOT_STICKY
    }

    /**
     * Resetting lastOpenRentalCheckTime means the first server check comes no sooner than 30
     * minutes after tracking starts.
     */
    private fun setRentalValues(rentalId: String, rideStartTime: Long, memberId: String) {
        this.rentalId = rentalId
        this.rideStartTime = rideStartTime
        lastOpenRentalCheckTime = System.currentTimeMillis()
        this.memberId = memberId
    }

    private fun startLocationTracking() {
        startLocationUpdates()
        startNotification()
    }

    /**
     * A stop for another rental is ignored unless forceStop is set. For example, while tracking
     * "A", a stop for "B" without force leaves tracking running.
     */
    private fun stopLocationTracking(finishRideTime: Long, rentalId: String, forceStop: Boolean) {
        if (forceStop || rentalId == this.rentalId) {
            stopLocationUpdates()
            stopForeground(true)
            finalizeLocationData(finishRideTime)
        }
    }

    /**
     * Unlike a stop, cancel neither saves nor uploads the collected fixes, and it ends the
     * service.
     */
    private fun cancelLocationTracking() {
        stopLocationUpdates()
        stopForeground(true)
        stopSelf()
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
        stopLocationUpdates()
        super.onDestroy()
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    @SuppressLint("MissingPermission")
    private fun startLocationUpdates() {
        // Only coarse permission is checked. Without it no updates are requested, but
        // startLocationTracking still shows the foreground notification.
        if (ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Looper.myLooper() delivers callbacks on the calling thread's looper, which is the
            // main thread when this is called from onStartCommand.
            fusedLocationClient?.requestLocationUpdates(getLocationRequest(), locationCallback, Looper.myLooper())
                ?.addOnCompleteListener {}
                ?.addOnFailureListener {}
                ?.addOnSuccessListener {}
        }
    }

    private fun stopLocationUpdates() {
        // A single callback instance is used, so this removes every request that
        // startLocationUpdates made.
        fusedLocationClient?.removeLocationUpdates(locationCallback)
            ?.addOnFailureListener {}
            ?.addOnCompleteListener {}
            ?.addOnSuccessListener {}
    }

    private fun startNotification() {
        // Channels exist only from Android O; on older versions NotificationCompat ignores the
        // channel ID.
        val notificationChannelId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            createNotificationChannel(RIDE_TRACKING_CHANNEL_ID, RIDE_TRACKING_CHANNEL_ID)
        else
            RIDE_TRACKING_CHANNEL_ID

        val notificationIntent = Intent(this, MainActivity::class.java)
        // Tapping the notification opens MainActivity.
        val pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0)
        val notification = NotificationCompat.Builder(this, notificationChannelId)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(getString(R.string.notifications_using_your_location))
            .setSmallIcon(R.drawable.ic_notification_small)
            .setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.ic_notification_big))
            .setTicker(getString(R.string.notifications_using_your_location))
            .setWhen(System.currentTimeMillis())
            .setContentIntent(pendingIntent)
            .setOngoing(true).build()

        // The fixed ID 1000 means each TRACK replaces the same notification instead of adding
        // another.
        startForeground(LOCATION_SERVICE_ID, notification)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(channelId: String, channelName: String): String {
        // Creating a channel whose ID already exists does not add a second channel, so this can
        // run on every TRACK.
        val chan = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_NONE)
        chan.lightColor = ContextCompat.getColor(this, R.color.primary)
        chan.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        val service = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        service.createNotificationChannel(chan)
        return channelId
    }

    /**
     * Keeps only fixes at or after the rental start. With a start of 1000, a fix at 999 is dropped
     * and a fix at 1000 is kept.
     */
    private fun writeLocationLog(location: Location) {
        var text = String.format(
            "Location: timestamp: %s , lon: %s , lat: %s",
            location.timestamp.toString(), location.longitude.toString(), location.latitude.toString()
        )

        if (location.timestamp >= rideStartTime) {
            locations.add(location)
        }
    }

    /**
     * A path needs at least two fixes; with zero or one, nothing is saved or sent and the service
     * stops. The ride is saved before sending so that a failed upload stays in preferences for a
     * later SEND.
     */
    private fun finalizeLocationData(finishRideTime: Long) {
        if (locations.size > 1) {
            cleanRideTrackingElements(finishRideTime)
            val request = RentalLocationRequest()
            request.locations = locations
            request.rentalId = rentalId
            rideTrackingPreferences.addRide(RideTrackingPreferences.Ride(rentalId, memberId, locations))
            sendLocations(request)
        } else {
            stopSelf()
        }
    }

    /**
     * Drops fixes stamped after the finish time. With a finish of 5000, a fix at 5001 is removed
     * and one at 5000 stays. The firstOrNull scan skips the removal pass when no fix is late.
     */
    private fun cleanRideTrackingElements(finishRideTime: Long) {
        locations.firstOrNull {
            it.timestamp > finishRideTime
        }?.let {
            val listItr = locations.listIterator()
            while (listItr.hasNext()) {
                val value = listItr.next()
                if (value.timestamp > finishRideTime) listItr.remove()
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun sendLocations(request: RentalLocationRequest) {
        // Success removes the saved ride, as do the two listed violation codes. Any other error,
        // including a network failure, leaves the ride saved for a later SEND.
        val locationRequest = interactor.sendRentalLocations(request)
        locationRequest.subscribe(
            {
                if (request.rentalId != null) {
                    rideTrackingPreferences.removeRide(request.rentalId!!)
                }
            }
            ,
            { error ->
                if (error is PolarisException) {
                    when (error.violationCode) {
                        "DUPLICATE" -> {
                            if (request.rentalId != null) {
                                rideTrackingPreferences.removeRide(request.rentalId!!)
                            }
                        }
                        "UNEXPECTED_VALUE" -> {
                            if (request.rentalId != null) {
                                rideTrackingPreferences.removeRide(request.rentalId!!)
                            }
                        }
                    }
                }
            })
    }

    @SuppressLint("CheckResult")
    private fun checkIfHasOpenRental() {
        val currentTime = System.currentTimeMillis()
        // Runs at most once per 30 minutes: with lastOpenRentalCheckTime at 10:00, fixes before 10:30
        // skip the server call. Finding an open rental for this member pushes the window forward.
        if (currentTime - lastOpenRentalCheckTime > RENTAL_INTERVAL_CHECK) {
            // Flattens the open rentals and keeps this member's, giving one list. An empty list
            // means the rental is closed, so tracking is discarded without upload. Errors are
            // ignored and do not move the window, so the next fix retries.
            val openRentalObservable = rideDataProvider.getOpenRideObservable()
                .flatMapIterable { openRentals -> openRentals }
                .filter { rental -> rental.memberId == memberId }
                .toList()

            openRentalObservable.subscribe({ rentals ->
                val isEmpty = rentals.isEmpty()
                if (isEmpty) {
                    discardRide()
                } else if (!isEmpty) {
                    lastOpenRentalCheckTime = System.currentTimeMillis()
                }
            }) { }
        }
    }

    /**
     * Measured from rideStartTime, not from when tracking began; a rental started 4h01m ago is
     * discarded on the next fix, and its fixes are neither saved nor sent.
     */
    private fun checkTrackingLimit() {
        if (System.currentTimeMillis() - rideStartTime > TRACKING_LIMIT) {
            discardRide()
        }
    }

    private fun checkForPendingRequests(memberId: String) {
        // Only rides of this member that have a rental ID are resent. Each becomes its own
        // request, and each success removes that ride from preferences.
        val rides = rideTrackingPreferences.rides.filter { it.memberID == memberId && it.rentalId != null }

        val requests = mutableListOf<RentalLocationRequest>()
        rides.forEach {
            val currentRequest = RentalLocationRequest()
            currentRequest.rentalId = it.rentalId
            currentRequest.locations = it.locations

            requests.add(currentRequest)
        }

        requests.forEach {
            sendLocations(it)
        }
    }

    /**
     * Same steps as cancelLocationTracking: stops without saving or sending the fixes held in
     * memory.
     */
    private fun discardRide() {
        stopLocationUpdates()
        stopForeground(true)
        stopSelf()
    }

    /**
     * Receives only in-process broadcasts sent through LocalBroadcastManager. The action extra
     * here is an Int, while startService commands use String actions.
     */
    private val receiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            // A missing action defaults to 0, which matches neither message, so the broadcast is
            // ignored.
            val sentAction = intent.getIntExtra(ACTION, DEFAULT_INT_VALUE)

            when (sentAction) {
                MSG_STOP_TRACKING -> {
                    val rentalId = intent.getStringExtra(RENTAL_ID_KEY).orEmpty()
                    val forceStop = intent.getBooleanExtra(FORCE_KEY, false)
                    stopLocationTracking(System.currentTimeMillis(), rentalId, forceStop)
                }
                MSG_CANCEL_TRACKING -> cancelLocationTracking()
            }
        }
    }

    private var locationCallback = object : LocationCallback() {
        // Only the last fix of each result is used, and it is stored before the two checks run.
        override fun onLocationResult(locationResult: LocationResult) {
            locationResult ?: return
            locationResult.lastLocation?.let {
                // The platform fix time is epoch millis, so it compares directly with
                // rideStartTime and the finish time.
                val location = Location(it.longitude, it.latitude, it.altitude, it.time)
                writeLocationLog(location)
                checkIfHasOpenRental()
                checkTrackingLimit()
            }
        }
    }

    /**
     * Requests high-accuracy fixes every 5 seconds, delivered only after the device moves at least
     * 10 metres. Setting fastestInterval equal to interval keeps other apps' requests from
     * speeding up delivery.
     */
    private fun getLocationRequest(): LocationRequest {
        val locationRequest = LocationRequest()
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        locationRequest.interval = LOCATION_INTERVAL
        locationRequest.fastestInterval = LOCATION_INTERVAL
        locationRequest.smallestDisplacement = SMALLEST_DISPLACEMENT.toFloat()
        return locationRequest
    }

    private fun injectComponent() {
        DaggerRideTrackingServiceComponent.builder()
            .appComponent(PolarisApplication.getAppComponent(applicationContext as Application))
            .build()
            .inject(this)
    }

    companion object {
        private const val TAG = "RideTrackingService"

        /**
         * Fix interval, open-rental check window, ride age limit, and minimum movement in metres
         * between fixes.
         */
        private val LOCATION_INTERVAL = TimeUnit.SECONDS.toMillis(5)
        private val RENTAL_INTERVAL_CHECK = TimeUnit.MINUTES.toMillis(30)
        private val TRACKING_LIMIT = TimeUnit.HOURS.toMillis(4)
        private const val SMALLEST_DISPLACEMENT = 10

        private const val ACTION = "ACTION"
        private const val TRACK = "ACTION_TRACK"
        private const val SEND = "ACTION_SEND"
        private const val MSG_STOP_TRACKING = 2
        private const val MSG_CANCEL_TRACKING = 3
        private const val ACTION_TO_SERVICE = "com.garvatro.citibike.services.ACTION_TO_SERVICE"
        private const val RENTAL_ID_KEY = "RENTAL_ID_KEY"
        private const val START_TIME_KEY = "START_TIME_KEY"
        private const val MEMBER_ID_KEY = "MEMBER_ID_KEY"
        private const val FORCE_KEY = "FORCE_KEY"
        private const val DEFAULT_INT_VALUE = 0
        private const val RIDE_TRACKING_CHANNEL_ID = "ride_tracking_channel_id"
        private const val LOCATION_SERVICE_ID = 1000

        /**
         * Refuses rides already past the four-hour limit, such as one started five hours ago;
         * otherwise it sends a TRACK command through startService.
         */
        fun startRideInsightTracking(context: Context, rentalId: String, startTime: Long, memberId: String) {
            if (System.currentTimeMillis() - startTime > TRACKING_LIMIT) {
                return
            }

            val intent = Intent(context, RideTrackingService::class.java)
            intent.putExtra(ACTION, TRACK)
            intent.putExtra(RENTAL_ID_KEY, rentalId)
            intent.putExtra(START_TIME_KEY, startTime)
            intent.putExtra(MEMBER_ID_KEY, memberId)
            context.startService(intent)
        }

        // this method send data to service broadcast
        fun stopRideInsightTracking(context: Context, rentalId: String, forceClean: Boolean) {
            // Reaches the service only while its receiver is registered; if the service is not
            // running, the broadcast has no receiver and nothing happens.
            val intent = Intent(ACTION_TO_SERVICE)
            intent.putExtra(ACTION, MSG_STOP_TRACKING)
            intent.putExtra(RENTAL_ID_KEY, rentalId)
            intent.putExtra(FORCE_KEY, forceClean)
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        }

        // this method send data to service broadcast
        fun cancelRideInsightTracking(context: Context) {
            val intent = Intent(ACTION_TO_SERVICE)
            intent.putExtra(ACTION, MSG_CANCEL_TRACKING)
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        }

        /**
         * Both the build resource flag and the user's setting must be true.
         */
        fun isRideInsightActivated(context: Context, userPreferences: UserPreferences): Boolean {
            return context.resources.getBoolean(R.bool.ride_insight_enabled) && userPreferences.isRideInsightEnabled
        }

        /**
         * Starts the service in SEND mode; a null memberId makes onStartCommand skip the resend.
         */
        fun checkForPendingRequests(context: Context, memberId: String?) {
            val intent = Intent(context, RideTrackingService::class.java)
            intent.putExtra(ACTION, SEND)
            intent.putExtra(MEMBER_ID_KEY, memberId)
            context.startService(intent)
        }
    }
}
