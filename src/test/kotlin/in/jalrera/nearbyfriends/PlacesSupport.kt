/*
 * Shared helpers for the Robolectric tests that drive the Home activity. They build a signed-in
 * device state, feed location readings and geocoder answers, start LocationService from the intent
 * the app queued, and read back notifications and Realtime Database values. Most steps end by
 * running the main looper for 50 ms through idle, and until repeats that with real sleeps so work
 * on other threads can land before a check. The usual order is signedIn, then home, then the Home
 * extensions (click, text, row, drag), which find views through the nav host's current screen.
 */
package `in`.jalrera.nearbyfriends

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.service.notification.StatusBarNotification
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import `in`.jalrera.nearbyfriends.service.LocationService
import `in`.jalrera.nearbyfriends.view.activity.Home
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Per test: a fresh database and service flags (Robolectric gives each test a new Application). */
fun freshPlaces() {
    forgetAppState()
}

/** The state a signed-in user with number [no] has: an account, the login prefs, location on and permitted, internet. */
fun signedIn(no: String): Application {
    val app = RuntimeEnvironment.getApplication()
    // The sign-in after the create makes this account the current user whether or not the create
    // call itself left it signed in. Each idle lets its task finish before the next step.
    FirebaseAuth.getInstance().createUserWithEmailAndPassword("$no@places.test", "Pw#12345")
    idle()
    FirebaseAuth.getInstance().signInWithEmailAndPassword("$no@places.test", "Pw#12345")
    idle()
    // Uses commit rather than apply, so the login keys are written before the caller's next step
    // reads them.
    prefs(app).edit().putString("MobileNo", no).putString("Email", "$no@places.test").putString("Name", "Me $no")
        .putBoolean("FriendFollowScreenFirstTimeShown", true).commit()
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.READ_CONTACTS)
    // From here on, every contacts query reaches NoContacts and gets no rows.
    Robolectric.setupContentProvider(NoContacts::class.java, ContactsContract.AUTHORITY)
    // Turning the network provider on and putting a Wi-Fi transport on the active network gives
    // the app both a location source and a connection when it checks.
    shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
    val cm = app.getSystemService(ConnectivityManager::class.java)
    val caps = ShadowNetworkCapabilities.newInstance()
    shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    return app
}

/** The phone's contacts: none match (so a friend's picture is their initials). */
class NoContacts : ContentProvider() {
    override fun onCreate() = true
    /**
     * Returns an empty cursor with the requested columns, or just _id when none are given. Callers
     * reading columns by name still find them and see zero rows.
     */
    override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = MatrixCursor(p ?: arrayOf("_id"))
    override fun getType(u: Uri): String? = null
    override fun insert(u: Uri, v: ContentValues?): Uri? = null
    override fun delete(u: Uri, s: String?, a: Array<String>?) = 0
    override fun update(u: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}

/**
 * The default shared preferences, the store that signedIn writes the login keys to.
 */
fun prefs(c: Context) = androidx.preference.PreferenceManager.getDefaultSharedPreferences(c)

/** Runs the main looper a few frames on (layout passes and posted work). */
fun idle() = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))

/** The running LocationService, started as the app starts it (the intent queued by startService). */
fun startedLocationService(app: Application): ServiceController<LocationService> {
    // Pops the oldest queued service start and fails, naming the intent, if it targets another
    // class.
    val intent = shadowOf(app).nextStartedService
    check(intent.component?.className == LocationService::class.java.name) { "no LocationService start: $intent" }
    // Builds the service with that same intent, then runs onCreate and onStartCommand with flags 0
    // and start id 1, as for a first start.
    return Robolectric.buildService(LocationService::class.java, intent).create().startCommand(0, 1).also { idle() }
}

/** A device fix from [provider], [minutes] after a fixed start, with [accuracy] metres. */
fun fix(provider: String, lat: Double, lng: Double, minutes: Double, accuracy: Float = 10f, mock: Boolean = false) {
    // Both clocks derive from minutes. For 1.5 minutes, time is the base plus 90 000 ms and
    // elapsedRealtimeNanos is 90 000 000 000, so a reading with more minutes is newer on both
    // clocks.
    val l = Location(provider).apply {
        latitude = lat; longitude = lng; this.accuracy = accuracy; isMock = mock
        time = 1_700_000_000_000L + (minutes * 60_000).toLong()
        elapsedRealtimeNanos = (minutes * 60e9).toLong()
    }
    // The shadow hands the reading to listeners registered on the LocationManager, and idle then
    // runs what they posted.
    shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)).simulateLocation(l)
    idle()
}

