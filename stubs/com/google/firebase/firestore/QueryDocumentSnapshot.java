// Stand-in for Cloud Firestore QueryDocumentSnapshot: a document found by a query (so it always exists).
package com.google.firebase.firestore;

import java.util.Map;

public class QueryDocumentSnapshot extends DocumentSnapshot {
    QueryDocumentSnapshot(String id, Map<String, Object> fields) {
        super(id, fields);
    }
}
