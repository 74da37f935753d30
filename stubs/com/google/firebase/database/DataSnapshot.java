package com.google.firebase.database;

/** Stand-in for Firebase Database's DataSnapshot: a copy of the value at one path. */
public class DataSnapshot {
    public final String key;
    public final Object value;

    public DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    /** The snapshot at a relative path. */
    public DataSnapshot child(String path) {
        return new DataSnapshot(path.substring(path.lastIndexOf('/') + 1), FirebaseDatabase.child(value, path));
    }

    /** null, String, Long, Double, Boolean, or a key-ordered Map of the children. */
    public Object getValue() {
        return value;
    }

    public boolean hasChild(String path) {
        return FirebaseDatabase.child(value, path) != null;
    }
}
