// Stand-in for android-maps-utils' PreCachingAlgorithmDecorator: keeps the clusters of the wrapped algorithm per
// discrete zoom level until the items change.
package com.google.maps.android.clustering.algo;

import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PreCachingAlgorithmDecorator<T extends ClusterItem> implements Algorithm<T> {
    private final Algorithm<T> algorithm;
    private final Map<Integer, Set<? extends Cluster<T>>> cache = new HashMap<>();

    public PreCachingAlgorithmDecorator(Algorithm<T> algorithm) { this.algorithm = algorithm; }

    @Override public synchronized boolean addItem(T item) {
        cache.clear();
        return algorithm.addItem(item);
    }

    @Override public synchronized void clearItems() {
        cache.clear();
        algorithm.clearItems();
    }

    @Override public Collection<T> getItems() { return algorithm.getItems(); }

    @Override public synchronized Set<? extends Cluster<T>> getClusters(float zoom) {
        int discreteZoom = (int) zoom;
        Set<? extends Cluster<T>> clusters = cache.get(discreteZoom);
        if (clusters == null) {
            // Only the zoom asked for is computed here; the library also precomputes the levels
            // one above and one below on background threads.
            clusters = algorithm.getClusters(discreteZoom);
            cache.put(discreteZoom, clusters);
        }
        return clusters;
    }
}
