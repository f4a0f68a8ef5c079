/*
 * Shows one friend's last reported location on a Google map, using marker clustering.
 * onViewCreated reads the friend's phone number and a from-notification flag from the navigation
 * arguments, creates the ViewModel and starts the map view with this fragment as its callback.
 * onMapReady stores the map, builds the cluster manager and renderer, and sets the UI options. It
 * also registers onMapLoaded, which observes the friend's data and adds a single cluster item
 * before moving the camera to it. The lateinit map and cluster fields are set in onMapReady, so
 * onMapLoaded can only use them because it is registered from there. Back presses either finish
 * the activity or pop the navigation back stack, depending on the flag.
 */
package `in`.jalrera.nearbyfriends.view.fragments

import android.annotation.SuppressLint
import android.content.IntentSender
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMap.OnMapLoadedCallback
import com.google.android.gms.maps.GoogleMap.OnMyLocationButtonClickListener
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.tasks.Task
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.algo.Algorithm
import com.google.maps.android.clustering.algo.NonHierarchicalDistanceBasedAlgorithm
import com.google.maps.android.clustering.algo.PreCachingAlgorithmDecorator

import `in`.jalrera.nearbyfriends.adapter.MapCustomInfoAdapter
import `in`.jalrera.nearbyfriends.databinding.FragmentFriendLocationMapBinding
import `in`.jalrera.nearbyfriends.model.ClusterDataItem
import `in`.jalrera.nearbyfriends.util.ClusterRender
import `in`.jalrera.nearbyfriends.util.Interface
import `in`.jalrera.nearbyfriends.util.Logcat
import `in`.jalrera.nearbyfriends.util.OnBackPressedListener
import `in`.jalrera.nearbyfriends.view.activity.Home
import `in`.jalrera.nearbyfriends.viewModel.FriendsViewModel

