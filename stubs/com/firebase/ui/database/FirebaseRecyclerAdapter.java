/*
 * Reloads the whole query value on each change and rebuilds its rows from it, announcing only an
 * append or a full refresh, unlike FirebaseUI, which reports each child insert, change, move and
 * removal.
 */
package com.firebase.ui.database;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for FirebaseUI's FirebaseRecyclerAdapter: one row per child of the query, in key order,
 * following changes. Rows come from modelLayout through the holder's public (View) constructor;
 * the model is filled through its setX setters, one per child key.
 */
public abstract class FirebaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final Class<T> modelClass;
    private final int modelLayout;
    private final Class<VH> viewHolderClass;
    private final Query query;
    private List<Map.Entry<String, Object>> children = new ArrayList<>();
    private final ValueEventListener listener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot snapshot) {
            update(snapshot.getValue());
        }

        // Errors are dropped here, unlike FirebaseUI, which passes them to an overridable
        // onCancelled method.
        @Override
        public void onCancelled(DatabaseError error) {
        }
    };

    public FirebaseRecyclerAdapter(Class<T> modelClass, int modelLayout, Class<VH> viewHolderClass, Query query) {
        this.modelClass = modelClass;
        this.modelLayout = modelLayout;
        this.viewHolderClass = viewHolderClass;
        this.query = query;
        query.addValueEventListener(listener);
    }

    /** Stops following the query. */
    public void cleanup() {
        query.removeEventListener(listener);
    }

    @SuppressWarnings("unchecked")
    private void update(Object value) {
        List<Map.Entry<String, Object>> old = children;
        children = new ArrayList<>(value instanceof Map ? ((Map<String, Object>) value).entrySet() : Collections.emptySet());
        if (children.size() > old.size() && children.subList(0, old.size()).equals(old)) {
            notifyItemRangeInserted(old.size(), children.size() - old.size());
        } else if (!children.equals(old)) {
            notifyDataSetChanged();
        }
    }

    public abstract void populateViewHolder(VH holder, T model, int position);

    /** The reference of the child shown at position. */
    public DatabaseReference getRef(int position) {
        return new DatabaseReference(query.db, query.path).child(children.get(position).getKey());
    }

    @Override
    public int getItemCount() {
        return children.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(modelLayout, parent, false);
        try {
            return viewHolderClass.getConstructor(View.class).newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        populateViewHolder(holder, model(children.get(position).getValue()), position);
    }

    private T model(Object value) {
        try {
            // Fills models only through one-argument setX setters, unlike Firebase's mapping,
            // which also sets public fields.
            T model = modelClass.getConstructor().newInstance();
            if (value instanceof Map) {
                for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                    String key = String.valueOf(e.getKey());
                    String name = "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
                    for (Method m : modelClass.getMethods()) {
                        if (m.getName().equals(name) && m.getParameterCount() == 1) {
                            m.invoke(model, m.getParameterTypes()[0] == String.class ? String.valueOf(e.getValue()) : e.getValue());
                        }
                    }
                }
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
