package com.garvatro.citibike.smartbikenfc

/**
 * The card side of the smart-bike NFC exchange, kept apart from the Android service so it holds no
 * platform state. The bike's reader selects the app (the system routes only SELECTs for the AIDs
 * the service registers), then asks for the member's bike key; the key is the 8-byte transit card
 * number set through setBikeKey.
 *
 * When always-on, every reader session is answered while enabled. Otherwise enabling arms the
 * behaviour for one delivery: after the key has been handed over once it stays silent until it is
 * enabled again.
 */
class NfcHostApduServiceBehaviour {

    private var enabled = false
    private var alwaysOn = false
    private var armed = false
    private var bikeKey: ByteArray? = null

    private var selected = false
    private var keyDelivered = false

    fun setAlwaysOn(alwaysOn: Boolean) {
        this.alwaysOn = alwaysOn
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        // Enabling re-arms one delivery. Disabling also drops the selection, so after re-enabling,
        // GET DATA fails until a new SELECT.
        armed = enabled
        if (!enabled) {
            selected = false
        }
    }

    /**
     * Null when the member has no usable transit card; the reader is then told no key exists.
     */
    fun setBikeKey(bikeKey: ByteArray?) {
        // The key is copied, so later changes to the caller's array cannot alter the key sent to
        // the reader.
        this.bikeKey = bikeKey?.copyOf()
    }

    /**
     * Answers one command APDU; every answer ends with a two-byte status word.
     */
    fun processCommandApdu(commandApdu: ByteArray?): ByteArray? {
        // This is checked before isActive, so a null or short command gets wrong-length even when
        // inactive.
        if (commandApdu == null || commandApdu.size < HEADER_LENGTH) {
            return SW_WRONG_LENGTH
        }
        if (!isActive()) {
            // While inactive, every well-formed command is refused this way, SELECT included.
            return SW_FILE_NOT_FOUND
        }
        val cla = commandApdu[0]
        val ins = commandApdu[1]
        val p1 = commandApdu[2]
        return when {
            // Only CLA, INS and P1 are checked here, not the AID in the data field.
            cla == CLA_ISO && ins == INS_SELECT && p1 == P1_SELECT_BY_NAME -> {
                selected = true
                // A new SELECT starts a fresh session, so an earlier delivery does not count
                // toward it.
                keyDelivered = false
                SW_OK
            }
            cla == CLA_PROPRIETARY && ins == INS_GET_DATA -> getBikeKey()
            else -> SW_INS_NOT_SUPPORTED
        }
    }

    /**
     * Ends the reader session and tells the service how it went: RESULT_SUCCESS when the key was
     * delivered, otherwise RESULT_NO_KEY_DELIVERED whatever the platform reason (link lost or
     * another app selected).
     */
    fun onDeactivated(reason: Int): Int {
        val result = if (keyDelivered) RESULT_SUCCESS else RESULT_NO_KEY_DELIVERED
        // In one-shot mode a delivered key disarms the behaviour. isActive then stays false until
        // setEnabled(true).
        if (keyDelivered && !alwaysOn) {
            armed = false
        }
        selected = false
        keyDelivered = false
        return result
    }

    /**
     * alwaysOn overrides armed, but never enabled.
     */
    private fun isActive(): Boolean = enabled && (alwaysOn || armed)

    private fun getBikeKey(): ByteArray {
        if (!selected) {
            // GET DATA before a SELECT is refused.
            return SW_CONDITIONS_NOT_SATISFIED
        }
        // Without a key, keyDelivered stays false and the session ends as RESULT_NO_KEY_DELIVERED.
        val key = bikeKey ?: return SW_DATA_NOT_FOUND
        keyDelivered = true
        // The reply is the key followed by 90 00, e.g. an 8-byte key gives a 10-byte response.
        return key + SW_OK
    }

    companion object {
        const val RESULT_SUCCESS = 0
        const val RESULT_NO_KEY_DELIVERED = 1

        private const val HEADER_LENGTH = 4

        private const val CLA_ISO: Byte = 0x00
        private const val CLA_PROPRIETARY: Byte = 0x80.toByte()
        private const val INS_SELECT: Byte = 0xA4.toByte()
        private const val INS_GET_DATA: Byte = 0xCA.toByte()
        private const val P1_SELECT_BY_NAME: Byte = 0x04

        private val SW_OK = byteArrayOf(0x90.toByte(), 0x00)
        private val SW_WRONG_LENGTH = byteArrayOf(0x67, 0x00)
        private val SW_CONDITIONS_NOT_SATISFIED = byteArrayOf(0x69, 0x85.toByte())
        private val SW_FILE_NOT_FOUND = byteArrayOf(0x6A, 0x82.toByte())
        private val SW_DATA_NOT_FOUND = byteArrayOf(0x6A, 0x88.toByte())
        private val SW_INS_NOT_SUPPORTED = byteArrayOf(0x6D, 0x00)
    }
}
