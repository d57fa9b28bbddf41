// Stand-in for Firebase Realtime Database (not served by any registry):
// com.google.firebase.database.Query, a location in the in-memory tree of FirebaseDatabase that
// listeners read from.
package com.google.firebase.database;

import java.util.List;

public class Query {

    final FirebaseDatabase database;

    final List<String> path;

    Query(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    /** Calls the listener once, on the main looper, with the node as it is now. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.addSingleValueListener(path, listener);
    }

    /** Calls the listener on the main looper with the node now and again after every change to it. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addValueListener(path, listener);
        return listener;
    }
}
