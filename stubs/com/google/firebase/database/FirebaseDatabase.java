// Stand-in for Firebase Realtime Database (not served by any registry):
// com.google.firebase.database.FirebaseDatabase. The database is a JSON tree held in memory,
// seeded from database.json beside this file (what the server holds); what the app writes stays
// in the tree for the life of the process. Listeners are called on the main looper, like the real
// SDK.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {

    private static final String SEED_RESOURCE = "com/google/firebase/database/database.json";

    private static FirebaseDatabase instance;

    final Gson gson = new Gson();

    private final JsonObject root;

    /** Listeners added with addValueEventListener; each gets a new snapshot when its node changes. */
    private final List<Registration> valueListeners = new ArrayList<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private FirebaseDatabase(JsonObject root) {
        this.root = root;
        // ".info/connected" is the client's own connection state; the in-memory tree is always
        // reachable.
        JsonObject info = new JsonObject();
        info.addProperty("connected", true);
        root.add(".info", info);
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase(loadSeed());
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.<String>emptyList());
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, splitPath(path));
    }

    /**
     * The real SDK caches the tree on disk so that it can be read offline. This tree is held in
     * memory and never goes offline, so there is nothing to switch on.
     */
    public void setPersistenceEnabled(boolean isEnabled) {
    }

    static List<String> splitPath(String path) {
        List<String> segments = new ArrayList<>();
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) segments.add(segment);
        }
        return segments;
    }

    /** A copy of the node at the path, or null when there is none. */
    synchronized JsonElement read(List<String> path) {
        JsonElement node = root;
        for (String segment : path) {
            if (!node.isJsonObject()) return null;
            node = node.getAsJsonObject().get(segment);
            if (node == null) return null;
        }
        return node.deepCopy();
    }

    void set(List<String> path, Object value) {
        synchronized (this) {
            // Gson maps any object by its fields. The real SDK uses getters and throws
            // DatabaseException for arrays and other unsupported types.
            put(path, gson.toJsonTree(value));
        }
        notifyChanged(path);
    }

    /** Writes each child (a key or a relative path) under the path, leaving the other children. */
    void update(List<String> path, Map<String, Object> children) {
        synchronized (this) {
            // Overlapping keys are written in map order; the real SDK rejects an update whose
            // paths overlap.
            for (Map.Entry<String, Object> child : children.entrySet()) {
                List<String> childPath = new ArrayList<>(path);
                childPath.addAll(splitPath(child.getKey()));
                put(childPath, gson.toJsonTree(child.getValue()));
            }
        }
        notifyChanged(path);
    }

    void addSingleValueListener(List<String> path, ValueEventListener listener) {
        deliver(path, listener);
    }

    void addValueListener(List<String> path, ValueEventListener listener) {
        synchronized (valueListeners) {
            valueListeners.add(new Registration(path, listener));
        }
        deliver(path, listener);
    }

    /** A null value removes the node; like the real database, empty parents go with it. */
    private void put(List<String> path, JsonElement value) {
        if (path.isEmpty()) {
            for (String key : new ArrayList<>(root.keySet())) {
                if (!key.equals(".info")) root.remove(key);
            }
            // A value that is not an object leaves the root empty, while the real database would
            // store it there.
            if (value.isJsonObject()) {
                for (Map.Entry<String, JsonElement> entry : value.getAsJsonObject().entrySet()) {
                    root.add(entry.getKey(), entry.getValue());
                }
            }
            return;
        }
        List<JsonObject> parents = new ArrayList<>();
        JsonObject parent = root;
        for (String segment : path.subList(0, path.size() - 1)) {
            parents.add(parent);
            JsonElement next = parent.get(segment);
            if (next == null || !next.isJsonObject()) {
                next = new JsonObject();
                parent.add(segment, next);
            }
            parent = next.getAsJsonObject();
        }
        String key = path.get(path.size() - 1);
        // An empty object is stored as it is; the real database treats it as null and removes the
        // node.
        if (!value.isJsonNull()) {
            parent.add(key, value);
            return;
        }
        parent.remove(key);
        for (int i = parents.size() - 1; i >= 0 && parent.size() == 0; i--) {
            parents.get(i).remove(path.get(i));
            parent = parents.get(i);
        }
    }

    /** Listeners on the changed node, on a node above it or on a node below it see the change. */
    private void notifyChanged(List<String> changedPath) {
        List<Registration> registrations;
        synchronized (valueListeners) {
            registrations = new ArrayList<>(valueListeners);
        }
        for (Registration registration : registrations) {
            if (isPrefix(registration.path, changedPath) || isPrefix(changedPath, registration.path)) {
                deliver(registration.path, registration.listener);
            }
        }
    }

    private static boolean isPrefix(List<String> prefix, List<String> path) {
        return prefix.size() <= path.size() && path.subList(0, prefix.size()).equals(prefix);
    }

    private void deliver(List<String> path, final ValueEventListener listener) {
        final DataSnapshot snapshot = new DataSnapshot(read(path), gson);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    private static JsonObject loadSeed() {
        InputStream stream = FirebaseDatabase.class.getClassLoader().getResourceAsStream(SEED_RESOURCE);
        if (stream == null) {
            throw new DatabaseException(SEED_RESOURCE + " not found");
        }
        try (Reader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new DatabaseException("Could not read " + SEED_RESOURCE, e);
        }
    }

    private static final class Registration {
        final List<String> path;
        final ValueEventListener listener;

        Registration(List<String> path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }
}
