/*
 * Streams that tell whether QR unlock should be offered and which zone the user is currently
 * inside.
 */
package com.garvatro.citibike.controllers

import com.garvatro.citibike.api.model.QrUnlockZone
import rx.Observable

interface QrUnlockController {
    fun observeShowQrUnlock(): Observable<Boolean>
    fun observeShowQrUnlockZone(): Observable<QrUnlockZone?>
    fun observeQrUnlockEnabled(): Observable<Boolean>
    fun observeCurrentQrUnlockZone(): Observable<QrUnlockZone?>
}
