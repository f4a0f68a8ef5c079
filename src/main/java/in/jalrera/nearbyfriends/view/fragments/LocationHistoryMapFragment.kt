/*
 * Shows a stored location history on a Google map, either the user's own or a friend's, for one
 * day, one month or one year chosen through navigation arguments. The arguments are read in
 * onViewCreated. onMapReady then sets up the map and observes one of six DAO queries, picked by
 * source and period. Each emission clears the map and runs LoadLocationItems or
 * LoadFriendLocationItems. These compute the travelled distance off the main thread and post
 * markers and camera moves back to it. For routes of two or more points, the shared MapAnimator
 * draws and loops the route animation, and the info button shows a dialog with the date range and
 * distance.
 */
package `in`.jalrera.nearbyfriends.view.fragments

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.app.AlertDialog
import android.content.IntentSender
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions

import `in`.jalrera.nearbyfriends.R
import `in`.jalrera.nearbyfriends.adapter.LocationHistoryItemClickListener.LocationHistoryType
import `in`.jalrera.nearbyfriends.adapter.MapCustomInfoAdapter
import `in`.jalrera.nearbyfriends.databinding.FragmentLocationHistoryMapBinding
import `in`.jalrera.nearbyfriends.model.ClusterDataItem
import `in`.jalrera.nearbyfriends.model.FriendLocationHistoryData
import `in`.jalrera.nearbyfriends.model.LocationHistoryData
import `in`.jalrera.nearbyfriends.util.Interface
import `in`.jalrera.nearbyfriends.util.Logcat
import `in`.jalrera.nearbyfriends.viewModel.FriendsViewModel

import java.util.Calendar
import java.util.Random

import com.google.gson.Gson

import kotlin.math.abs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Acts as its own map-ready callback, my-location button listener and map-loaded callback. It
 * registers itself for the last two in onMapReady.
 */
