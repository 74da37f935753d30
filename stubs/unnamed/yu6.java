package unnamed;

/** Stand-in for Firebase Database's DataSnapshot: a copy of the value at one path. */
public class yu6 {
    public final String key;
    public final Object value;

    public yu6(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    /** child: the snapshot at a relative path. */
    public yu6 a(String path) {
        return new yu6(path.substring(path.lastIndexOf('/') + 1), ev6.child(value, path));
    }

    /** getValue: null, String, Long, Double, Boolean, or a key-ordered Map of the children. */
    public Object d() {
        return value;
    }

    /** hasChild. */
    public boolean g(String path) {
        return ev6.child(value, path) != null;
    }
}