class FriendLocationMapFragment : Fragment(), OnMapLoadedCallback, OnMapReadyCallback,
    OnMyLocationButtonClickListener, OnBackPressedListener {

    /**
     * Set in onCreateView and set to null in onDestroy. While it is null, reading binding throws
     * IllegalStateException through checkNotNull.
     */
    var _binding: FragmentFriendLocationMapBinding? = null
    val binding get() = checkNotNull(_binding)
    /**
     * Filled from the navigation arguments in onViewCreated and used as the lookup key in
     * onMapLoaded. It keeps its default when no arguments were passed.
     */
    private var phoneNo = ""
    /**
     * Chooses the branch taken in onBackPressed.
     */
    private var fromNotification = false

    private lateinit var friendsViewModel: FriendsViewModel
    /**
     * These three fields are assigned only in onMapReady and initializeClusterManager. Reading
     * them before that throws UninitializedPropertyAccessException.
     */
    private lateinit var mMap: GoogleMap
    private lateinit var clusterManager: ClusterManager<ClusterDataItem>
    private lateinit var clusterRenderer: ClusterRender

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Logcat.currentMethod(Exception())
        _binding = FragmentFriendLocationMapBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Reads the arguments, initializes the ViewModel and the map view
     * and registers this fragment as back pressed listener.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logcat.currentMethod(Exception())
        arguments?.let {
            phoneNo = FriendLocationMapFragmentArgs.fromBundle(it).inputData.phoneNo
            fromNotification =
                FriendLocationMapFragmentArgs.fromBundle(it).fromNotification
        }

        friendsViewModel = ViewModelProvider(this)[FriendsViewModel::class.java]
        // The saved state and this fragment, which implements OnMapReadyCallback, are handed to
        // the map view, and onResume is forwarded right away.
        binding.jrMapView.onCreate(savedInstanceState, this)
        binding.jrMapView.onResume()
        (activity as Home).setBackPressedListener(this)
    }

    //overrides method of map controller
    @SuppressLint("MissingPermission")
    override fun onMapReady(googleMap: GoogleMap) {
        try {
            Logcat.currentMethod(Exception())
            // mMap has to be assigned before initializeClusterManager, because that method reads
            // it.
            mMap = googleMap

            // Initialize Cluster manager
            initializeClusterManager()

            context?.let {
                Interface.jRMapInitialize(it, binding.jrMapView, googleMap)
                mMap.mapType = Interface.getMapType(it)
            }

            // Registering here ensures onMapLoaded runs only after mMap and clusterManager exist.
            mMap.setOnMapLoadedCallback(this)
            mMap.uiSettings.isAllGesturesEnabled = true
            mMap.uiSettings.isZoomGesturesEnabled = true
            mMap.uiSettings.isMyLocationButtonEnabled = true
            mMap.setOnMyLocationButtonClickListener(this)

            context?.let {
                // Enabling the my-location layer without the permission throws SecurityException,
                // which is why this check and the lint suppression are present.
                if (Interface.checkLocationPermission(it)) {
                    mMap.isMyLocationEnabled = true
                }
            }
            mMap.uiSettings.isZoomControlsEnabled = true

        } catch (ex: Exception) {
            // Any failure is only logged, so the map may be left partly configured.
            Logcat.error(ex)
        }
    }

    /**
     * Wires the cluster manager into the map's camera, marker and info-window events, then
     * installs the algorithm and the custom renderer.
     */
    private fun initializeClusterManager() {
        Logcat.currentMethod(Exception())
        // Initialize the manager with the context and the map.
        context?.let {
            clusterManager = ClusterManager(it.applicationContext, mMap)
        }
        mMap.setInfoWindowAdapter(clusterManager.markerManager)
        // Camera idle events let the manager re-cluster after each zoom or pan. Marker clicks are
        // routed to it so it can dispatch them to the cluster click listener below.
        mMap.setOnCameraIdleListener(clusterManager)
        mMap.setOnMarkerClickListener(clusterManager)
        context?.let {
            // The map holds one info window adapter at a time, so this replaces the marker manager
            // set above.
            mMap.setInfoWindowAdapter(MapCustomInfoAdapter(it))
        }
        clusterManager.setAnimation(true)
        context?.let {
            clusterManager.clusterMarkerCollection.setInfoWindowAdapter(
                MapCustomInfoAdapter(
                    it
                )
            )
            clusterManager.markerCollection.setInfoWindowAdapter(
                MapCustomInfoAdapter(
                    it
                )
            )
        }
        // Zoom the camera to fit all items of the clicked cluster
        clusterManager.setOnClusterClickListener { cluster ->
            try {
                Logcat.currentMethod(Exception())
                // The bounds grow to cover every item in the cluster. For example, items at (10,
                // 20) and (12, 25) give south-west (10, 20) and north-east (12, 25).
                val boundsBuilder = LatLngBounds.builder()
                for (item in cluster.items) {
                    boundsBuilder.include(item.position)
                }
                val bounds = boundsBuilder.build()
                context?.let { context ->
                    mMap.animateCamera(
                        CameraUpdateFactory
                            .newLatLngBounds(
                                bounds,
                                Interface.getLatLngBoundsZoom(context)
                            )
                    )
                }
            } catch (ex: Exception) {
                Logcat.error(ex)
            }
            // Returning true consumes the click, so the map's default behaviour of centring on the
            // marker and opening its info window is skipped.
            true
        }
        val algorithm: Algorithm<ClusterDataItem> = NonHierarchicalDistanceBasedAlgorithm()
        // The decorator caches the clusters computed for nearby zoom levels on top of the
        // distance-based grouping.
        clusterManager.setAlgorithm(PreCachingAlgorithmDecorator(algorithm))

        context?.let { context ->
            clusterRenderer = ClusterRender(context, mMap, clusterManager)
        }
        // The renderer decides how single items and clusters are drawn. It must be set before
        // items are clustered.
        clusterManager.renderer = clusterRenderer
    }

    /**
     * Event for map loaded; observes the friend's data and shows it on the map
     *
     */
    override fun onMapLoaded() {
        Logcat.currentMethod(Exception())

        context?.let {
            // Sets the custom info window adapter on the map again once loading has finished.
            mMap.setInfoWindowAdapter(MapCustomInfoAdapter(it))
        }

        // A null LiveData means nothing is observed and the map stays empty. The fragment's view
        // is the lifecycle owner, as each view loads its own map.
        friendsViewModel.getFriendDataByPhoneNo(phoneNo)?.observe(viewLifecycleOwner) { friendsDetails ->
            // Clean Up
            mMap.clear()
            // Each emission rebuilds the map from scratch, so only the latest location is shown.
            clusterManager.clearItems()

            context?.let { context ->
                val blockedList = Interface.getBlockedList(context)
                // The friend is drawn only when data is present and either itIsMyNo is true, or
                // the number is not in the local blocked list and checkBlocked finds no block. For
                // example, a number in the local list with itIsMyNo false leaves the map empty.
                if (friendsDetails != null && !friendsDetails.isEmpty()
                    && (Interface.itIsMyNo(context)
                            || (!blockedList.contains(friendsDetails.phoneNo)
                            && !Interface.checkBlocked(
                        friendsDetails.blockedContacts,
                        Interface.getMobileNo(context)
                    ))
                            )
                ) {
                    val friendLocation =
                        LatLng(friendsDetails.latitude.toDouble(), friendsDetails.longitude.toDouble())
                    // The title has the form "name (phoneNo)". The snippet is the last update time
                    // converted from GMT to local time.
                    val clusterDataItem = ClusterDataItem(
                        friendsDetails.name + " (" + friendsDetails.phoneNo + ")",
                        Interface.formatDateGMTToLocal(friendsDetails.lastUpdate).toString(),
                        friendsDetails.phoneNo,
                        friendLocation.latitude,
                        friendLocation.longitude,
                        true
                    )
                    Interface.setIconToClusterItem(
                        context,
                        friendsDetails.name,
                        friendsDetails.phoneNo,
                        clusterDataItem
                    )
                    clusterManager.addItem(clusterDataItem)

                    // After 500 ms on the main thread, cluster() renders the added item, and the
                    // camera then animates to the friend at the configured zoom level.
                    Handler(Looper.getMainLooper()).postDelayed({
                        clusterManager.cluster()
                        mMap.animateCamera(
                            CameraUpdateFactory
                                .newCameraPosition(
                                    CameraPosition.Builder().target(friendLocation)
                                        .zoom(Interface.getMapZoomLevel(context)).build()
                                )
                        )
                    }, 500)
                }
            }
        }
    }

    /**
     * Event for location button click on map
     *
     * @return event has been consumed or not
     */
    override fun onMyLocationButtonClick(): Boolean {
        Logcat.currentMethod(Exception())
        val locationRequest = LocationRequest.create()
        // The settings check asks for settings that can serve high-accuracy updates every 10 s,
        // and no faster than every 5 s.
        locationRequest.interval = 10000
        locationRequest.fastestInterval = 5000
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY

        val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)

        context?.let {
            val client: SettingsClient = LocationServices.getSettingsClient(it)
            val task: Task<LocationSettingsResponse> =
                client.checkLocationSettings(builder.build())
            task.addOnSuccessListener { }
            // Only a ResolvableApiException leads to the system dialog. Any other failure is
            // dropped silently.
            task.addOnFailureListener { e ->
                if (e is ResolvableApiException) {
                    // Location settings are not satisfied, but this can be fixed
                    // by showing the user a dialog.
                    try {
                        // Show the dialog by calling startResolutionForResult().
                        activity?.let {
                            // The user's choice comes back to the activity under request code 100.
                            e.startResolutionForResult(it, 100)
                        }
                    } catch (sendEx: IntentSender.SendIntentException) {
                        // Ignore the error.
                    }
                }
            }
        }
        // Returning false lets the map keep its default behaviour of moving the camera to the
        // user's location.
        return false
    }

    /**
     * Unregisters the back pressed listener and releases the binding
     */
    override fun onDestroy() {
        Logcat.currentMethod(Exception())
        (activity as Home).setBackPressedListener(null)
        _binding = null
        super.onDestroy()
    }

    /**
     * Event to handle back button
     *
     */
    override fun onBackPressed() {
        Logcat.currentMethod(Exception())
        // A screen opened from a notification closes the whole activity. Otherwise the previous
        // destination is restored.
        if (fromNotification) {
            activity?.finish()
        } else {
            findNavController().popBackStack()
        }
    }
}
