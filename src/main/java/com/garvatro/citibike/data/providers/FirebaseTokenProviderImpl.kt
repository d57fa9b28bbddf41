/*
 * Wraps FirebaseMessaging to hand out the asynchronous Task that resolves to the device's current
 * messaging registration token.
 */
package com.garvatro.citibike.data.providers

import com.garvatro.citibike.interfaces.FirebaseTokenProvider
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging

class FirebaseTokenProviderImpl:FirebaseTokenProvider {
    override fun tokenTask():Task<String> {
        return FirebaseMessaging.getInstance().token
    }
}
