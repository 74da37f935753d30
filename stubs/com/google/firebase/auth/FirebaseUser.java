package com.google.firebase.auth;

/** Stand-in for Firebase Auth's FirebaseUser (see FirebaseAuth). */
public class FirebaseUser {
    private final String uid;

    public FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
