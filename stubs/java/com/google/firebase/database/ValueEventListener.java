// Stand-in for the Firebase Realtime Database's listener.
package com.google.firebase.database;

/**
 * This interface has no onCancelled.
 */
public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);
}
