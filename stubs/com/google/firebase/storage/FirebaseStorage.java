package com.google.firebase.storage;

/** Stand-in for Firebase Storage: files kept in the folder named by the "firebase.storage" property. */
public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    /** The root. */
    public StorageReference getReference() {
        return new StorageReference("");
    }
}
