/*
 * Unchecked exception that the shared-secrets classes throw when a key or payload can't be parsed,
 * encrypted or decrypted. Each of its constructors passes the message and cause straight to
 * RuntimeException.
 */
package com.norvovio.sharedsecrets;

/**
 * Exception class to be thrown from {@link SecretCipherer}.
 *
 */
public final class SecretCiphererException extends RuntimeException {
    public SecretCiphererException() {
    }

    public SecretCiphererException(String message) {
        super(message);
    }

    public SecretCiphererException(String message, Throwable cause) {
        super(message, cause);
    }

    public SecretCiphererException(Throwable cause) {
        super(cause);
    }
}
