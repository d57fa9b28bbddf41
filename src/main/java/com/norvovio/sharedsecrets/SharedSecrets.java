package com.norvovio.sharedsecrets;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Utilities to support creating keys/secrets and encrypting/decrypting them.
 * <br/>
 * Multiple data format versions are supported: v1 with 1024 bit keys and v2 with 4096 bit keys.
 */
public final class SharedSecrets {

    /**
     * Version 1 of RSA 1024 bit public key/data protocol
     */
    public static final RSACipherFactory V1_FACTORY = new RSACipherFactory(
            1024,
            "RSA/ECB/PKCS1Padding",
            "scpkv1",
            Pattern.compile("(?i)^([\\da-f]{1,256})-0*([\\da-f]{1,64})$"),
            "scdpv1",
            Pattern.compile("(?i)^0*([\\da-f]{1,256})$"),
            117
    );
    /**
     * Version 2 of RSA 4096 bit public key/data protocol
     */
    public static final RSACipherFactory V2_FACTORY = new RSACipherFactory(
            4096,
            "RSA/ECB/PKCS1Padding",
            "scpkv2",
            Pattern.compile("(?i)^([\\da-f]{256,4096})-0*([\\da-f]{1,256})$"),
            "scdpv2",
            Pattern.compile("(?i)^([\\da-f]{1,8192})$"),
            501
    );

    //add factories for v1 and v2
    public static final Map<String, RSACipherFactory> FACTORY_BY_PUBLIC_KEY_SCHEME;

    static {
        // Keys are the public key schemes "scpkv1" and "scpkv2". The unmodifiable wrapper stops
        // callers adding factories. The payload limits 117 and 501 are the key bytes minus the 11
        // bytes PKCS#1 padding takes: 128-11 and 512-11.
        final Map<String, RSACipherFactory> factoryMap = new HashMap<>(2);
        factoryMap.put(V1_FACTORY.getPublicKeyScheme(), V1_FACTORY);
        factoryMap.put(V2_FACTORY.getPublicKeyScheme(), V2_FACTORY);
        FACTORY_BY_PUBLIC_KEY_SCHEME = Collections.unmodifiableMap(factoryMap);
    }

    /**
     * Convert a hexadecimal string into a byte array just large enough to hold it.
     *
     * @see #hexStringToByteArray(String, int)
     */
    public static byte[] hexStringToByteArray(String s) {

        if (s == null) {
            throw new IllegalArgumentException();
        }
        // Odd lengths round up: "abc" gives two bytes, {0x0a, 0xbc}.
        return hexStringToByteArray(s, (s.length() + 1) / 2);
    }



    /**
     * Convert an hexadecimal string in a byte array, without sign byte.
     *
     * @param s   hexadecimal string representation of a number
     * @param len length of the resulting array
     * @return the created byte array
     * @throws IllegalArgumentException if s is not hexadecimal string or it represents a number that does not fit len bytes
     */
    public static byte[] hexStringToByteArray(String s, int len) {
        // A negative len always fails the length test. An empty s yields len zero bytes.
        if (s == null || s.length() > len * 2 || !s.matches("(?i)[\\dabcdef]*")) {
            throw new IllegalArgumentException();
        }
        // right-align the digits in the array; an odd leading digit fills its own byte
        byte[] b = new byte[len];
        int off = (s.length() % 2);
        // Digits are right-aligned: for "abc" with len 4, i starts at 2, giving {0, 0, 0x0a,
        // 0xbc}.
        int i = len - (s.length() + 1) / 2;

        if (s.length() % 2 == 1) {
            b[i++] = (byte) Character.digit(s.charAt(0), 16);
        }

        for (int j = off; j < s.length(); j += 2) {
            b[i++] = (byte) ((Character.digit(s.charAt(j), 16) << 4)
                    + Character.digit(s.charAt(j + 1), 16));
        }
        return b;

    }

    /**
     * Convert a big-endian byte array representation of a number to a lower case hexadecimal string,
     * skipping leading zero bytes.
     *
     * @param b byte array representation
     * @return the created hexadecimal string
     */
    public static String byteArrayToHexString(byte[] b) {
        if(b == null) {
            throw new IllegalArgumentException();
        }
        int i = 0;
        int len = b.length;
        // An empty or all-zero array yields "". Round trips lose leading zeros: "00ab" comes back
        // as "ab".
        while ((i < len) &&  (b[i] == 0)) {
            i++;
        }
        StringBuilder sb = new StringBuilder(b.length * 2);

        while (i < len) {
            // The mask is needed because a negative byte is sign-extended to int before the shift.
            sb.append(Character.forDigit((b[i] >>> 4) & 0x0f, 16));
            sb.append(Character.forDigit(b[i] & 0x0f, 16));
            i++;
        }
        return sb.toString();
    }


}
