package com.garvatro.citibike.utils

import android.content.Context
import android.nfc.NfcAdapter

/**
 * Answers whether this device can unlock bikes over NFC.
 */
open class NfcUtils(private val context: Context) {

    /**
     * The device has an NFC controller, whether or not it is switched on.
     */
    open fun isNfcSupported(): Boolean = NfcAdapter.getDefaultAdapter(context) != null

    /**
     * NFC is present and switched on in the system settings.
     */
    open fun isNfcEnabled(): Boolean = NfcAdapter.getDefaultAdapter(context)?.isEnabled == true
}
