// Stand-in for the Firebase Realtime Database's snapshot of a path.
package com.google.firebase.database;

import java.util.List;

public class DataSnapshot {
    private final Object value;
    private final List<DataSnapshot> children;

    DataSnapshot(Object value, List<DataSnapshot> children) {
        this.value = value;
        this.children = children;
    }

    public Iterable<DataSnapshot> getChildren() {
        return children;
    }

    public <T> T getValue(Class<T> valueType) {
        // Only casts, with none of the library's conversion.
        return valueType.cast(value);
    }
}
