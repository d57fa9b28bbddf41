/*
 * Acts as a host card emulation service that answers NFC reader commands, handing all APDU
 * handling to an NfcHostApduServiceBehaviour. onCreate builds that behaviour and enables it when
 * the resource flag or the hidden-features preference allows. It then gives the behaviour a key
 * taken from the member's transit card number and keeps that key current through a member-change
 * subscription. When the link deactivates with a success result, the device vibrates and
 * NfcSuccessActivity opens. onDestroy disables the behaviour and drops the subscription.
 */
package com.garvatro.citibike.smartbikenfc

import android.annotation.TargetApi
import android.content.Context
import android.nfc.cardemulation.HostApduService
import android.os.Build
import android.os.Bundle
import android.os.Vibrator
import android.util.Log
import com.garvatro.citibike.PolarisApplication
import com.garvatro.citibike.R
import com.garvatro.citibike.api.model.Member
import com.garvatro.citibike.prefs.UserPreferences
import com.garvatro.citibike.ui.NfcSuccessActivity
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit
import rx.Subscription
import rx.functions.Action1

@TargetApi(Build.VERSION_CODES.KITKAT)
class NfcHostApduService: HostApduService() {
    /**
     * This is created in onCreate, and every later callback reads it.
     */
    lateinit var nfcHostApduServiceBehaviour : NfcHostApduServiceBehaviour
    lateinit var vibrator: Vibrator
    lateinit var userPreferences: UserPreferences

    override fun onCreate() {
        val startNs = System.nanoTime()
        super.onCreate()

        vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        userPreferences = PolarisApplication.instance.appComponent.getUserPreferences()

        // NFC is on if the build resource enables it or the user has hidden features turned on,
        // and always-on takes the same value.
        val isEnabled = applicationContext.resources.getBoolean(R.bool.nfc_enabled) || userPreferences.isHiddenFeaturesEnabled
        val isAlwaysOn = isEnabled

        nfcHostApduServiceBehaviour = NfcHostApduServiceBehaviour().apply {
            setAlwaysOn(isAlwaysOn)
            setEnabled(isEnabled)
        }

        // The key is set once from the stored member before subscribing, so the behaviour holds a
        // key even if memberChange emits nothing at first.
        setBehaviourTransitCardNumber(userPreferences.member)
        memberChangeSubscription = userPreferences.memberChange.subscribe(
            { member  -> setBehaviourTransitCardNumber(member) },
            Action1<Throwable> { error -> Log.e(TAG, "NfcHostApduService memberChange failure", error) }
        )

        val durationNs = System.nanoTime() - startNs
        String.format("onCreate %d millis or %d nanos", TimeUnit.NANOSECONDS.toMillis(durationNs), durationNs)
    }

    /**
     * The extras bundle is ignored, and the behaviour alone decides the response bytes. Under
     * HostApduService, a null return means no reply is sent from this call.
     */
    override fun processCommandApdu(commandApdu: ByteArray?, extras: Bundle?): ByteArray? {
        return nfcHostApduServiceBehaviour.processCommandApdu(commandApdu)
    }

    /**
     * The behaviour maps the platform's deactivation reason to its own result code, and that code
     * decides whether the tap counts as a success.
     */
    override fun onDeactivated(reason: Int) {
        val deactivationType = this.nfcHostApduServiceBehaviour.onDeactivated(reason)
        onNfcResult(deactivationType)
    }

    fun onNfcResult(deactivationType: Int) {
        // 0 marks a successful tap
        if (deactivationType == NfcHostApduServiceBehaviour.RESULT_SUCCESS) {
            vibrator.vibrate(VIBRATE_SUCCESS_MILLIS)
            NfcSuccessActivity.startNewTask(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This stops the behaviour from answering once the service is gone, and the unsubscribe
        // stops member changes from reaching this instance.
        nfcHostApduServiceBehaviour.setEnabled(false)
        memberChangeSubscription.unsubscribe()
    }

    /**
     * A null member, a missing card number or one that is not ten digits all give a null key.
     */
    private fun setBehaviourTransitCardNumber(member: Member?) {
        nfcHostApduServiceBehaviour.setBikeKey(parseNfcTransitCardNumber(member?.currentTransitCardNumber))
    }

    lateinit var memberChangeSubscription: Subscription

    companion object {
        private val TAG = "NfcService"
        const val VIBRATE_SUCCESS_MILLIS = 1227L
        private val EXTRA_CMD = "NFC_CMD_ARGUMENT"
        private val EXTRA_CMD_DEBUG_SUCCESS = 10001
        private val EXTRA_CMD_DEBUG_ERROR   = 10002

        /**
         * @param transitCardNumber string of 10 digits
         * Return byte array of 8 bytes OR null (if transitCardNumber is not 10 digits).
         */
        @JvmStatic
        fun parseNfcTransitCardNumber(transitCardNumber: String?): ByteArray? {
            // A null string is not equal to 10, so it falls to the else branch and returns null.
            if (transitCardNumber?.length == 10) {
                for (i in 0..transitCardNumber.length-1) {
                    // Any non-digit rejects the whole number, so signs or spaces never reach
                    // toLong.
                    if (!Character.isDigit(transitCardNumber[i])) return null
                }
                // Ten digits are at most 9999999999, which fits in a Long. For example,
                // "1234567890" is 0x499602D2, and ByteBuffer's default big-endian order gives the
                // bytes 00 00 00 00 49 96 02 D2.
                val transitCardNumberLong = transitCardNumber.toLong()
                val buffer = ByteBuffer.allocate(8)
                buffer.putLong(transitCardNumberLong)
                return buffer.array()

            } else {
                return null
            }
        }
    }
}
