// ValueEventListener: a small working replacement for Firebase Realtime Database's read callback.
package com.google.firebase.database;

public interface ValueEventListener {
    /** Called on the main thread. */
    void onDataChange(DataSnapshot snapshot);

    /** Called on the main thread when the read fails. */
    void onCancelled(DatabaseError error);
}
