/*
 * Shows reminder locations on a map as clustered markers and lets the user open the add/edit
 * screen at the map's centre. onViewCreated reads the navigation arguments, creates the view model
 * and starts the map view with this fragment as its callback. onMapReady then stores the map and
 * sets up clustering, and onMapLoaded observes the view model's reminder list. Each emission of
 * that list refills the clusters and moves the camera. The map, cluster manager and bounds builder
 * are lateinit fields set in that order, and the back-press listener registered with Home is
 * cleared again in onDestroy.
 */
package `in`.jalrera.nearbyfriends.view.fragments

import android.annotation.SuppressLint
import android.content.IntentSender
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.algo.Algorithm
import com.google.maps.android.clustering.algo.NonHierarchicalDistanceBasedAlgorithm
import com.google.maps.android.clustering.algo.PreCachingAlgorithmDecorator
import `in`.jalrera.nearbyfriends.adapter.MapCustomInfoAdapter
import `in`.jalrera.nearbyfriends.databinding.FragmentLocationRemainderMapBinding
import `in`.jalrera.nearbyfriends.model.ClusterDataItem
import `in`.jalrera.nearbyfriends.model.LocationRemainderData
import `in`.jalrera.nearbyfriends.util.ClusterRender
import `in`.jalrera.nearbyfriends.util.Interface
import `in`.jalrera.nearbyfriends.util.Logcat
import `in`.jalrera.nearbyfriends.util.OnBackPressedListener
import `in`.jalrera.nearbyfriends.view.activity.Home
import `in`.jalrera.nearbyfriends.viewModel.FriendsViewModel

/**
 * Acts as the map's ready, loaded and my-location-button callback and as the activity's back-press
 * handler, so all of its behaviour is driven by those callbacks.
 */
