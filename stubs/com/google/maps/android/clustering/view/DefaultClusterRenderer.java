// Stand-in for android-maps-utils' DefaultClusterRenderer: draws every cluster that shouldRenderAsCluster accepts
// as one marker of the cluster collection and the items of the others as markers of the item collection, each
// made from MarkerOptions filled by the onBefore...Rendered hooks that subclasses override. Replaces its markers
// on every clustering (no animation here). Cluster marker clicks go to the cluster click listener, item info
// window clicks to the item info window click listener.
package com.google.maps.android.clustering.view;

import android.content.Context;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.MarkerManager;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DefaultClusterRenderer<T extends ClusterItem> implements ClusterRenderer<T> {
    private static final int MIN_CLUSTER_SIZE = 4;

    private final MarkerManager.Collection markers;
    private final MarkerManager.Collection clusterMarkers;
    private final Map<Marker, Cluster<T>> clusterOfMarker = new HashMap<>();
    private final Map<Marker, T> itemOfMarker = new HashMap<>();
    private final Map<T, Marker> markerOfItem = new HashMap<>();
    private ClusterManager.OnClusterClickListener<T> clusterClickListener;
    private ClusterManager.OnClusterItemInfoWindowClickListener<T> itemInfoWindowClickListener;

    public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
        markers = clusterManager.getMarkerCollection();
        clusterMarkers = clusterManager.getClusterMarkerCollection();
    }

    @Override public void onAdd() {
        clusterMarkers.setOnMarkerClickListener(marker -> clusterClickListener != null
                && clusterOfMarker.containsKey(marker) && clusterClickListener.onClusterClick(clusterOfMarker.get(marker)));
        markers.setOnInfoWindowClickListener(marker -> {
            if (itemInfoWindowClickListener != null && itemOfMarker.containsKey(marker)) {
                itemInfoWindowClickListener.onClusterItemInfoWindowClick(itemOfMarker.get(marker));
            }
        });
    }

    @Override public void onRemove() {
        clusterMarkers.setOnMarkerClickListener(null);
        markers.setOnInfoWindowClickListener(null);
        removeMarkers();
    }

    @Override public void onClustersChanged(Set<? extends Cluster<T>> clusters) {
        // Every marker is removed and made again, so a Marker from getMarker is gone after the
        // next clustering; the library keeps the markers of items that stay in place.
        removeMarkers();
        for (Cluster<T> cluster : clusters) {
            if (shouldRenderAsCluster(cluster)) {
                MarkerOptions options = new MarkerOptions().position(cluster.getPosition());
                onBeforeClusterRendered(cluster, options);
                clusterOfMarker.put(clusterMarkers.addMarker(options), cluster);
            } else {
                for (T item : cluster.getItems()) {
                    MarkerOptions options = new MarkerOptions().position(item.getPosition());
                    onBeforeClusterItemRendered(item, options);
                    Marker marker = markers.addMarker(options);
                    itemOfMarker.put(marker, item);
                    markerOfItem.put(item, marker);
                }
            }
        }
    }

    private void removeMarkers() {
        markers.clear();
        clusterMarkers.clear();
        clusterOfMarker.clear();
        itemOfMarker.clear();
        markerOfItem.clear();
    }

    @Override public void setOnClusterClickListener(ClusterManager.OnClusterClickListener<T> listener) {
        clusterClickListener = listener;
    }

    @Override public void setOnClusterItemInfoWindowClickListener(ClusterManager.OnClusterItemInfoWindowClickListener<T> listener) {
        itemInfoWindowClickListener = listener;
    }

    /** Markers appear without animation here. */
    @Override public void setAnimation(boolean animate) {}

    protected boolean shouldRenderAsCluster(Cluster<T> cluster) { return cluster.getSize() >= MIN_CLUSTER_SIZE; }

    /** Gives the item's marker its title and snippet. */
    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
        // A snippet with no title stays a snippet here; the library shows it as the title.
        markerOptions.title(item.getTitle()).snippet(item.getSnippet());
    }

    /** Gives the cluster's marker its size as title. */
    protected void onBeforeClusterRendered(Cluster<T> cluster, MarkerOptions markerOptions) {
        // The size goes into the title here and no icon is set; the library draws the size on the
        // marker's icon, rounding large sizes down to buckets such as 10+.
        markerOptions.title(String.valueOf(cluster.getSize()));
    }

    /** The marker that shows an item on its own (null while the item is inside a cluster marker). */
    public Marker getMarker(T item) { return markerOfItem.get(item); }
}
