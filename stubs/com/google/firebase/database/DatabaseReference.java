// Stand-in for Firebase Realtime Database DatabaseReference: a path in the one in-memory tree of FirebaseDatabase.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.firebase.internal.Stubs;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference extends Query {

    DatabaseReference(List<String> path) {
        super(path);
    }

    public DatabaseReference child(String pathString) {
        List<String> p = new ArrayList<>(path);
        // Segments with . # $ [ ], which Firebase rejects, are accepted here.
        for (String s : pathString.split("/")) if (!s.isEmpty()) p.add(s);
        return new DatabaseReference(p);
    }

    /** Objects are stored as their properties (fields marked @Exclude left out); null removes the value. */
    public Task<Void> setValue(Object value) {
        FirebaseDatabase.getInstance().write(path, Stubs.plain(value));
        return Stubs.done(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    @Override public String toString() {
        return "/" + String.join("/", path);
    }
}
