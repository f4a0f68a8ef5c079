/*
 * Shows stored hotels as markers on a Google Map and lets the user add a hotel or edit one in a
 * bottom-sheet form. Each saved form is written both to the local AppDatabase and under the "Hotel
 * Details" node in Firebase Realtime Database. onViewCreated wires the floating-action sheet, runs
 * a location-settings check and starts the map view; onMapReady configures the map, and
 * onMapLoaded then subscribes to the ViewModel's hotel list and redraws every marker on each
 * emission. Each marker's snippet carries the whole hotel as JSON, which HotelInfoAdapter reads
 * back to draw the info window and which an info-window click parses to fill the edit form.
 * selectedHotelDetails comes from the back stack's saved state and decides which marker opens its
 * window and where the camera ends.
 */
package `in`.jalrera.nearbyfriends.view.fragments

import android.content.Context
import android.content.IntentSender
import android.os.Bundle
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
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.database.FirebaseDatabase
import com.google.gson.Gson

import `in`.jalrera.nearbyfriends.R
import `in`.jalrera.nearbyfriends.databinding.FragmentHotelListMapBinding
import `in`.jalrera.nearbyfriends.databinding.HotelDetailsLayoutBinding
import `in`.jalrera.nearbyfriends.databinding.HotelListInfoLayoutBinding
import `in`.jalrera.nearbyfriends.model.HotelDetailsData
import `in`.jalrera.nearbyfriends.util.AppDatabase
import `in`.jalrera.nearbyfriends.util.Interface
import `in`.jalrera.nearbyfriends.util.Logcat
import `in`.jalrera.nearbyfriends.view.customViews.materialEditText.MaterialEditText
import `in`.jalrera.nearbyfriends.view.customViews.materialSheetFab.Fab.Fab
import `in`.jalrera.nearbyfriends.view.customViews.materialSheetFab.Fab.MaterialSheetFab
import `in`.jalrera.nearbyfriends.viewModel.FriendsViewModel

/**
 * The fragment registers itself for the my-location button, map readiness, map load and the three
 * sheet menu items, so each of those callbacks below reaches it through a `this` registration.
 */
