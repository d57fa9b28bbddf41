// Stand-in for Firebase Realtime Database (not served by any registry):
// com.google.firebase.database.ValueEventListener.
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
