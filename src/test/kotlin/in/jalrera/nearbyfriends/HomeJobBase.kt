/*
 * Provides the setup and lookups shared by the Home job tests. signIn, store and launchHome build
 * the state that login, contact sync and accepted follows would leave, then start Home. idle and
 * until drive the main looper: idle runs what is due, while until keeps advancing the clock until
 * a condition holds. The Home extensions build on that for navigation, clicks, list rows and the
 * map of the current screen, and node reads the Realtime Database once for assertions.
 */
package `in`.jalrera.nearbyfriends

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import `in`.jalrera.nearbyfriends.model.ClusterDataItem
import `in`.jalrera.nearbyfriends.model.FollowStatus
import `in`.jalrera.nearbyfriends.model.FriendsDetails
import `in`.jalrera.nearbyfriends.model.LocationDetails
import `in`.jalrera.nearbyfriends.model.MobileNoDetails
import `in`.jalrera.nearbyfriends.util.AppDatabase
import `in`.jalrera.nearbyfriends.util.Interface
import `in`.jalrera.nearbyfriends.view.activity.Home
import `in`.jalrera.nearbyfriends.view.customViews.mapType.JRMapView
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration
import kotlin.concurrent.thread

/**
 * Steps shared by the home-screen job tests: a user signed in as the login flow leaves it, friends as contact
 * sync and accepted follows store them, Home launched as LoginActivity starts it.
 */
abstract class HomeJobBase {
    val app: Application get() = RuntimeEnvironment.getApplication()

    /** Also forgets the ViewModel factory that lifecycle keeps statically with the first test's Application. */
    @Before
    fun fresh() {
        forgetAppState()
    }

    /** An Auth account, its Email record and the prefs Interface.isValidLogin reads (earlier session cleared). */
    fun signIn(no: String, email: String = "u${System.nanoTime()}@example.com"): MobileNoDetails {
        // Clears prefs first, so nothing from an earlier session survives into this sign-in.
        Interface.sharedPreferencesEditor(app).clear().commit()
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "Secret@123")
        val me = MobileNoDetails(email, no, "Me $no", "IN", true)
        // Stored as a map under the email, the same key the app uses for Email records.
        Firebase.firestore.collection("Email").document(email).set(me.serializeToMap())
        Interface.setUserDetails(app, me)
        // Set after the user details so Home does not send the user back to the intro screens.
        Interface.sharedPreferencesEditor(app).putBoolean("IntroCompleted", true).commit()
        return me
    }

    /** A friend as LocationService stores one from its node (no lat: no location yet). */
    fun friend(no: String, lat: Double?, lng: Double = 0.0, blocked: String = "", allowed: Boolean = true) =
        FriendsDetails(no, "Friend $no", lat?.toString() ?: "", if (lat == null) "" else lng.toString(), true,
            if (lat == null) "" else Interface.getCurrentTimeGMT(), blocked, 100, allowed, FollowStatus.Accepted)

    /**
     * Inserts on a separate thread and joins it, so the rows are stored before the call returns.
     */
    fun store(vararg friends: FriendsDetails) =
        thread { friends.forEach { AppDatabase(app).friendsDetailsDao().insertFriendDetail(it) } }.join()

    fun launchHome(intent: Intent = Intent(app, Home::class.java)): Home =
        Robolectric.buildActivity(Home::class.java, intent).setup().get().also { idle() }

    /**
     * Runs only the tasks already due and does not move the looper's clock forward.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Waits while the main looper's clock runs on (delayed posts, screen frames). */
    fun until(done: () -> Boolean) = waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); done() }

    fun Home.nav(): NavController =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    /**
     * The fragment currently shown inside the nav host. The !! fails if no destination has been
     * shown yet.
     */
    fun Home.screen(): Fragment =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!

    fun Home.click(id: Int) = findViewById<View>(id).performClick().also { idle() }

    /**
     * Polls until the nav controller reports destination, advancing the clock so transitions can
     * finish.
     */
    fun Home.shows(destination: Int) = until { nav().currentDestination?.id == destination }

    /** The row of a friend's number in a friends list ([list]: its RecyclerView's id). */
    fun Home.row(list: Int, no: String): View {
        var found: View? = null
        until {
            val rows = findViewById<RecyclerView>(list)
            // Only laid-out children are searched, so the row must be on screen. It is matched by
            // the prefix of its contactNo text.
            found = (0 until rows.childCount).map(rows::getChildAt)
                .firstOrNull { it.findViewById<TextView>(R.id.contactNo).text.startsWith(no) }
            found != null
        }
        return found!!
    }

    /** Connected, as Interface.isInternetAvailable asks before anything is pushed. */
    fun online() {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val wifi = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) }
        // Gives the active network a Wi-Fi transport.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
    }

    /** The friend a marker stands for: the number in ClusterDataItem's JSON, which the app puts in its snippet. */
    val Marker.number: String? get() = snippet?.let { Gson().fromJson(it, ClusterDataItem::class.java).data }

    /** The map of the screen shown, once the numbers its markers stand for satisfy [ready]. */
    fun Home.map(ready: (List<String?>) -> Boolean = { true }): GoogleMap {
        var map: GoogleMap? = null
        // Waits for the map view to exist before asking for the map, because the fragment view
        // appears only after navigation settles.
        until { screen().view?.findViewById<JRMapView>(R.id.jrMapView) != null }
        screen().requireView().findViewById<JRMapView>(R.id.jrMapView).mapView.getMapAsync { map = it }
        // getMapAsync delivers the map later, so the wait covers both its arrival and ready
        // accepting the markers' numbers. The default accepts any markers, even none.
        until { map?.let { ready(it.markers.map { m -> m.number }) } == true }
        return map!!
    }

    /** The value at a Realtime Database path, read once as the app reads it. */
    fun node(path: String): LocationDetails? {
        var value: LocationDetails? = null
        var read = false
        // A single-value listener reads the node once and sets read in the callback, which the
        // wait below polls.
        FirebaseDatabase.getInstance().reference.child(path).addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                value = snapshot.getValue(LocationDetails::class.java)
                read = true
            }

            override fun onCancelled(error: DatabaseError) {}
        })
        waitFor { read }
        // Null when nothing is stored at path.
        return value
    }
}
