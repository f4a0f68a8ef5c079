/*
 * Drives the hotel screens, the all-users admin map and the legacy-user move through Home under
 * Robolectric. Firebase Realtime Database, Firestore and Remote Config values are published with
 * publishForTest, and Room is reached through AppDatabase. freshPlaces runs before each test. Each
 * test then signs a number in with signedIn, seeds preferences, Room or the remote stores, opens
 * Home and waits with until for the map, the lists or the stores to reach the expected state. The
 * private helpers read the live GoogleMap inside JRMapView, the hotel adapter's rows, the latest
 * dialog and the hotels stored under "Hotel Details". The hotel menu appears only when Remote
 * Config lists the number, and the admin screens only for the admin numbers.
 */
package `in`.jalrera.nearbyfriends

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import com.google.android.gms.maps.GoogleMap
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.gson.Gson
import `in`.jalrera.nearbyfriends.adapter.HotelListAdapter
import `in`.jalrera.nearbyfriends.model.HotelDetailsData
import `in`.jalrera.nearbyfriends.model.LocationDetails
import `in`.jalrera.nearbyfriends.model.MobileNoDetails
import `in`.jalrera.nearbyfriends.model.MobileNoDetailsOld
import `in`.jalrera.nearbyfriends.util.AppDatabase
import `in`.jalrera.nearbyfriends.view.activity.Home
import `in`.jalrera.nearbyfriends.view.activity.LoginActivity
import `in`.jalrera.nearbyfriends.view.customViews.mapType.JRMapView
import `in`.jalrera.nearbyfriends.view.fragments.AllUsersFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** J16 hotels near a place, J20 the all-users map, J21 the legacy-user migration, the distance filter and the admin gate. */
@RunWith(RobolectricTestRunner::class)
class HotelsAdminJobTest {
    /**
     * The admin number used by several tests; 5550100002 acts as an admin too in the all-users
     * tests.
     */
    private val admin = "5550100001"

    @Before
    fun fresh() = freshPlaces()

    /**
     * Hotels lie at 12.9 + dLat, 77.6, so dLat alone sets the distance north of the stored last
     * position. One degree of latitude is about 111 km, so 0.009, 0.018, 0.036, 0.054 and 0.09
     * come to about 1, 2, 4, 6 and 10 km. ts defaults to System.nanoTime(), so hotels built one
     * after another get different values unless one is given.
     */
    private fun hotel(name: String, dLat: Double, ts: Long = System.nanoTime()) =
        HotelDetailsData(name, "Meals", "Dosa", "1 Main St", "Anna Nagar", "http://h.test", 12.9 + dLat, 77.6, 7, 0, 22, 30, ts)

    /**
     * getMapAsync answers through a callback, so the looper is idled before returning; the !!
     * fails the test if the map never arrived.
     */
    private fun Home.map(): GoogleMap {
        var map: GoogleMap? = null
        findViewById<JRMapView>(R.id.jrMapView).mapView.getMapAsync { map = it }
        idle()
        return map!!
    }

