package com.google.firebase.database;

/** Stand-in for Firebase Database's ServerValue. */
public class ServerValue {
    /** Stored as System.currentTimeMillis() when written. */
    public static final Object TIMESTAMP = new Object();
}
