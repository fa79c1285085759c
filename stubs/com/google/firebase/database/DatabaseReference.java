// Stand-in for Firebase realtime database (DatabaseReference): a path in the in-memory tree of
// FirebaseDatabase; writes replace the value there and wake the listeners that watch it.
package com.google.firebase.database;

public class DatabaseReference {

    private final FirebaseDatabase mDatabase;
    private final String mPath;

    DatabaseReference(FirebaseDatabase database, String path) {
        mDatabase = database;
        mPath = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(mDatabase, FirebaseDatabase.join(mPath, pathString));
    }

    /** A child under a new key that sorts after every key push() made before. */
    public DatabaseReference push() {
        return child(mDatabase.nextPushKey());
    }

    /**
     * This returns nothing, unlike Firebase, whose setValue returns a Task that reports completion
     * or failure.
     */
    public void setValue(Object value) {
        mDatabase.write(mPath, value);
    }

    public void removeValue() {
        mDatabase.write(mPath, null);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        mDatabase.listen(mPath, listener, false);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        mDatabase.unlisten(mPath, listener);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        mDatabase.listen(mPath, listener, true);
    }
}
