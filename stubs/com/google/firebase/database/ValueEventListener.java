// Stand-in for Firebase Realtime Database ValueEventListener: told the value at a path on attach and on each change.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
