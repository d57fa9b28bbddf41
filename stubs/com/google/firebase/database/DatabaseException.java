// Stand-in for Firebase Realtime Database (not served by any registry):
// com.google.firebase.database.DatabaseException, thrown when a node does not fit the class asked
// for.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {

    public DatabaseException(String message) {
        super(message);
    }

    public DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
