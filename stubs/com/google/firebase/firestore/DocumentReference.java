// Stand-in for Cloud Firestore DocumentReference: set, read, update fields of and delete one document of the
// in-memory store. Objects are stored as their fields (enums by name, lists and nested objects as lists and maps).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.internal.Stubs;

import java.util.Map;
import java.util.TreeMap;

public class DocumentReference {
    private final String collection;
    private final String id;

    DocumentReference(String collection, String id) {
        this.collection = collection;
        this.id = id;
    }

    public Task<DocumentSnapshot> get() {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        synchronized (db) {
            return Stubs.done(new DocumentSnapshot(id, db.documents(collection).get(id)));
        }
    }

    @SuppressWarnings("unchecked")
    public Task<Void> set(Object data) {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        synchronized (db) {
            db.documents(collection).put(id, (Map<String, Object>) Stubs.plain(data));
        }
        return Stubs.done(null);
    }

    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        synchronized (db) {
            Map<String, Object> old = db.documents(collection).get(id);
            if (old == null) return Stubs.fail(new FirebaseException("NOT_FOUND: No document to update: " + collection + "/" + id));
            Map<String, Object> fields = new TreeMap<>(old);
            // A dotted field name stays one top-level key here; Firestore's update reads dots as a
            // nested field path.
            fields.put(field, Stubs.plain(value));
            // An unpaired last field is skipped here; Firestore throws IllegalArgumentException.
            for (int i = 0; i + 1 < moreFieldsAndValues.length; i += 2)
                fields.put((String) moreFieldsAndValues[i], Stubs.plain(moreFieldsAndValues[i + 1]));
            db.documents(collection).put(id, fields);
        }
        return Stubs.done(null);
    }

    public Task<Void> delete() {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        synchronized (db) {
            db.documents(collection).remove(id);
        }
        return Stubs.done(null);
    }
}
