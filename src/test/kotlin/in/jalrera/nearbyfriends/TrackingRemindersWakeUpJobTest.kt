/*
 * Drives location reminders, wake-me-up and background tracking end to end under Robolectric. Each
 * test starts from signedIn and seeds Room rows, preferences or the Realtime Database. It then
 * runs LocationService, either through the boot broadcast or by a direct start, and feeds it fixes
 * through fix. Finally it checks notifications by id, stored rows, preferences and the uploaded
 * node. Screens are worked through clicks and typed text on the home activity, whose navigation
 * destination shows where a save or a notification tap landed. Friend rows are awaited through
 * LiveData before the service starts, so they are already stored when it runs.
 */
package `in`.jalrera.nearbyfriends

import android.content.Context
import android.content.Intent
import android.location.LocationManager.GPS_PROVIDER
import android.location.LocationManager.NETWORK_PROVIDER
import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.database.FirebaseDatabase
import `in`.jalrera.nearbyfriends.model.FollowStatus
import `in`.jalrera.nearbyfriends.model.FriendsDetails
import `in`.jalrera.nearbyfriends.model.LocationDetails
import `in`.jalrera.nearbyfriends.model.LocationRemainderData
import `in`.jalrera.nearbyfriends.receiver.BootCompleteReceiver
import `in`.jalrera.nearbyfriends.service.LocationService
import `in`.jalrera.nearbyfriends.util.AppDatabase
import `in`.jalrera.nearbyfriends.util.DataFields
import `in`.jalrera.nearbyfriends.util.Interface
import `in`.jalrera.nearbyfriends.view.customViews.mapType.JRMapView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.concurrent.thread

