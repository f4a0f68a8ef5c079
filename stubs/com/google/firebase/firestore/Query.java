// Stand-in for Cloud Firestore Query: the documents of a collection whose fields equal (whereEqualTo) or are
// among (whereIn) the values given, read when get() is called.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.firebase.internal.Stubs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Query {
    final String collection;
    private final List<Object[]> filters; // {field, allowed values}

    Query(String collection, List<Object[]> filters) {
        this.collection = collection;
        this.filters = filters;
    }

    public Query whereEqualTo(String field, Object value) {
        return whereIn(field, Collections.singletonList(value));
    }

    public Query whereIn(String field, List<?> values) {
        List<Object[]> f = new ArrayList<>(filters);
        f.add(new Object[]{field, Stubs.plain(values)});
        return new Query(collection, f);
    }

    public Task<QuerySnapshot> get() {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        List<QueryDocumentSnapshot> found = new ArrayList<>();
        synchronized (db) {
            for (Map.Entry<String, Map<String, Object>> doc : db.documents(collection).entrySet())
                if (matches(doc.getValue())) found.add(new QueryDocumentSnapshot(doc.getKey(), doc.getValue()));
        }
        return Stubs.done(new QuerySnapshot(found));
    }

    private boolean matches(Map<String, Object> fields) {
        for (Object[] f : filters) {
            boolean any = false;
            // A missing field reads as null, so a null value also matches documents lacking the
            // field; Firestore matches only stored nulls.
            for (Object v : (List<?>) f[1]) any |= Stubs.same(fields.get((String) f[0]), v);
            if (!any) return false;
        }
        return true;
    }
}
