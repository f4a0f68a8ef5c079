// Stand-in for Cloud Firestore DocumentSnapshot: a document's id and fields as they were when it was read.
package com.google.firebase.firestore;

import com.google.firebase.internal.Stubs;

import java.util.HashMap;
import java.util.Map;

public class DocumentSnapshot {
    private final String id;
    final Map<String, Object> fields;

    DocumentSnapshot(String id, Map<String, Object> fields) {
        this.id = id;
        this.fields = fields;
    }

    public String getId() {
        return id;
    }

    public boolean exists() {
        return fields != null;
    }

    public Map<String, Object> getData() {
        return fields == null ? null : new HashMap<>(fields);
    }

    public <T> T toObject(Class<T> valueType) {
        // Fills fields via Gson; Firestore maps through getters, setters and public fields.
        return Stubs.toObject(fields, valueType);
    }
}