/** J14 location reminders, J15 wake me up, J24 background tracking, and the rules they rest on. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AnsweringGeocoder::class])
class TrackingRemindersWakeUpJobTest {
    @Before
    fun fresh() = freshPlaces()

    /** A friend as LocationService keeps one after reading their node: [lat] north of 12.9, 77.6, updated [minutesAgo]. */
    private fun friend(c: Context, no: String, name: String, dLat: Double? = null, minutesAgo: Long = 0, notify: Boolean = true) {
        // The update time is written as English text in GMT, minutesAgo before now; with no dLat
        // the position and the time are both empty strings.
        val gmt = SimpleDateFormat("EEE, MMM d yyyy hh:mm aa", Locale.ENGLISH).apply { timeZone = TimeZone.getTimeZone("GMT") }
        // dLat is added to 12.9 degrees of latitude, so 0.009 puts the friend about 1 km north
        // (0.009 × 111 km per degree).
        AppDatabase(c).insertFriendDetail(FriendsDetails(no, name, dLat?.let { "${12.9 + it}" } ?: "", dLat?.let { "77.6" } ?: "", notify,
            if (dLat == null) "" else gmt.format(Date(System.currentTimeMillis() - minutesAgo * 60_000)),
            locationAllowed = true, requestStatus = FollowStatus.Accepted))
        // Blocks until Room reports the row, so the insert has finished before the test goes on.
        AppDatabase(c).friendsDetailsDao().getFriendsDetailsUsingNoLiveData(no).awaitValue()
    }

    /**
     * Returns what startedLocationService gives for the service just started; tests call destroy
     * on it.
     */
    private fun running(app: android.app.Application) = app.startService(Intent(app, LocationService::class.java)).let { startedLocationService(app) }

    @Test
    fun j24_bootStartsTrackingThatUploadsFixesKeepsTheBlockListAndAlertsOfFriendsNearby() {
        val me = "5552400001"; val ravi = "5552400002"
        val app = signedIn(me)
        // The blocked list is set before boot so the uploaded node can be checked to carry it as
        // blockedContacts.
        Interface.setBlockedList(app, arrayListOf("5559999999"))
        friend(app, ravi, "Ravi")

        // Nothing starts the service but this broadcast, so the foreground notification id checked
        // next proves the boot path started it.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        idle()
        val service = startedLocationService(app)
        assertEquals(9043, shadowOf(service.get()).lastForegroundNotificationId)
        // Counting receivers of this class checks that the boot path leaves exactly one
        // registered, neither none nor a duplicate.
        assertEquals(1, shadowOf(app).registeredReceivers.count { it.broadcastReceiver is BootCompleteReceiver })

        // One GPS fix has to reach three stores: today's location history, the Latitude preference
        // and my own Realtime Database node.
        fix(GPS_PROVIDER, 12.9, 77.6, 0.0)
        // History is queried by day in dd-MM-yyyy form, so today's date is formatted the same way.
        val today = Interface.formatDateTime("dd-MM-yyyy")
        assertEquals(12.9, AppDatabase(app).locationHistoryDao().getLocationListByDate(today).awaitValue { it.isNotEmpty() }[0].latitude, 0.0)
        assertEquals("12.9", prefs(app).getString("Latitude", ""))
        val mine = rtdb(me).getValue(LocationDetails::class.java)!!
        assertEquals("12.9", mine.latitude)
        assertEquals("5559999999", mine.blockedContacts)

        // Ravi's phone writes his node 1 km north of me
        FirebaseDatabase.getInstance().reference.child(ravi).setValue(LocationDetails("12.909", "77.6", Interface.getCurrentTimeGMT(), "Ravi"))
        // A friend's notification is looked up by the low 32 bits of their number, since
        // 5552400002 is beyond Int: 5552400002 − 4294967296 = 1257432706.
        waitFor { shown(ravi.toLong().toInt()) != null }
        // 410 is the summary notification, whose text is checked beside the friend's own alert.
        assertEquals("Friends Nearby You", shown(410)!!.notification.extras.getCharSequence("android.text").toString())
        val tap = shadowOf(shown(ravi.toLong().toInt())!!.notification.contentIntent).savedIntent
        // Tapping the friend's alert must open the home screen on the friend map.
        assertEquals(R.id.friendLocationMap, home(tap).nav.currentDestination!!.id)

        // STOP_FOREGROUND_ACTION, delivered as a start command with flags 0 and start id 2, must
        // make the service stop itself.
        service.withIntent(Intent(app, LocationService::class.java).setAction("STOP_FOREGROUND_ACTION")).startCommand(0, 2)
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
    }

    @Test
    fun aDestroyedServiceNoLongerFollowsMyNode() {
        val me = "5552400041"
        val app = signedIn(me)
        running(app).destroy()
        // its listeners are let go in the background: soon a change to my node no longer reaches it
        var lat = 13.0
        // Each pass writes a new latitude, so an older value can never match by chance. The loop
        // ends once a write is not reflected by getMyLocationData, and waitFor fails after its
        // timeout if the listeners never let go.
        waitFor {
            lat += 0.001
            FirebaseDatabase.getInstance().reference.child(me).setValue(LocationDetails("$lat", "77.6", Interface.getCurrentTimeGMT(), "Me"))
            idle()
            Interface.getMyLocationData(app).latitude != "$lat"
        }
    }

    @Test
    fun j14_remindersAreAddedAtTheMapCentreEditedTriggeredNearbyAndDeletedFromTheirNotification() {
        val app = signedIn("5551400001")
        // Seeding the last known position gives the reminder map its centre without any fix.
        prefs(app).edit().putString("Latitude", "12.9").putString("Longitude", "77.6").commit()
        // The geocoder will answer this address and area, which the form must show for the map
        // centre.
        geocodes("1 MG Road", "Bengaluru")
        val home = home()
        home.click(R.id.locationRemainderMenu)
        until { home.findViewById<View>(R.id.emptyLayout).visibility == View.VISIBLE }   // no reminder yet

        home.click(R.id.addRemainder)                       // the reminder map, centred on me
        home.click(R.id.addRemainder)                       // the form for the map centre
        until { home.findViewById<TextView>(R.id.remainderAddEditArea).text.toString() == "Bengaluru" }
        assertEquals("1 MG Road", home.findViewById<TextView>(R.id.remainderAddEditAddress).text.toString())
        home.text(R.id.remainderAddEditTitle, "Milk")
        home.click(R.id.remainderAddEditAdd)                // refused: no message
        assertEquals(R.id.remainderAddEditFragment, home.nav.currentDestination!!.id)
        home.text(R.id.remainderAddEditMessage, "Buy milk")
        home.click(R.id.remainderAddEditAdd)
        // Saving returns to the reminder map rather than to the list.
        until { home.nav.currentDestination!!.id == R.id.locationRemainderMap }
        home.onBackPressed(); idle()

        // Edit reopens the same form, now labelled Update, so the new title must show in the first
        // row.
        home.row(R.id.locationRemainderList, 0).findViewById<View>(R.id.editButton).performClick(); idle()
        assertEquals("Update", home.findViewById<TextView>(R.id.remainderAddEditAdd).text.toString())
        home.text(R.id.remainderAddEditTitle, "Milk and bread")
        home.click(R.id.remainderAddEditAdd)
        until { (home.row(R.id.locationRemainderList, 0).findViewById<TextView>(R.id.title)).text.toString() == "Milk and bread" }

        running(app)
        fix(GPS_PROVIDER, 12.91, 77.6, 0.0)                 // 1.1 km from the reminder
        waitFor { shown(2) != null }
        val n = shown(2)!!.notification
        assertEquals("Milk and bread", n.extras.getCharSequence("android.title").toString())
        val tap = shadowOf(n.contentIntent).savedIntent
        assertEquals(R.id.locationRemainderMap, home(tap).nav.currentDestination!!.id)

        // actions[0] is the Delete action; sending it must both empty the list and cancel the
        // notification.
        n.actions[0].actionIntent.send(); idle()            // Delete
        until { home.findViewById<View>(R.id.emptyLayout).isShown }
        assertNull(shown(2))
    }

    @Test
    fun aReminderIsAddedWhenTheConnectionDropsAsItsFormOpens() {
        val app = signedIn("5551400003")
        prefs(app).edit().putString("Latitude", "12.9").putString("Longitude", "77.6").commit()
        val home = home()
        home.click(R.id.locationRemainderMenu)
        home.click(R.id.addRemainder)                       // the reminder map
        // Clicked directly rather than through home.click, so the connectivity change below lands
        // while the form is still opening.
        home.findViewById<View>(R.id.addRemainder).performClick()
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // Capabilities with nothing set make the active network report no internet.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance())
        until { home.findViewById<View?>(R.id.remainderAddEditArea)?.isShown == true }
        home.text(R.id.remainderAddEditTitle, "Milk")
        home.text(R.id.remainderAddEditMessage, "Buy milk")
        home.text(R.id.remainderAddEditArea, "Indiranagar")  // typed: no address is looked up offline
        home.click(R.id.remainderAddEditAdd)
        // Getting back to the map shows the reminder was saved although no address could be looked
        // up.
        until { home.nav.currentDestination!!.id == R.id.locationRemainderMap }
    }

    @Test
    fun aDeletedReminderStaysDeletedWhenTheNextRowHasItsSwitchOff() {
        val app = signedIn("5551400002")
        val dao = AppDatabase(app).locationRemainderDao()
        // Inserts run on a worker thread and are joined, since Room refuses queries on the main
        // thread by default.
        thread { listOf(LocationRemainderData(title = "Milk"), LocationRemainderData(title = "Bread", notification = false)).forEach { dao.insertRemainder(it) } }.join()
        val home = home()
        home.click(R.id.locationRemainderMenu)
        // Deletes the first row, Milk, whose switch is on, so Bread, whose switch is off, moves up
        // into its place.
        home.row(R.id.locationRemainderList, 0).findViewById<View>(R.id.deleteButton).performClick()
        val list = home.findViewById<RecyclerView>(R.id.locationRemainderList)
        until { list.adapter!!.itemCount == 1 }
        // The pause and one more until let any late writes settle before the database is read, so
        // a delayed re-insert would be caught.
        Thread.sleep(300); until { true }
        var stored = emptyList<LocationRemainderData>()
        // Both switch states are queried, so every stored row is seen and only Bread, off, may
        // remain.
        thread { stored = dao.getAllLocationRemaindersEnabled(false) + dao.getAllLocationRemaindersEnabled(true) }.join()
        assertEquals(listOf("Bread" to false), stored.map { it.title to it.notification })
        assertEquals(1, list.adapter!!.itemCount)
    }

    @Test
    fun aReminderDeletedWhileItsMapIsOpenLeavesTheMap() {
        val app = signedIn("5551400003")
        val dao = AppDatabase(app).locationRemainderDao()
        // A fixed id lets the later delete of this same object find its row.
        val milk = LocationRemainderData(id = 41, title = "Milk", latitude = 12.9, longitude = 77.6)
        thread { listOf(milk, LocationRemainderData(id = 42, title = "Bread", latitude = 28.6, longitude = 77.2)).forEach { dao.insertRemainder(it) } }.join()
        val home = home()
        home.click(R.id.locationRemainderMenu)
        home.click(R.id.addRemainder)                       // the reminders' map
        var map: com.google.android.gms.maps.GoogleMap? = null
        home.findViewById<JRMapView>(R.id.jrMapView).mapView.getMapAsync { map = it }
        // Both markers, one per reminder, must be on the map before the delete, so a later count
        // of 1 shows that a marker was removed.
        until { map?.markers?.size == 2 }
        // Deleting from a worker thread, outside the UI, checks that the open map follows the
        // database.
        thread { dao.deleteLocationRemainder(milk) }.join()
        until { map!!.markers.size == 1 }
    }

    @Test
    fun j15_wakeMeUpSavesAPlaceAndRingsOnceNearItUntilDismissed() {
        val app = signedIn("5551500001")
        // The stored zoom sets how far a drag moves the map's centre: a 20-pixel drag must stay
        // too short to offer Save, while a 400-pixel drag offers it.
        prefs(app).edit().putFloat("MapZoom", 18f).commit()
        geocodes("Central Station", "Chennai")
        val home = home()
        home.click(R.id.wakeMeUpMenu)
        home.drag(R.id.mapWrapper, 0f, -20f)                // a few metres: nothing to save
        assertEquals(View.GONE, home.findViewById<View>(R.id.saveMenu).visibility)
        home.drag(R.id.mapWrapper, 0f, -400f)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.saveMenu).visibility)
        until { home.findViewById<TextView>(R.id.addressDetailsTextView).text.toString() == "Central Station" }
        home.click(R.id.saveMenu)
        // Enabling switches the wake-up status on and makes the button offer Disable.
        home.click(R.id.enableDisableStatusMenu)
        assertTrue(Interface.getWakeUpStatus(app))
        assertEquals(app.getString(R.string.disable), home.findViewById<TextView>(R.id.enableDisableStatusMenu).text)
        val place = Interface.getWakeUpLatLng(app)
        // The saved latitude must be more than 1e-4 degrees (about 11 m) from 12.586872, so the
        // drag really moved the saved place.
        assertNotEquals(12.586872, place.latitude, 1e-4)

        running(app)
        fix(GPS_PROVIDER, place.latitude + 0.005, place.longitude, 0.0)   // 560 m away
        val wakeUp = shown(DataFields.WakeUpNotificationID)!!
        // Notifications sharing an id replace each other, so the wake-up alert must not reuse the
        // contact-sync id.
        assertNotEquals(Interface.ContactSyncFriendsNotificationID, wakeUp.id)
        assertEquals("WakeUpRemainder", wakeUp.notification.channelId)
        // It stays ongoing until dismissed, and the status is switched off so that it rings only
        // once.
        assertTrue(wakeUp.isOngoing)
        assertFalse(Interface.getWakeUpStatus(app))
        // actions[0] dismisses the alert; afterwards nothing with that id is shown.
        wakeUp.notification.actions[0].actionIntent.send(); idle()
        assertNull(shown(DataFields.WakeUpNotificationID))
    }

    @Test
    fun aPlaceTheGeocoderHasNoAddressForClearsTheAddressShown() {
        signedIn("5551500002")
        geocodes("Central Station", "Chennai")
        val home = home()
        home.click(R.id.wakeMeUpMenu)
        fun address() = home.findViewById<TextView>(R.id.addressDetailsTextView).text.toString()
        try {
            // An empty list and null must both clear the text; each pass first shows a known
            // address, so the clearing can be seen.
            for (none in listOf(emptyList<android.location.Address>(), null)) {   // open sea, or no geocoder backend
                home.drag(R.id.mapWrapper, 0f, -400f)
                until { address() == "Central Station" }
                AnsweringGeocoder.answer = none
                home.drag(R.id.mapWrapper, 0f, -400f)
                until { address() == "" }
                geocodes("Central Station", "Chennai")
            }
        } finally {
            // The answer is shared by every test, so it is reset even when an assertion fails.
            AnsweringGeocoder.answer = listOf()
        }
    }

    @Test
    fun aFixIsTakenWhenFirstNewerOrMoreAccurateFromTheSameProviderAndNotMocked() {
        val app = signedIn("5552400011")
        running(app)
        fun lat() = prefs(app).getString("Latitude", "")
        fix(GPS_PROVIDER, 12.90, 77.6, 0.0, 10f); assertEquals("12.9", lat())                   // the first fix
        fix(NETWORK_PROVIDER, 12.91, 77.6, 1.0, 150f); assertEquals("12.9", lat())              // less accurate, other provider
        // Accuracy is compared with the fix last taken: 200 m is 190 m worse than the 10 m GPS
        // fix, within 200 m, so this one replaces it.
        fix(GPS_PROVIDER, 12.92, 77.6, 5.0, 200f); assertEquals("12.92", lat())                 // same provider, < 200 m worse
        fix(NETWORK_PROVIDER, 12.93, 77.6, 6.0, 1f, mock = true); assertEquals("12.92", lat())  // a mock fix, not an admin
        // Measured from the 200 m fix now held, 450 m is 250 m worse, beyond the 200 m margin.
        fix(GPS_PROVIDER, 12.94, 77.6, 10.0, 450f); assertEquals("12.92", lat())                // > 200 m worse in the window
        fix(GPS_PROVIDER, 12.95, 77.6, 16.0, 900f); assertEquals("12.95", lat())                // well past the window
    }

    @Test
    fun alertsComeOnlyWithinTheirDistancesFromAFreshFix() {
        val app = signedIn("5552400021")
        friend(app, "5552400022", "Anu", 0.0009)                       // 100 m: too close to tell
        friend(app, "5552400023", "Zara", 0.009)                       // 1 km (checked last: by name)
        friend(app, "5552400024", "Chitra", 0.054)                     // 6 km: too far
        friend(app, "5552400025", "Devi", 0.009, minutesAgo = 45)      // 1 km, but last seen 45 min ago
        friend(app, "5552400026", "Esha", 0.009, notify = false)       // 1 km, alerts off
        val db = AppDatabase(app).locationRemainderDao()
        Thread {
            db.insertRemainder(LocationRemainderData(10, "Far", "6 km", latitude = 12.954, longitude = 77.6))
            db.insertRemainder(LocationRemainderData(20, "Off", "1 km", latitude = 12.909, longitude = 77.6, notification = false))
            db.insertRemainder(LocationRemainderData(30, "Near", "4 km", latitude = 12.936, longitude = 77.6))   // checked last: by id
        }.apply { start(); join() }
        Interface.setWakeUpLatLng(app, com.google.android.gms.maps.model.LatLng(12.9135, 77.6))   // 1.5 km
        Interface.setWakeUpStatus(app, true)

        running(app)
        fix(GPS_PROVIDER, 12.9, 77.6, 0.0)
        // Waits for the reminder and the friend that are checked last, so every earlier check has
        // run by the time the set is compared.
        waitFor { shown(31) != null && shown(5552400023L.toInt()) != null }
        // 9043, the foreground notification asserted in the boot test, is taken out so that only
        // alerts are compared. Anu, Chitra, Devi, Esha and the Far and Off reminders must add
        // nothing.
        assertEquals(setOf(31, 1994, 410, 5552400023L.toInt()), shown().map { it.id }.toSet() - 9043)
        assertTrue(Interface.getWakeUpStatus(app))
    }

    @Test
    fun aFriendIsAnnouncedOncePerIntervalAndTheSummaryReturnsOnceCleared() {
        val app = signedIn("5552400031")
        friend(app, "5552400032", "Asha", 0.009)
        friend(app, "5552400033", "Zoya", 0.009)
        running(app)
        fix(GPS_PROVIDER, 12.9, 77.6, 0.0)
        waitFor { shown(5552400032L.toInt()) != null && shown(5552400033L.toInt()) != null }
        // The delete intent tells the app that the summary was cleared; cancelAll then removes the
        // rest, so anything shown afterwards is newly posted.
        shown(410)!!.notification.deleteIntent.send(); idle()         // the user clears the summary
        app.getSystemService(android.app.NotificationManager::class.java).cancelAll()
        // Zoya's number keys a time in prefs. Moving it 6 minutes back, past the 5-minute
        // interval, lets her be announced again, while Asha's time stays recent.
        prefs(app).edit().putLong("5552400033", System.currentTimeMillis() - 6 * 60_000).commit()   // Zoya's 5 min are over

        // A second fix about 220 m east (0.002° of longitude at 12.9° N) starts a new round of
        // friend checks.
        fix(GPS_PROVIDER, 12.9, 77.602, 5.0)
        waitFor { shown(5552400033L.toInt()) != null }
        assertNull(shown(5552400032L.toInt()))
        // The summary is shown again because it was cleared, even though only Zoya is announced.
        assertNotNull(shown(410))
    }
}
