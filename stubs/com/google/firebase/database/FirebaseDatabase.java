// Stand-in for Firebase Realtime Database FirebaseDatabase: one tree of maps for the whole process (so two
// accounts signing in one after the other see each other's data, as through the server). Maps are copied on
// write, so a snapshot keeps the value it was taken with. Listeners are told on the main looper, on attach and
// whenever the value at their path changes.
package com.google.firebase.database;

import com.google.firebase.internal.Stubs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

@SuppressWarnings("unchecked")
public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();

    private Object root;
    private final List<Object[]> listeners = new ArrayList<>(); // {path, listener}

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(new ArrayList<>());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    private Object read(List<String> path) {
        Object node = root;
        for (String key : path) node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        return node;
    }

    private static Object put(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) return value instanceof Map && ((Map<?, ?>) value).isEmpty() ? null : value;
        Map<String, Object> map = node instanceof Map ? new TreeMap<>((Map<String, Object>) node) : new TreeMap<>();
        Object child = put(map.get(path.get(i)), path, i + 1, value);
        if (child == null) map.remove(path.get(i));
        else map.put(path.get(i), child);
        return map.isEmpty() ? null : map;
    }

    /**
     * Keys are not checked here; Firebase's setValue throws on keys containing . # $ [ ] or /.
     */
    synchronized void write(List<String> path, Object value) {
        List<Object> before = new ArrayList<>();
        for (Object[] l : listeners) before.add(read((List<String>) l[0]));
        root = put(root, path, 0, value);
        for (int i = 0; i < listeners.size(); i++) {
            Object[] l = listeners.get(i);
            Object now = read((List<String>) l[0]);
            if (!Objects.equals(before.get(i), now)) tell(l, now, true);
        }
    }

    synchronized void listen(List<String> path, ValueEventListener listener, boolean keep) {
        Object[] l = {path, listener};
        if (keep) listeners.add(l);
        tell(l, read(path), keep);
    }

    synchronized void unlisten(List<String> path, ValueEventListener listener) {
        listeners.removeIf(l -> l[0].equals(path) && l[1] == listener);
    }

    /**
     * Only onDataChange is ever called; Firebase also calls onCancelled, for example when a read
     * is denied.
     */
    private void tell(Object[] l, Object value, boolean onlyWhileListening) {
        List<String> path = (List<String>) l[0];
        DataSnapshot snapshot = new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), value);
        Stubs.post(() -> {
            synchronized (this) {
                if (onlyWhileListening && !listeners.contains(l)) return;
            }
            ((ValueEventListener) l[1]).onDataChange(snapshot);
        });
    }
}