class LocationRemainderMapFragment : Fragment(),GoogleMap.OnMapLoadedCallback, OnMapReadyCallback,
    GoogleMap.OnMyLocationButtonClickListener, OnBackPressedListener {

    /**
     * Nullable backing field for the view binding; it is set in onCreateView and set back to null
     * in onDestroy.
     */
    private var _binding: FragmentLocationRemainderMapBinding? = null

    // This property is only valid between onCreateView and
    // onDestroy.
    val binding get() = checkNotNull(_binding)

    /**
     * Created in onViewCreated and read in onMapLoaded to observe the reminder list.
     */
    private lateinit var friendsViewModel: FriendsViewModel
    private lateinit var clusterManager: ClusterManager<ClusterDataItem>
    private lateinit var clusterRenderer: ClusterRender
    /**
     * Created once per onMapLoaded and never reset, so it keeps the points of earlier emissions as
     * well.
     */
    private lateinit var latLngBounds: LatLngBounds.Builder
    /**
     * Assigned only in onMapReady, so addRemainders and onMapLoaded throw
     * UninitializedPropertyAccessException if they run before the map is ready.
     */
    private lateinit var mMap: GoogleMap

    /**
     * Read in onBackPressed to choose between finishing the activity and popping the back stack.
     */
    var fromNotification: Boolean = false
    /**
     * When set, the map wrapper and the add button are hidden, and the camera always targets this
     * reminder's location.
     */
    var locationRemainderDataInput: LocationRemainderData? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        Logcat.currentMethod(Exception())

        _binding = FragmentLocationRemainderMapBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try {
            super.onViewCreated(view, savedInstanceState)
            Logcat.currentMethod(Exception())

            // Both values come from the same argument bundle; without arguments the field defaults
            // above are kept.
            if (arguments != null) {
                locationRemainderDataInput =
                    LocationRemainderMapFragmentArgs.fromBundle(requireArguments()).inputData
                fromNotification =
                    LocationRemainderMapFragmentArgs.fromBundle(requireArguments()).fromNotification
            }

            friendsViewModel = ViewModelProvider(this)[FriendsViewModel::class.java]

            // Passes this fragment to the map view and resumes it at once, without waiting for the
            // fragment's own onResume.
            binding.jrMapView.onCreate(savedInstanceState, this)
            binding.jrMapView.onResume()
            binding.addRemainder.setOnClickListener { addRemainders() }

            if (locationRemainderDataInput != null) {
                binding.mapWrapper.hide()
                binding.addRemainder.visibility = View.GONE
            } else {
                binding.mapWrapper.show()
                binding.addRemainder.visibility = View.VISIBLE
            }

            (activity as Home).setBackPressedListener(this)

        } catch (e: Exception) {
            Logcat.error(e)
        }
    }

    /**
     * This function is used to navigate from this view to add remainders view .
     * @return : nothing will be returned.
     */
    private fun addRemainders() {
        // The catch also covers the case where mMap has not yet been assigned, for example when
        // the button is tapped before onMapReady.
        try {
            context?.let {
                if (Interface.isInternetAvailable(it)) {
                    // The current camera centre is passed to the add/edit screen as its starting
                    // location.
                    Interface.navigate(
                        this,
                        LocationRemainderMapFragmentDirections.actionLocationRemainderMapToRemainderAddEditFragment(
                            mMap.cameraPosition.target
                        )
                    )
                } else {
                    Toast.makeText(
                        it,
                        "Check Internet Connection!",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        } catch (e: Exception) {
            Logcat.error(e)
        }
    }

    /**
     * This function is called when the my location button is clicked.
     * It checks the location settings and asks the user to turn them on if they can be resolved.
     * 'false' is returned so the default behaviour still runs.
     */
    override fun onMyLocationButtonClick(): Boolean {
        Logcat.currentMethod(Exception())
        // Asks for high-accuracy updates every 10000 ms, and at most every 5000 ms, only so that
        // the settings check has a request to test against.
        val locationRequest = LocationRequest.create().apply {
            interval = 10000
            fastestInterval = 5000
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }
        val builder = locationRequest.let {
            LocationSettingsRequest.Builder().addLocationRequest(it)
        }
        context?.let { context ->
            val client = LocationServices.getSettingsClient(context)
            val task = client.checkLocationSettings(builder.build())
            task.addOnSuccessListener {
                // All location settings are satisfied.
            }
            task.addOnFailureListener { exception ->
                if (exception is ResolvableApiException) {
                    // Location settings are not satisfied. But could be fixed by showing the
                    // user a dialog.
                    try {
                        // The resolution dialog is started from the activity with request code
                        // 100, so any result goes to the activity rather than this fragment.
                        activity?.let { exception.startResolutionForResult(it, 100) }
                    } catch (e: IntentSender.SendIntentException) {
                        // Ignore the error.
                    }
                }
            }
        }
        // Returning false lets the map run its default my-location action after the settings check
        // has been started.
        return false
    }

    /**
     * This function is used to enable MyLocation ,ZoomControl, AllGestures, ZoomGesture
     * on the google map view.
     * @param googleMap : This is instance of google map.
     */
    @SuppressLint("MissingPermission")
    override fun onMapReady(googleMap: GoogleMap) {
        try {
            Logcat.currentMethod(Exception())
            context?.let {
                // mMap must be assigned before initializeClusterManager, which reads it.
                mMap = googleMap

                initializeClusterManager()

                Interface.jRMapInitialize(it, binding.jrMapView, googleMap)

                mMap.mapType = Interface.getMapType(it)

                mMap.setOnMapLoadedCallback(this)

                mMap.uiSettings.isAllGesturesEnabled = true
                mMap.uiSettings.isZoomGesturesEnabled = true
                mMap.uiSettings.isMyLocationButtonEnabled = true
                mMap.setOnMyLocationButtonClickListener(this)
                // The my-location layer is turned on only when the permission check passes; the
                // SuppressLint annotation relies on this guard.
                if (Interface.checkLocationPermission(it)) {
                    mMap.isMyLocationEnabled = true
                }
                mMap.uiSettings.isZoomControlsEnabled = true
            }
        } catch (e: Exception) {
            Logcat.error(e)
        }
    }

    /**
     * This function is used to initialize cluster manager , cluster algorithm to the google map view.
     */
    private fun initializeClusterManager() {
        Logcat.currentMethod(Exception())

        context?.let { context ->
            clusterManager = ClusterManager(context, mMap)
            // The map keeps only the last adapter it is given, so the MapCustomInfoAdapter set a
            // few lines below, and again in onMapLoaded, replaces this one.
            mMap.setInfoWindowAdapter(clusterManager.markerManager)
            // The cluster manager reclusters whenever the camera stops moving, for example after a
            // zoom.
            mMap.setOnCameraIdleListener(clusterManager)
            mMap.setOnMarkerClickListener(clusterManager)

            mMap.setInfoWindowAdapter(MapCustomInfoAdapter(context))

            clusterManager.setAnimation(true)
            clusterManager.clusterMarkerCollection.setInfoWindowAdapter(
                MapCustomInfoAdapter(
                    context
                )
            )
            clusterManager.markerCollection.setInfoWindowAdapter(MapCustomInfoAdapter(context))
            // Zooms to fit every item of the tapped cluster. Returning true consumes the click so
            // the default marker behaviour does not run.
            clusterManager.setOnClusterClickListener { cluster ->
                Logcat.currentMethod(Exception())
                try {
                    val builder = LatLngBounds.builder()
                    // A null cluster throws here, and the catch below only logs it.
                    for (item in cluster?.items!!) {
                        builder.include(item.position);
                    }
                    val bounds = builder.build()
                    mMap.animateCamera(
                        CameraUpdateFactory.newLatLngBounds(
                            bounds,
                            Interface.getLatLngBoundsZoom(context)
                        )
                    )
                } catch (e: java.lang.Exception) {
                    Logcat.error(e)
                }
                true
            }

            // The distance-based algorithm groups items that lie close together on screen, and the
            // decorator caches the results for neighbouring zoom levels.
            val algorithm: Algorithm<ClusterDataItem> =
                PreCachingAlgorithmDecorator(NonHierarchicalDistanceBasedAlgorithm())

            clusterManager.algorithm = algorithm

            // The custom renderer draws the markers and cluster icons for the items this manager
            // holds.
            clusterRenderer = ClusterRender(context, mMap, clusterManager)
            clusterManager.renderer = clusterRenderer
        }
    }

    /**
     * This function will be called when map is loaded, here custom info adapter will set to the map
     * initialize latlng bounds build for reminder location zooming reason.
     */
    override fun onMapLoaded() {
        Logcat.currentMethod(Exception())
        context?.let { context ->
            mMap.setInfoWindowAdapter(MapCustomInfoAdapter(context))
            latLngBounds = LatLngBounds.Builder()
            // The observer is tied to the view lifecycle, so it stops when the view is destroyed.
            friendsViewModel.locationRemainderData.observe(viewLifecycleOwner) {
                // Removes everything drawn on the map and the cluster items before the items of
                // this emission are added.
                mMap.clear()
                clusterManager.clearItems()
                // The camera is animated inside the loop, and each call replaces the previous one,
                // so only the last call matters. With 3 reminders the calls fit bounds of 1, 2 and
                // then 3 points, and the last one frames all of them. An empty list moves nothing
                // and only clears the map.
                for (i in it.indices) {
                    val latLng = it[i].getLatLng()
                    latLngBounds.include(latLng)

                    val clusterItem = ClusterDataItem(
                        it[i].title,
                        it[i].message, // has to give some value to avoid map title openWindow
                        "",
                        latLng.latitude,
                        latLng.longitude,
                        false
                    )

                    clusterManager.addItem(clusterItem)

                    if (locationRemainderDataInput == null) {
                        // it[0] is safe because the loop only runs when the list is non-empty; a
                        // single reminder gets a fixed zoom instead of bounds.
                        if (it.size > 1) {
                            mMap.animateCamera(
                                CameraUpdateFactory.newLatLngBounds(
                                    latLngBounds.build(),
                                    Interface.getLatLngBoundsZoom(context)
                                )
                            )
                        } else {
                            mMap.animateCamera(
                                CameraUpdateFactory.newCameraPosition(
                                    CameraPosition.Builder()
                                        .target(it[0].getLatLng())
                                        .zoom(Interface.getMapZoomLevel(context))
                                        .build()
                                )
                            )
                        }
                    } else {
                        // With an input reminder, the camera targets that reminder on every pass,
                        // whatever the list contains.
                        mMap.animateCamera(
                            CameraUpdateFactory.newCameraPosition(
                                CameraPosition.Builder()
                                    .target(locationRemainderDataInput!!.getLatLng())
                                    .zoom(Interface.getMapZoomLevel(context))
                                    .build()
                            )
                        )
                    }
                }
                // Items are only drawn after cluster() is called, so it runs once, after all items
                // have been added.
                clusterManager.cluster()
            }
        }
    }


    /**
     * Draws a circle of radius distance around latLng, converted to the Double that CircleOptions
     * takes as metres, with a black outline.
     */
    private fun addCircle(latLng: LatLng, mMap: GoogleMap, distance: Long) {
        Logcat.currentMethod(Exception())
        val circleOptions = CircleOptions()
        circleOptions.center(latLng)
        circleOptions.radius(distance.toDouble())
        circleOptions.strokeColor(Color.BLACK)
        circleOptions.fillColor(0x110000FF)
        mMap.addCircle(circleOptions)
    }

    /**
     * The back-press listener is removed so Home does not keep calling this fragment after it is
     * gone.
     */
    override fun onDestroy() {
        Logcat.currentMethod(Exception())
        (activity as Home).setBackPressedListener(null)
        _binding = null
        super.onDestroy()
    }

    override fun onBackPressed() {
        Logcat.currentMethod(Exception())
        // When opened from a notification, back finishes the whole activity. Otherwise it returns
        // to the previous destination.
        if (fromNotification) {
            activity?.finish()
        } else {
            this.findNavController().popBackStack()
        }
    }

}
