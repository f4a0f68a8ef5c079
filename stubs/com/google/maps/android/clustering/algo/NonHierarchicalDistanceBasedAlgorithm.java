// Stand-in for android-maps-utils' NonHierarchicalDistanceBasedAlgorithm: each item not yet taken starts a
// cluster at its own position that gathers the items within 100 dp of it (a square of that side in Web Mercator
// at the discrete zoom); an item in reach of several clusters stays with the nearest one.
package com.google.maps.android.clustering.algo;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NonHierarchicalDistanceBasedAlgorithm<T extends ClusterItem> implements Algorithm<T> {
    private static final int MAX_DISTANCE_AT_ZOOM = 100;

    private final Set<T> items = new LinkedHashSet<>();

    @Override public boolean addItem(T item) {
        synchronized (items) {
            return items.add(item);
        }
    }

    @Override public void clearItems() {
        synchronized (items) {
            items.clear();
        }
    }

    @Override public Collection<T> getItems() {
        synchronized (items) {
            return new ArrayList<>(items);
        }
    }

    @Override public Set<? extends Cluster<T>> getClusters(float zoom) {
        double span = MAX_DISTANCE_AT_ZOOM / Math.pow(2, (int) zoom) / 256;
        Set<Cluster<T>> results = new LinkedHashSet<>();
        Set<T> visited = new HashSet<>();
        Map<T, Double> distance = new HashMap<>();
        Map<T, StaticCluster<T>> clusterOf = new HashMap<>();
        List<T> all = new ArrayList<>(getItems());
        for (T candidate : all) {
            if (visited.contains(candidate)) continue;
            double[] c = point(candidate.getPosition());
            StaticCluster<T> cluster = new StaticCluster<>(candidate.getPosition());
            results.add(cluster);
            for (T item : all) {
                double[] p = point(item.getPosition());
                if (Math.abs(p[0] - c[0]) > span / 2 || Math.abs(p[1] - c[1]) > span / 2) continue;
                double d = (p[0] - c[0]) * (p[0] - c[0]) + (p[1] - c[1]) * (p[1] - c[1]);
                Double existing = distance.get(item);
                if (existing != null) {
                    // On a tie the item stays in its earlier cluster here; the library moves it to
                    // the later one.
                    if (existing <= d) continue;
                    clusterOf.get(item).remove(item);
                }
                distance.put(item, d);
                cluster.add(item);
                clusterOf.put(item, cluster);
                visited.add(item);
            }
        }
        return results;
    }

    /** Web Mercator position of a point in a world of width 1. */
    private static double[] point(LatLng p) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(p.latitude))));
        return new double[]{p.longitude / 360 + 0.5, 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)};
    }
}
