package com.garvatro.citibike.helpers

import com.norvovio.sharedsecrets.SecretCipherer
import com.norvovio.sharedsecrets.SecretCiphererException
import java.net.URI

/**
 * A helper class for performing cryptographic operations.
 */
class CryptoHelper {

    /**
     * Encrypts the given [data] using the provided [pubk] key.
     *
     * @param pubk The public key used for encryption.
     * @param data The data to be encrypted.
     * @return The encrypted URI if successful, or null if an error occurred.
     */
    @Throws(Exception::class)
    fun encrypt(pubk: URI, data: String): URI? {
        // Stays null when the cipherer throws, so callers get null rather than an exception.
        var encrypted: URI? = null
        try {
            encrypted = SecretCipherer(pubk).encrypt(data)
        } catch (e: SecretCiphererException) {
            // Only SecretCiphererException is caught and logged; other exceptions propagate,
            // matching the Throws declaration.
            ErrorHelper.logError(TAG, "Encryption error: ${e.message} using key $pubk")
        }
        return encrypted
    }

    companion object {
        private val TAG = CryptoHelper::class.java.simpleName
    }
}
