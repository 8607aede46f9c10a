// ValueEventListener: a small working replacement for Firebase Realtime Database's read callback.
package com.google.firebase.database;

public interface v {
    /** onDataChange, called on the main thread. */
    void a(c_2 snapshot);

    /** onCancelled, called on the main thread when the read fails. */
    void a(d_2 error);
}