class LocationHistoryMapFragment : Fragment(), OnMapReadyCallback,
    GoogleMap.OnMyLocationButtonClickListener, GoogleMap.OnMapLoadedCallback {


    /**
     * Set in onCreateView and cleared in onDestroy. The background loaders check it for null
     * before they touch views, because they can finish after the view is gone.
     */
    private var _binding: FragmentLocationHistoryMapBinding? = null

    /**
     * Throws IllegalStateException through checkNotNull when read while _binding is null. Code
     * that may run after onDestroy must test _binding first.
     */
    val binding: FragmentLocationHistoryMapBinding get() = checkNotNull(_binding)

    lateinit var friendsViewModel: FriendsViewModel

    /**
     * Assigned only inside onMapReady. The loaders and the route animation read it, and they are
     * started only from the observer that onMapReady registers after this assignment.
     */
    lateinit var mMap: GoogleMap
    /**
     * The period from the navigation arguments. month is zero-based, as the +1 in the dialog
     * formatting shows, and it is passed unchanged to the DAO queries.
     */
    var year = 0
    var month = 0
    var day = 0
    var date: String = ""
    /**
     * Stays Year when no arguments are given. In both the dialog and the query selection, any type
     * other than Day or Month is handled as a whole year.
     */
    var type = LocationHistoryType.Year
    /**
     * One hue is chosen at random per fragment instance and used for every middle marker. The
     * first and last points get the start and end drawables instead.
     */
    var markerHue = Interface.markerIcons[Random().nextInt(Interface.markerIcons.size)]
    /**
     * Replaced with a new list at the start of each load and filled on the main thread as markers
     * are added. The marker checkbox listener toggles exactly the markers in the current list.
     */
    var markers = ArrayList<Marker>()
    /**
     * The route length in metres, summed by the loaders on a background thread. The dialog and
     * distanceTextView divide it by 1000 to show kilometres.
     */
    var totalDistance = 0.0f

    /**
     * When true, the friendLocationHistoryDao queries and LoadFriendLocationItems are used.
     * Otherwise the own-history queries and LoadLocationItems are used.
     */
    private var fromFriendLocationRequest: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Logcat.currentMethod(Exception())
        // Inflated with attachToRoot false, because the fragment manager attaches the returned
        // root itself.
        _binding = FragmentLocationHistoryMapBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logcat.currentMethod(Exception())
        // Without arguments, year, month and day stay 0, type stays Year and
        // fromFriendLocationRequest stays false.
        arguments?.let {
            year = LocationHistoryMapFragmentArgs.fromBundle(it).year
            type = LocationHistoryMapFragmentArgs.fromBundle(it).locationHistoryType
            month = LocationHistoryMapFragmentArgs.fromBundle(it).month
            day = LocationHistoryMapFragmentArgs.fromBundle(it).day
            fromFriendLocationRequest =
                LocationHistoryMapFragmentArgs.fromBundle(it).fromFriendLocationRequest
        }

        // Scoped to this fragment, so the DAOs it exposes live only as long as the fragment does.
        friendsViewModel = ViewModelProvider(this)[FriendsViewModel::class.java]

        // The map view is created and resumed right away. onMapReady, which does all the map
        // setup, runs only once the map is delivered.
        binding.jrMapView.onCreate(savedInstanceState, this)
        binding.jrMapView.onResume()

        // The dialog reads type, year, month, day and totalDistance when it is clicked, so it
        // shows the values from the latest load.
        binding.infoImageView.setOnClickListener {
            val builder: AlertDialog.Builder = AlertDialog.Builder(it.context)
            val inflater = LayoutInflater.from(it.context)
            val viewDialog: View = inflater.inflate(R.layout.location_history_info_layout, null)
            builder.setView(viewDialog)



            // The start of the range: the day itself, the first day of the month, or the first day
            // of January for a year. Each is built as a dd-MM-yyyy string and reformatted.
            viewDialog.findViewById<TextView>(R.id.dateFrom).text = when (type) {
                LocationHistoryType.Day -> {
                    Interface.formatDate("$day-${month + 1}-$year", "dd-MM-yyyy", "EEE, MMM d yyyy")
                }
                LocationHistoryType.Month -> {
                    Interface.formatDate("01-${month + 1}-$year", "dd-MM-yyyy", "EEE, MMM d yyyy")
                }
                else -> {
                    Interface.formatDate("01-01-${year}", "dd-MM-yyyy", "EEE, MMM d yyyy")
                }

            }

            // For Month and Year the end date goes through checkDateForEndDate with day 1, so a
            // period that has not finished yet ends at today.
            viewDialog.findViewById<TextView>(R.id.dateTo).text = when (type) {
                LocationHistoryType.Day -> {
                    Interface.formatDate("$day-${month + 1}-$year", "dd-MM-yyyy", "EEE, MMM d yyyy")
                }
                LocationHistoryType.Month -> {
                    checkDateForEndDate(1, month + 1, year)
                }
                else -> {
                    checkDateForEndDate(1, 12, year)
                }

            }

            // Example: 12345 m gives 12.345 Km. The float is printed as it is, with no rounding.
            viewDialog.findViewById<TextView>(R.id.traveledDistance).text =
                (totalDistance / 1000).toString() + " Km (Approx.)"


            builder.setPositiveButton(
                "Ok"
            ) { dialog, _ -> dialog.dismiss() }
            builder.show()
        }

    }

    // m is a 1-based month; returns the last day of that month, or today if that is earlier.
    private fun checkDateForEndDate(d: Int, m: Int, y: Int): String {
        // Today at midnight. This is the upper limit when the requested period is still running.
        val calTo = Calendar.getInstance()
        calTo[Calendar.HOUR_OF_DAY] = 0
        calTo[Calendar.MINUTE] = 0
        calTo[Calendar.SECOND] = 0
        val calFrom = Calendar.getInstance()
        calFrom[Calendar.HOUR_OF_DAY] = 0
        calFrom[Calendar.MINUTE] = 0
        calFrom[Calendar.SECOND] = 0
        // Day 1 is set before the month and year, so a current day such as 31 cannot roll over
        // into the next month when a shorter month is set. The next step then replaces it with the
        // real month length.
        calFrom[Calendar.DAY_OF_MONTH] = d
        calFrom[Calendar.MONTH] = m - 1
        calFrom[Calendar.YEAR] = y

        // Example: month 2 in a leap year gives 29. Because only this value is used, the d
        // argument has no effect on the result.
        calFrom[Calendar.DAY_OF_MONTH] = calFrom.getActualMaximum(Calendar.DAY_OF_MONTH)

        return Interface.formatDate(
            when {
                // The earlier of the two wins. A past month gives its last day, and the current
                // month gives today.
                calTo.before(calFrom) -> {
                    calTo.timeInMillis
                }
                else -> calFrom.timeInMillis
            }, "EEE, MMM d yyyy"
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun onMapReady(googleMap: GoogleMap) {
        // Any exception during setup is logged and swallowed. The map may then be left partly
        // configured, with no observer attached.
        try {
            Logcat.currentMethod(Exception())
            // With no attached context nothing is set up, including the checkbox listener and the
            // history observer.
            context?.let { ctx ->

                mMap = googleMap
                Interface.jRMapInitialize(ctx, binding.jrMapView, mMap)
                mMap.mapType = Interface.getMapType(ctx)
                mMap.setOnMapLoadedCallback(this)
                mMap.uiSettings.isAllGesturesEnabled = true
                mMap.uiSettings.isZoomGesturesEnabled = true
                mMap.uiSettings.isMyLocationButtonEnabled = true
                // The blue my-location layer is enabled only when permission is already granted.
                // The button is enabled either way.
                if (Interface.checkLocationPermission(ctx)) {
                    mMap.isMyLocationEnabled = true
                }
                mMap.setOnMyLocationButtonClickListener(this)

                mMap.uiSettings.isZoomControlsEnabled = true
                // Starts at Interface.defaultLatLng. The loader later moves the camera to the
                // route once data arrives.
                mMap.animateCamera(
                    CameraUpdateFactory.newCameraPosition(
                        CameraPosition.Builder()
                            .target(Interface.defaultLatLng)
                            .zoom(Interface.getMapZoomLevel(ctx))
                            .build()
                    )
                )
                mMap.setInfoWindowAdapter(MapCustomInfoAdapter(ctx))

                // Both branches of this when produce the LiveData that is observed below. Its
                // element type differs by branch, which is why the observer casts.
                when {
                    fromFriendLocationRequest -> {
                        when (type) {
                            LocationHistoryType.Day -> {
                                friendsViewModel.friendLocationHistoryDao
                                    .getFriendLocationHistoryByDayMonthYear(
                                        day,
                                        month,
                                        year
                                    )
                            }
                            LocationHistoryType.Month -> {
                                friendsViewModel.friendLocationHistoryDao
                                    .getFriendLocationHistoryByMonthYear(
                                        month,
                                        year
                                    )
                            }

                            else -> {

                                friendsViewModel.friendLocationHistoryDao
                                    .getFriendLocationHistoryByYear(
                                        year
                                    )

                            }
                        }
                    }
                    else -> {
                        when (type) {
                            LocationHistoryType.Day -> {
                                friendsViewModel.locationHistoryDao.getLocationHistoryByDayMonthYear(
                                    day,
                                    month,
                                    year
                                )
                            }
                            LocationHistoryType.Month -> {
                                friendsViewModel.locationHistoryDao.getLocationHistoryByMonthYear(
                                    month,
                                    year
                                )
                            }

                            else -> {

                                friendsViewModel.locationHistoryDao.getLocationHistoryByYear(
                                    year
                                )
                            }
                        }
                    }
                }.observe(viewLifecycleOwner) {
                    // Every emission, including later database changes, removes all markers and
                    // polylines from the map before a fresh loader redraws them.
                    mMap.clear()
                    when {
                        fromFriendLocationRequest -> {
                            // The unchecked cast relies on fromFriendLocationRequest having chosen
                            // the friend DAO above. The flag is not changed after onViewCreated.
                            LoadFriendLocationItems(it as List<FriendLocationHistoryData>).execute()
                        }
                        else -> {
                            LoadLocationItems(it as List<LocationHistoryData>).execute()
                        }
                    }
                }


                // Applies only to markers already in the list. Markers added later copy the
                // checkbox state when they are created.
                binding.markerVisibleCheckBox.setOnCheckedChangeListener { _, isChecked ->
                    markers.forEach {
                        it.isVisible = isChecked
                    }
                }
            }
        } catch (e: Exception) {
            Logcat.error(e)
        }
    }

    /**
     * Runs once the map has finished rendering, when the map view's layer button has its final
     * on-screen position.
     */
    override fun onMapLoaded() {
        getPaddingForNotificationIcon(
            binding.jrMapView.findViewById<View?>(R.id.layer_button),
            binding.infoImageView
        )
    }

    /**
     * Places targetView just below layerButton: the layer button's screen y plus its height plus
     * Interface.pxToDP(context, 10). Nothing happens when the button is not found or the context
     * is gone.
     */
    private fun getPaddingForNotificationIcon(

        layerButton: View?,
        targetView: View?
    ) {
        layerButton?.apply {
            val position = IntArray(2)
            layerButton.getLocationOnScreen(position)
            val point = Point(position[0], position[1])
            this@LocationHistoryMapFragment.context?.let {
                Logcat.e("Position", point.toString())
                // Screen coordinates are assigned directly to targetView.y, a position relative to
                // its parent. The two match only when the parent starts at the screen's top edge.
                val y = point.y + layerButton.height + Interface.pxToDP(it, 10)
                Logcat.e("Y", y.toString())
                targetView?.y = y.toFloat()
                targetView?.visibility = View.VISIBLE
            }
        }

    }

    /**
     * Checks that device location settings meet a high-accuracy request when the my-location
     * button is tapped. If not, it asks the system to show its resolution dialog.
     */
    override fun onMyLocationButtonClick(): Boolean {
        Logcat.currentMethod(Exception())
        // A 10000 ms interval with a 5000 ms fastest interval. Only the settings check uses this
        // request, and no updates are subscribed here.
        val locationRequest = LocationRequest.create().apply {
            interval = 10000
            fastestInterval = 5000
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }
        val builder = locationRequest.let {
            LocationSettingsRequest.Builder().addLocationRequest(it)
        }
        context?.let { ctx ->
            val client = LocationServices.getSettingsClient(ctx)
            val task = client.checkLocationSettings(builder.build())
            task.addOnSuccessListener { }
            // Only ResolvableApiException can show the resolution dialog. Other failures are
            // dropped. The result comes back to the activity with request code 100.
            task.addOnFailureListener { exception ->
                if (exception is ResolvableApiException) {
                    try {
                        activity?.let {
                            exception.startResolutionForResult(it, 100)
                        }
                    } catch (sendEx: IntentSender.SendIntentException) {
                        // Ignore the error.
                    }
                }
            }
        }
        // Returning false lets the map keep its default behaviour of centering on the user's
        // location after the settings check starts.
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared here, so loaders that finish late see _binding as null and skip view updates.
        _binding = null
    }

    /**
     * Draws one friend's history. A new instance is made for each emission, so latLngList and
     * builder always start empty. The route's order is the list order from the DAO.
     */
    inner class LoadFriendLocationItems(
        var locationHistoryData: List<FriendLocationHistoryData>
    ) {


        /**
         * Filled on the background thread and read later in the main-thread coroutine that moves
         * the camera and starts the route animation.
         */
        val latLngList = arrayListOf<LatLng>()
        val builder: LatLngBounds.Builder = LatLngBounds.Builder()

        fun execute() {
            // Both are reset on the calling thread before the coroutine starts. The observer calls
            // this on the main thread.
            totalDistance = 0.0f
            markers = ArrayList()
            context?.let { ctx ->
                GlobalScope.launch {
                    // Runs on GlobalScope's default dispatcher, so it is not cancelled when the
                    // view is destroyed. View access therefore goes through the _binding checks.
                    try {
                        Logcat.currentMethod(Exception())
                        var location: LatLng? = null
                        // Each point adds its distance from the previous point. Example: A→B 100 m
                        // and B→C 250 m give 350 m, shown as 0.35.
                        locationHistoryData.forEachIndexed { index, locationHistoryData ->
                            val latLng = locationHistoryData.getLatLng()

                            // location is null only for the first point, so N points add N-1
                            // segment lengths.
                            location?.let {
                                totalDistance += abs(Interface.toLocation(it).distanceTo(Interface.toLocation(latLng)))
                                Logcat.e("Distance", totalDistance.toString())
                            }

                            location = latLng

                            latLngList.add(latLng)

                            // The marker's title, snippet and coordinates are serialized into the
                            // marker snippet as JSON, so the marker carries them as text.
                            val clusterDataItem = ClusterDataItem(
                                locationHistoryData.getTitle(),
                                locationHistoryData.getSnippet(),
                                "",
                                latLng.latitude,
                                latLng.longitude,
                                false
                            )

                            val markerOptions = MarkerOptions().position(locationHistoryData.getLatLng())

                            markerOptions.snippet(Gson().toJson(clusterDataItem))

                            // Index 0 gets the start drawable and the last index the end drawable.
                            // A single-point list matches index 0 first and gets only the start
                            // icon.
                            markerOptions.icon(
                                when (index) {
                                    0 -> Interface.drawableToBitmap(
                                        Interface.getDrawable(ctx, R.drawable.map_start)
                                    )?.let { BitmapDescriptorFactory.fromBitmap(it) }

                                    this@LoadFriendLocationItems.locationHistoryData.size - 1 -> Interface.drawableToBitmap(
                                        Interface.getDrawable(ctx, R.drawable.map_end)
                                    )?.let { BitmapDescriptorFactory.fromBitmap(it) }

                                    else -> BitmapDescriptorFactory.defaultMarker(markerHue)
                                }
                            )


                            // Every point is included, so the bounds cover the whole route for the
                            // camera move below.
                            builder.include(markerOptions.position)
                            // Markers must be added on the main thread. Each point posts its own
                            // coroutine, and the marker joins markers only if addMarker returned
                            // one.
                            GlobalScope.launch(Dispatchers.Main) {
                                val addedMarker = mMap.addMarker(markerOptions)
                                addedMarker?.let {
                                    markers.add(it)
                                }

                                // A new marker is visible only if the view still exists and the
                                // checkbox is checked. When the view is gone it is hidden.
                                addedMarker?.isVisible =
                                    _binding != null && binding.markerVisibleCheckBox != null && binding.markerVisibleCheckBox.isChecked
                            }
                        }

                        // Posted after the loop, once distance and bounds are complete. Nothing is
                        // shown or moved when the view is gone or the list is empty.
                        GlobalScope.launch(Dispatchers.Main) {
                            if (_binding != null && latLngList.isNotEmpty()) {
                                // Hidden when the total is 0, as with a single point or points at
                                // the same spot.
                                binding.distanceTextView.visibility =
                                    if (totalDistance <= 0) View.GONE
                                    else View.VISIBLE
                                binding.distanceTextView.text = (totalDistance / 1000)
                                    .toString() + " Km"
                                when {
                                    // Bounds need two or more points. One point is centred at the
                                    // configured zoom level instead, and it gets no route
                                    // animation.
                                    latLngList.size > 1 -> {
                                        val cameraUpdate = CameraUpdateFactory.newLatLngBounds(
                                            builder.build(),
                                            Interface.getLatLngBoundsZoom(ctx)
                                        )
                                        mMap.animateCamera(cameraUpdate)
                                        // The singleton animator replaces any route animation
                                        // running from an earlier load.
                                        MapAnimator.getInstance()!!.animateRoute(mMap, latLngList)
                                    }
                                    else -> {
                                        val cameraPosition = CameraPosition.Builder()
                                            .target(latLngList[0])
                                            .zoom(Interface.getMapZoomLevel(ctx))
                                            .build()
                                        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
                                    }
                                }


                            }
                        }
                    } catch (e: Exception) {
                        Logcat.error(e)
                    }
                }
            }
        }

    }

    /**
     * Draws the user's own history in the same way as LoadFriendLocationItems. It differs in that
     * marker adding is wrapped in its own try and the distance text ends with " Km (Approx.)".
     */
    inner class LoadLocationItems(
        var locationHistoryData: List<LocationHistoryData>
    ) {


        val latLngList = arrayListOf<LatLng>()
        val builder: LatLngBounds.Builder = LatLngBounds.Builder()

        fun execute() {
            // Reset before the background work, so the dialog and checkbox never see totals or
            // markers mixed from two loads.
            markers = ArrayList()
            totalDistance = 0.0f
            context?.let { ctx ->

                GlobalScope.launch {
                    try {
                        Logcat.currentMethod(Exception())
                        var location: LatLng? = null
                        locationHistoryData.forEachIndexed { index, locationHistoryData ->
                            val latLng = locationHistoryData.getLatLng()

                            location?.let {
                                totalDistance += abs(Interface.toLocation(it).distanceTo(Interface.toLocation(latLng)))
                                Logcat.e("Distance", totalDistance.toString())
                            }

                            location = latLng

                            latLngList.add(latLng)

                            val clusterDataItem = ClusterDataItem(
                                locationHistoryData.getTitle(),
                                locationHistoryData.getSnippet(),
                                "",
                                latLng.latitude,
                                latLng.longitude,
                                false
                            )

                            val markerOptions = MarkerOptions().position(locationHistoryData.getLatLng())

                            markerOptions.snippet(Gson().toJson(clusterDataItem))
                            markerOptions.icon(
                                when (index) {
                                    0 -> Interface.drawableToBitmap(Interface.getDrawable(ctx, R.drawable.map_start))
                                        ?.let { BitmapDescriptorFactory.fromBitmap(it) }
                                    this@LoadLocationItems.locationHistoryData.size - 1 -> Interface.drawableToBitmap(
                                        Interface.getDrawable(ctx, R.drawable.map_end)
                                    )?.let { BitmapDescriptorFactory.fromBitmap(it) }
                                    else -> BitmapDescriptorFactory.defaultMarker(markerHue)
                                }
                            )



                            builder.include(markerOptions.position)
                            GlobalScope.launch(Dispatchers.Main) {
                                // An exception while adding one marker is logged and affects only
                                // that marker. The other posted coroutines still run.
                                try {
                                    val addedMarker = mMap.addMarker(markerOptions)
                                    addedMarker?.let {
                                        markers.add(
                                            it
                                        )
                                    }
                                    addedMarker?.isVisible =
                                        _binding != null && binding.markerVisibleCheckBox != null && binding.markerVisibleCheckBox.isChecked
                                } catch (e: Exception) {
                                    Logcat.error(e)
                                }
                            }
                        }

                        GlobalScope.launch(Dispatchers.Main) {
                            if (_binding != null && latLngList.isNotEmpty()) {
                                binding.distanceTextView.visibility =
                                    if (totalDistance <= 0) View.GONE
                                    else View.VISIBLE
                                // Example: 4200 m gives "4.2 Km (Approx.)".
                                binding.distanceTextView.text =
                                    (totalDistance / 1000).toString() + " Km (Approx.)"

                                when {
                                    latLngList.size > 1 -> {
                                        val cameraUpdate = CameraUpdateFactory.newLatLngBounds(
                                            builder.build(),
                                            Interface.getLatLngBoundsZoom(ctx)
                                        )
                                        mMap.animateCamera(cameraUpdate)

                                        MapAnimator.getInstance()!!.animateRoute(mMap, latLngList)

                                    }
                                    else -> {
                                        val cameraPosition = CameraPosition.Builder()
                                            .target(latLngList[0])
                                            .zoom(Interface.getMapZoomLevel(ctx))
                                            .build()
                                        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
                                    }
                                }


                            }
                        }
                    } catch (e: Exception) {
                        Logcat.error(e)
                    }
                }
            }
        }

    }


    /**
     * Draws a route as two polylines and loops an animation on them. The single instance is shared
     * across fragments and loads, and each animateRoute call cancels the previous animation and
     * removes the previous lines.
     */
    class MapAnimator private constructor() {
        /**
         * The line that keeps the full drawn route. After the reveal step it holds the points that
         * the foreground line was built from.
         */
        private var backgroundPolyline: Polyline? = null
        /**
         * The line whose points and colour change frame by frame. It grows during the reveal, is
         * erased from its start, and then fades from grey to black.
         */
        private var foregroundPolyline: Polyline? = null
        /**
         * Plays the growing reveal and then the erase, once per animateRoute call. At its end it
         * starts the looping set.
         */
        private var firstRunAnimSet: AnimatorSet? = null
        /**
         * Plays the fade and then the erase, and restarts itself from its own end listener. It
         * stops only when animateRoute cancels it.
         */
        private var secondLoopRunAnimSet: AnimatorSet? = null
        private var optionsForeground: PolylineOptions? = null


        companion object {
            /**
             * The colour the foreground line takes after each erase. The fade animator starts from
             * it.
             */
            val GREY: Int = Color.parseColor("#FFA7A6A6")
            private var mapAnimator: MapAnimator? = null

            /**
             * Lazily created and never cleared, so the instance and its lines outlive any one
             * fragment.
             */
            fun getInstance(): MapAnimator? {
                if (mapAnimator == null) {
                    mapAnimator = MapAnimator()
                }
                return mapAnimator
            }
        }

        /**
         * route must be non-empty because index 0 is read below. The callers in this file
         * pass it only when it has more than one point.
         */
        fun animateRoute(googleMap: GoogleMap, route: List<LatLng>) {
            Logcat.currentMethod(Exception())

            // Any earlier set is stopped and replaced with a fresh AnimatorSet. Stopping it first
            // prevents its frames from writing to the lines about to be removed.
            firstRunAnimSet = if (firstRunAnimSet == null) {
                AnimatorSet()
            } else {

                // Listeners are removed before end(). Otherwise end() would fire onAnimationEnd
                // and start the looping set again.
                firstRunAnimSet!!.removeAllListeners()

                firstRunAnimSet!!.end()
                firstRunAnimSet!!.cancel()
                AnimatorSet()
            }

            secondLoopRunAnimSet = if (secondLoopRunAnimSet == null) {
                AnimatorSet()

            } else {
                secondLoopRunAnimSet!!.removeAllListeners()

                secondLoopRunAnimSet!!.end()
                secondLoopRunAnimSet!!.cancel()
                AnimatorSet()
            }

            // Removes the previous route's lines, which may sit on an earlier map. Calling remove
            // on lines already cleared by mMap.clear is allowed.
            foregroundPolyline?.remove()
            backgroundPolyline?.remove()

            // Both lines start with only the first route point. animator3 then adds the rest frame
            // by frame.
            val options = PolylineOptions().add(route[0]).color(Color.RED).width(5f)
            backgroundPolyline = googleMap.addPolyline(options)

            optionsForeground = PolylineOptions().add(route[0]).color(Color.BLACK).width(5f)
            optionsForeground?.let {
                foregroundPolyline = googleMap.addPolyline(it)
            }


            // Reveal animation for first run...
            val animator1 = ValueAnimator.ofInt(0, 100)
            animator1.duration = 5000
            animator1.interpolator = DecelerateInterpolator()

            // Erases the foreground line from its start. It reads the background points, drops the
            // first edgeIndex of them by clearing that sublist, and assigns the rest to the
            // foreground line.
            animator1.addUpdateListener { valueAnimator ->
                val pointsBackground = backgroundPolyline!!.points
                val percentValue = (valueAnimator.animatedValue as Int)
                // Example: with 40 background points at 25%, edgeIndex is 10, so points 10 to 39
                // remain. At 100% the edge is 40 and the foreground line is empty.
                val edgeIndex = ((pointsBackground.size * (percentValue / 100.0f)).toInt())
                val pointsForeground = pointsBackground.subList(0, edgeIndex)
                pointsForeground.clear()
                foregroundPolyline!!.points = pointsBackground
            }

            animator1.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {}

                // After the erase, the full route is drawn again in grey, ready for the fade.
                override fun onAnimationEnd(animator: Animator) {
                    // Reset foreground color...
                    foregroundPolyline!!.color = GREY
                    foregroundPolyline!!.points = backgroundPolyline!!.points
                }

                override fun onAnimationCancel(animator: Animator) {}

                override fun onAnimationRepeat(animator: Animator) {}
            })


            // Color animation for second and Nth run...
            val animator2 = ValueAnimator.ofObject(ArgbEvaluator(), GREY, Color.BLACK)
            animator2.interpolator = AccelerateInterpolator()
            animator2.duration = 1200
            // Each frame applies the colour that ArgbEvaluator blends between GREY and black.
            animator2.addUpdateListener { valueAnimator -> foregroundPolyline!!.color = (valueAnimator.animatedValue as Int) }

            // The ObjectAnimator calls setRouteIncreaseForward through the "routeIncreaseForward"
            // property name. It passes points interpolated along route by RouteEvaluator.
            // Renaming that setter breaks the animation.
            val animator3 = ObjectAnimator.ofObject(
                this,
                "routeIncreaseForward",
                RouteEvaluator(),
                *route.toTypedArray()
            )
            // Eases in and out across the whole route, so points are placed more densely near both
            // ends.
            animator3.interpolator = AccelerateDecelerateInterpolator()
            animator3.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {}

                // The foreground now holds one point per frame along the route. Copying them makes
                // the background line the full route that animator1 erases.
                override fun onAnimationEnd(animator: Animator) {
                    backgroundPolyline!!.points = foregroundPolyline!!.points
                }

                override fun onAnimationCancel(animator: Animator) {}

                override fun onAnimationRepeat(animator: Animator) {}
            })

            // The reveal takes 1600 ms whatever the route length, so longer routes are drawn
            // faster.
            animator3.duration = 1600

            // Reveal first, then erase. Example timing: 1600 ms plus 5000 ms before the loop
            // starts.
            firstRunAnimSet!!.playSequentially(animator3, animator1)
            firstRunAnimSet!!.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {}

                override fun onAnimationEnd(animator: Animator) {
                    // Hands control to the looping set, which begins after its 200 ms start delay.
                    secondLoopRunAnimSet!!.start()
                }

                override fun onAnimationCancel(animator: Animator) {}

                override fun onAnimationRepeat(animator: Animator) {}
            })

            // animator1 is the same instance used in the first set, so the loop repeats the same
            // 5000 ms erase after the 1200 ms fade.
            secondLoopRunAnimSet!!.playSequentially(animator2, animator1)
            secondLoopRunAnimSet!!.startDelay = 200
            secondLoopRunAnimSet!!.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {}

                override fun onAnimationEnd(animator: Animator) {
                    // Restarting from onAnimationEnd makes the loop endless until animateRoute
                    // removes this listener and cancels the set.
                    secondLoopRunAnimSet!!.start()
                }

                override fun onAnimationCancel(animator: Animator) {}

                override fun onAnimationRepeat(animator: Animator) {}
            })

            // Only the first set is started here. The looping set starts from the first set's end
            // listener.
            firstRunAnimSet!!.start()
        }

        // Called by the ObjectAnimator through the "routeIncreaseForward" property.
        @Suppress("unused")
        fun setRouteIncreaseForward(endLatLng: LatLng) {
            Logcat.currentMethod(Exception())
            // The points are read, the new end point is appended, and the list is assigned back,
            // because the line is redrawn only when points is set. Each call adds one vertex.
            val nextPointList = foregroundPolyline!!.points
            nextPointList.add(endLatLng)
            foregroundPolyline!!.points = nextPointList
        }
    }

    /**
     * Lets the ObjectAnimator interpolate LatLng values linearly between consecutive route points.
     */
    class RouteEvaluator : TypeEvaluator<LatLng> {
        override fun evaluate(t: Float, startPoint: LatLng, endPoint: LatLng): LatLng {
            Logcat.currentMethod(Exception())
            // Example: start (10, 20), end (14, 28), t = 0.25 gives (11, 22). Latitude and
            // longitude are interpolated separately as plain numbers.
            val lat = (endPoint.latitude - startPoint.latitude) * t + startPoint.latitude
            val lng = (endPoint.longitude - startPoint.longitude) * t + startPoint.longitude
            return LatLng(lat, lng)
        }
    }

}
