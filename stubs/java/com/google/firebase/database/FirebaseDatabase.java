// Stand-in for the Firebase Realtime Database: keeps the values under each path in memory, in the
// order they were written, and tells the listeners of a path, on the main thread, of each change.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    private final Map<String, LinkedHashMap<String, Object>> childrenByPath = new HashMap<>();
    private final Map<ValueEventListener, Query> listeners = new LinkedHashMap<>();
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private long pushCount;

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    synchronized String newKey() {
        return String.format("-K%015d", ++pushCount);
    }

    /**
     * Only the last segment is kept under its parent, so listeners on ancestor paths are not told,
     * unlike the library.
     */
    synchronized void setValue(String path, Object value) {
        int slash = path.lastIndexOf('/');
        String parent = slash < 0 ? "" : path.substring(0, slash);
        LinkedHashMap<String, Object> children = childrenByPath.get(parent);
        if (children == null) {
            children = new LinkedHashMap<>();
            childrenByPath.put(parent, children);
        }
        children.put(path.substring(slash + 1), value);
        for (Map.Entry<ValueEventListener, Query> listener : listeners.entrySet()) {
            if (listener.getValue().path.equals(parent)) {
                tell(listener.getKey(), listener.getValue());
            }
        }
    }

    synchronized void addListener(Query query, ValueEventListener listener) {
        // One query per listener here: adding a listener again replaces its earlier query.
        listeners.put(listener, query);
        tell(listener, query);
    }

    synchronized void removeListener(ValueEventListener listener) {
        listeners.remove(listener);
    }

    /** The last values under the query's path, at most its limit, as they are now. */
    private void tell(final ValueEventListener listener, Query query) {
        LinkedHashMap<String, Object> children = childrenByPath.get(query.path);
        List<Object> values = children == null ? new ArrayList<>() : new ArrayList<>(children.values());
        List<DataSnapshot> snapshots = new ArrayList<>();
        for (Object value : values.subList(Math.max(0, values.size() - query.limit), values.size())) {
            // Children here carry only a value, with no key.
            snapshots.add(new DataSnapshot(value, new ArrayList<DataSnapshot>()));
        }
        final DataSnapshot snapshot = new DataSnapshot(null, snapshots);
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }
}
