package com.google.firebase.storage;

/** Stand-in for Firebase Storage's UploadTask; only its snapshot type is used. */
public class UploadTask {
    public static class TaskSnapshot {
    }
}
