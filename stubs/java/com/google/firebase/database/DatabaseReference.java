// Stand-in for the Firebase Realtime Database's reference to one path.
package com.google.firebase.database;

public class DatabaseReference extends Query {
    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path, Integer.MAX_VALUE);
    }

    /** A new child path, after every child made before it. */
    public DatabaseReference push() {
        // Keys here come from a counter, not from the time.
        return new DatabaseReference(database, path + "/" + database.newKey());
    }

    public void setValue(Object value) {
        database.setValue(path, value);
    }
}