    /**
     * The adapter's dataList is what the hotel list currently shows, filtered or not.
     */
    private fun Home.hotels() = (findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.hotelListRecyclerVie).adapter as HotelListAdapter).dataList

    /**
     * Each new form or sheet is the latest dialog, so tests look it up again after every action
     * that opens one.
     */
    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()

    /**
     * Reads every child under "Hotel Details"; the !! fails the test on a child that doesn't map
     * to HotelDetailsData.
     */
    private fun rtdbHotels() = rtdb("Hotel Details").children.map { it.getValue(HotelDetailsData::class.java)!! }

    /** Opens the hotel list row of [name] and answers its dialog with [button]. */
    private fun Home.pick(name: String, button: Int) {
        // Waits for the row first, because the list fills from the database after the screen
        // opens.
        until { hotels().any { it.shopName == name } }
        row(R.id.hotelListRecyclerVie, hotels().indexOfFirst { it.shopName == name }).performClick(); idle()
        (dialog() as androidx.appcompat.app.AlertDialog).getButton(button).performClick(); idle()
    }

    @Test
    fun j16_hotelsAreMappedAddedListedViewedEditedAndImported() {
        val app = signedIn(admin)
        // The last known position is kept as two strings in preferences; the hotel screens measure
        // from it.
        prefs(app).edit().putString("Latitude", "12.9").putString("Longitude", "77.6").commit()
        // Seeds a hotel straight into the Realtime Database, keyed by its own timestamp, as
        // another device would write it.
        FirebaseDatabase.getInstance().getReference("Hotel Details").child("1000001").setValue(hotel("Annapoorna", 0.01, 1000001))
        FirebaseRemoteConfig.publishForTest("HotelDetailsMenuVisibility", "[\"$admin\"]") // as the console would
        Robolectric.buildActivity(LoginActivity::class.java).setup(); idle()   // each start fetches and activates
        val home = home()
        startedLocationService(app)                          // copies hotels that other devices wrote into Room
        home.click(R.id.hotelDetailsMenu)
        // A hotel's marker carries its name inside the snippet.
        until { home.map().markers.any { "Annapoorna" in it.snippet!! } }

        home.click(R.id.addHotelMenu)
        val form = dialog()
        listOf(R.id.hotelNameEditText to "Saravana", R.id.hotelDescriptionEditText to "Veg meals", R.id.hotelFamousForEditText to "Tiffin",
            R.id.hotelAddressEditText to "2 Beach Rd", R.id.hotelAreaNameEditText to "Mylapore", R.id.hotelLatitudeEditText to "12.905",
            R.id.hotelLongitudeEditText to "77.6", R.id.hotelOpeningFromEditText to "07:00 AM", R.id.hotelOpeningToEditText to "10:30 PM")
            .forEach { (id, v) -> form.findViewById<EditText>(id).setText(v) }
        form.findViewById<View>(R.id.hotelAddButton).performClick()       // no URL: refused
        // A toast refuses the form, and it stays open.
        assertEquals("Some Fields are Empty", ShadowToast.getTextOfLatestToast())
        assertTrue(form.isShowing)
        form.findViewById<EditText>(R.id.hotelUrlEditText).setText("http://saravana.test")
        form.findViewById<View>(R.id.hotelAddButton).performClick(); idle()
        assertFalse(form.isShowing)
        until { home.map().markers.any { "Saravana" in it.snippet!! } }
        // The closing time 10:30 PM is stored as toHr 22, the 24-hour hour.
        assertEquals(22, rtdbHotels().single { it.shopName == "Saravana" }.toHr)

        home.click(R.id.viewHotelListMenu)
        home.pick("Saravana", DialogInterface.BUTTON_POSITIVE)            // View
        assertEquals(R.id.hotelListMapFragment, home.nav.currentDestination!!.id)
        // The info window is drawn inside the map view, so its shop-name text is found there.
        until { home.findViewById<JRMapView>(R.id.jrMapView).mapView.findViewById<TextView>(R.id.hotelShopName)?.text.toString() == "Saravana" }

        home.click(R.id.viewHotelListMenu)
        home.pick("Saravana", DialogInterface.BUTTON_NEGATIVE)            // Edit
        val sheet = dialog()
        // A dash isn't a number, so the sheet stays open.
        sheet.findViewById<EditText>(R.id.hotelLatitudeEditText).setText("-")
        sheet.findViewById<View>(R.id.hotelAddButton).performClick()      // not a number: kept open
        assertTrue(sheet.isShowing)
        sheet.findViewById<EditText>(R.id.hotelLatitudeEditText).setText("12.905")
        // The sheet is still the latest dialog, so dialog() finds the same form.
        dialog().findViewById<EditText>(R.id.hotelFamousForEditText).setText("Filter coffee")
        dialog().findViewById<View>(R.id.hotelAddButton).performClick(); idle()
        // The edit must reach both the Realtime Database and Room before the test goes on.
        until { rtdbHotels().any { it.shopName == "Saravana" && it.famousFor == "Filter coffee" } }
        AppDatabase(app).hotelDetailsDao().getAllHotelDetailsLiveData().awaitValue { l -> l.any { it.famousFor == "Filter coffee" } }

        // Pops back to the map so the profile menu can be reached.
        home.nav.popBackStack(R.id.mapFragment, false); idle()
        home.click(R.id.profileMenu)
        home.click(R.id.importHotelButton)
        // The import file is a Gson list of HotelDetailsData; it is answered to the picker that
        // the import button opened.
        val file = File(app.filesDir, "hotels.json").apply { writeText(Gson().toJson(listOf(hotel("Imported Mess", 0.02)))) }
        shadowOf(home).receiveResult(shadowOf(home).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        AppDatabase(app).hotelDetailsDao().getAllHotelDetailsLiveData().awaitValue { l -> l.any { it.shopName == "Imported Mess" } }
        assertTrue(rtdbHotels().any { it.shopName == "Imported Mess" })
        // Clearing the entry and fetching again hides the hotel menu for the Home screens launched
        // after this test.
        FirebaseRemoteConfig.publishForTest("HotelDetailsMenuVisibility", null)
        Firebase.remoteConfig.fetchAndActivate()
    }

    @Test
    fun hotelCoordinatesThatAreNotNumbersAreMarkedAndNothingIsSaved() {
        // A number that neither Remote Config nor the admin list names, so the screen is opened by
        // its navigation action.
        val app = signedIn("5551600021")
        prefs(app).edit().putString("Latitude", "12.9").putString("Longitude", "77.6").commit()
        AppDatabase(app).insertHotelDetails(hotel("Lone Dash", 0.01))
        val home = home()
        home.nav.navigate(R.id.action_mapFragment_to_hotelListMapFragment); idle()
        until { home.map().markers.any { "Lone Dash" in it.snippet!! } }
        // The Realtime Database count before any attempt; neither refusal may change it.
        val saved = rtdbHotels().size
        // A dash in a coordinate field sets "Not a number" as that field's error and keeps the
        // form open.
        fun refused(form: Dialog, field: Int) {
            form.findViewById<EditText>(field).setText("-")
            form.findViewById<View>(R.id.hotelAddButton).performClick(); idle()
            assertTrue(form.isShowing)
            assertEquals("Not a number", form.findViewById<EditText>(field).error.toString())
        }
        home.map().run { performInfoWindowClick(markers.first { "Lone Dash" in it.snippet!! }) }; idle()   // Edit
        refused(dialog(), R.id.hotelLatitudeEditText)
        // Cancel closes the edit form before the add form is opened.
        dialog().findViewById<View>(R.id.hotelCancelButton).performClick(); idle()
        home.click(R.id.addHotelMenu)
        // Every field is filled except longitude, which refused then sets to a dash.
        listOf(R.id.hotelNameEditText to "Dot", R.id.hotelDescriptionEditText to "Meals", R.id.hotelFamousForEditText to "Dosa",
            R.id.hotelAddressEditText to "3 Hill Rd", R.id.hotelAreaNameEditText to "Adyar", R.id.hotelUrlEditText to "http://dot.test",
            R.id.hotelLatitudeEditText to "12.905", R.id.hotelOpeningFromEditText to "07:00 AM", R.id.hotelOpeningToEditText to "10:30 PM")
            .forEach { (id, v) -> dialog().findViewById<EditText>(id).setText(v) }
        refused(dialog(), R.id.hotelLongitudeEditText)
        assertEquals(saved, rtdbHotels().size)
    }

    @Test
    fun theHotelListKeepsHotelsWithinTheChosenKilometresOfMyLastPosition() {
        val app = signedIn("5551600011")
        prefs(app).edit().putString("Latitude", "12.9").putString("Longitude", "77.6").commit()
        val db = AppDatabase(app)
        listOf(hotel("Two", 0.018), hotel("Four", 0.036), hotel("Six", 0.054)).forEach { db.insertHotelDetails(it) }
        val home = home()
        home.nav.navigate(R.id.action_mapFragment_to_hotelListMapFragment); idle()
        home.click(R.id.viewHotelListMenu)
        until { home.hotels().size == 3 }
        // Sets the seek bar to km and presses filter, or the clear button when km is 0.
        fun filter(km: Int) {
            home.click(R.id.filterFab)
            dialog().findViewById<SeekBar>(R.id.kmSeekBar).progress = km
            dialog().findViewById<View>(if (km == 0) R.id.clearFilterButton else R.id.filterButton).performClick(); idle()
        }
        fun names() = home.hotels().map { it.shopName }.toSet()
        // 5 km keeps Two (about 2 km) and Four (about 4 km) and drops Six (about 6 km).
        filter(5); assertEquals(setOf("Two", "Four"), names())
        // 3 km keeps only Two.
        filter(3); assertEquals(setOf("Two"), names())
        filter(5)
        db.insertHotelDetails(hotel("One", 0.009)); db.insertHotelDetails(hotel("Ten", 0.09))   // arrive while filtered
        until { "One" in names() }
        // One, at about 1 km, joins the active 5 km filter; Ten, at about 10 km, stays out.
        assertEquals(setOf("One", "Two", "Four"), names())
        // Clearing the filter shows all five hotels.
        filter(0); assertEquals(setOf("One", "Two", "Four", "Six", "Ten"), names())
    }

    @Test
    fun j20_anAdminSeesUserCountsAndEveryUserAsClustersAndHeat() {
        val app = signedIn("5550100002")
        val email = Firebase.firestore.collection("Email")
        // Firestore Email documents carry mobileNoVerified; the second user has no location in the
        // Realtime Database.
        email.document("u1@all.test").set(MobileNoDetails("u1@all.test", "5552000001", "U1", "IN", true))
        email.document("u2@all.test").set(MobileNoDetails("u2@all.test", "5552000002", "U2", "IN", false))
        val root = FirebaseDatabase.getInstance().reference
        // Locations sit at the root of the Realtime Database, keyed by number.
        root.child("5552000001").setValue(LocationDetails("12.95", "77.65", "Mon, Jan 1 2024 10:00 AM", "U1"))
        root.child("5552000003").setValue(LocationDetails("28.6", "77.2", "Mon, Jan 1 2024 10:00 AM", "U3"))
        idle()
        // The expected counts come from querying the same collection, so the assertion follows
        // whatever documents it holds.
        var verified = 0; var unverified = 0
        email.whereEqualTo("mobileNoVerified", true).get().addOnSuccessListener { verified = it.size() }
        email.whereEqualTo("mobileNoVerified", false).get().addOnSuccessListener { unverified = it.size() }

        val home = home()
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.allCurrentUsersMenu).visibility)
        home.click(R.id.allCurrentUsersMenu)
        // The total is the verified plus unverified count, written after "Total ->".
        until { home.findViewById<TextView>(R.id.totalUserRegistered).text.toString() == "Total ->${verified + unverified}" }
        assertEquals("Verified User -> $verified", home.findViewById<TextView>(R.id.verifiedUser).text.toString())
        assertEquals("UnVerified User -> $unverified", home.findViewById<TextView>(R.id.unVerifiedUser).text.toString())
        until { home.findViewById<TextView>(R.id.totalCurrentUsers).text.startsWith("Total Users") }

        val screen = home.screen as AllUsersFragment
        home.click(R.id.clusterCheckBox)
        until { home.map().markers.isNotEmpty() }
        // Cluster items carry the number key as data; only the two users with a location appear.
        assertTrue(screen.clusterManager.algorithm.items.map { it.data }.containsAll(listOf("5552000001", "5552000003")))
        home.click(R.id.heatMapCheckBox)
        until { screen.mOverlay != null }
        assertEquals(screen.clusterManager.algorithm.items.size, screen.heatMapList.size) // one point per user after each redraw
    }

    @Test
    fun theAllUsersMapDrawsEachUserOnceAndAgainWhenTheScreenResumes() {
        signedIn("5550100002")
        FirebaseDatabase.getInstance().reference.child("5552000011").setValue(LocationDetails("12.95", "77.65", "Mon, Jan 1 2024 10:00 AM", "U11"))
        // The controller is kept so the test can pause and resume the activity later.
        val started = Robolectric.buildActivity(Home::class.java).setup()
        val home = started.get(); idle()
        home.click(R.id.allCurrentUsersMenu)
        until { home.findViewById<TextView>(R.id.totalCurrentUsers).text.startsWith("Total Users") }
        val screen = home.screen as AllUsersFragment
        home.findViewById<View>(R.id.clusterCheckBox).performClick()    // both ticked at once: two redraws
        home.findViewById<View>(R.id.heatMapCheckBox).performClick()
        until { screen.mOverlay != null }
        // The extra wait lets the second redraw finish before the two sizes are compared.
        Thread.sleep(300); idle()
        assertEquals(screen.clusterManager.algorithm.items.size, screen.heatMapList.size)
        started.pause().resume(); idle()                                  // e.g. back from the notification shade
        // Markers are drawn again after the resume.
        until { home.map().markers.isNotEmpty() }
    }

    @Test
    fun j21_anAdminMovesLegacyUsersIntoFirestore() {
        signedIn(admin)
        // The legacy key writes the email with a comma where the dot is; the Firestore document id
        // keeps the dot.
        FirebaseDatabase.getInstance().getReference("Details/Email/old1@legacy,test")
            .setValue(MobileNoDetailsOld("old1@legacy.test", "5552100001", "Old One", "IN", true))
        val home = home()
        home.click(R.id.deleteOldMenu)
        var moved: MobileNoDetails? = null
        // Each pass issues a new get, until a listener has set moved.
        until {
            Firebase.firestore.collection("Email").document("old1@legacy.test").get().addOnSuccessListener { moved = it.toObject(MobileNoDetails::class.java) }
            moved != null
        }
        assertEquals("5552100001", moved!!.mobileNo)
        assertTrue(moved!!.mobileNoVerified)
    }

    @Test
    fun adminScreensOpenOnlyForTheNumbersTheCodeNames() {
        signedIn("5552200001")
        var home = home()
        // For a number that is not an admin, all three items are gone rather than merely
        // invisible.
        for (menu in listOf(R.id.allCurrentUsersMenu, R.id.deleteOldMenu, R.id.hotelDetailsMenu))
            assertEquals(View.GONE, home.findViewById<View>(menu).visibility)
        home.click(R.id.hotelDetailsMenu)
        assertEquals(R.id.mapFragment, home.nav.currentDestination!!.id)
        // Navigating straight to the delete screen is refused with a toast and leaves the map in
        // place.
        home.nav.navigate(R.id.action_mapFragment_to_deleteOldFragment); idle()
        assertEquals("You are not Authorised", ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.mapFragment, home.nav.currentDestination!!.id)
        home.click(R.id.profileMenu)
        // The hotel import button on the profile is hidden for this number.
        assertEquals(View.GONE, home.findViewById<View>(R.id.importHotelButton).visibility)

        signedIn(admin)
        home = home()
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.allCurrentUsersMenu).visibility)
        assertEquals(View.GONE, home.findViewById<View>(R.id.hotelDetailsMenu).visibility)   // Remote Config lists no one
        home.click(R.id.profileMenu)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.importHotelButton).visibility)
    }
}
