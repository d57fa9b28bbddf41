package com.norvovio.sharedsecrets;

import java.math.BigInteger;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

/**
 * Encodes RSA public keys and ciphertexts as URIs with a per-version scheme. Key length, cipher
 * suite, schemes and patterns are fixed per instance; SharedSecrets defines one instance per
 * protocol version.
 */
public class RSACipherFactory {
    private static final String ALGO = "RSA";


    private final String cipherSuite;
    private final String publicKeyScheme;
    private final Pattern publicKeyPattern;
    private final String payloadScheme;
    private final Pattern payloadPattern;
    private final int payloadMaxSize;
    private final int keyLength;

    public RSACipherFactory(int keyLength,
                            String cipherSuite,
                            String publicKeyScheme,
                            Pattern publicKeyPattern,
                            String payloadScheme,
                            Pattern payloadPattern,
                            int payloadMaxSize) {
        this.keyLength = keyLength;
        this.cipherSuite = cipherSuite;
        this.publicKeyScheme = publicKeyScheme;
        this.publicKeyPattern = publicKeyPattern;
        this.payloadScheme = payloadScheme;
        this.payloadPattern = payloadPattern;
        this.payloadMaxSize = payloadMaxSize;
    }

    public String getPublicKeyScheme() {
        return this.publicKeyScheme;
    }

    public String getPayloadScheme() {
        return this.payloadScheme;
    }

    public int getGetPayloadMaxSize() {
        return payloadMaxSize;
    }


    /**
     * return Public Key from a URI in the format produced by createPublicKeyURI().
     *
     * @param publicKeyToken public key URI
     * @return Public Key
     * @throws Exception if the public key cannot be decoded
     */

    public PublicKey createPublicKey(URI publicKeyToken) throws Exception {
        // The scheme match ignores case. A URI with no scheme makes getScheme() return null, so
        // this line throws NullPointerException.
        if (!publicKeyToken.getScheme().equalsIgnoreCase(this.publicKeyScheme)) {
            throw new IllegalArgumentException(
                    "Unsupported public key scheme: " + this.publicKeyScheme.toString());
        }

        final String schemeSpecificPart = publicKeyToken.getSchemeSpecificPart();

        final KeyFactory keyFactory = KeyFactory.getInstance(ALGO);
        final Matcher publicKeyMatcher = publicKeyPattern.matcher(schemeSpecificPart);
        if (!publicKeyMatcher.matches()) {
            throw new SecretCiphererException("Invalid public key scheme v1 format: " + schemeSpecificPart);
        }

        // Group 1 is the hex modulus and group 2 the hex public exponent; both parse as positive
        // numbers, so no sign byte is needed.
        final BigInteger modulus = new BigInteger(publicKeyMatcher.group(1), 16);
        final BigInteger pubExponent = new BigInteger(publicKeyMatcher.group(2), 16);
        final RSAPublicKeySpec keySpec = new RSAPublicKeySpec(modulus, pubExponent);
        return keyFactory.generatePublic(keySpec);

    }

    /**
     * create and return public key URI for publicKey
     * <p>
     * URI scheme is the public key scheme of this factory and the scheme-specific part is <modulus>-<pub_exponent>, each encoded in hex
     *
     * @param publicKey public key to encode
     * @return publickey uri
     * @throws Exception
     */
    public URI createPublicKeyURI(PublicKey publicKey) throws Exception {

        final KeyFactory keyFactory = KeyFactory.getInstance(ALGO);
        // extracts modulus and public exponent of the key
        final RSAPublicKeySpec publicKeySpec = keyFactory.getKeySpec(publicKey, RSAPublicKeySpec.class);
        return format(this.publicKeyScheme, publicKeySpec.getModulus(), publicKeySpec.getPublicExponent());

    }


    /**
     * create a new RSA key pair of the configured key length
     * private key: key for decrypting
     * public key: key for encrypting
     *
     * @return key pair
     * @throws Exception
     */

    public KeyPair createKeyPair() throws Exception {
        final KeyPairGenerator keyGen = KeyPairGenerator.getInstance(ALGO);
        keyGen.initialize(keyLength);
        return keyGen.generateKeyPair();
    }

    //plain text will be encrypted into URI

    /**
     * encrypt plain text into URI String with public key
     *
     * @param pubKey    : public key that used for encrypting plainText
     * @param plainText: plain text to encrypt
     * @return a encrypted URI string
     * @throws Exception
     */
    public URI encrypt(PublicKey pubKey, String plainText) throws Exception {

        // payloadMaxSize is not checked here; plaintext too long for the key is left to doFinal to
        // reject.
        Cipher cipher = Cipher.getInstance(this.cipherSuite);
        cipher.init(Cipher.ENCRYPT_MODE, pubKey);
        byte[] encrypted = cipher.doFinal(plainText.getBytes("UTF-8"));
        // Leading zero bytes of the ciphertext are dropped from the hex, so the payload can be
        // shorter than the key's byte length.
        return new URI(this.payloadScheme+":"+SharedSecrets.byteArrayToHexString(encrypted));

    }

    /**
     * Hex comes from toByteArray() with leading zero bytes skipped, so the sign byte drops out: a
     * 1024-bit modulus is 129 bytes but 256 digits, and exponent 65537 becomes "10001".
     */
    private URI format(String scheme, BigInteger modulus, BigInteger publicExponent) throws URISyntaxException {
        final String s = String.format(
                "%s:%s-%s",
                scheme,
                SharedSecrets.byteArrayToHexString(modulus.toByteArray()),
                SharedSecrets.byteArrayToHexString(publicExponent.toByteArray())
        );
        return new URI(s);
    }


    /**
     * decrypt the URI encrypted data with private key and get the plain text
     * if the URI is null, return null directly
     *
     * @param key private key
     * @param secret encrypted URI
     * @return decrypted data
     */
    public String decrypt(PrivateKey key, URI secret) throws Exception {
        // A null secret returns null. Every other failure, including the scheme and format
        // mismatches thrown below, surfaces as a SecretCiphererException wrapping the original.
        if (secret != null) {
            try {
                if (!secret.getScheme().equalsIgnoreCase(this.payloadScheme)) {
                    throw new SecretCiphererException("Unsupported secret scheme: " + secret);
                }
                final String schemeSpecificPart = secret.getSchemeSpecificPart();
                final Matcher privateKeyMatcher = payloadPattern.matcher(schemeSpecificPart);
                if (!privateKeyMatcher.matches()) {
                    throw new SecretCiphererException("Scheme specific part is invalid:" + secret);
                }

                // The array is sized from the digit count, so ciphertext whose leading zeros were
                // dropped decodes shorter than the modulus.
                final byte[] secretBytes = SharedSecrets.hexStringToByteArray(privateKeyMatcher.group(1));
                Cipher cipher = Cipher.getInstance(this.cipherSuite);
                cipher.init(Cipher.DECRYPT_MODE, key);
                return new String(cipher.doFinal(secretBytes), "UTF-8");

            } catch (Exception e) {
                throw new SecretCiphererException(e);
            }
        } else {
            return null;
        }

    }

    public Pattern getPayloadPattern() {
        return payloadPattern;
    }
}