fun shown(): List<StatusBarNotification> =
    RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java).activeNotifications.toList()

/**
 * The first active notification with that id, or null if none is shown.
 */
fun shown(id: Int) = shown().firstOrNull { it.id == id }

/** The value at [path] in the Realtime Database, read once. */
fun rtdb(path: String): DataSnapshot {
    var snap: DataSnapshot? = null
    // Reads once; waitFor holds until the callback has stored a snapshot, which for an absent path
    // is a snapshot with no value rather than null.
    FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(object : ValueEventListener {
        override fun onDataChange(s: DataSnapshot) { snap = s }
        override fun onCancelled(e: DatabaseError) {}
    })
    waitFor { snap != null }
    return snap!!
}

/**
 * setup drives the activity through create, start and resume until it is visible, and idle then
 * lets the first screen lay out.
 */
fun home(intent: android.content.Intent? = null): Home =
    (if (intent == null) Robolectric.buildActivity(Home::class.java) else Robolectric.buildActivity(Home::class.java, intent))
        .setup().get().also { idle() }

val Home.nav: NavController
    get() = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

/**
 * The fragment the nav host currently shows; the !! throws when no destination is shown yet.
 */
val Home.screen get() = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!

/**
 * Idles after the click so navigation and other posted work has run before the next check.
 */
fun Home.click(id: Int) { findViewById<View>(id).performClick(); idle() }

/**
 * Sets the text without idling: text watchers run at once, but posted work waits for the next
 * idle.
 */
fun Home.text(id: Int, value: String) { findViewById<android.widget.EditText>(id).setText(value) }

/** Runs the main looper frame by frame until [done] holds (screens need layout passes). */
fun until(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    // runCatching counts a throwing check as not done, so a check may touch views that do not
    // exist yet. Each round idles the looper for 50 ms and sleeps 20 ms of real time for work on
    // other threads. After 10 s of wall time it fails with timed out.
    while (!runCatching(done).getOrDefault(false)) {
        check(System.currentTimeMillis() < end) { "timed out" }
        idle()
        Thread.sleep(20)
    }
}

/** Row [pos] of the list [id], scrolled to and laid out as the screen shows it (stores may hold other tests' rows). */
fun Home.row(id: Int, pos: Int): View {
    val list = findViewById<androidx.recyclerview.widget.RecyclerView>(id)
    // Scrolls first because an off-screen row has no view holder; until then runs layout passes
    // until the row is bound.
    list.scrollToPosition(pos)
    until { list.findViewHolderForAdapterPosition(pos) != null }
    return list.findViewHolderForAdapterPosition(pos)!!.itemView
}

/** A finger dragging the view [id] by (dx, dy) pixels from its centre. */
fun Home.drag(id: Int, dx: Float, dy: Float) {
    val v = findViewById<View>(id)
    val x = v.width / 2f; val y = v.height / 2f
    // Actions 0, 2, 2 and 1 are down, two moves and up, in the view's own coordinates. For a view
    // 100 wide with dx 40 and dy 0, the finger goes to x 50, 70 and 90 and lifts at 90.
    for ((a, px, py) in listOf(Triple(0, x, y), Triple(2, x + dx / 2, y + dy / 2), Triple(2, x + dx, y + dy), Triple(1, x + dx, y + dy)))
        // Every event has down time and event time 0 and goes straight to the view, not through
        // the window.
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, a, px, py, 0))
    idle()
}

/** The device's geocoder: every point has the address of the last [geocodes] call (tests name it in @Config shadows). */
@org.robolectric.annotation.Implements(android.location.Geocoder::class)
class AnsweringGeocoder {
    @org.robolectric.annotation.Implementation
    fun getFromLocation(lat: Double, lng: Double, max: Int): List<android.location.Address>? = answer

    /** null as a geocoder with no backend answers. */
    companion object { var answer: List<android.location.Address>? = listOf() }
}

fun geocodes(line: String, locality: String) {
    // Replaces answer with one address carrying a single address line and a locality, which every
    // later lookup returns until it is set again.
    AnsweringGeocoder.answer = listOf(android.location.Address(java.util.Locale.ENGLISH).apply { setAddressLine(0, line); this.locality = locality })
}
