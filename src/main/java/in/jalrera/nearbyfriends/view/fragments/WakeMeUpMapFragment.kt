/*
 * Lets the user pick a wake-up point on a Google map and save it, plus turn the wake-up feature on
 * or off from a floating sheet menu. The map view is created in onViewCreated with this fragment
 * as its ready callback, then onMapReady sets up the map and onMapLoaded moves the camera to the
 * stored point. Each drag end takes the map centre as selectedLatLng, shows or hides the save menu
 * by its distance from the stored point, and geocodes it into an address label in the background.
 * Saving writes selectedLatLng through the shared helpers and re-checks the save option. The
 * enable menu flips the stored status and refreshes its own label and icon.
 */
package `in`.jalrera.nearbyfriends.view.fragments

import android.content.IntentSender
import android.graphics.Point
import android.location.Address
import android.location.Geocoder
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.Task

import `in`.jalrera.nearbyfriends.R
import `in`.jalrera.nearbyfriends.databinding.FragmentWakeMeUpMapBinding
import `in`.jalrera.nearbyfriends.util.Interface.checkLocationPermission
import `in`.jalrera.nearbyfriends.util.Interface.getColor
import `in`.jalrera.nearbyfriends.util.Interface.getMapType
import `in`.jalrera.nearbyfriends.util.Interface.getMapZoomLevel
import `in`.jalrera.nearbyfriends.util.Interface.getMinimumDistanceToShowSaveOption
import `in`.jalrera.nearbyfriends.util.Interface.getWakeUpLatLng
import `in`.jalrera.nearbyfriends.util.Interface.getWakeUpStatus
import `in`.jalrera.nearbyfriends.util.Interface.isInternetAvailable
import `in`.jalrera.nearbyfriends.util.Interface.jRMapInitialize
import `in`.jalrera.nearbyfriends.util.Interface.pxToDP
import `in`.jalrera.nearbyfriends.util.Interface.setWakeUpLatLng
import `in`.jalrera.nearbyfriends.util.Interface.setWakeUpStatus
import `in`.jalrera.nearbyfriends.util.Interface.toLocation
import `in`.jalrera.nearbyfriends.util.Logcat.currentMethod
import `in`.jalrera.nearbyfriends.util.Logcat.e
import `in`.jalrera.nearbyfriends.util.Logcat.error
import `in`.jalrera.nearbyfriends.view.customViews.MapFragmentWrapper
import `in`.jalrera.nearbyfriends.view.customViews.materialSheetFab.Fab.Fab
import `in`.jalrera.nearbyfriends.view.customViews.materialSheetFab.Fab.MaterialSheetFab

import java.io.IOException
import java.util.ArrayList
import java.util.Locale

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Serves as its own map-ready, map-loaded, my-location-button, drag and click listener, so every
 * callback shares the fields below.
 */
