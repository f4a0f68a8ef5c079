// Stand-in for android-maps-utils' ClusterRenderer: puts the clusters a ClusterManager computed on the map.
package com.google.maps.android.clustering.view;

import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import java.util.Set;

public interface ClusterRenderer<T extends ClusterItem> {
    void onClustersChanged(Set<? extends Cluster<T>> clusters);

    void setOnClusterClickListener(ClusterManager.OnClusterClickListener<T> listener);

    void setOnClusterItemInfoWindowClickListener(ClusterManager.OnClusterItemInfoWindowClickListener<T> listener);

    void setAnimation(boolean animate);

    /** Takes the clicks of the manager's marker collections. */
    void onAdd();

    /** Removes its markers and gives up the collections' clicks. */
    void onRemove();
}
