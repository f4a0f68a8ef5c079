// Stand-in for android-maps-utils' ClusterManager: keeps the items in its algorithm; cluster() groups them at the
// map's zoom and hands the groups to the renderer, which puts them on the map through two marker collections
// (items, clusters) of its MarkerManager. As the map's camera idle listener it re-clusters when the zoom changed;
// as its marker click / info window click listener it passes clicks to the collections, and so to the app's
// cluster click and item info-window click listeners.
package com.google.maps.android.clustering;

import android.content.Context;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.MarkerManager;
import com.google.maps.android.clustering.algo.Algorithm;
import com.google.maps.android.clustering.algo.NonHierarchicalDistanceBasedAlgorithm;
import com.google.maps.android.clustering.algo.PreCachingAlgorithmDecorator;
import com.google.maps.android.clustering.view.ClusterRenderer;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraIdleListener,
        GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener {
    private final GoogleMap map;
    private final MarkerManager markerManager;
    private final MarkerManager.Collection markers;
    private final MarkerManager.Collection clusterMarkers;
    private Algorithm<T> algorithm = new PreCachingAlgorithmDecorator<>(new NonHierarchicalDistanceBasedAlgorithm<>());
    private ClusterRenderer<T> renderer;
    private CameraPosition previousCameraPosition;
    private boolean animate = true;
    private OnClusterClickListener<T> clusterClickListener;
    private OnClusterItemInfoWindowClickListener<T> itemInfoWindowClickListener;

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterItemInfoWindowClickListener<T extends ClusterItem> {
        void onClusterItemInfoWindowClick(T item);
    }

    public ClusterManager(Context context, GoogleMap map) {
        this.map = map;
        markerManager = new MarkerManager(map);
        markers = markerManager.newCollection();
        clusterMarkers = markerManager.newCollection();
        renderer = new DefaultClusterRenderer<>(context, map, this);
        renderer.onAdd();
    }

    public MarkerManager getMarkerManager() { return markerManager; }

    public MarkerManager.Collection getMarkerCollection() { return markers; }

    public MarkerManager.Collection getClusterMarkerCollection() { return clusterMarkers; }

    public Algorithm<T> getAlgorithm() { return algorithm; }

    public void setAlgorithm(Algorithm<T> algorithm) {
        for (T item : this.algorithm.getItems()) algorithm.addItem(item);
        this.algorithm = algorithm;
        cluster();
    }

    public ClusterRenderer<T> getRenderer() { return renderer; }

    /** The old renderer's markers go; the new one gets the listeners and draws the current clusters. */
    public void setRenderer(ClusterRenderer<T> renderer) {
        this.renderer.onRemove();
        this.renderer = renderer;
        renderer.setAnimation(animate);
        renderer.setOnClusterClickListener(clusterClickListener);
        renderer.setOnClusterItemInfoWindowClickListener(itemInfoWindowClickListener);
        renderer.onAdd();
        cluster();
    }

    public void setAnimation(boolean animate) {
        this.animate = animate;
        renderer.setAnimation(animate);
    }

    public boolean addItem(T item) { return algorithm.addItem(item); }

    public void clearItems() { algorithm.clearItems(); }

    /** Groups the items at the map's current zoom and renders the groups (on the calling thread, the main one). */
    public void cluster() { renderer.onClustersChanged(algorithm.getClusters(map.getCameraPosition().zoom)); }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        clusterClickListener = listener;
        renderer.setOnClusterClickListener(listener);
    }

    public void setOnClusterItemInfoWindowClickListener(OnClusterItemInfoWindowClickListener<T> listener) {
        itemInfoWindowClickListener = listener;
        renderer.setOnClusterItemInfoWindowClickListener(listener);
    }

    @Override public void onCameraIdle() {
        CameraPosition position = map.getCameraPosition();
        if (previousCameraPosition != null && previousCameraPosition.zoom == position.zoom) return;
        previousCameraPosition = position;
        cluster();
    }

    @Override public boolean onMarkerClick(Marker marker) { return markerManager.onMarkerClick(marker); }

    @Override public void onInfoWindowClick(Marker marker) { markerManager.onInfoWindowClick(marker); }
}
