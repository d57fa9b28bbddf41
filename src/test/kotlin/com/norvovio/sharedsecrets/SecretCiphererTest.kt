/*
 * Round-trips a card number through the SharedSecrets V1 factory and SecretCipherer with a fresh
 * key pair per test. It also checks that unknown schemes, malformed keys and payloads of another
 * version are refused.
 */
package com.norvovio.sharedsecrets

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import java.net.URI

/** The card-data encryption that the payment job rests on: public-key URIs, RSA payload URIs and their hex codec. */
class SecretCiphererTest {

    @Test
    fun cardDataEncryptedWithThePublishedKeyDecryptsWithThePrivateKey() {
        val keyPair = SharedSecrets.V1_FACTORY.createKeyPair()
        val publicKeyUri = SharedSecrets.V1_FACTORY.createPublicKeyURI(keyPair.public)
        assertEquals("scpkv1", publicKeyUri.scheme)

        val secret = SecretCipherer(publicKeyUri).encrypt("4111111111111111")

        assertEquals("scdpv1", secret.scheme)
        // The payload must differ from the plain number; the decrypt below shows that it still
        // carries the number.
        assertNotEquals("4111111111111111", secret.schemeSpecificPart)
        assertEquals("4111111111111111", SharedSecrets.V1_FACTORY.decrypt(keyPair.private, secret))
    }

    @Test
    fun keysOfAnUnknownOrMalformedSchemeAreRefused() {
        // One key has a version the cipherer refuses and the other has text that can't be read as
        // hex, so both constructors throw.
        assertThrows(SecretCiphererException::class.java) { SecretCipherer(URI("scpkv9:abc-10001")) }
        assertThrows(SecretCiphererException::class.java) { SecretCipherer(URI("scpkv1:not-hex")) }
    }

    @Test
    fun decryptRefusesAPayloadOfTheOtherVersionAndPassesNullThrough() {
        val keyPair = SharedSecrets.V1_FACTORY.createKeyPair()
        // A null payload gives null instead of an exception.
        assertNull(SharedSecrets.V1_FACTORY.decrypt(keyPair.private, null))
        assertThrows(SecretCiphererException::class.java) {
            SharedSecrets.V1_FACTORY.decrypt(keyPair.private, URI("scdpv2:00ff"))
        }
    }

    @Test
    fun hexCodecRightAlignsDigitsAndDropsLeadingZeroBytes() {
        // The odd-length "abc" is read as 0abc, giving two bytes 0x0a and 0xbc; asking for 4 bytes
        // adds zero bytes in front.
        assertArrayEquals(byteArrayOf(0x0a, 0xbc.toByte()), SharedSecrets.hexStringToByteArray("abc"))
        assertArrayEquals(byteArrayOf(0, 0, 0x0a, 0xbc.toByte()), SharedSecrets.hexStringToByteArray("abc", 4))
        // The leading zero byte is dropped, so {0x00, 0xab} prints as "ab".
        assertEquals("ab", SharedSecrets.byteArrayToHexString(byteArrayOf(0, 0xab.toByte())))
        // "abcde" needs three bytes, which is more than the two asked for, and "xyz" is not hex;
        // both throw.
        assertThrows(IllegalArgumentException::class.java) { SharedSecrets.hexStringToByteArray("abcde", 2) }
        assertThrows(IllegalArgumentException::class.java) { SharedSecrets.hexStringToByteArray("xyz") }
    }
}
