/*
 * Hosts a map view whose lifecycle is driven by hand: onViewCreated calls the map's onCreate and
 * then onResume straight away. onMapReady stores the map and centres it on the saved position and
 * zoom. The button reads the camera target and pushes it through LocationManager's test-provider
 * calls. mMap is lateinit and set only in onMapReady. A tap before then throws inside
 * setMockLocation, where the catch turns it into a toast.
 */
package `in`.jalrera.nearbyfriends.view.fragments

import android.content.Context
import android.location.Criteria
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.CameraPosition
import `in`.jalrera.nearbyfriends.databinding.FragmentMockGpsBinding
import `in`.jalrera.nearbyfriends.util.Interface
import `in`.jalrera.nearbyfriends.util.Logcat

/**
 * Mock GPS: the user moves the map under the centre pin, and the button sets the camera centre as
 * the device's GPS fix through the platform test provider. This works only while the app is the
 * selected mock-location app; LocationService keeps mock fixes only for the admin numbers.
 */
class MockGpsFragment : Fragment(), OnMapReadyCallback {
    private var _binding: FragmentMockGpsBinding? = null
    val binding: FragmentMockGpsBinding get() = checkNotNull(_binding)
    private lateinit var mMap: GoogleMap

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Logcat.currentMethod(Exception())
        _binding = FragmentMockGpsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try {
            super.onViewCreated(view, savedInstanceState)
            Logcat.currentMethod(Exception())
            // The progress bar is hidden at once, since nothing on this screen waits on a load.
            binding.progressBar.visibility = View.GONE
            binding.mapWrapper.show()
            // Passes the saved state and this fragment, which implements OnMapReadyCallback.
            binding.jrMapView.onCreate(savedInstanceState, this)
            // onResume is called right after onCreate here, not from the fragment's own onResume.
            binding.jrMapView.onResume()
            binding.addRemainder.setOnClickListener { setMockLocation() }
        } catch (e: Exception) {
            Logcat.error(e)
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        try {
            Logcat.currentMethod(Exception())
            mMap = googleMap
            // Skipped when the fragment is detached, which leaves the map unconfigured.
            context?.let { context ->
                Interface.jRMapInitialize(context, binding.jrMapView, googleMap)
                mMap.mapType = Interface.getMapType(context)
                mMap.uiSettings.isZoomControlsEnabled = true
                // Moves the camera to the stored own position at the stored zoom level, so the pin
                // starts there.
                mMap.animateCamera(
                    CameraUpdateFactory.newCameraPosition(
                        CameraPosition.Builder()
                            .target(Interface.getMyLatLng(context))
                            .zoom(Interface.getMapZoomLevel(context))
                            .build()
                    )
                )
            }
        } catch (e: Exception) {
            Logcat.error(e)
        }
    }

    private fun setMockLocation() {
        val context = context ?: return
        try {
            Logcat.currentMethod(Exception())
            // The camera target is the point under the centre pin.
            val target = mMap.cameraPosition.target
            val provider = LocationManager.GPS_PROVIDER
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // The flags in order: no network, satellite or cell needed, no monetary cost, and
            // altitude, speed and bearing supported. The last two give low power and fine
            // accuracy.
            locationManager.addTestProvider(provider, false, false, false, false, true, true, true,
                Criteria.POWER_LOW, Criteria.ACCURACY_FINE)
            // Once enabled under the GPS provider's name, the test provider's fixes are what GPS
            // listeners receive.
            locationManager.setTestProviderEnabled(provider, true)
            // The platform rejects a test location that has no accuracy, time or elapsed-realtime,
            // so all three are set.
            locationManager.setTestProviderLocation(provider, Location(provider).apply {
                latitude = target.latitude
                longitude = target.longitude
                accuracy = 1f
                time = System.currentTimeMillis()
                elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            })
            Toast.makeText(context, "Mock location set", Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            // SecurityException when the app is not the selected mock-location app.
            Logcat.error(e, false)
            // The exception message is shown to the user as it is.
            Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroyView() {
        Logcat.currentMethod(Exception())
        // Cleared so the destroyed view is no longer referenced from this fragment.
        _binding = null
        super.onDestroyView()
    }
}
