// DatabaseError: a small working replacement for Firebase Realtime Database's read error.
package com.google.firebase.database;

public class d_2 {
    private final String message;

    d_2(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
