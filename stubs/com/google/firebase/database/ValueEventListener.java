// Part of the in-memory replacement for Firebase's Realtime Database: the listener the app passes.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
