// Stand-in for Firebase Realtime Database (not served by any registry):
// com.google.firebase.database.GenericTypeIndicator. Subclassed with a type argument (a Map or a
// List), it tells DataSnapshot.getValue the full generic type to map the node to.
package com.google.firebase.database;

public abstract class GenericTypeIndicator<T> {
}
