/*
 * Shows the signed-in user's profile screen: name, email, mobile number, last location update
 * text, sign-in provider badges, a circular profile photo and a small map with gestures turned off
 * that marks the stored location. On view creation updateDetails fills the fields from stored
 * values, then fetchData reads the user's Firestore "Email" document and Realtime Database node
 * and refreshes the same fields. Location history is exported to and imported from encrypted text
 * files: the export puts its encrypted text into the encodedString field before the
 * create-document picker opens, and the picker result writes that field out. Changing the mobile
 * number runs in order through a bottom sheet, Firebase phone verification, verificationDone and
 * deleteOtherDetails, with the phoneNo field carrying the new number between those steps. A JSON
 * hotel import is offered only when Interface.itIsMyNo is true.
 */
package `in`.jalrera.nearbyfriends.view.fragments

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.FirebaseException
import com.google.firebase.FirebaseTooManyRequestsException
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import com.hbb20.CountryCodePicker
import `in`.jalrera.nearbyfriends.R
import `in`.jalrera.nearbyfriends.databinding.FragmentProfileBinding
import `in`.jalrera.nearbyfriends.databinding.MobileNoUpdateLayoutBinding
import `in`.jalrera.nearbyfriends.model.HotelDetailsData
import `in`.jalrera.nearbyfriends.model.LocationDetails
import `in`.jalrera.nearbyfriends.model.LocationHistoryData
import `in`.jalrera.nearbyfriends.model.LocationHistoryExport
import `in`.jalrera.nearbyfriends.model.MobileNoDetails
import `in`.jalrera.nearbyfriends.model.UserChangedMobileNoDetails
import `in`.jalrera.nearbyfriends.util.AppDatabase
import `in`.jalrera.nearbyfriends.util.Crypt
import `in`.jalrera.nearbyfriends.util.Interface
import `in`.jalrera.nearbyfriends.util.Logcat
import `in`.jalrera.nearbyfriends.util.SendNotification
import `in`.jalrera.nearbyfriends.view.customViews.materialEditText.MaterialEditText
import java.io.BufferedWriter
import java.io.OutputStreamWriter
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The click, map-ready and map-loaded callbacks are entered from the views and the map, not called
 * inside this class. The exception is onMapLoaded, which updateDetails also calls.
 */
