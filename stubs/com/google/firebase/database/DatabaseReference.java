package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Firebase Database's DatabaseReference: reads and writes at one path of FirebaseDatabase's tree. */
public class DatabaseReference extends Query {

    public DatabaseReference(FirebaseDatabase db, String path) {
        super(db, path);
    }

    /** The reference at a relative path (may hold '/'). */
    public DatabaseReference child(String relative) {
        String p = path;
        for (String s : relative.split("/")) {
            if (!s.isEmpty()) {
                p = p.isEmpty() ? s : p + "/" + s;
            }
        }
        return new DatabaseReference(db, p);
    }

    /** A child with a new, time-ordered unique key. */
    public DatabaseReference push() {
        return child(db.pushKey());
    }

    /** The last path segment, null at the root. */
    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    /** Replaces the value here; null or an empty map removes it. */
    public Task<Void> setValue(Object value) {
        // The Task is already complete here, unlike Firebase, where it completes once the server
        // commits the write.
        db.write(Collections.singletonMap(path, value));
        return Tasks.forResult(null);
    }

    /** Sets only the named children. */
    public Task<Void> updateChildren(Map<String, Object> children) {
        Map<String, Object> values = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : children.entrySet()) {
            values.put(child(e.getKey()).path, e.getValue());
        }
        db.write(values);
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }
}
