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

    /**
     * Never null here, unlike Firebase Auth, which gives null when no user is signed in.
     */
    public FirebaseUser getCurrentUser() {
        return new FirebaseUser(getUid());
    }

    public String getUid() {
        return System.getProperty("firebase.uid", "user1");
    }
}
