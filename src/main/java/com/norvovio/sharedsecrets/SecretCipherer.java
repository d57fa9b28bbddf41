package com.norvovio.sharedsecrets;

import java.net.URI;
import java.security.PublicKey;

/**
 * Encrypts secrets with a public key given as URI.
 * <br/>
 * All secrets are RSA encrypted.
 *
 */
public final class SecretCipherer {

    private final RSACipherFactory factory;

    private final PublicKey pk;
    private final URI publicKey;

    public SecretCipherer(URI publicKey) {
        try {
            this.publicKey = publicKey;
            // This lookup is case-sensitive, unlike the factory's own check, so only schemes
            // spelled exactly "scpkv1" or "scpkv2" are accepted.
            factory = SharedSecrets.FACTORY_BY_PUBLIC_KEY_SCHEME.get(publicKey.getScheme());
            if (factory == null) {
                throw new SecretCiphererException("Unsupported public key scheme: " + publicKey.toString());
            }
            this.pk = factory.createPublicKey(publicKey);

        } catch (Exception e) {
            throw new SecretCiphererException(e);
        }
    }

    public URI getPublicKey() {
        return publicKey;
    }

    /**
     * return encrypted data with plain string
     *
     * @param unsecretData plain text to encrypt
     * @return encrypted URI
     */
    public URI encrypt(String unsecretData) {
        try {
            return factory.encrypt(pk, unsecretData);
        } catch (Exception e) {
            throw new SecretCiphererException(e);
        }
    }

}
