package com.google.firebase.database;

/** Stand-in for Firebase Database's DatabaseError (the in-memory database never reports one). */
public class DatabaseError {
}
