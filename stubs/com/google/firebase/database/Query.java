package com.google.firebase.database;

/** Stand-in for Firebase Database's Query: listening at one path of FirebaseDatabase's tree. */
public class Query {
    public final FirebaseDatabase db;
    public final String path;

    public Query(FirebaseDatabase db, String path) {
        this.db = db;
        this.path = path;
    }

    /** Called now and after every change at or below this path. */
    public void addValueEventListener(ValueEventListener listener) {
        db.listen(path, listener, false);
    }

    /** Called once. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        db.listen(path, listener, true);
    }

    /** A listener added with addValueEventListener is called no more. */
    public void removeEventListener(ValueEventListener listener) {
        db.unlisten(path, listener);
    }
}
