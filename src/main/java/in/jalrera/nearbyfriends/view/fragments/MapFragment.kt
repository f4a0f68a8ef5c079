/*
 * Hosts the home map that shows friends' last known locations as clustered markers and serves as
 * the hub for the app's other screens. On view creation it first forwards to a detail screen named
 * by the activity's "To" extra, then wires the bottom sheet menu, badge observers and map view. It
 * also refreshes the user's own stored location from Firebase when it is missing or stale. The map
 * then calls onMapReady, which registers onMapLoaded; only after that does the fragment observe
 * the friends list and rebuild the cluster manager, markers and camera bounds on each emission.
 * The nullable _binding is shared by all callbacks, so asynchronous ones reach views through safe
 * calls.
 */
package `in`.jalrera.nearbyfriends.view.fragments

import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.algo.Algorithm
import com.google.maps.android.clustering.algo.NonHierarchicalDistanceBasedAlgorithm
import com.google.maps.android.clustering.algo.PreCachingAlgorithmDecorator

import `in`.jalrera.nearbyfriends.R
import `in`.jalrera.nearbyfriends.adapter.LocationHistoryItemClickListener
import `in`.jalrera.nearbyfriends.adapter.MapCustomInfoAdapter
import `in`.jalrera.nearbyfriends.databinding.FragmentMapBinding
import `in`.jalrera.nearbyfriends.model.ClusterDataItem
import `in`.jalrera.nearbyfriends.model.FriendsDetails
import `in`.jalrera.nearbyfriends.model.LocationDetails
import `in`.jalrera.nearbyfriends.model.LocationHistoryRequestResponseData
import `in`.jalrera.nearbyfriends.model.LocationRemainderData
import `in`.jalrera.nearbyfriends.service.ContactSyncService
import `in`.jalrera.nearbyfriends.util.AppDatabase
import `in`.jalrera.nearbyfriends.util.ClusterRender
import `in`.jalrera.nearbyfriends.util.CommonData
import `in`.jalrera.nearbyfriends.util.DataFields
import `in`.jalrera.nearbyfriends.util.Interface
import `in`.jalrera.nearbyfriends.util.Logcat
import `in`.jalrera.nearbyfriends.view.customViews.materialSheetFab.Fab.Fab
import `in`.jalrera.nearbyfriends.view.customViews.materialSheetFab.Fab.MaterialSheetFab
import `in`.jalrera.nearbyfriends.viewModel.FriendsViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MapFragment : Fragment(), OnMapReadyCallback, GoogleMap.OnMapLoadedCallback,
    View.OnClickListener, GoogleMap.OnMyLocationButtonClickListener {
    private var _binding: FragmentMapBinding? = null
    /**
     * checkNotNull throws IllegalStateException while _binding is null, so this getter is only
     * safe between inflation and onDestroy; asynchronous observers use _binding?. instead.
     */
    val binding: FragmentMapBinding get() = checkNotNull(_binding)
    /**
     * Rebuilt by initializeClusterManager on every friends-list emission, so it always belongs to
     * the latest markers drawn after mMap.clear().
     */
    private lateinit var clusterManager: ClusterManager<ClusterDataItem>
    /**
     * Assigned only in onMapReady; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mMap: GoogleMap
    /**
     * Non-null only when at least one friend passed the filter in onMapLoaded, which is what gates
     * the camera animation; onPause resets it.
     */
    var latLngBuilder: LatLngBounds.Builder? = null
    lateinit var friendsViewModel: FriendsViewModel
    /**
     * Created in onViewCreated before any click listener is attached, so onClick can always hide
     * the sheet.
     */
    private lateinit var materialSheetFab: MaterialSheetFab<Fab?>
    private var inputIntent: Intent? = null
    private lateinit var clusterRenderer: ClusterRender

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Keeps this fragment instance across configuration changes, so fields such as mMap and
        // friendsViewModel survive a rotation.
        setRetainInstance(true)
        Logcat.currentMethod(Exception())
        // attachToParent is false because the fragment manager adds the returned root view to
        // container itself.
        _binding = FragmentMapBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try {
            Logcat.currentMethod(Exception())
            // The hosting activity's intent can ask for a deep jump: the "To" extra names the
            // target screen and "Data" carries its parcelable argument.
            inputIntent = activity?.intent
            if (inputIntent?.hasExtra("To") == true) {
                val screen = inputIntent?.getSerializableExtra("To")
                if (screen == DataFields.Screen.FriendLocationScreen) { // Go to friends details map
                    // The !! requires a "Data" extra for this screen; without it the exception is
                    // caught at the end of the method and logged, and all remaining setup is
                    // skipped.
                    val data: FriendsDetails =
                        inputIntent?.getParcelableExtra("Data")!!
                    // The trailing true argument is passed to each detail destination that takes
                    // data, while the follow-request route takes none.
                    Interface.navigate(
                        this,
                        MapFragmentDirections.actionMapFragmentToFriendLocationMap(data, true)
                    )
                } else if (screen == DataFields.Screen.LocationRemainderScreen) { // Go to location remainder details map
                    val data: LocationRemainderData =
                        inputIntent?.getParcelableExtra("Data")!!
                    Interface.navigate(
                        this,
                        MapFragmentDirections.actionMapFragmentToLocationRemainderMap(data, true)
                    )
                } else if (screen == DataFields.Screen.LocationHistoryRequestResponseScreen) { // Go to Location history request details map
                    val data: LocationHistoryRequestResponseData =
                        inputIntent?.getParcelableExtra("Data")!!
                    Interface.navigate(
                        this,
                        MapFragmentDirections
                            .actionMapFragmentToLocationHistoryRequestedListFragment(data, true)
                    )
                } else if (screen == DataFields.Screen.FollowRequestScreen) { // Go to Follow request list map
                    Interface.navigate(
                        this,
                        MapFragmentDirections.actionMapFragmentToFollowRequestFragment()
                    )
                }
            }
            // Setup below still runs after a forward navigation, so this map is fully built when
            // the user comes back from the detail screen.
            super.onViewCreated(view, savedInstanceState)
            // Everything below depends on an attached context; if the fragment is detached,
            // neither menus nor the map view are initialised.
            context?.let { context ->
                materialSheetFab = MaterialSheetFab(
                    binding.options,
                    binding.fabSheet, binding.overlay,
                    Interface.getColor(context, R.color.background_card),
                    Interface.getColor(context, R.color.colorAccent)
                )
                // Every sheet item routes to onClick, which hides the sheet and then branches on
                // the view id.
                binding.allCurrentUsersMenu.setOnClickListener(this)
                binding.deleteOldMenu.setOnClickListener(this)
                binding.profileMenu.setOnClickListener(this)
                binding.wakeMeUpMenu.setOnClickListener(this)
                binding.settingsMenu.setOnClickListener(this)
                binding.locationHistoryMenu.setOnClickListener(this)
                binding.locationRemainderMenu.setOnClickListener(this)
                binding.refreshFriends.setOnClickListener(this)
                binding.routeMenu.setOnClickListener(this)
                binding.closeMenu.setOnClickListener(this)
                binding.hotelDetailsMenu.setOnClickListener(this)
                binding.friendsListMenu.setOnClickListener(this)
                binding.mockGpsMenu.setOnClickListener(this)
                // The hotel item is shown only while the stored preference allows it; onClick
                // checks the same flag again before navigating.
                binding.hotelDetailsMenu.visibility =
                    if (Interface.isHotelDetailsVisibilityMenu(context)) View.VISIBLE
                    else View.GONE
                // Opens the requested-list screen with an empty data object, unlike the deep-link
                // path, which passes real data and true.
                binding.locationHistoryNotificationIcon.setOnClickListener {
                    Interface.navigate(
                        this,
                        MapFragmentDirections.actionMapFragmentToLocationHistoryRequestedListFragment(
                            LocationHistoryRequestResponseData()
                        )
                    )
                }
                // The badge shows how many location history requests or responses are unread;
                // being LiveData tied to viewLifecycleOwner, it updates as rows change and stops
                // when the view is destroyed.
                AppDatabase.invoke(context).locationHistoryRequestResponseDao().getUnReadedList()
                    .observe(viewLifecycleOwner) { list: List<LocationHistoryRequestResponseData> ->
                        _binding?.locationHistoryNotificationIcon?.badgeValue = list.size
                    }
                // The icon is hidden entirely while there is no history data at all, regardless of
                // the unread count.
                AppDatabase.invoke(context).locationHistoryRequestResponseDao().getAllData()
                    .observe(viewLifecycleOwner) { list: List<LocationHistoryRequestResponseData> ->
                        _binding?.locationHistoryNotificationIcon?.visibility =
                            if (list.isNotEmpty()) View.VISIBLE else View.GONE
                    }
                // When Interface.itIsMyNo is true the all-users item is shown and delete-old keeps
                // its layout visibility; otherwise both are hidden.
                if (Interface.itIsMyNo(context)) {
                    binding.allCurrentUsersMenu.visibility = View.VISIBLE
                } else {
                    binding.deleteOldMenu.visibility = View.GONE
                    binding.allCurrentUsersMenu.visibility = View.GONE
                }
                // Refetches the user's own location when it was never saved or is no longer the
                // latest.
                if (!Interface.isMyLocationUpdated(context) ||
                    !Interface.isMyLocationIsLatest(context)
                ) {
                    // The flag is cleared with commit, which writes synchronously, so later reads
                    // in this process already see false.
                    Interface.sharedPreferencesEditor(context).putBoolean(
                        "MyLocationUpdated",
                        false
                    ).commit()
                    // If device location is off, this reuses the my-location handler to show the
                    // system dialog for turning it on.
                    if (!Interface.isLocationEnabled(context)) onMyLocationButtonClick()
                    // A one-shot read of the node keyed by the user's mobile number; no listener
                    // stays attached after the first result.
                    FirebaseDatabase.getInstance().reference.child(Interface.getMobileNo(context))
                        .addListenerForSingleValueEvent(
                            object : ValueEventListener {
                                override fun onDataChange(dataSnapshot: DataSnapshot) {
                                    if (dataSnapshot.exists()) {
                                        val locationDetails =
                                            dataSnapshot.getValue(LocationDetails::class.java)
                                        // Only a non-null, non-empty record replaces the stored
                                        // data, so a missing or blank node keeps whatever was
                                        // saved before.
                                        if (locationDetails != null &&
                                            locationDetails.isNotEmpty()
                                        ) {
                                            Interface.setMyLocationData(context, locationDetails)
                                        }
                                    }
                                }

                                override fun onCancelled(databaseError: DatabaseError) {
                                    Logcat.error(databaseError.toException())
                                }
                            }
                        )
                }
                // Scoped to this fragment, so the same FriendsViewModel instance is returned after
                // recreation while the fragment is retained.
                friendsViewModel = ViewModelProvider(this)[FriendsViewModel::class.java]
                // Passes this fragment as the OnMapReadyCallback, so onMapReady runs once the map
                // is available; onResume is forwarded immediately because the view is already
                // visible.
                binding.jrMapView.onCreate(savedInstanceState, this)
                binding.jrMapView.onResume()
            }
        } catch (e: Exception) {
            Logcat.error(e)
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        try {
            Logcat.currentMethod(Exception())
            // Stored before anything else because initializeClusterManager and onMapLoaded both
            // depend on this field.
            this.mMap = googleMap
            val context = this.context
            if (context != null) {
                Interface.jRMapInitialize(context, binding.jrMapView, googleMap)
                mMap.mapType = Interface.getMapType(
                    context
                )
                // Friends loading is deferred to onMapLoaded, so markers and bounds are applied
                // only after the map has rendered.
                mMap.setOnMapLoadedCallback(this)
                mMap.uiSettings.isAllGesturesEnabled = true
                mMap.uiSettings.isZoomGesturesEnabled = true
                mMap.uiSettings.isMyLocationButtonEnabled = true
                // Enabling the my-location layer without the permission throws SecurityException,
                // so it is enabled only after the permission check.
                if (Interface.checkLocationPermission(context)) mMap.isMyLocationEnabled = true
                mMap.uiSettings.isZoomControlsEnabled = true
                mMap.setOnMyLocationButtonClickListener(this)
            }
        } catch (e: Exception) {
            Logcat.error(e)
        }
    }

    /**
     * Moves targetView just below layerButton: for a button whose on-screen top is 120 and height
     * is 48, targetY becomes 168 plus Interface.pxToDP(context, 10). Nothing happens if the button
     * is null or the fragment is detached.
     */
    private fun getPaddingForNotificationIcon(layerButton: View?, targetView: View?) {
        if (layerButton != null) {
            val location = IntArray(2)
            layerButton.getLocationOnScreen(location)
            val position = Point(location[0], location[1])
            val context = this.context
            if (context != null) {
                Logcat.e("Position", position.toString())
                val y = (position.y + layerButton.height)
                val targetY = (y + Interface.pxToDP(context, 10)).toFloat()
                Logcat.e("Y", targetY.toString())
                targetView?.y = targetY
            }
        }
    }

    /**
     * Creates a new ClusterManager for the current mMap, making it the camera-idle and
     * marker-click listener so clusters are recomputed whenever the camera stops moving. Called
     * after mMap.clear() on every friends emission, so no markers from the old manager remain on
     * the map.
     */
    private fun initializeClusterManager() {
        try {
            Logcat.currentMethod(Exception())
            val context = this.context
            if (context != null) {
                clusterManager = ClusterManager(context, mMap)
                mMap.setInfoWindowAdapter(clusterManager.markerManager)
                mMap.setOnCameraIdleListener(clusterManager)
                mMap.setOnMarkerClickListener(clusterManager)
                /*and to create a custom infoWindow adapter */
                mMap.setInfoWindowAdapter(MapCustomInfoAdapter(context))
                // Markers animate as they split from or merge into clusters while zooming.
                clusterManager.setAnimation(true)
                clusterManager.clusterMarkerCollection
                    .setInfoWindowAdapter(MapCustomInfoAdapter(context))
                clusterManager.markerCollection.setInfoWindowAdapter(MapCustomInfoAdapter(context))
                // Tapping a cluster zooms to the bounds of its items; returning true consumes the
                // tap, so the default marker behaviour is suppressed.
                clusterManager.setOnClusterClickListener { cluster: Cluster<ClusterDataItem> ->
                    try {
                        Logcat.currentMethod(Exception())
                        // A cluster always holds at least one item, so build() has a point to work
                        // from; a failure is logged and the tap is still consumed.
                        val latLngBuilder = LatLngBounds.builder()
                        for (item in cluster.items) {
                            latLngBuilder.include(item.position)
                        }
                        val latLngBounds = latLngBuilder.build()

                        mMap.animateCamera(
                            CameraUpdateFactory.newLatLngBounds(
                                latLngBounds,
                                Interface.getLatLngBoundsZoom(context)
                            )
                        )
                    } catch (e: java.lang.Exception) {
                        Logcat.error(e)
                    }
                    true
                }
                val algorithm: Algorithm<ClusterDataItem> = NonHierarchicalDistanceBasedAlgorithm()
                // PreCachingAlgorithmDecorator caches clusters per zoom level around the current
                // one, while the distance-based algorithm groups items that lie close on screen.
                clusterManager.algorithm = PreCachingAlgorithmDecorator(algorithm)
                // The custom renderer is installed last, after the algorithm, and receives the
                // same map and manager.
                clusterRenderer = ClusterRender(context, mMap, clusterManager)
                clusterManager.renderer = clusterRenderer
            }
        } catch (e: java.lang.Exception) {
            Logcat.error(e)
        }
    }

    override fun onPause() {
        // Dropping the builder ensures stale bounds are never reused; onMapLoaded rebuilds it from
        // the latest list.
        latLngBuilder = null
        super.onPause()
    }

    override fun onMapLoaded() {
        Logcat.currentMethod(Exception())
        // The map can finish loading after the view has been torn down, so this guard keeps
        // binding from throwing.
        if (_binding != null) {
            getPaddingForNotificationIcon(
                binding.jrMapView.findViewById(R.id.layer_button),
                binding.locationHistoryNotificationIcon
            )
            val context = this.context
            if (context != null) {
                mMap.setInfoWindowAdapter(MapCustomInfoAdapter(context))
                // Each emission redraws everything from scratch: clear the map, optionally
                // redirect to the friends flow, rebuild the cluster manager, add the visible
                // friends and fit the camera.
                friendsViewModel.getFriendsList().observe(viewLifecycleOwner) { fullFriendsList ->
                    try {
                        mMap.clear()
                        // An empty list redirects to the friends flow only while
                        // "FriendFollowScreenFirstTimeShown" is unset; this fragment never sets
                        // that flag, so the redirect repeats on each empty emission until it is
                        // set.
                        if (fullFriendsList.isEmpty() &&
                            !Interface.sharedPreferences(context)
                                .getBoolean(
                                    "FriendFollowScreenFirstTimeShown",
                                    false
                                )
                        ) {
                            navigateToFriends(context)
                        }
                        latLngBuilder = null
                        var latLng: LatLng
                        initializeClusterManager()
                        val latLngList = ArrayList<LatLng>()
                        val blockedList = Interface.getBlockedList(context)
                        for (friend in fullFriendsList) {
                            // Since && binds tighter than ||, a non-empty friend is shown when
                            // Interface.itIsMyNo is true, or else only if the friend is not in the
                            // local blocked list and has not blocked the user's number.
                            if (!friend.isEmpty() &&
                                (
                                    Interface.itIsMyNo(context) ||
                                        !blockedList.contains(friend.phoneNo) &&
                                        !Interface.checkBlocked(friend.blockedContacts, Interface.getMobileNo(context)
                                        )
                                    )
                            ) {
                                // A new builder is made per friend, but only its non-null state
                                // matters: after the loop every collected position goes into the
                                // final builder.
                                latLngBuilder = LatLngBounds.Builder()
                                latLng = LatLng(friend.latitude.toDouble(), friend.longitude.toDouble())
                                // The title reads as name followed by phone number in brackets,
                                // and the snippet is the last update converted from GMT to local
                                // time.
                                val mapData = ClusterDataItem(
                                    "${friend.name} (${friend.phoneNo})",
                                    "${Interface.formatDateGMTToLocal(friend.lastUpdate)}",
                                    friend.phoneNo,
                                    latLng.latitude,
                                    latLng.longitude,
                                    true
                                )
                                Interface.setIconToClusterItem(
                                    context,
                                    friend.name,
                                    friend.phoneNo,
                                    mapData
                                )
                                latLngList.add(latLng)
                                // Items are only queued here; clustering and drawing happen on the
                                // cluster() call after the loop.
                                clusterManager.addItem(mapData)
                            }
                        }
                        clusterManager.cluster()
                        for (position in latLngList) {
                            latLngBuilder?.include(position)
                        }
                        // LatLngBounds.Builder.build throws on an empty builder, and this null
                        // check ensures at least one position was included.
                        if (latLngBuilder != null) {
                            // The int argument of newLatLngBounds is padding in pixels around the
                            // bounds, taken here from the preferences helper.
                            mMap.animateCamera(
                                CameraUpdateFactory.newLatLngBounds(
                                    latLngBuilder!!.build(), Interface.getLatLngBoundsZoom(context)
                                )
                            )
                        }
                    } catch (e: Exception) {
                        Logcat.error(e)
                    }
                }
            }
        }
    }

    override fun onClick(view: View?) {
        Logcat.currentMethod(Exception())
        // The sheet is hidden on every click, so ids with no branch below, such as closeMenu,
        // simply close it.
        materialSheetFab.hideSheet()
        when (view?.id) {
            R.id.friendsListMenu -> {
                navigateToFriends(view.context)
            }
            R.id.deleteOldMenu -> {
                Interface.navigate(
                    this,
                    MapFragmentDirections.actionMapFragmentToDeleteOldFragment()
                )
            }
            R.id.allCurrentUsersMenu -> {
                Interface.navigate(this, MapFragmentDirections.actionMapFragmentToAllUsersFragment())
            }
            R.id.profileMenu -> {
                Interface.navigate(this, MapFragmentDirections.actionMapFragmentToProfileFragment())
            }
            R.id.settingsMenu -> {
                Interface.navigate(
                    this,
                    MapFragmentDirections.actionMapFragmentToSettingsFragment()
                )
            }
            R.id.wakeMeUpMenu -> {
                Interface.navigate(
                    this,
                    MapFragmentDirections.actionMapFragmentToWakeMeUpMapFragment()
                )
            }
            R.id.locationHistoryMenu -> {
                Interface.navigate(
                    this,
                    MapFragmentDirections.actionMapFragmentToLocationHistoryFragment(
                        null,
                        false,
                        LocationHistoryItemClickListener.LocationHistoryType.Year
                    )
                )
            }
            R.id.locationRemainderMenu -> {
                Interface.navigate(
                    this,
                    MapFragmentDirections.actionMapFragmentToLocationRemainderFragment()
                )
            }
            R.id.mockGpsMenu -> {
                Interface.navigate(
                    this,
                    MapFragmentDirections.actionMapFragmentToMockGpsFragment()
                )
            }
            R.id.routeMenu -> {
                Interface.navigate(
                    this,
                    MapFragmentDirections.actionMapFragmentToRouteFragment()
                )
            }
            // The shared CommonData flag stops a second sync from starting; if the singleton is
            // null nothing happens.
            R.id.refreshFriends -> {
                // Start a contact sync unless one is already running
                val commonData = CommonData.getInstance()
                if (commonData != null && !commonData.contactSyncServiceRunning) {
                    val context = this.context
                    if (context != null) {
                        // Without internet the service is not started and the flag stays false, so
                        // the user can retry.
                        if (Interface.isInternetAvailable(context)) {
                            context.startService(Intent(context, ContactSyncService::class.java))
                            CommonData.getInstance()?.contactSyncServiceRunning = true
                        } else Toast.makeText(
                            context,
                            "Check your Internet Connection",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
            R.id.hotelDetailsMenu -> {
                val context = this.context
                if (context != null && Interface.isHotelDetailsVisibilityMenu(context)) {
                    Interface.navigate(
                        this,
                        MapFragmentDirections.actionMapFragmentToHotelListMapFragment()
                    )
                }
            }
        }
    }

    /**
     * When Interface.itIsMyNo is true it goes straight to the friends list. Otherwise it reads
     * both tables off the main thread and then navigates on Main: to the friends list if any
     * friend has locationAllowed, else to follow requests if any follow details exist, else to the
     * follow/unfollow screen. For example, no allowed friends and two follow rows lead to follow
     * requests.
     */
    private fun navigateToFriends(context: Context) {
        if (Interface.itIsMyNo(context)) Interface.navigate(
            this,
            MapFragmentDirections.actionMapFragmentToFriendsListFragment()
        ) else GlobalScope.launch {
            val friendsDetailsList = AppDatabase.invoke(context).friendsDetailsDao()
                .getAllFriendsDetailsList()
            val followDetailsList = AppDatabase.invoke(context).followDao().getAllFollowDetailsList()
            // Navigation must run on the main thread, so the choice is made after switching back
            // from the background coroutine.
            withContext(Dispatchers.Main) {
                if (friendsDetailsList.any { it.locationAllowed }) Interface.navigate(
                    this@MapFragment, MapFragmentDirections
                        .actionMapFragmentToFriendsListFragment()
                ) else if (followDetailsList.isNotEmpty()) Interface.navigate(
                    this@MapFragment, MapFragmentDirections.actionMapFragmentToFollowRequestFragment()
                ) else Interface.navigate(
                    this@MapFragment, MapFragmentDirections
                        .actionMapFragmentToFollowUnFollowRequestFragment()
                )
            }
        }
    }

    /**
     * Asks Play services whether device settings satisfy a high-accuracy request with updates
     * every 10000 ms and at most every 5000 ms. Success needs no action; a resolvable failure
     * opens the system dialog through the activity with request code 100. Returning false keeps
     * the map's default behaviour of centring on the user's location.
     */
    override fun onMyLocationButtonClick(): Boolean {
        Logcat.currentMethod(Exception())
        val locationRequest = LocationRequest.create()
        locationRequest.interval = 10000
        locationRequest.fastestInterval = 5000
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
        context?.let {
            val client = LocationServices.getSettingsClient(it)
            val task = client.checkLocationSettings(builder.build())
            task.addOnSuccessListener {
            }.addOnFailureListener { e ->
                if (e is ResolvableApiException) {
                    // Location settings are not satisfied, but this can be fixed
                    // by showing the user a dialog.
                    try {
                        // The result of the dialog goes to the activity under request code 100,
                        // not to this fragment.
                        activity?.let { activity ->
                            // Show the dialog by calling startResolutionForResult()
                            e.startResolutionForResult(
                                activity,
                                100
                            )
                        }
                    } catch (sendEx: IntentSender.SendIntentException) {
                        // Ignore the error.
                    }
                }
            }
        }
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared after super so later callbacks see null; the observers and onMapLoaded check for
        // that instead of using binding.
        _binding = null
    }
}