class ProfileFragment : Fragment(), View.OnClickListener,OnMapReadyCallback,GoogleMap.OnMapLoadedCallback {
    private var _binding: FragmentProfileBinding? = null
    /**
     * binding throws IllegalStateException whenever _binding is null, which is before onCreateView
     * and again after onDestroy clears it. Every reader, including the Firebase callbacks below,
     * needs the view to still exist.
     */
    val binding get() = _binding ?: throw IllegalStateException("Required value was null.")
    /**
     * Null until onMapReady stores the map, so the marker and camera calls in onMapLoaded do
     * nothing before then.
     */
    var mMap: GoogleMap? = null
    /**
     * Holds the number being worked on: the stored number once the update sheet opens, then the
     * typed number when the update button is pressed. verificationDone and deleteOtherDetails read
     * it, so reading it before the sheet has been opened throws
     * UninitializedPropertyAccessException.
     */
    lateinit var phoneNo: Phonenumber.PhoneNumber
    /**
     * Encrypted export text, filled by the export coroutine and read by fileCreateActivityResult
     * once the user picks a destination. It keeps its value until the next export overwrites it.
     */
    var encodedString = ""
    private val REQUEST_PURCHASE = 2512

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Logcat.currentMethod(Exception())
        // Inflated with attachToParent false, so the container adds the returned root itself.
        _binding = FragmentProfileBinding.inflate(inflater, container, false)
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // An exception at any step is logged, and the listeners set after the failing step are not
        // installed.
        try {
            super.onViewCreated(view, savedInstanceState)
            Logcat.currentMethod(Exception())
            // Everything in this block needs a Context. Without one, the profile fields, the
            // provider badges and the logout button stay unset.
            context?.let { con ->
                Interface.setStatusMarginForView(view, con)
                updateDetails()
                fetchData()
                FirebaseAuth.getInstance().currentUser
                    ?.providerData?.let {
                        // Each provider entry that is Google, Facebook or email/password turns on
                        // its matching badge. Any other provider id matches no branch.
                        for (profile in it) {
                            // providerID keeps the last entry of providerData, and
                            // getHighQualityDP chooses the photo size from it. updateDetails
                            // runs before this loop, so the first image load uses the URL
                            // unchanged. Later reloads from fetchData use the value set here.
                            providerID = profile.providerId
                            when (profile.providerId) {
                                "google.com" -> {
                                    binding.googleSignIn.visibility = View.VISIBLE
                                }
                                "facebook.com" -> {
                                    binding.faceBookSignIn.visibility = View.VISIBLE
                                }
                                EmailAuthProvider.PROVIDER_ID -> {
                                    binding.emailSignIn.visibility = View.VISIBLE
                                }
                            }
                        }
                    }

                // The dialog cannot be dismissed by tapping outside it. "No" is wired to the
                // positive button and only closes the dialog, while "Yes" is the negative button
                // and calls Interface.logout with the activity.
                binding.logoutButton.setOnClickListener {
                    activity?.let { act ->
                        AlertDialog.Builder(act).run {
                            setMessage("Do You want to Logout ?")
                            setTitle("Logout")
                            setPositiveButton("No") { dialog, which ->
                                dialog.dismiss()
                            }
                            setNegativeButton("Yes") { dialog, which ->
                                Interface.logout(act)
                            }
                            setCancelable(false)
                            show()
                        }
                    }
                }
            }

            // The map view gets onCreate, with this fragment as its second argument, and then
            // onResume at once. mMap stays null until onMapReady later stores the map.
            binding.jrMapView.apply {
                onCreate(savedInstanceState, this@ProfileFragment)
                onResume()
            }

            binding.updateMobileNoButton.setOnClickListener(this)

            // A long press closes an AppDatabase instance, but only when Interface.itIsMyNo is
            // true. Returning false reports the long press as not consumed.
            binding.profileImage.setOnLongClickListener {
                context?.let { con ->
                    if (Interface.itIsMyNo(con)) {
                        AppDatabase(con).close()
                    }
                }
                return@setOnLongClickListener false
            }

            // The clicked view is passed on, so the background export can read its Context and
            // post its error toast through it.
            binding.exportLocationHistoryButton.setOnClickListener {
                exportLocationHistory(it)
            }

            binding.importLocationHistoryButton.setOnClickListener {
                importLocationHistory()
            }

            // The hotel import button appears only when Interface.itIsMyNo holds for this view's
            // Context.
            binding.importHotelButton.visibility = if (Interface.itIsMyNo(view.context)) {
                View.VISIBLE
            } else {
                View.GONE
            }
            binding.importHotelButton.setOnClickListener {
                importHotelDetails()
            }
        } catch (e: java.lang.Exception) {
            Logcat.error(e)
        }
    }

    var providerID = ""

    /**
     * Opens the system document picker for openable JSON files. The chosen file arrives in
     * hotelFileOpenResult.
     */
    private fun importHotelDetails() {
        Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "application/json"
            hotelFileOpenResult.launch(this)
        }
    }
    /**
     * Registered in a property initializer, so registration happens while the fragment is
     * constructed, before it starts, as the activity result API requires. The file must be a JSON
     * array of HotelDetailsData. Each entry gets a fresh timestamp, is inserted into the local
     * database and is written to the Realtime Database under "Hotel Details".
     */
    private val hotelFileOpenResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if(it.resultCode == RESULT_OK){
                val result = it.data?.data
                if(result != null){
                    val stream = context?.contentResolver?.openInputStream(result)
                    // If no stream could be opened, the text read here is an empty string.
                    val string = stream?.bufferedReader()?.readText() ?: ""
                    val listType = object : TypeToken<List<HotelDetailsData>>() {}.type
                    stream?.close()
                    context?.let { con ->
                        val hotels = Gson().fromJson<List<HotelDetailsData>>(string,listType)
                        for (hotelDetailsData in hotels) {
                            // The timestamp is both the stored value and the child key
                            // under "Hotel Details". Two hotels stamped in the same millisecond
                            // would map to one node, and the later write would replace the
                            // earlier.
                            hotelDetailsData.timeStamp = System.currentTimeMillis()
                            // The same object, carrying its new timestamp, goes to the local
                            // database and then to Firebase.
                            AppDatabase(con).insertHotelDetails(hotelDetailsData)
                            FirebaseDatabase.getInstance().getReference("Hotel Details")
                                .child(hotelDetailsData.timeStamp.toString())
                                .setValue(hotelDetailsData)
                            // The 10 ms pause makes the next currentTimeMillis call return a later
                            // value, so consecutive hotels get distinct timestamps and distinct
                            // child keys. For example, three hotels imported from time T get keys
                            // of T, at least T+10 and at least T+20. The pause blocks the thread
                            // running this callback once per hotel.
                            Thread.sleep(10)
                        }
                    }
                }
            }
        }

    /**
     * Opens the document picker for one plain-text file, which fileOpenActivityResult handles.
     */
    private fun importLocationHistory() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "text/plain"
        fileOpenActivityResult.launch(intent)
    }

    private val fileOpenActivityResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                // A cancelled picker or a missing Uri ends here without any message.
                it.data?.data?.let { result ->
                    context?.let { con ->
                        val stream = con.contentResolver.openInputStream(result)
                        // use closes the reader, and with it the stream, after reading. A null
                        // stream yields an empty string.
                        val string = stream?.bufferedReader()?.use { reader ->
                            reader.readText()
                        } ?: ""
                        try {
                            // The file must hold the text written by exportLocationHistory,
                            // encrypted with the same Interface.getSecretKey value. A decryption
                            // or parse failure is caught below and only logged, so the user sees
                            // no message.
                            val decryptedString = Crypt.decryptWithAES(Interface.getSecretKey(con), string)
                            // Lenient parsing accepts slightly malformed JSON. Gson returns null
                            // for empty decrypted text, which leads to the toast at the end of
                            // this chain.
                            GsonBuilder().setLenient().create()
                                    .fromJson(decryptedString, LocationHistoryExport::class.java)?.let { history ->
                                history.no?.let { ownerNo ->
                                    if (ownerNo == Interface.getMobileNo(con)) {
                                        // Reached only when the owner number in the file equals
                                        // the stored mobile number. A file whose owner number is
                                        // null ends silently, with no toast.
                                        val listLocationData = arrayListOf<LocationHistoryData>()
                                        for (data in history.locationData) {
                                            // Each id is reset to 0 before insertion, so the ids
                                            // read from the file are not inserted as they are.
                                            data.id = 0
                                            // For a row with no positive year, year, month and day
                                            // are filled from its dd-MM-yyyy date string. The
                                            // helper's list is read as year at index 0, month at
                                            // index 1 and day at index 2.
                                            if (data.year <= 0) {
                                                val date = Interface.getDayMonthYearFromDateString(data.date, "dd-MM-yyyy")
                                                data.year = date.get(0)
                                                data.month = date.get(1)
                                                data.day = date.get(2)
                                            }
                                            listLocationData.add(data)
                                        }
                                        // All rows go to the database in one insertLocationHistory
                                        // call after the loop finishes.
                                        AppDatabase(con).insertLocationHistory(listLocationData)
                                        Toast.makeText(con,"Location history imported successfully", Toast.LENGTH_SHORT).show()
                                    } else {
                                        // A file exported under a different mobile number is
                                        // rejected, and no rows are inserted.
                                        Toast.makeText(con,"This location history doesn't belong to you", Toast.LENGTH_SHORT).show()
                                    }
                                }
                            } ?: Toast.makeText(con,"Either the file is empty or not authorized decrypt key",Toast.LENGTH_LONG)
                                .show()
                        } catch (e: java.lang.Exception) {
                            Logcat.error(e)
                        }
                    }
                }
            }
        }

    /**
     * Exports the whole local location history. The view passed in supplies the Context and the
     * thread used to post the error toast.
     */
    private fun exportLocationHistory(view: View) {
        try {
            // GlobalScope is not tied to the fragment, so the coroutine continues after the view
            // is gone. The surrounding try covers only starting the coroutine; exceptions thrown
            // inside it, including those of a fragment that has left meanwhile, end in its handler.
            // The body runs on Dispatchers.Default, off the main thread, so the database read is
            // allowed here.
            GlobalScope.launch(CoroutineExceptionHandler { _, e ->
                Logcat.error(Exception(e), false)
                // post moves the toast onto the view's main thread, because this handler can run
                // on a background thread.
                view.post { context?.let { Toast.makeText(it, e.message, Toast.LENGTH_LONG).show() } }
            }) {
                val con = view.context
                // This read runs on the background dispatcher. An empty table takes the else
                // branch below, and no file is created.
                val locationHistory = AppDatabase(con).locationHistoryDao().getLocationHistoryList()
                if (locationHistory.isNotEmpty()) {
                    // The export pairs the stored mobile number with a copy of the rows. Import
                    // later rejects any file whose number differs from the importing user's stored
                    // number.
                    val history =
                        LocationHistoryExport(Interface.getMobileNo(con), ArrayList(locationHistory))
                    val string = Gson().toJson(history)
                    val secretKey = Interface.getSecretKey(con)
                    // encodedString must be set before createFile starts the picker, because the
                    // picker result writes whatever this field holds at that moment.
                    encodedString = Crypt.encrypt(string, secretKey).toString()
                    // The file name is the mobile number followed directly by the formatted
                    // current time, with no separator between them, and a ".txt" suffix.
                    val fileName =
                        Interface.getUserDetails(con).mobileNo + Interface.formatDateTime("EEE, MMM d yyyy hh:mm:ss aa") + ".txt"
                    // The picker must be launched from the main thread, so the coroutine switches
                    // there before calling createFile.
                    withContext(Dispatchers.Main) {
                        createFile(fileName)
                    }
                } else {
                    // With an empty table, this main-thread toast is the only result.
                    withContext(Dispatchers.Main) {
                        Toast.makeText(
                            context,
                            "No location history to export",
                            Toast.LENGTH_LONG
                        )
                            .show()
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            // Reached only if starting the coroutine itself throws.
            Logcat.error(e,false)
            Toast.makeText(context,e.message,Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Opens the create-document picker with a suggested file name. The chosen location is handled
     * by fileCreateActivityResult.
     */
    internal fun createFile(fileName: String) {
        Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "text/plain"
            putExtra(Intent.EXTRA_TITLE, fileName)
            fileCreateActivityResult.launch(this)
        }
    }

    /**
     * Writes encodedString into the chosen file. Closing the BufferedWriter also closes the stream
     * it wraps, and the success toast follows the write.
     */
    private val fileCreateActivityResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                it.data?.data?.also { uri ->
                    context?.let { con ->
                        val stream = con.contentResolver.openOutputStream(uri)
                        BufferedWriter(OutputStreamWriter(stream)).apply {
                            write(encodedString)
                            flush()
                            close()
                        }
                        Toast.makeText(
                            con,
                            "Location History exported to selected file dir",
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                }
            }
        }

    /**
     * Starts two independent reads that can finish in either order. Each one refreshes the screen
     * through updateDetails when it brings data. deleteOtherDetails calls this again after a
     * number change.
     */
    private fun fetchData() {
        try {
            // Both reads use the email and mobile number stored before this call, not values the
            // Firestore read may bring.
            context?.let { con ->
                Firebase.firestore.collection("Email").document(Interface.getEmail(con))
                    .get().addOnCompleteListener {
                        // result!! is evaluated only after isSuccessful is true. A missing
                        // document leaves the stored details untouched.
                        if (it.isSuccessful && it.result!!.exists()) {
                            val details = it.result.toObject(MobileNoDetails::class.java)
                            details?.let { user ->
                                if (isAdded && isVisible) {
                                    // The fetched details are saved and shown only while the
                                    // fragment is added and visible. Otherwise the response is
                                    // dropped and nothing is stored.
                                    Interface.setUserDetails(con, user)
                                    updateDetails()
                                }
                            }
                        }
                    }
                // Reads, once, the node keyed by the stored mobile number. The listener does not
                // stay subscribed afterwards.
                FirebaseDatabase.getInstance().reference
                    .child(Interface.getMobileNo(con)).addListenerForSingleValueEvent(object :
                        ValueEventListener {
                        override fun onDataChange(dataSnapshot: DataSnapshot) {
                            if (dataSnapshot.exists()) {
                                val details =
                                    dataSnapshot.getValue(LocationDetails::class.java)
                                details?.let {
                                    // An empty LocationDetails is not saved, but the screen is
                                    // still refreshed below.
                                    if (it.isNotEmpty()) {
                                        Interface.setMyLocationData(con, it)
                                    }
                                }
                                // The fields are refreshed for any existing node, even when
                                // nothing new was stored.
                                updateDetails()
                            }
                        }

                        override fun onCancelled(databaseError: DatabaseError) {
                            // A cancelled read, such as a denied permission, is only logged.
                            Logcat.error(databaseError.toException())
                        }
                    })
            }
        } catch (e: Exception) {
            Logcat.error(e)
        }
    }

    /**
     * Fills every profile field from stored values and reloads the photo, so it can be called
     * again whenever a fetch stores new details. It does nothing once the fragment has no Context.
     */
    internal fun updateDetails() {
        context?.let { con ->
            binding.name.setText(Interface.getName(con))
            binding.email.setText(Interface.getEmail(con))
            binding.mobileNo.setText(Interface.getMobileNo(con))
            // The last-update text comes from the "LastLocationUpdateDateString" preference. It
            // reads "Not Yet Updated" when that preference was never written.
            binding.lastLocationUpdate.setText(
                Interface.sharedPreferences(con)
                    .getString("LastLocationUpdateDateString", "Not Yet Updated")
            )
            // Calling onMapLoaded here moves the marker and camera to the location just stored by
            // fetchData. While mMap is still null, the call has no effect.
            onMapLoaded()
            // The photo is loaded at its original size, decoded as ARGB_8888 and cropped to a
            // circle, with the contact placeholder shown until it arrives. currentUser!! throws if
            // nobody is signed in.
            Glide.with(con)
                .load(getHighQualityDP(FirebaseAuth.getInstance().currentUser!!.photoUrl.toString(),providerID))
                .apply(
                    RequestOptions().circleCrop()
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .override(Target.SIZE_ORIGINAL)
                )
                .placeholder(R.drawable.contact_circle)
                .circleCrop()
                .into(binding.profileImage)
        }
    }

    /**
     * Rewrites the provider's photo URL to ask for a larger image. For Google every "s96-c"
     * becomes "s400-c"; for Facebook "?type=large" is appended. Any other provider id, including
     * the empty providerID before the sign-in loop has run, returns the URL unchanged. For
     * example, a Google URL ending in "=s96-c" comes back ending in "=s400-c".
     */
    private fun getHighQualityDP(url: String, providerID: String): String {
        var modifyURL = url
        when (providerID) {
            "google.com" -> {
                modifyURL= url.replace("s96-c", "s400-c")
            }
            "facebook.com" -> {
                modifyURL= "$url?type=large"
            }
        }
        Logcat.e("Profile Image",modifyURL)
        return modifyURL
    }


    /**
     * Set only by onCodeSent, so it stays empty until a code has been sent. If codes are requested
     * again, it holds the latest id.
     */
    var verificationId = ""

    /**
     * Only the update-mobile button is registered with this listener. Any other id falls through
     * the when, and nothing happens.
     */
    override fun onClick(view: View?) {
        context?.let { con ->
            when (view?.id) {
                binding.updateMobileNoButton.id -> {
                    // A new binding and bottom sheet are built on each press. Only the fragment
                    // fields phoneNo and verificationId carry over from an earlier sheet.
                    val updateMobileBinding =
                        MobileNoUpdateLayoutBinding.inflate(LayoutInflater.from(con))
                    val bottomSheetDialog = BottomSheetDialog(con)
                    bottomSheetDialog.setContentView(updateMobileBinding.root)
                    val mobileNoDetails = Interface.getUserDetails(con)
                    // Parsing the stored number with its stored country code gives the calling
                    // code and national number for the label below. For example, country code 91
                    // and national number 9876543210 produce "+91 9876543210". A parse error here
                    // is not caught inside onClick.
                    phoneNo = PhoneNumberUtil.getInstance()
                        .parse(mobileNoDetails.mobileNo, mobileNoDetails.countryCode)
                    val countryCodePicker: CountryCodePicker =
                        updateMobileBinding.countryCodePickerSpinner
                    val mobileNoET: MaterialEditText = updateMobileBinding.mobileNoET
                    val verificationCode: MaterialEditText =
                        updateMobileBinding.verificationCode
                    // The code field stays hidden until onCodeSent reveals it together with the
                    // verify button.
                    verificationCode.visibility = View.GONE
                    updateMobileBinding.currentMobileNo.setText("+"+phoneNo.countryCode.toString() + " " + phoneNo.nationalNumber.toString())
                    updateMobileBinding.cancelButton.setOnClickListener {
                        bottomSheetDialog.dismiss()
                    }
                    updateMobileBinding.verifyButton.setOnClickListener {
                        // verificationId is filled only by onCodeSent, which also reveals the code
                        // field hidden above.
                        if (verificationCode.text.toString().isEmpty()) {
                            verificationCode.error = "Enter Code"
                        } else {
                            verificationCode.error = null
                            // The credential pairs verificationId with the typed code. A wrong
                            // code shows up as a failed updatePhoneNumber task, which the snackbar
                            // below reports.
                            val credential = PhoneAuthProvider.getCredential(
                                verificationId,
                                verificationCode.text.toString()
                            )
                            val currentUser = FirebaseAuth.getInstance().currentUser
                            // With no signed-in user, no verification is attempted, and the same
                            // mismatch snackbar is shown.
                            if (currentUser == null) {
                                activity?.findViewById<View>(android.R.id.content)?.let { rootView ->
                                    Snackbar.make(
                                            rootView,
                                            "Otp not match!!!",
                                            Snackbar.LENGTH_SHORT
                                    ).show()
                                }
                            } else {
                                // updatePhoneNumber changes the number on the Firebase Auth
                                // account first. Only after it succeeds does verificationDone
                                // change the Firestore record.
                                currentUser.updatePhoneNumber(credential).addOnCompleteListener { task ->
                                    if (task.isSuccessful) {
                                        bottomSheetDialog.dismiss()
                                        // The sheet is dismissed before the Firestore update, so
                                        // the user is back on the profile while that update runs.
                                        verificationDone()
                                    }else{
                                        task.exception?.let { ex ->
                                            Logcat.error(ex)
                                        }
                                        activity?.findViewById<View>(android.R.id.content)?.let { rootView ->
                                            Snackbar.make(
                                                    rootView,
                                                    "Otp not match!!!",
                                                    Snackbar.LENGTH_SHORT
                                            ).show()
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Checks run in this order: parse, general validity, then the region check
                    // combined with a comparison against the stored number, then the raw-text
                    // comparison, then the Firestore lookup for other owners. An SMS is requested
                    // only after all of them.
                    updateMobileBinding.updateButton.setOnClickListener {
                        try {
                            // phoneNo is overwritten with the entered number before validation.
                            // verificationDone and deleteOtherDetails read this field later, so it
                            // must hold the new number when OTP verification completes. parse
                            // throws NumberParseException on empty or unparsable text, and the
                            // snackbar in the catch below then shows its message.
                            phoneNo = PhoneNumberUtil.getInstance().parse(
                                mobileNoET.text.toString(),
                                countryCodePicker.selectedCountryNameCode
                            )
                            // The empty-text test comes after parse, which already throws on empty
                            // text, so the catch below handles that case.
                            if (mobileNoET.text.toString().isEmpty() || !(PhoneNumberUtil.getInstance()
                                    .isValidNumber(phoneNo))
                            ) {
                                mobileNoET.error = "Enter Valid Mobile No"
                            } else {
                                // All three checks must pass:
                                // Interface.validatePhoneNoWithCountryCode, validity for the
                                // picked region, and a parsed national number that differs from
                                // the stored one. Any failure shows "Enter Valid Mobile No" on the
                                // field.
                                if (Interface.validatePhoneNoWithCountryCode(
                                            mobileNoET.text.toString(),
                                            countryCodePicker.selectedCountryNameCode
                                        )
                                    && PhoneNumberUtil.getInstance()
                                        .isValidNumberForRegion(
                                            phoneNo,
                                            countryCodePicker.selectedCountryNameCode
                                        ) && phoneNo.nationalNumber.toString() != Interface.getMobileNo(con)
                                ) {
                                    // This second comparison uses the raw typed text together with
                                    // the picked country code, not the parsed number used in the
                                    // condition above.
                                    if (mobileNoET.text.toString() == Interface.getMobileNo(con)
                                        && Interface.getCountryCode(con) == countryCodePicker.selectedCountryNameCode
                                    ) {
                                        mobileNoET.error =
                                            "Current Mobile No and entered Mobile no's are same"
                                    } else {
                                        mobileNoET.error = null
                                        // One callbacks object is built per press and shared by
                                        // both verifyPhoneNumber calls below. Code delivery,
                                        // auto-completion and failures are handled the same way
                                        // whichever branch sends the request.
                                        val callbacks =
                                            object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                                                // Reached on instant or auto-retrieved verification.
                                                // The dialog closes and the manual code entry is
                                                // skipped; the credential is applied to the account
                                                // before the record changes, as the verify button does.
                                                override fun onVerificationCompleted(credential: PhoneAuthCredential) {
                                                    bottomSheetDialog.dismiss()
                                                    verificationCode.setText(credential.smsCode)
                                                    FirebaseAuth.getInstance().currentUser?.updatePhoneNumber(credential)
                                                        ?.addOnCompleteListener { task ->
                                                            if (task.isSuccessful) {
                                                                verificationDone()
                                                            } else {
                                                                task.exception?.let { ex -> Logcat.error(ex) }
                                                            }
                                                        }
                                                }

                                                // Only invalid-credential and too-many-requests
                                                // failures are shown to the user. Any other failure
                                                // type produces no message.
                                                override fun onVerificationFailed(e: FirebaseException) {
                                                    // For invalid credentials, the exception's own
                                                    // message is logged and shown in a snackbar.
                                                    if (e is FirebaseAuthInvalidCredentialsException) {
                                                        Logcat.error(e)
                                                        activity?.findViewById<View>(android.R.id.content)
                                                            ?.also { rootView ->
                                                                Snackbar.make(
                                                                    rootView,
                                                                    e.message.toString(),
                                                                    Snackbar.LENGTH_SHORT
                                                                ).show()
                                                            }
                                                    } else if (e is FirebaseTooManyRequestsException) {
                                                        // The request-limit case shows both a snackbar and a
                                                        // longer toast with the same text.
                                                        activity?.findViewById<View>(android.R.id.content)
                                                            ?.also { rootView ->
                                                                Snackbar.make(
                                                                    rootView,
                                                                    "You Reached Maximum No of request ,try again later",
                                                                    Snackbar.LENGTH_SHORT
                                                                ).show()
                                                            }
                                                        // con here is the Context from the let at the top of
                                                        // onClick.
                                                        Toast.makeText(
                                                            con,
                                                            "You Reached Maximum No of request ,try again later",
                                                            Toast.LENGTH_LONG
                                                        ).show()
                                                    }
                                                }

                                                override fun onCodeSent(
                                                    verificationId: String,
                                                    token: PhoneAuthProvider.ForceResendingToken
                                                ) {
                                                    super.onCodeSent(verificationId, token)
                                                    // Swapping the buttons moves the sheet from
                                                    // requesting a code to confirming one. This sheet
                                                    // then offers no way to press update again.
                                                    updateMobileBinding.verifyButton.visibility =
                                                        View.VISIBLE
                                                    updateMobileBinding.updateButton.visibility =
                                                        View.GONE
                                                    // The parameter shadows the property, so the
                                                    // qualified name is needed. The verify button reads
                                                    // this id.
                                                    this@ProfileFragment.verificationId = verificationId
                                                    verificationCode.visibility = View.VISIBLE
                                                }
                                            }
                                        // Looks for Email documents that already hold the same
                                        // national number and region. If any are found, the user
                                        // is asked to confirm before the SMS is sent; if none are
                                        // found, it is sent at once.
                                        Firebase.firestore.collection("Email")
                                            .whereEqualTo(
                                                "mobileNo",
                                                phoneNo.nationalNumber.toString()
                                            ).whereEqualTo(
                                                "countryCode",
                                                countryCodePicker.selectedCountryNameCode
                                            )
                                            .get().addOnSuccessListener {
                                                Logcat.currentMethod(Exception())
                                                if (it.size() > 0) {
                                                    // "No" is the positive button and only closes the
                                                    // dialog; "Yes" sends the SMS and then closes it.
                                                    // The old record is deleted later, in
                                                    // deleteOtherDetails, and only after verification
                                                    // succeeds.
                                                    AlertDialog.Builder(con)
                                                        .setMessage(
                                                            "Entered Mobile no already Associated with another user ,do u want to delete old record and update ${mobileNoET.text} in record.(it will affect after otp Verification)"
                                                        ).setPositiveButton("No") { dialog, _ ->
                                                            dialog.dismiss()
                                                        }.setNegativeButton("Yes") { dialog, _ ->
                                                            PhoneAuthOptions.newBuilder()
                                                                .setPhoneNumber(
                                                                    Interface.getE164MobileNoFormat(phoneNo)
                                                                )
                                                                .setTimeout(60L, TimeUnit.SECONDS)
                                                                .setActivity(requireActivity())
                                                                .setCallbacks(callbacks)
                                                                .build().also { options ->
                                                                    PhoneAuthProvider.verifyPhoneNumber(
                                                                        options
                                                                    )
                                                                }
                                                            dialog.dismiss()
                                                        }
                                                        .show()
                                                } else {
                                                    // This branch formats the number as "+", country
                                                    // code, a space and the national number, for example
                                                    // "+91 9876543210". The branch above uses
                                                    // Interface.getE164MobileNoFormat instead.
                                                    // activity?.let skips the request when the fragment
                                                    // has no activity.
                                                    activity?.let {
                                                        // The 60 second timeout is the time Firebase waits
                                                        // for automatic SMS retrieval, leaving code entry to
                                                        // the user.
                                                        PhoneAuthOptions.newBuilder()
                                                            .setPhoneNumber("+"+phoneNo.countryCode.toString() + " " + phoneNo.nationalNumber.toString())
                                                            .setTimeout(60L, TimeUnit.SECONDS)
                                                            .setActivity(requireActivity())
                                                            .setCallbacks(callbacks)
                                                            .build().also { options ->
                                                                PhoneAuthProvider.verifyPhoneNumber(
                                                                    options
                                                                )
                                                            }
                                                    }
                                                }
                                            }.addOnFailureListener {
                                                // A failed lookup is only logged. No SMS is sent,
                                                // and the sheet stays open.
                                                Logcat.error(it)
                                            }
                                    }
                                } else {
                                    mobileNoET.error = "Enter Valid Mobile No"
                                }
                            }
                        } catch (e: NumberParseException) {
                            // NumberParseException comes from the parse call in this listener,
                            // including for empty text, and its message is shown. Other exceptions
                            // are only logged.
                            activity?.findViewById<View>(android.R.id.content)?.let { rootView ->
                                Snackbar.make(
                                    rootView,
                                    e.message.toString(),
                                    Snackbar.LENGTH_SHORT
                                ).show()
                            }
                        } catch (e: java.lang.Exception) {
                            Logcat.error(e)
                        }
                    }
                    bottomSheetDialog.show()
                }
            }
        }
    }

    /**
     * Runs after Firebase Auth has accepted the new number. It takes the stored details, swaps in
     * the new number and region, and writes them over the Firestore document. deleteOtherDetails
     * runs only after that write succeeds.
     */
    fun verificationDone() {
        context?.let { con->
            val details = Interface.getUserDetails(con)
            // Only mobileNo and its country change. The whole details map then replaces the
            // document keyed by the user's email.
            details.mobileNo = phoneNo.nationalNumber.toString()
            // The region is recomputed from the parsed number. For example, a number with calling
            // code 91 stores "IN".
            details.countryCode = PhoneNumberUtil.getInstance().getRegionCodeForNumber(phoneNo)
            // set without merge options replaces the whole document with the serialized map.
            Firebase.firestore.collection("Email").document(details.email)
                .set(details.serializeToMap())
                .addOnCompleteListener {
                    if (it.isSuccessful) {
                        activity?.findViewById<View>(android.R.id.content)?.let{
                            Snackbar.make(
                                it,
                                "Mobile No updated successfully",
                                Snackbar.LENGTH_SHORT
                            ).show()
                        }
                        // Cleanup starts only after the user's own record holds the new number.
                        deleteOtherDetails()
                    } else {
                        // On failure only a snackbar is shown. The Auth number changed before this
                        // call is not set back.
                        activity?.findViewById<View>(android.R.id.content)?.let{
                            Snackbar.make(
                                it,
                                "Failed to update,try again later.",
                                Snackbar.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
        }
    }

    /**
     * Removes other records tied to the new number once the user's own document has been
     * rewritten. It queries every Email document with the new number and region and deletes each
     * one whose id differs from the user's email. The user's own document matches the same query
     * and is kept by that id check. It also sends a change notification, reruns fetchData and
     * removes the Realtime Database node keyed by the new national number.
     */
    private fun deleteOtherDetails() {
        try {
            context?.let { con ->
                Firebase.firestore.collection("Email")
                    .whereEqualTo("mobileNo", phoneNo.nationalNumber.toString())
                    .whereEqualTo("countryCode", PhoneNumberUtil.getInstance().getRegionCodeForNumber(phoneNo)).get()
                    .addOnCompleteListener {
                        if (it.isSuccessful) {
                            // The notification is sent once the query succeeds and before any
                            // deletion. It carries false, the value of Interface.getMobileNo at
                            // this moment, and the new national number.
                            UserChangedMobileNoDetails(
                                false, Interface.getMobileNo(con),
                                phoneNo.nationalNumber.toString()
                            ).let { data ->
                                SendNotification(
                                    con.applicationContext,
                                    "UserChangedMobileNoDetailsNotification",
                                    data.toJsonObject()
                                ).execute()
                            }
                            // fetchData re-reads the user's document and location node, so the
                            // screen shows the updated record.
                            fetchData()
                            val email = Interface.getEmail(con)
                            if (it.result!!.size() > 0) {
                                for (data in it.result) {
                                    // Document ids in this collection are emails, since
                                    // verificationDone writes the user's own record under
                                    // details.email.
                                    if (data.id != email) {
                                        Firebase.firestore.collection("Email").document(data.id)
                                            .delete().addOnCompleteListener { task ->
                                                task.exception?.let { ex ->
                                                    Logcat.error(ex)
                                                }
                                            }
                                    }
                                }
                            }
                        } else {
                            // On a failed task, the exception is expected to be set, so it is read
                            // with !! and logged.
                            Logcat.error(it.exception!!)
                        }
                    }
                // This removal is issued right after the query starts, without waiting for it, so
                // it runs whatever the query returns.
                FirebaseDatabase.getInstance().reference.child(phoneNo.nationalNumber.toString()).removeValue()
            }
        } catch (e: java.lang.Exception) {
            Logcat.error(e)
        }
    }

    /**
     * Stores the map, applies Interface.jRMapInitialize and Interface.getMapType, registers for
     * the loaded callback, and turns off gestures, zoom controls and the my-location button,
     * leaving a preview the user cannot move.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        try {
            Logcat.currentMethod(Exception())
            mMap = googleMap
            context?.let { con ->
                mMap?.run {
                    Interface.jRMapInitialize(con, binding.jrMapView, googleMap, false)
                    mapType = Interface.getMapType(con)
                }
            }
            // Registering here makes onMapLoaded run once the map finishes loading. That draws the
            // marker even when updateDetails ran before mMap existed.
            mMap?.setOnMapLoadedCallback(this)

            mMap?.uiSettings?.setAllGesturesEnabled(false)
            mMap?.uiSettings?.isZoomGesturesEnabled = false
            mMap?.uiSettings?.isMyLocationButtonEnabled = false
            mMap?.uiSettings?.setZoomControlsEnabled(false)
        } catch (e: Exception) {
            Logcat.error(e)
        }
    }

    /**
     * Called by the map once it has loaded, and directly by updateDetails. When Interface reports
     * an updated location, it adds a red marker there and animates the camera to it. Otherwise the
     * map is left as it is. Each call that passes the check adds another marker.
     */
    override fun onMapLoaded() {
        context?.let { con->
            if(Interface.isMyLocationUpdated(con)){
                val latLng = Interface.getMyLatLng(con)
                mMap?.addMarker(
                    MarkerOptions().position(latLng).icon(
                        BitmapDescriptorFactory.defaultMarker(
                            BitmapDescriptorFactory.HUE_RED
                        )
                    )
                )
                // The camera targets the same LatLng as the marker, at the zoom level from
                // Interface.getMapZoomLevel.
                mMap?.animateCamera(
                    CameraUpdateFactory.newCameraPosition(
                        CameraPosition.Builder().target(latLng)
                            .zoom(Interface.getMapZoomLevel(con)).build()
                    )
                )
            }
        }

    }

    /**
     * Clearing _binding releases the view tree. From then on, any read of binding throws
     * IllegalStateException.
     */
    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }
}
