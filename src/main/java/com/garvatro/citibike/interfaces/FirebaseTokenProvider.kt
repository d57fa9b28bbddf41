/*
 * Supplies a Play Services Task that completes with a String token.
 */
package com.garvatro.citibike.interfaces

import com.google.android.gms.tasks.Task

interface FirebaseTokenProvider {
    fun tokenTask(): Task<String>
}