class WakeMeUpMapFragment : Fragment(), OnMapReadyCallback, GoogleMap.OnMapLoadedCallback,
    GoogleMap.OnMyLocationButtonClickListener, MapFragmentWrapper.OnDragListener, View.OnClickListener {
    private lateinit var mMap: GoogleMap
    /**
     * Only assigned in onViewCreated when a context exists; onClick reads it unguarded.
     */
    private lateinit var materialSheetFab: MaterialSheetFab<Fab>
    /**
     * Null until the first drag end; both saving and save-menu visibility need it set.
     */
    private var selectedLatLng: LatLng? = null
    /**
     * Assigned in onCreateView, which must run before any other method reads the views.
     */
    lateinit var wakeMeUpBinding: FragmentWakeMeUpMapBinding
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        wakeMeUpBinding = FragmentWakeMeUpMapBinding.inflate(inflater, container, false)
        return wakeMeUpBinding.root
    }

    /**
     * Errors from setup are logged through error(e) instead of crashing the fragment.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try {
            super.onViewCreated(view, savedInstanceState)
            context?.let { context ->
                materialSheetFab =
                    MaterialSheetFab(
                        wakeMeUpBinding.options,
                        wakeMeUpBinding.fabSheet,
                        wakeMeUpBinding.overlay,
                        getColor(context, R.color.background_card),
                        getColor(context, R.color.colorAccent)
                    )
                // The three menu items share onClick, which tells them apart by view id.
                wakeMeUpBinding.enableDisableStatusMenu.setOnClickListener(this)
                wakeMeUpBinding.saveMenu.setOnClickListener(this)
                wakeMeUpBinding.doneMenu.setOnClickListener(this)
                // Passes this fragment, which implements OnMapReadyCallback, along with the saved
                // state; onResume follows at once so the map view starts drawing.
                wakeMeUpBinding.jrMapView.onCreate(savedInstanceState, this)
                wakeMeUpBinding.jrMapView.onResume()
                wakeMeUpBinding.mapWrapper.setOnDragListener(this)
                // Sets the enable/disable label and icon from the stored status before the first
                // click.
                checkWakeUpStatus()
            }
        } catch (e: Exception) {
            error(e)
        }
    }

    /**
     * Every click first closes the sheet; doneMenu has no branch, so for it closing the sheet is
     * the whole effect.
     */
    override fun onClick(v: View?) {
        materialSheetFab.hideSheet()
        when (v?.id) {
            R.id.enableDisableStatusMenu -> {
                // v is non-null here because its id matched a menu id.
                v!!.context.let { context ->
                    setWakeUpStatus(context, getWakeUpStatus(context).not())
                    checkWakeUpStatus()
                }
            }
            // Does nothing until a drag has set selectedLatLng.
            R.id.saveMenu -> {
                selectedLatLng?.let {
                    setWakeUpLatLng(v!!.context, it)
                    activity?.let { activity ->
                        activity.runOnUiThread {
                            Toast.makeText(
                                activity,
                                "Wake-up LatLng Added,Successfully",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                    // If the stored point now reads back as the selected one, the distance is 0
                    // and the save menu is hidden.
                    checkSaveOptionEnable()
                }
            }
        }
    }

    /**
     * Shows the action the button will perform: when wake-up is on the label reads disable,
     * otherwise enable, each with its matching icon.
     */
    private fun checkWakeUpStatus() {
        context?.let {
            val status = getWakeUpStatus(it)
            if (status) {
                wakeMeUpBinding.enableDisableStatusMenu.text = getString(R.string.disable)
                wakeMeUpBinding.enableDisableStatusMenu.setLeftDrawable(R.drawable.notifications_disable)
            } else {
                wakeMeUpBinding.enableDisableStatusMenu.text = getString(R.string.enable)
                wakeMeUpBinding.enableDisableStatusMenu.setLeftDrawable(R.drawable.notifications_enable)
            }
        }
    }

    /**
     * currentMethod gets a fresh Exception, which gives it a stack trace to read the calling
     * method from.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        try {
            currentMethod(Exception())
            mMap = googleMap
            context?.let { context ->
                if (wakeMeUpBinding.jrMapView != null) {
                    jRMapInitialize(context, wakeMeUpBinding.jrMapView, googleMap)
                }
                mMap.mapType = getMapType(context)
                mMap.setOnMapLoadedCallback(this)
                mMap.uiSettings.isAllGesturesEnabled = true
                mMap.uiSettings.isZoomGesturesEnabled = true
                mMap.uiSettings.isMyLocationButtonEnabled = true
                // The blue my-location layer is turned on only with location permission; the
                // button setting above does not need it.
                if (checkLocationPermission(context)) {
                    mMap.isMyLocationEnabled = true
                }
                mMap.uiSettings.isZoomControlsEnabled = true
                mMap.setOnMyLocationButtonClickListener(this)
            }
        } catch (e: Exception) {
            error(e)
        }
    }

    /**
     * Runs once the map tiles are drawn, so the camera animation starts on a visible map.
     */
    override fun onMapLoaded() {
        context?.let { context ->
            val zoneLatLng = getWakeUpLatLng(context)
            // Both values are truncated to Int, so a stored (-100.0, -100.0) or (-100.7, -100.2)
            // only zooms in place, while a stored (12.97, 77.59) centres the camera there at the
            // configured zoom.
            if (zoneLatLng.latitude.toInt() == -100 && zoneLatLng.longitude.toInt() == -100)
                mMap.animateCamera(CameraUpdateFactory.zoomTo(getMapZoomLevel(context)))
            else
                mMap.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        zoneLatLng,
                        getMapZoomLevel(context)
                    )
                )
        }
    }

    /**
     * Places targetView just below imageView and lines the address label up with imageView's top,
     * all in screen coordinates.
     */
    private fun getPaddingForNotificationIcon(imageView: View?, targetView: View?) {
        if (imageView != null) {
            val location = IntArray(2)
            imageView.getLocationOnScreen(location)
            val position = Point(location[0], location[1]);
            context?.let {
                e("Position", position.toString())
                // Example: if imageView's top is at 200, its height 48 and pxToDP returns 20, then
                // y = 268.
                val y: Int = position.y + imageView.height + pxToDP(it, 10)
                val yFloat = y.toFloat()
                e("Y", yFloat.toString())
                targetView?.y = yFloat
                wakeMeUpBinding.addressDetailsTextView.y =
                    position.y.toFloat()
            }
        }
    }

    /**
     * Asks the platform location settings to allow high-accuracy updates, and if they do not,
     * offers the system dialog to change them.
     */
    override fun onMyLocationButtonClick(): Boolean {
        currentMethod(Exception())
        val locationRequest = LocationRequest.create()
        // Intervals are in milliseconds: updates every 10 s, never faster than every 5 s.
        locationRequest.interval = 10000
        locationRequest.fastestInterval = 5000
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
        context?.let {
            val settingsClient = LocationServices.getSettingsClient(it)

            val task: Task<LocationSettingsResponse> =
                settingsClient.checkLocationSettings(builder.build())
            task.addOnSuccessListener {

            }
            // Only a ResolvableApiException can show the settings dialog; other failures are left
            // as they are.
            task.addOnFailureListener { e ->
                if (e is ResolvableApiException) {
                    try {
                        activity?.let {
                            // 100 is the request code the activity gets back with the dialog's
                            // result.
                            e.startResolutionForResult(it, 100)
                        }
                    } catch (sendEx: IntentSender.SendIntentException) {
                        // Ignore the error.
                    }
                }
            }
        }
        // Returning false keeps the map's default behaviour of moving the camera to the user's
        // location.
        return false
    }

    override fun onDragStart() {

    }

    /**
     * The drag listener can fire before onMapReady, so the map is checked first.
     */
    override fun onDragEnd() {
        if (::mMap.isInitialized) {
            // The camera target is the point under the centre of the map, which is the point being
            // picked.
            selectedLatLng = mMap.cameraPosition.target
            context?.let { context ->
                checkSaveOptionEnable()
                val latLng = selectedLatLng
                // With no internet the address label keeps its old text.
                if (latLng != null && isInternetAvailable(context)) {
                    // Created on the main thread, reassigned inside the coroutine and read by the
                    // posted runnable.
                    var addresses: List<Address> = ArrayList()
                    val geocoder = Geocoder(context.applicationContext, Locale.ENGLISH)
                    // GlobalScope is not tied to this fragment, so a result can arrive after the
                    // view is gone.
                    GlobalScope.launch {
                        try {
                            // Geocoding blocks, so it runs off the main thread. At most one result
                            // is requested, and only addresses[0] is ever read. The geocoder gives
                            // null as well as an empty list when it finds nothing.
                            addresses = ArrayList(
                                geocoder.getFromLocation(
                                    latLng.latitude,
                                    latLng.longitude, 1
                                ) ?: emptyList()
                            )
                            val handler = Handler(Looper.getMainLooper())
                            // Shows the first address line on the main thread. A point without an
                            // address (such as open sea) clears the previous point's address.
                            handler.post(object : Runnable {
                                override fun run() {
                                    if (addresses.isNotEmpty()) {
                                        // Drops any other pending post of this runnable so the
                                        // text is set once.
                                        handler.removeCallbacks(this)
                                        wakeMeUpBinding.addressDetailsTextView.text =
                                            addresses[0].getAddressLine(0).toString()
                                    } else {
                                        wakeMeUpBinding.addressDetailsTextView.text = ""
                                    }

                                }
                            })
                        } catch (e: IOException) {
                            // Catch network or other I/O problems.
                            error(e, false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the save menu only when a point is selected and it lies farther from the stored point
     * than the configured minimum; with a minimum of 50, points 30 apart hide it and points 80
     * apart show it.
     */
    private fun checkSaveOptionEnable() {
        context?.let { context ->
            val wakeUpLatLng = getWakeUpLatLng(context)
            val selected = selectedLatLng
            wakeMeUpBinding.saveMenu.visibility = if (selected != null && toLocation(wakeUpLatLng).distanceTo(toLocation(selected)) > getMinimumDistanceToShowSaveOption(context)) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    /**
     * From Lollipop on, AppCompatResources loads the icon; below it, VectorDrawableCompat inflates
     * it, which accepts vector drawable XML only.
     */
    private fun TextView.setLeftDrawable(icon: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.setCompoundDrawablesWithIntrinsicBounds(
                AppCompatResources.getDrawable(
                    this.context, icon
                ), null, null, null
            )
        } else {
            this.setCompoundDrawablesWithIntrinsicBounds(
                VectorDrawableCompat.create(
                    this.context.resources, icon, null
                ), null, null, null
            )
        }
    }
}