class HotelListMapFragment : Fragment(), GoogleMap.OnMyLocationButtonClickListener,
    OnMapReadyCallback, GoogleMap.OnMapLoadedCallback, View.OnClickListener {

    /**
     * Assigned in onViewCreated before the map view is started, so it is set by the time
     * onMapLoaded observes its hotel list.
     */
    private lateinit var friendsViewModel: FriendsViewModel
    /**
     * Set in onMapReady. onMapLoaded can only run afterwards, because its callback is registered
     * inside onMapReady.
     */
    private lateinit var mMap: GoogleMap
    /**
     * Created only when a context is available in onViewCreated. If that setup is skipped, onClick
     * reading it throws UninitializedPropertyAccessException.
     */
    private lateinit var materialSheetFab: MaterialSheetFab<Fab>

    /**
     * Non-null from onCreateView until onDestroy, which clears it.
     */
    var _binding: FragmentHotelListMapBinding? = null
    /**
     * checkNotNull throws IllegalStateException when _binding is null, so any use outside that
     * window fails at once instead of yielding null.
     */
    val binding: FragmentHotelListMapBinding get() = checkNotNull(_binding)
    /**
     * Last hotel delivered under the "Hotel Details" saved-state key, and null until one arrives.
     * The marker observer compares its latitude and longitude with each hotel to choose the marker
     * whose window opens, then centres the camera on it.
     */
    var selectedHotelDetails: HotelDetailsData? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the framework attaches the returned root to container
        // itself.
        _binding = FragmentHotelListMapBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try {
            // All setup sits in one try, so an exception is handed to Logcat.error and every step
            // after the failing one is skipped.
            super.onViewCreated(view, savedInstanceState)
            // Everything below needs a Context; when context is null none of it runs.
            context?.let {
                //Fab properties initialization
                materialSheetFab =
                    MaterialSheetFab(
                        binding.options,
                        binding.fabSheet,
                        binding.overlay,
                        Interface.getColor(it, R.color.background_card),
                        Interface.getColor(it, R.color.colorAccent)
                    )
                //Fab options
                binding.viewHotelListMenu.setOnClickListener(this)
                binding.addHotelMenu.setOnClickListener(this)
                binding.closeMenu.setOnClickListener(this)

                //observe for update hotel data
                findNavController()
                    .currentBackStackEntry
                    ?.savedStateHandle
                    ?.getLiveData<HotelDetailsData>("Hotel Details")?.observe(viewLifecycleOwner) {
                        // Each new value overwrites the previous one. The observation is tied to
                        // viewLifecycleOwner, so it stops when the view is destroyed.
                        selectedHotelDetails = it
                    }

                // The stored flag is reset when either check fails, that is, when the saved
                // position is missing or not the latest.
                if (!Interface.isMyLocationUpdated(it)
                    || !Interface.isMyLocationIsLatest(it)
                ) {
                    // commit writes synchronously, so the flag is already false before the code
                    // below runs.
                    Interface.sharedPreferencesEditor(it)
                        .putBoolean("MyLocationUpdated", false).commit()
                    if (!Interface.isLocationEnabled(it))
                        // The settings check and its resolution dialog are started only when
                        // location is switched off; reusing the button handler avoids a second
                        // copy of that logic.
                        onMyLocationButtonClick()
                }
                //initialize map api
                friendsViewModel = ViewModelProvider(this).get(FriendsViewModel::class.java)
                // The fragment is passed here as the OnMapReadyCallback, which leads to
                // onMapReady.
                binding.jrMapView.onCreate(savedInstanceState, this)
                // Forwarded straight after onCreate rather than from the fragment's own onResume,
                // so the map view runs as soon as it is created.
                binding.jrMapView.onResume()
            }
        } catch (e: Exception) {
            Logcat.error(e)
        }
    }

    /**
     * Builds a high-accuracy location request and asks the Settings API whether the device
     * settings can satisfy it, but never starts location updates itself. Used both as the map's
     * my-location-button listener and directly from onViewCreated when location is off.
     */
    override fun onMyLocationButtonClick(): Boolean {
        Logcat.currentMethod(Exception())
        val locationRequest = LocationRequest.create().apply {
            // Intervals are in milliseconds: updates every 10 s, never faster than every 5 s.
            interval = 10000
            fastestInterval = 5000
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }
        // The builder carries only this one request, so the settings check covers exactly these
        // parameters.
        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)
        // With no context no check is made, and the method still returns false.
        context?.let {
            val client: SettingsClient = LocationServices.getSettingsClient(it)
            val task = client.checkLocationSettings(builder.build())
            // Success needs no action, because no updates are requested here.
            task.addOnSuccessListener {
                // All location settings are satisfied. The client can initialize
                // location requests here.
            }

            // Only a ResolvableApiException can open the system dialog; every other failure is
            // dropped without notice.
            task.addOnFailureListener { exception ->
                if (exception is ResolvableApiException) {
                    // Location settings are not satisfied, but this can be fixed
                    // by showing the user a dialog.
                    try {
                        // Show the dialog by calling startResolutionForResult().
                        activity?.let {
                            // Because the activity is passed, the dialog's outcome goes to the
                            // activity's onActivityResult with request code 100.
                            exception.startResolutionForResult(
                                it,
                                100
                            )
                        }
                    } catch (sendEx: IntentSender.SendIntentException) {
                        // Ignore the error.
                    }
                }
            }
        }
        // Returning false lets the Maps SDK keep its default behaviour of moving the camera to the
        // user's location.
        return false
    }

    /**
     * Stores the map and applies the map type, the custom info-window adapter and the UI settings.
     * Registering the load callback here is what later triggers onMapLoaded.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        try {
            Logcat.currentMethod(Exception())
            mMap = googleMap
            context?.let {
                //initialize Google Map
                Interface.jRMapInitialize(it, binding.jrMapView, googleMap)
                //set map type
                mMap.mapType = Interface.getMapType(it)
                // onMapLoaded runs once the map has finished rendering, which is when the hotel
                // observer is attached.
                mMap.setOnMapLoadedCallback(this)
                //set custom marker info window
                mMap.setInfoWindowAdapter(HotelInfoAdapter(it))
                //set ui settings
                mMap.uiSettings.isAllGesturesEnabled = true
                mMap.uiSettings.isZoomGesturesEnabled = true
                mMap.uiSettings.isMyLocationButtonEnabled = true
                // Enabling the my-location layer without location permission throws
                // SecurityException, hence the guard; without permission the layer stays off.
                if (Interface.checkLocationPermission(it))
                    mMap.isMyLocationEnabled = true
                mMap.uiSettings.isZoomControlsEnabled = true
                // Routes button taps to onMyLocationButtonClick.
                mMap.setOnMyLocationButtonClickListener(this)
            }
        } catch (e: Exception) {
            Logcat.error(e)
        }
    }

    /**
     * Attaches the info-window click handler, which opens the edit form, and observes the hotel
     * list from friendsViewModel. Every emission rebuilds all markers from scratch, and the camera
     * then settles on the saved user position or on the selected hotel.
     */
    override fun onMapLoaded() {
        Logcat.currentMethod(Exception())
        context?.let {
            //on info window click listener
            mMap.setOnInfoWindowClickListener { marker ->
                val hotelDetailsData: HotelDetailsData =
                    Gson().fromJson(marker.snippet, HotelDetailsData::class.java)
                //edit hotel details
                editHotelDetails(it, hotelDetailsData)
            }
            //observe for hotel nearby data
            friendsViewModel.hotelsDataLiveData.observe(viewLifecycleOwner) { hotelDetailDataList ->
                try {
                    // Removes every marker from the previous emission, along with any open window,
                    // so markers never duplicate.
                    mMap.clear()
                    // Each pass snaps the camera back to the saved user position and zoom. With
                    // three hotels it moves three times to the same place; with an empty list the
                    // loop never moves it.
                    for (hotelDetails in hotelDetailDataList) {
                        // The snippet holds the full hotel as JSON. It is the only data
                        // HotelInfoAdapter and the click handler receive, so it must stay
                        // parseable as HotelDetailsData.
                        val marker = mMap.addMarker(
                            MarkerOptions()
                                .position(hotelDetails.latLng())
                                .title("")
                                .snippet(Gson().toJson(hotelDetails))
                        )
                        //move camera
                        mMap.moveCamera(
                            CameraUpdateFactory.newLatLngZoom(
                                Interface.getMyLatLng(it), Interface.getMapZoomLevel(it)
                            )
                        )
                        //show info window when update hotel
                        if (selectedHotelDetails != null
                            && selectedHotelDetails?.latitude == hotelDetails.latitude &&
                            selectedHotelDetails?.longitude == hotelDetails.longitude
                        )
                            // The match compares Doubles exactly: a selected hotel at
                            // 12.9716/77.5946 opens only the marker placed at exactly those
                            // values.
                            marker?.showInfoWindow()
                    }
                    // Runs after the loop, so it overrides the user-position camera. A selected
                    // hotel at 12.97/77.59 leaves the map centred there at the saved zoom level.
                    selectedHotelDetails?.let { hotel ->
                        mMap.moveCamera(
                            CameraUpdateFactory.newLatLngZoom(
                                hotel.latLng(), Interface.getMapZoomLevel(it)
                            )
                        )
                    }
                } catch (e: Exception) {
                    // One bad hotel, such as a malformed coordinate, aborts the redraw for the
                    // remaining hotels in this emission.
                    Logcat.error(e)
                }
            }
        }
    }

    /**
     * A nested class rather than an inner one, so it holds no reference to the fragment, only the
     * context passed in.
     */
    class HotelInfoAdapter(val context: Context) : GoogleMap.InfoWindowAdapter {
        /**
         * Parses the hotel back from the JSON snippet that onMapLoaded stored on every marker it
         * adds.
         */
        override fun getInfoContents(marker: Marker): View? {
            val hotelDetailsData: HotelDetailsData =
                Gson().fromJson(marker.snippet, HotelDetailsData::class.java)
            //set marker details
            return setMarkerDetails(hotelDetailsData, context)
        }

        /**
         * Returning null keeps the default window frame, and the Maps SDK then calls
         * getInfoContents for the body.
         */
        override fun getInfoWindow(marker: Marker): View? {
            return null
        }

        private fun setMarkerDetails(
            hotelDetailsData: HotelDetailsData,
            context: Context
        ): View? {
            // Each call inflates a new layout with no parent; the map renders it as the window
            // content.
            val binding = HotelListInfoLayoutBinding.inflate(LayoutInflater.from(context))
            binding.hotelShopName.text =
                Interface.replaceNewLineSeparator(hotelDetailsData.shopName)
            binding.hotelAreaName.text =
                Interface.replaceNewLineSeparator(hotelDetailsData.areaName)
            binding.hotelFamousFor.text =
                Interface.replaceNewLineSeparator(hotelDetailsData.famousFor)
            binding.hotelUrl.text = hotelDetailsData.url
            // The opening and closing times are each formatted from their hour and minute, then
            // joined as "from - to".
            val fromTime = Interface.convertToAmPm(hotelDetailsData.fromHr, hotelDetailsData.fromMin)
            val toTime = Interface.convertToAmPm(hotelDetailsData.toHr, hotelDetailsData.toMin)
            binding.hotelWorkingHour.text =
                fromTime + " - " + toTime

            return binding.root
        }
    }

    /**
     * Opens a bottom-sheet form pre-filled from a hotel parsed out of a marker snippet. On a valid
     * submit it writes the edited values back into that object and stores it locally and in
     * Firebase.
     */
    private fun editHotelDetails(context: Context, hotelDetailsData: HotelDetailsData) {
        try {
            // This local binding shadows the fragment's binding field for the rest of the method.
            val binding = HotelDetailsLayoutBinding.inflate(LayoutInflater.from(context))
            // All ten inputs are handed to checkMandatory, so coordinates and opening times are
            // checked alongside the text fields.
            val allEditText = ArrayList<MaterialEditText>()
            allEditText.addAll(
                listOf(
                    binding.hotelNameEditText,
                    binding.hotelDescriptionEditText,
                    binding.hotelFamousForEditText,
                    binding.hotelAddressEditText,
                    binding.hotelAreaNameEditText,
                    binding.hotelUrlEditText,
                    binding.hotelLatitudeEditText,
                    binding.hotelLongitudeEditText,
                    binding.hotelOpeningFromEditText,
                    binding.hotelOpeningToEditText
                )
            )

            val dialog = BottomSheetDialog(context)
            dialog.setContentView(binding.root)

            binding.hotelCancelButton.setOnClickListener {
                dialog.dismiss()
            }
            // The same layout serves the add flow; only the button label differs here.
            binding.hotelAddButton.text = context.getString(R.string.update)

            //set all details
            binding.hotelNameEditText.setText(
                Interface.replaceNewLineSeparator(
                    hotelDetailsData.shopName
                )
            )
            binding.hotelDescriptionEditText.setText(
                Interface.replaceNewLineSeparator(
                    hotelDetailsData.description
                )
            )
            binding.hotelFamousForEditText.setText(
                Interface.replaceNewLineSeparator(
                    hotelDetailsData.famousFor
                )
            )
            binding.hotelAddressEditText.setText(
                Interface.replaceNewLineSeparator(
                    hotelDetailsData.address
                )
            )
            binding.hotelAreaNameEditText.setText(
                Interface.replaceNewLineSeparator(
                    hotelDetailsData.areaName
                )
            )
            binding.hotelUrlEditText.setText(hotelDetailsData.url)
            // A Double renders as its decimal text, for example 12.9716 becomes "12.9716".
            binding.hotelLatitudeEditText.setText(
                Interface.replaceNewLineSeparator(
                    hotelDetailsData.latitude.toString()
                )
            )
            binding.hotelLongitudeEditText.setText(
                Interface.replaceNewLineSeparator(
                    hotelDetailsData.longitude.toString()
                )
            )
            binding.hotelOpeningFromEditText.setText(
                Interface.replaceNewLineSeparator(
                    Interface.convertToAmPm(
                        hotelDetailsData.fromHr,
                        hotelDetailsData.fromMin
                    )
                )
            )
            binding.hotelOpeningToEditText.setText(
                Interface.replaceNewLineSeparator(
                    Interface.convertToAmPm(
                        hotelDetailsData.toHr,
                        hotelDetailsData.toMin
                    )
                )
            )

            // Focus is cleared before the picker opens so the field does not keep focus, and
            // touching it again fires this listener once more.
            binding.hotelOpeningFromEditText.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    binding.hotelOpeningFromEditText.clearFocus()
                    //time picker
                    Interface.timeDialog(binding.hotelOpeningFromEditText)
                }
            }
            binding.hotelOpeningToEditText.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    binding.hotelOpeningToEditText.clearFocus()
                    //time picker
                    Interface.timeDialog(binding.hotelOpeningToEditText)
                }
            }

            // Saves only when checkMandatory accepts the ten fields; otherwise the dialog stays
            // open unchanged.
            binding.hotelAddButton.setOnClickListener {
                //check for mandatory
                if (Interface.checkMandatory(context, allEditText)) {
                    // These assignments change only the in-memory copy parsed from the snippet, so
                    // a later failed coordinate leaves nothing stored.
                    hotelDetailsData.shopName = binding.hotelNameEditText.text.toString().trim()
                    hotelDetailsData.description =
                        binding.hotelDescriptionEditText.text.toString().trim()
                    hotelDetailsData.famousFor =
                        binding.hotelFamousForEditText.text.toString().trim()
                    hotelDetailsData.address = binding.hotelAddressEditText.text.toString().trim()
                    hotelDetailsData.areaName = binding.hotelAreaNameEditText.text.toString().trim()
                    hotelDetailsData.url = binding.hotelUrlEditText.text.toString().trim()
                    // A coordinate that is not a number (such as a lone "-") is marked on its
                    // field, and the dialog stays open.
                    hotelDetailsData.latitude =
                        binding.hotelLatitudeEditText.text.toString().toDoubleOrNull()
                            ?: return@setOnClickListener run {
                                binding.hotelLatitudeEditText.error = "Not a number"
                            }
                    hotelDetailsData.longitude =
                        binding.hotelLongitudeEditText.text.toString().toDoubleOrNull()
                            ?: return@setOnClickListener run {
                                binding.hotelLongitudeEditText.error = "Not a number"
                            }
                    // getHrMin turns the field text back into a Pair whose first and second are
                    // stored below as hour and minute.
                    val openingTimeFrom =
                        Interface.getHrMin(binding.hotelOpeningFromEditText.text.toString().trim())
                    val openingTimeTo =
                        Interface.getHrMin(binding.hotelOpeningToEditText.text.toString().trim())
                    hotelDetailsData.fromHr = openingTimeFrom.first
                    hotelDetailsData.fromMin = openingTimeFrom.second
                    hotelDetailsData.toHr = openingTimeTo.first
                    hotelDetailsData.toMin = openingTimeTo.second
                    //store in db
                    AppDatabase(context).insertHotelDetails(hotelDetailsData)
                    //store in firebase
                    FirebaseDatabase.getInstance().getReference("Hotel Details")
                        .child(hotelDetailsData.timeStamp.toString()).setValue(hotelDetailsData)
                    // Reached only after both stores are called. setValue replaces whatever sits
                    // under the hotel's timeStamp key, so an edited hotel overwrites its own entry
                    // instead of adding one.
                    dialog.dismiss()
                }
            }
            // Shown only after every listener is wired.
            dialog.show()
        } catch (e: Exception) {
            // Covers building and showing the dialog; the click handlers run later, outside this
            // try.
            Logcat.error(e)
        }
    }

    /**
     * Dispatches the three sheet items by view id; a null view matches no branch.
     */
    override fun onClick(view: View?) {
        val buttonId = view?.id
        when (buttonId) {
            binding.closeMenu.id -> {
                // The sheet is hidden only if it is currently showing.
                if (materialSheetFab.isSheetVisible) {
                    materialSheetFab.hideSheet()
                }
            }
            binding.viewHotelListMenu.id -> {
                if (materialSheetFab.isSheetVisible) {
                    materialSheetFab.hideSheet()
                }
                // Moves to the list screen through the generated navigation action.
                Interface.navigate(
                    this@HotelListMapFragment,
                    HotelListMapFragmentDirections.actionHotelListMapFragmentToHotelListFragment()
                )
            }
            binding.addHotelMenu.id -> {
                if (materialSheetFab.isSheetVisible) {
                    materialSheetFab.hideSheet()
                }
                // Same form as the edit flow, but it starts empty and saves a newly created
                // HotelDetailsData.
                context?.let { context ->
                    try {
                        val binding = HotelDetailsLayoutBinding.inflate(LayoutInflater.from(context))
                        val allEditText = ArrayList<MaterialEditText>()
                        allEditText.addAll(
                            listOf(
                                binding.hotelNameEditText,
                                binding.hotelDescriptionEditText,
                                binding.hotelFamousForEditText,
                                binding.hotelAddressEditText,
                                binding.hotelAreaNameEditText,
                                binding.hotelUrlEditText,
                                binding.hotelLatitudeEditText,
                                binding.hotelLongitudeEditText,
                                binding.hotelOpeningFromEditText,
                                binding.hotelOpeningToEditText
                            )
                        )

                        val dialog = BottomSheetDialog(context)
                        dialog.setContentView(binding.root)

                        binding.hotelCancelButton.setOnClickListener {
                            dialog.dismiss()
                        }

                        // Here the time pickers open on click, not on focus as in the edit form.
                        binding.hotelOpeningFromEditText.setOnClickListener {
                            binding.hotelOpeningFromEditText.clearFocus()
                            //time picker
                            Interface.timeDialog(binding.hotelOpeningFromEditText)
                        }
                        binding.hotelOpeningToEditText.setOnClickListener {
                            binding.hotelOpeningToEditText.clearFocus()
                            //time picker
                            Interface.timeDialog(binding.hotelOpeningToEditText)
                        }

                        binding.hotelAddButton.setOnClickListener {
                            //check for mandatory
                            if (Interface.checkMandatory(context, allEditText)) {
                                // The new object's timeStamp comes from HotelDetailsData's own
                                // construction and becomes its Firebase key below.
                                val hotelDetailsData = HotelDetailsData()
                                hotelDetailsData.shopName =
                                    binding.hotelNameEditText.text.toString().trim()
                                hotelDetailsData.description =
                                    binding.hotelDescriptionEditText.text.toString().trim()
                                hotelDetailsData.famousFor =
                                    binding.hotelFamousForEditText.text.toString().trim()
                                hotelDetailsData.address =
                                    binding.hotelAddressEditText.text.toString().trim()
                                hotelDetailsData.areaName =
                                    binding.hotelAreaNameEditText.text.toString().trim()
                                hotelDetailsData.url = binding.hotelUrlEditText.text.toString()
                                    .trim()
                                // As in the edit dialog, a coordinate that is not a number is
                                // marked on its field and nothing is saved.
                                hotelDetailsData.latitude =
                                    binding.hotelLatitudeEditText.text.toString().toDoubleOrNull()
                                        ?: return@setOnClickListener run {
                                            binding.hotelLatitudeEditText.error = "Not a number"
                                        }
                                hotelDetailsData.longitude =
                                    binding.hotelLongitudeEditText.text.toString().toDoubleOrNull()
                                        ?: return@setOnClickListener run {
                                            binding.hotelLongitudeEditText.error = "Not a number"
                                        }
                                val openingTimeFrom =
                                    Interface.getHrMin(
                                        binding.hotelOpeningFromEditText.text.toString().trim()
                                    )
                                val openingTimeTo =
                                    Interface.getHrMin(
                                        binding.hotelOpeningToEditText.text.toString().trim()
                                    )
                                hotelDetailsData.fromHr = openingTimeFrom.first
                                hotelDetailsData.fromMin = openingTimeFrom.second
                                hotelDetailsData.toHr = openingTimeTo.first
                                hotelDetailsData.toMin = openingTimeTo.second
                                //store in db
                                AppDatabase(context).insertHotelDetails(hotelDetailsData)
                                //store in firebase
                                FirebaseDatabase.getInstance()
                                    .getReference("Hotel Details")
                                    .child(hotelDetailsData.timeStamp.toString())
                                    .setValue(hotelDetailsData)
                                // Closes only after both stores are called; a failed check above
                                // leaves the form open.
                                dialog.dismiss()
                            }
                        }
                        dialog.show()
                    } catch (e: Exception) {
                        Logcat.error(e)
                    }
                }
            }
        }
    }

    /**
     * After this point the binding getter throws IllegalStateException.
     */
    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }
}
