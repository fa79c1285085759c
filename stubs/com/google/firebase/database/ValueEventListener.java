// Stand-in for Firebase realtime database (ValueEventListener): told the value at a path, at once
// and (for a lasting listener) after every change at, above or below that path.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
