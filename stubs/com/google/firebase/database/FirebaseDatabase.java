package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * Stand-in for the Firebase Realtime Database: a tree of JSON values in memory,
 * first read from the JSON file named by the "firebase.database" property
 * (default stubs/firebase/database.json). Listeners are called on the main looper. With the
 * "firebase.dump" property set, every write saves the whole tree as JSON to that file.
 */
public class FirebaseDatabase {

    /** The instance; set it to null to reload the data file on the next getInstance(). */
    public static FirebaseDatabase instance;

    private Object root;
    private final List<String> listenPaths = new ArrayList<>();
    private final List<ValueEventListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long lastPushTime;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
            File file = new File(System.getProperty("firebase.database", "stubs/firebase/database.json"));
            try {
                if (file.exists()) {
                    instance.root = norm(new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
                }
            } catch (Exception e) {
                throw new RuntimeException("Cannot read " + file, e);
            }
        }
        return instance;
    }

    /** The root reference. */
    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    /** Listens at path: once now, and again after every change there unless once is set. */
    synchronized void listen(String path, ValueEventListener listener, boolean once) {
        if (!once) {
            listenPaths.add(path);
            listeners.add(listener);
        }
        post(path, listener, norm(child(root, path)));
    }

    /** Stops a listener that listen() keeps at path. */
    synchronized void unlisten(String path, ValueEventListener listener) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (listeners.get(i) == listener && listenPaths.get(i).equals(path)) {
                listeners.remove(i);
                listenPaths.remove(i);
            }
        }
    }

    /** Writes each value at its path (null removes) and notifies the listeners whose data changed. */
    synchronized void write(Map<String, Object> values) {
        List<Object> before = new ArrayList<>();
        for (String path : listenPaths) {
            before.add(norm(child(root, path)));
        }
        for (Map.Entry<String, Object> e : values.entrySet()) {
            root = put(root, segments(e.getKey()), 0, norm(e.getValue()));
        }
        dump();
        for (int i = 0; i < listenPaths.size(); i++) {
            Object after = norm(child(root, listenPaths.get(i)));
            if (!Objects.equals(before.get(i), after)) {
                post(listenPaths.get(i), listeners.get(i), after);
            }
        }
    }

    private void dump() {
        String file = System.getProperty("firebase.dump");
        if (file != null) {
            try {
                Files.write(new File(file).toPath(), (root == null ? "{}" : new JSONObject((Map<?, ?>) root).toString(2)).getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                throw new RuntimeException("Cannot write " + file, e);
            }
        }
    }

    /** A new key that sorts after all earlier ones. */
    synchronized String pushKey() {
        // Keys are hex microseconds here, unlike Firebase's 20-character push IDs, which hold
        // random characters.
        lastPushTime = Math.max(System.currentTimeMillis() * 1000, lastPushTime + 1);
        return String.format("-%016x", lastPushTime);
    }

    private void post(String path, ValueEventListener listener, Object value) {
        DataSnapshot snapshot = new DataSnapshot(path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1), value);
        handler.post(() -> listener.onDataChange(snapshot));
    }

    static String[] segments(String path) {
        return path.isEmpty() ? new String[0] : path.split("/");
    }

    static Object child(Object node, String path) {
        for (String s : segments(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(s) : null;
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    private static Object put(Object node, String[] segments, int i, Object value) {
        if (i == segments.length) {
            return value;
        }
        Map<String, Object> map = node instanceof Map ? (Map<String, Object>) node : new TreeMap<>();
        Object child = put(map.get(segments[i]), segments, i + 1, value);
        if (child == null) {
            map.remove(segments[i]);
        } else {
            map.put(segments[i], child);
        }
        return map.isEmpty() ? null : map;
    }

    /** A deep copy in the stored types: TreeMap nodes, String, Long, Double, Boolean; null if empty. */
    static Object norm(Object v) {
        if (v instanceof JSONObject) {
            JSONObject o = (JSONObject) v;
            Map<String, Object> m = new TreeMap<>();
            for (Iterator<String> k = o.keys(); k.hasNext(); ) {
                String key = k.next();
                m.put(key, o.opt(key));
            }
            v = m;
        }
        if (v instanceof Map) {
            Map<String, Object> m = new TreeMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                Object c = norm(e.getValue());
                if (c != null) {
                    m.put(String.valueOf(e.getKey()), c);
                }
            }
            return m.isEmpty() ? null : m;
        }
        if (v == ServerValue.TIMESTAMP) {
            return System.currentTimeMillis();
        }
        if (v instanceof Float || v instanceof Double) {
            return ((Number) v).doubleValue();
        }
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        if (v == JSONObject.NULL) {
            return null;
        }
        if (v == null || v instanceof String || v instanceof Boolean) {
            return v;
        }
        // A List throws here, unlike Firebase, which stores a list as children with integer keys.
        throw new IllegalArgumentException("Unsupported value: " + v);
    }
}
