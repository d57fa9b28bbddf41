// Stand-in for Firebase Realtime Database (not served by any registry):
// com.google.firebase.database.DatabaseReference. Writes go to the in-memory tree of
// FirebaseDatabase at once; the returned tasks have already succeeded.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path);
    }

    /** The child may be a key or a path of keys separated by "/". */
    public DatabaseReference child(String pathString) {
        // Keys holding . # $ [ or ], which the real SDK rejects with DatabaseException, are
        // accepted here.
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(FirebaseDatabase.splitPath(pathString));
        return new DatabaseReference(database, childPath);
    }

    /** Replaces the node with the value mapped to JSON; null removes it. */
    public Task<Void> setValue(Object value) {
        database.set(path, value);
        return Tasks.forResult(null);
    }

    /** Writes only the given children, so the node's other children are kept. */
    public Task<Void> updateChildren(Map<String, Object> update) {
        database.update(path, update);
        return Tasks.forResult(null);
    }
}
