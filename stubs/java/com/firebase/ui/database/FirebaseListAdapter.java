// Stand-in for FirebaseUI's list adapter, over the stand-in Realtime Database: shows the query's
// values through populateView and calls onDataChanged after each change.
package com.firebase.ui.database;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public abstract class FirebaseListAdapter<T> extends BaseAdapter {
    private final Activity activity;
    private final int modelLayout;
    private final List<T> models = new ArrayList<>();
    private final Query query;
    private final ValueEventListener listener;

    public FirebaseListAdapter(Activity activity, final Class<T> modelClass, int modelLayout, Query query) {
        this.activity = activity;
        this.modelLayout = modelLayout;
        this.query = query;
        // One value listener rebuilds the whole list on every change, where FirebaseUI's adapter
        // applies each child added, changed, moved or removed to its list.
        listener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                models.clear();
                for (DataSnapshot child : snapshot.getChildren()) {
                    models.add(child.getValue(modelClass));
                }
                notifyDataSetChanged();
                onDataChanged();
            }
        };
        query.addValueEventListener(listener);
    }

    /** Stops listening to the query. */
    public void cleanup() {
        query.removeEventListener(listener);
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public T getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = activity.getLayoutInflater().inflate(modelLayout, parent, false);
        }
        populateView(view, getItem(position), position);
        return view;
    }

    protected abstract void populateView(View view, T model, int position);

    protected void onDataChanged() {
    }
}
