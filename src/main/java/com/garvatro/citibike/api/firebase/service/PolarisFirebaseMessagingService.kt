/*
 * Receives Firebase Cloud Messaging callbacks and passes each new registration token to the
 * injected FirebaseInteractor. onNewToken caches the token before using the lateinit interactor,
 * so a token that arrives before injection is replayed by onCreate once injection finishes.
 * Incoming messages are ignored.
 */
package com.garvatro.citibike.api.firebase.service

import com.garvatro.citibike.PolarisApplication
import com.garvatro.citibike.api.firebase.FirebaseInteractor
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class PolarisFirebaseMessagingService : FirebaseMessagingService() {
    companion object {
        var TAG = "FirebaseCloudMessagingService"
    }

    /**
     * Stays null until the first onNewToken call.
     */
    var firebaseToken: String? = null
    lateinit var firebaseInteractor: FirebaseInteractor

    override fun onCreate() {
        super.onCreate()
        // The application must be initialized, and firebaseInteractor injected from its
        // component, before the token is replayed.
        PolarisApplication.instance.initialize()
        PolarisFirebaseMessagingService_MembersInjector.create { PolarisApplication.getAppComponent(application).getFirebaseInteractor() }.injectMembers(this)
        firebaseToken?.let { onNewToken(it) }
    }

    override fun onNewToken(token: String) {
        firebaseToken = token
        try {
            firebaseInteractor.setFirebaseInstanceIdToken(token)
        } catch (e: UninitializedPropertyAccessException) {}
    }

    override fun onMessageReceived(message: RemoteMessage) { }
}
