package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Firebase Database's DatabaseReference: reads and writes at one path of ev6's tree. */
public class bv6 extends kv6 {

    public bv6(ev6 db, String path) {
        super(db, path);
    }

    /** child: the reference at a relative path (may hold '/'). */
    public bv6 i(String relative) {
        String p = path;
        for (String s : relative.split("/")) {
            if (!s.isEmpty()) {
                p = p.isEmpty() ? s : p + "/" + s;
            }
        }
        return new bv6(db, p);
    }

    /** push: a child with a new, time-ordered unique key. */
    public bv6 l() {
        return i(db.pushKey());
    }

    /** getKey: the last path segment, null at the root. */
    public String j() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    /** setValue: replaces the value here; null or an empty map removes it. */
    public Task<Void> n(Object value) {
        db.write(Collections.singletonMap(path, value));
        return Tasks.forResult(null);
    }

    /** updateChildren: sets only the named children. */
    public Task<Void> p(Map<String, Object> children) {
        Map<String, Object> values = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : children.entrySet()) {
            values.put(i(e.getKey()).path, e.getValue());
        }
        db.write(values);
        return Tasks.forResult(null);
    }

    /** removeValue. */
    public Task<Void> m() {
        return n(null);
    }
}
