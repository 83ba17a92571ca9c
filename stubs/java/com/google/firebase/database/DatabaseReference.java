// Stand-in for the Firebase Realtime Database (not served here): a path in the in-memory database.
package com.google.firebase.database;

import android.util.Log;

import java.util.UUID;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(database, path + "/" + name);
    }

    /** A child under a new unique key. */
    public DatabaseReference push() {
        // UUID keys; real push keys sort by time.
        return child(UUID.randomUUID().toString());
    }

    public void setValue(Object value) {
        synchronized (database.values) {
            database.values.put(path, value);
        }
        Log.d("FirebaseDatabase", "set " + path);
    }
}
