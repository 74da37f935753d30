package unnamed;

/** Stand-in for Firebase Database's Query: listening at one path of ev6's tree. */
public class kv6 {
    public final ev6 db;
    public final String path;

    public kv6(ev6 db, String path) {
        this.db = db;
        this.path = path;
    }

    /** addValueEventListener: called now and after every change at or below this path. */
    public void c(ov6 listener) {
        db.listen(path, listener, false);
    }

    /** addListenerForSingleValueEvent: called once. */
    public void d(ov6 listener) {
        db.listen(path, listener, true);
    }

    /** removeEventListener: a listener added with c() is called no more. */
    public void removeEventListener(ov6 listener) {
        db.unlisten(path, listener);
    }
}
