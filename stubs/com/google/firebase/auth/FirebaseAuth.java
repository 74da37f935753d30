package com.google.firebase.auth;

/**
 * Stand-in for Firebase Auth: always one signed-in local user, whose uid is the "firebase.uid"
 * property (default "user1").
 */
public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** getCurrentUser. */
    public FirebaseUser c() {
        return new FirebaseUser(e());
    }

    /** getUid. */
    public String e() {
        return System.getProperty("firebase.uid", "user1");
    }
}
