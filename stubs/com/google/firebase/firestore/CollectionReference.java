// Stand-in for Cloud Firestore CollectionReference: a collection of the in-memory store.
package com.google.firebase.firestore;

import java.util.ArrayList;

public class CollectionReference extends Query {

    CollectionReference(String collection) {
        super(collection, new ArrayList<>());
    }

    public DocumentReference document(String documentPath) {
        // Slashes are not split into segments.
        return new DocumentReference(collection, documentPath);
    }
}
