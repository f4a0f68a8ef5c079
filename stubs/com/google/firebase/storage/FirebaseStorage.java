// Stand-in for Firebase Storage FirebaseStorage: files by path, their bytes kept in memory for the whole
// process, in one bucket; references are addressed as gs://<bucket>/<path>.
package com.google.firebase.storage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseStorage {
    static final String BUCKET = "nearbyfriends-stand-in";
    private static final FirebaseStorage instance = new FirebaseStorage();

    final Map<String, byte[]> files = new ConcurrentHashMap<>();

    public static FirebaseStorage getInstance() {
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }

    public StorageReference getReferenceFromUrl(String fullUrl) {
        String prefix = "gs://" + BUCKET;
        if (!fullUrl.startsWith(prefix)) throw new IllegalArgumentException("The storage Uri could not be parsed.");
        return getReference().child(fullUrl.substring(prefix.length()));
    }
}
