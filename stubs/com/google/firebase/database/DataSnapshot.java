// Stand-in for Firebase Realtime Database DataSnapshot: the plain value (map, list, String, Long, Double,
// Boolean) found at a path when it was taken.
package com.google.firebase.database;

import com.google.firebase.internal.Stubs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public boolean exists() {
        return value != null;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        // Only maps have children here; Firebase also yields list items, keyed by index.
        if (value instanceof Map)
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) children.add(new DataSnapshot((String) e.getKey(), e.getValue()));
        return children;
    }

    public <T> T getValue(Class<T> valueType) {
        return Stubs.toObject(value, valueType);
    }
}
