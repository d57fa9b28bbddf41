// Stand-in for Firebase Realtime Database (not served by any registry):
// com.google.firebase.database.DatabaseError, the reason a listener was cancelled. The in-memory
// tree has no access rules, so its reads are never cancelled.
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
