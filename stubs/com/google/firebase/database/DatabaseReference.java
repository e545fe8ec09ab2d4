// Part of the in-memory replacement for Firebase's Realtime Database: a path in the tree.
// setValue stores the object's JSON form there, replacing what was there; a single-value
// listener gets a snapshot of what the path holds, delivered on the main thread as the real
// client does.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final List<String> keys = new ArrayList<>();

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference(database, String.join("/", keys) + "/" + path);
    }

    public void setValue(Object value) {
        synchronized (database) {
            JsonObject parent = database.root;
            for (String key : keys.subList(0, keys.size() - 1)) {
                if (!(parent.get(key) instanceof JsonObject)) {
                    parent.add(key, new JsonObject());
                }
                parent = parent.getAsJsonObject(key);
            }
            parent.add(keys.get(keys.size() - 1), new Gson().toJsonTree(value));
        }
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        final DataSnapshot snapshot;
        synchronized (database) {
            JsonElement node = database.root;
            for (String key : keys) {
                node = node instanceof JsonObject ? ((JsonObject) node).get(key) : null;
            }
            snapshot = new DataSnapshot(node == null ? null : node.deepCopy());
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }
}
