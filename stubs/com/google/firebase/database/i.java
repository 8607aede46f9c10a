// FirebaseDatabase: a small working replacement for Firebase Realtime Database's entry point.
package com.google.firebase.database;

public class i {
    private static final i INSTANCE = new i();

    private i() {
    }

    /** getInstance: the one database object. */
    public static i a() {
        return INSTANCE;
    }

    /** getReference: the root of the database. */
    public f_2 b() {
        return new f_2("");
    }
}
