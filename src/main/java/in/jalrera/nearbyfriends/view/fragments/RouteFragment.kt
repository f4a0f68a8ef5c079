/*
 * Shows friends' positions as clustered markers on a Google map and hands a tapped info window off
 * to a route request. onViewCreated gets the view model and starts the map view, passing this
 * fragment, which is an OnMapReadyCallback. onMapReady stores the map, builds the cluster manager
 * and sets map options, then registers for the loaded callback. onMapLoaded observes the friends
 * list and rebuilds the markers and camera bounds on each emission. mMap must be assigned before
 * initializeClusterManager runs, or the lateinit access throws.
 */
package `in`.jalrera.nearbyfriends.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMap.OnMapLoadedCallback
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.material.snackbar.Snackbar
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.algo.Algorithm
import com.google.maps.android.clustering.algo.NonHierarchicalDistanceBasedAlgorithm
import com.google.maps.android.clustering.algo.PreCachingAlgorithmDecorator

import `in`.jalrera.nearbyfriends.adapter.MapCustomInfoAdapter
import `in`.jalrera.nearbyfriends.databinding.FragmentRouteBinding
import `in`.jalrera.nearbyfriends.model.ClusterDataItem
import `in`.jalrera.nearbyfriends.util.ClusterRender
import `in`.jalrera.nearbyfriends.util.Interface
import `in`.jalrera.nearbyfriends.util.Logcat
import `in`.jalrera.nearbyfriends.viewModel.FriendsViewModel

