// Stand-in for the Firebase Realtime Database's query: the last values under a path.
package com.google.firebase.database;

public class Query {
    final FirebaseDatabase database;
    final String path;
    final int limit;

    Query(FirebaseDatabase database, String path, int limit) {
        this.database = database;
        this.path = path;
        this.limit = limit;
    }

    /**
     * No check here; Firebase throws for a limit below one.
     */
    public Query limitToLast(int limit) {
        return new Query(database, path, limit);
    }

    public void addValueEventListener(ValueEventListener listener) {
        database.addListener(this, listener);
    }

    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(listener);
    }
}
