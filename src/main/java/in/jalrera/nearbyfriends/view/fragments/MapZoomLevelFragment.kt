/*
 * Lets the user choose a default map zoom. Once the map is ready, the camera goes to
 * Interface.defaultLatLng at the stored zoom. The done button then writes the camera's current
 * zoom back through Interface.setMapZoomLevel and pops the back stack. The GoogleMap received in
 * onMapReady is kept in mMap and shared with the done handler, and the my-location button starts a
 * location settings check.
 */
package `in`.jalrera.nearbyfriends.view.fragments

import android.content.IntentSender
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.CameraPosition
import `in`.jalrera.nearbyfriends.databinding.FragmentMapZoomLevelBinding
import `in`.jalrera.nearbyfriends.util.Interface
import `in`.jalrera.nearbyfriends.util.Logcat

class MapZoomLevelFragment : Fragment(), OnMapReadyCallback,
    GoogleMap.OnMyLocationButtonClickListener {

    /**
     * Set in onCreateView and cleared in onDestroy; binding throws IllegalStateException through
     * checkNotNull whenever this is null.
     */
    private var _binding: FragmentMapZoomLevelBinding? = null
    val binding: FragmentMapZoomLevelBinding get() = checkNotNull(_binding)
    /**
     * Assigned only in onMapReady, so code that can run earlier must check isInitialized, as the
     * done handler does.
     */
    private lateinit var mMap: GoogleMap

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Logcat.currentMethod(Exception())
        _binding = FragmentMapZoomLevelBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Logcat.currentMethod(Exception())
        super.onViewCreated(view, savedInstanceState)
        // Hands this fragment over as the OnMapReadyCallback, together with the saved state.
        binding.jrMapView.onCreate(savedInstanceState, this)
        binding.jrMapView.onResume()

        binding.done.setOnClickListener {
            context?.let { context ->
                // Before onMapReady the map has not been moved, so the stored zoom stays.
                if (::mMap.isInitialized) {
                    // Example: the map opens at a stored zoom of 12 and the user pinches in to 15,
                    // so 15 is stored.
                    val defaultZoom = mMap.cameraPosition.zoom
                    Interface.setMapZoomLevel(context, defaultZoom)
                }
                // Leaves the screen only after a zoom read from the map has been stored.
                findNavController().popBackStack()
            }
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // Any setup failure, such as a missing binding, is only logged.
        try {
            Logcat.currentMethod(Exception())
            mMap = googleMap
            context?.let { context ->

                Interface.jRMapInitialize(context, binding.jrMapView, googleMap)

                mMap.mapType = Interface.getMapType(context)

                mMap.uiSettings.isAllGesturesEnabled = true
                mMap.uiSettings.isZoomGesturesEnabled = true

                mMap.uiSettings.isMyLocationButtonEnabled = true
                mMap.setOnMyLocationButtonClickListener(this)

                // The Maps SDK throws SecurityException when the my-location layer is enabled
                // without permission.
                if (Interface.checkLocationPermission(context)) {
                    mMap.isMyLocationEnabled = true
                }
                mMap.uiSettings.isZoomControlsEnabled = true

                // Because the map starts at the stored zoom, done saves that zoom unchanged unless
                // the user zooms.
                mMap.animateCamera(
                    CameraUpdateFactory.newCameraPosition(
                        CameraPosition.Builder()
                            .target(Interface.defaultLatLng)
                            .zoom(Interface.getMapZoomLevel(context))
                            .build()
                    )
                )
            }
        } catch (e: Exception) {
            Logcat.error(e)
        }
    }

    override fun onMyLocationButtonClick(): Boolean {
        Logcat.currentMethod(Exception())
        // This high-accuracy request, with a 10000 ms interval and a 5000 ms fastest interval, is
        // used only to test the device's location settings.
        val locationRequest: LocationRequest = LocationRequest.create()
        locationRequest.interval = 10000
        locationRequest.fastestInterval = 5000
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        val builder: LocationSettingsRequest.Builder =
            LocationSettingsRequest.Builder().addLocationRequest(locationRequest)

        context?.let { context ->
            val result =
                LocationServices.getSettingsClient(context)
                    .checkLocationSettings(builder.build())
            result.addOnSuccessListener { }
            // A resolvable failure shows the system settings dialog on the host activity with
            // request code 100; any other failure is ignored.
            result.addOnFailureListener { e ->
                if (e is ResolvableApiException) {
                    try {
                        activity?.let { activity ->
                            e.startResolutionForResult(activity, 100)
                        }
                    } catch (sendEx: IntentSender.SendIntentException) {
                    }
                }
            }
        }
        // Returning false keeps the map's default move to the user's location, alongside the
        // asynchronous settings check.
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding=null
    }
}
