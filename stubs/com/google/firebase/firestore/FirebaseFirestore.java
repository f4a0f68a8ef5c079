// Stand-in for Cloud Firestore FirebaseFirestore: collections of documents (plain maps) kept in memory for the
// whole process, so two accounts signing in one after the other see each other's documents.
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {
    private static final FirebaseFirestore instance = new FirebaseFirestore();

    /** collection path -> document id -> fields; a document's map is replaced, never changed in place. */
    final Map<String, TreeMap<String, Map<String, Object>>> collections = new HashMap<>();

    public static FirebaseFirestore getInstance() {
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        // Any string is one collection here; Firestore rejects a path with an even number of
        // segments.
        return new CollectionReference(collectionPath);
    }

    synchronized TreeMap<String, Map<String, Object>> documents(String collection) {
        TreeMap<String, Map<String, Object>> docs = collections.get(collection);
        if (docs == null) collections.put(collection, docs = new TreeMap<>());
        return docs;
    }
}