class RouteFragment : Fragment(), OnMapReadyCallback, OnMapLoadedCallback {
    lateinit var mMap: GoogleMap
    private lateinit var clusterManager: ClusterManager<ClusterDataItem>
    private lateinit var clusterRenderer: ClusterRender
    private var _binding: FragmentRouteBinding? = null
    /**
     * Throws IllegalStateException whenever _binding is null, that is, before onCreateView or
     * after onDestroy clears it.
     */
    val binding get() = checkNotNull(_binding)
    /**
     * Stays null until a friend passes the filters in the current emission, so the camera only
     * moves when at least one marker was added.
     */
    private var latLngBuilder: LatLngBounds.Builder? = null
    lateinit var friendsViewModel: FriendsViewModel
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Logcat.currentMethod(Exception())
        _binding = FragmentRouteBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logcat.currentMethod(Exception())
        // Scoped to this fragment, so the view model lives only as long as the fragment does.
        friendsViewModel = ViewModelProvider(this)[FriendsViewModel::class.java]
        binding.jrMapView.onCreate(savedInstanceState, this)
        binding.jrMapView.onResume()
    }

    /**
     * Does nothing when the fragment has no context, leaving clusterManager and clusterRenderer
     * unassigned.
     */
    private fun initializeClusterManager() {
        Logcat.currentMethod(Exception())
        context?.let {
            clusterManager = ClusterManager(it, mMap)
            // A GoogleMap holds a single info window adapter, so the call a few lines below
            // replaces this one.
            mMap.setInfoWindowAdapter(clusterManager.markerManager)
            // The cluster manager reclusters when the camera stops and receives marker taps, which
            // it routes to the collections configured below.
            mMap.setOnCameraIdleListener(clusterManager)
            mMap.setOnMarkerClickListener(clusterManager)
            mMap.setInfoWindowAdapter(MapCustomInfoAdapter(it))
            clusterManager.setAnimation(true)
            clusterManager.clusterMarkerCollection.setInfoWindowAdapter(
                MapCustomInfoAdapter(it)
            )
            clusterManager.markerCollection.setInfoWindowAdapter(
                MapCustomInfoAdapter(it)
            )
            // set on cluster click zoom to bounds
            clusterManager.setOnClusterClickListener { cluster ->
                try {
                    Logcat.currentMethod(Exception())
                    // The camera is fitted to every item in the tapped cluster; for a cluster of
                    // three friends the bounds are the smallest box enclosing all three points,
                    // with getLatLngBoundsZoom passed as the padding in pixels.
                    val builder = LatLngBounds.builder()
                    for (item in cluster.items) {
                        builder.include(item.position)
                    }
                    val bounds = builder.build()
                    mMap.animateCamera(
                        CameraUpdateFactory.newLatLngBounds(
                            bounds,
                            Interface.getLatLngBoundsZoom(it)
                        )
                    )
                } catch (e: Exception) {
                    Logcat.error(e)
                }
                // Returning true consumes the click, so the map's default marker behaviour does
                // not also run.
                true
            }
            val algorithm: Algorithm<ClusterDataItem> = NonHierarchicalDistanceBasedAlgorithm()
            // The decorator caches clusters computed for neighbouring zoom levels, so zooming is
            // faster.
            clusterManager.setAlgorithm(PreCachingAlgorithmDecorator(algorithm))
            clusterRenderer = ClusterRender(it, mMap, clusterManager)
            // The renderer must be assigned here, because the info window click handler below asks
            // it for the marker that it drew for an item.
            clusterManager.renderer = clusterRenderer
            clusterManager.setOnClusterItemInfoWindowClickListener { item ->
                val marker = clusterRenderer.getMarker(item)
                markerClicked(marker)
            }
        }
    }

    /**
     * Any failure while setting up the map is only logged, and the map is left as far as it got.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        try {
            Logcat.currentMethod(Exception())
            mMap = googleMap
            initializeClusterManager()
            context?.let {
                Interface.jRMapInitialize(it, binding.jrMapView, googleMap)
                mMap.mapType = Interface.getMapType(it)
                // Friend data is loaded only in onMapLoaded, after the map has finished rendering.
                mMap.setOnMapLoadedCallback(this)
                mMap.uiSettings.isAllGesturesEnabled = true
                mMap.uiSettings.isZoomGesturesEnabled = true
                mMap.uiSettings.isMyLocationButtonEnabled = true
                // The my-location layer is turned on only when the permission check passes, since
                // enabling it without permission throws a SecurityException.
                if (Interface.checkLocationPermission(it)) {
                    mMap.isMyLocationEnabled = true
                }
                mMap.uiSettings.isZoomControlsEnabled = true
            }
        } catch (e: Exception) {
            Logcat.error(e)
        }
    }

    override fun onMapLoaded() {
        Logcat.currentMethod(Exception())
        context?.let {
            mMap.setInfoWindowAdapter(MapCustomInfoAdapter(it))
            //set tap to route snackbar
            activity?.findViewById<View>(android.R.id.content)?.let { view ->
                Snackbar.make(view, "Click a Friend to Route", Snackbar.LENGTH_LONG).show()
            }
            // The observer is bound to the view lifecycle, so it stops receiving updates once the
            // fragment's view is destroyed.
            friendsViewModel.getFriendsList().observe(viewLifecycleOwner) { friendsDetails ->
                try {
                    Logcat.currentMethod(Exception())
                    // Each emission clears the markers, the cluster items and the bounds, so the
                    // map and the camera show only the current list.
                    mMap.clear()
                    clusterManager.clearItems()
                    latLngBuilder = null
                    Interface.defaultLatLng
                    val blockedList = Interface.getBlockedList(it)
                    //get clusterItems list
                    var clusterDataItem: ClusterDataItem
                    for (friend in friendsDetails) {
                        // Empty entries are skipped and are not used for markers or bounds.
                        if (friend.isEmpty()) continue
                        // Only when itIsMyNo is false are friends dropped: those in the local
                        // blocked list, and those for which checkBlocked matches their
                        // blockedContacts against this device's number.
                        if (!Interface.itIsMyNo(it)) {//if my no so no black listed
                            if (blockedList.contains(friend.phoneNo)) continue
                            //check if user is blocked
                            if (Interface.checkBlocked(
                                    friend.blockedContacts,
                                    Interface.getMobileNo(it)
                                )
                            ) continue
                        }
                        // one builder collects the positions of all shown friends
                        if (latLngBuilder == null) latLngBuilder = LatLngBounds.builder()
                        val latLng = LatLng(friend.latitude.toDouble(), friend.longitude.toDouble())
                        // The title reads "name (phoneNo)", and the snippet is the last update
                        // time converted to local time.
                        clusterDataItem = ClusterDataItem(
                            "${friend.name} (${friend.phoneNo})",
                            Interface.formatDateGMTToLocal(friend.lastUpdate).toString(),
                            friend.phoneNo,
                            latLng.latitude,
                            latLng.longitude,
                            true
                        )
                        latLngBuilder?.include(latLng)
                        Interface.setIconToClusterItem(
                            it,
                            friend.name,
                            friend.phoneNo,
                            clusterDataItem
                        )
                        clusterManager.addItem(clusterDataItem)
                    }
                    // Items added above are not drawn until cluster() runs.
                    clusterManager.cluster()
                    // When every friend was filtered out, the builder is still null and the camera
                    // keeps its current position.
                    latLngBuilder?.let { builder ->
                        mMap.animateCamera(
                            CameraUpdateFactory.newLatLngBounds(
                                builder.build(),
                                Interface.getLatLngBoundsZoom(it)
                            )
                        )
                    }
                } catch (e: Exception) {
                    // An exception here leaves the map cleared and only partly filled, because the
                    // clearing already happened before the loop.
                    Logcat.error(e)
                }
            }

        }
    }

    /**
     * Receives the marker that the renderer drew for the tapped item and passes it on to request a
     * route to that friend.
     */
    private fun markerClicked(marker: Marker) {
        Logcat.currentMethod(Exception())
        context?.let {
            Interface.openMapForRoute(it, marker)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // From here on, any use of binding throws.
        _binding = null
    }
}
