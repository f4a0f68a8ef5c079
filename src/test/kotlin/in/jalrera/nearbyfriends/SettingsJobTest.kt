/*
 * Checks the settings screens and the values that LocationService and the maps take from them. The
 * first test walks every screen in one session: the foreground switch and its dialog, the zoom map
 * and layer chooser, per-friend notification switches kept in Room, the alarm that restarts the
 * service after settings close, and the theme. The other tests map each entry of the interval,
 * distance and accuracy arrays to the number Interface returns, check the location requests and
 * foreground state the service sets up from stored prefs, and leave the zoom screen before its map
 * is ready.
 */
package `in`.jalrera.nearbyfriends

import android.Manifest
import android.app.AlarmManager
import android.content.Context
import android.content.DialogInterface
import android.location.LocationManager
import android.os.SystemClock
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.SwitchPreference
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import `in`.jalrera.nearbyfriends.adapter.FriendListAdapter
import `in`.jalrera.nearbyfriends.model.FriendsDetails
import `in`.jalrera.nearbyfriends.service.LocationService
import `in`.jalrera.nearbyfriends.util.AppDatabase
import `in`.jalrera.nearbyfriends.util.Interface
import `in`.jalrera.nearbyfriends.view.fragments.SettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import kotlin.concurrent.thread

/** J18: settings, their screens, and the rules the location service reads from them. */
@RunWith(RobolectricTestRunner::class)
class SettingsJobTest : HomeJobBase() {
    /**
     * Presses a button of the newest dialog, then idles so work its listener posted has run.
     */
    private fun answer(button: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        idle()
    }

    /**
     * Drains the queue of started services and returns the last one's action. It throws if nothing
     * was started, and since each call removes what it reads, a later call sees only newer starts.
     */
    private fun lastServiceAction() = generateSequence { shadowOf(app).nextStartedService }.last().action

    @Test
    fun settingsScreensStoreWhatTheMapsAndTheServiceRead() {
        signIn("5550123701")
        val muted = "5550123702"
        // The muted friend has no location, yet must still be listed on the notification screen.
        store(friend("5550123703", 13.08, 80.27), friend(muted, null).apply { notification = false })
        val home = launchHome()
        home.click(R.id.settingsMenu)
        home.shows(R.id.settingsFragment)
        // The cast fails unless the current screen is the SettingsFragment, and the !! fails for
        // an unknown key.
        fun <T : Preference> pref(key: String): T = (home.screen() as SettingsFragment).findPreference(key)!!

        // background service: off asks; "Don't Kill" puts it back, "Kill" stops the service's foreground state
        val foreground = pref<SwitchPreference>("ForegroundServiceNotification")
        foreground.performClick()
        answer(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(foreground.isChecked && Interface.isForeGroundNotification(app))
        foreground.performClick()
        answer(DialogInterface.BUTTON_POSITIVE)
        assertFalse(Interface.isForeGroundNotification(app))
        assertEquals("STOP_FOREGROUND_ACTION", lastServiceAction())

        // zoom: the camera starts at the stored zoom; Done stores the zoom shown. The layer chooser sets the map type.
        pref<Preference>("MapZoom").performClick()
        home.shows(R.id.mapZoomLevel)
        val zoomMap = home.map()
        // The camera must reach 12, the stored zoom, before the test changes it.
        until { zoomMap.cameraPosition.zoom == 12f }
        zoomMap.animateCamera(CameraUpdateFactory.zoomTo(15f))
        home.click(R.id.layer_button)
        home.click(R.id.satellite_map)
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, zoomMap.mapType)
        home.click(R.id.done)
        home.shows(R.id.settingsFragment)
        // Done stores the camera's zoom at that moment, 15, not the one the screen opened with.
        assertEquals(15f, Interface.getMapZoomLevel(app))

        // friend notifications: friends with the switch off are listed too, and a switch is saved
        pref<Preference>("FriendNotificationList").performClick()
        home.shows(R.id.friendNotification)
        fun notifies(no: String): Boolean {
            var row: FriendsDetails? = null
            // Room refuses queries on the main thread by default, so each read runs on its own
            // thread and join waits for it; the !! fails if the friend is missing.
            thread { row = AppDatabase(app).friendsDetailsDao().getFriendsDetailsUsingNo(no) }.join()
            return row!!.notification
        }
        home.row(R.id.friendNotificationRecyclerView, muted).findViewById<View>(R.id.notificationSwitch).performClick()
        until { notifies(muted) }
        // a list read before a tap and handed on after it, as Room's observer can, redraws without undoing the tap
        val before = AppDatabase(app).friendsDetailsDao().getAllFriendsDetailsForNotification().awaitValue()
        home.row(R.id.friendNotificationRecyclerView, "5550123703").findViewById<View>(R.id.notificationSwitch).performClick()
        until { !notifies("5550123703") }
        (home.findViewById<RecyclerView>(R.id.friendNotificationRecyclerView).adapter as FriendListAdapter).updateFriendsList(before)
        Thread.sleep(300); until { true }
        // After the stale redraw, the muted friend stays on and the other friend stays off.
        assertEquals(listOf(true, false), listOf(muted, "5550123703").map(::notifies))
        home.nav().popBackStack()
        home.shows(R.id.settingsFragment)

        // leaving settings restarts the location service shortly after, so new intervals apply
        home.nav().popBackStack()
        idle()
        assertEquals("STOP_FOREGROUND_ACTION", lastServiceAction())
        val alarms = shadowOf(home.getSystemService(AlarmManager::class.java)) // the activity's own, as the screen asked it
        // Exactly one alarm is set: an elapsed-realtime wakeup between 1 and 200 ms ahead. Firing
        // it by hand must start LocationService.
        val restart = alarms.scheduledAlarms.single()
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, restart.type)
        assertTrue(restart.triggerAtTime - SystemClock.elapsedRealtime() in 1..200)
        alarms.fireAlarm(restart)
        assertEquals(LocationService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        assertEquals("the next map keeps the chosen type", GoogleMap.MAP_TYPE_SATELLITE, home.map().mapType)

        home.click(R.id.settingsMenu)
        home.shows(R.id.settingsFragment)
        val theme = pref<ListPreference>("AppTheme")
        // callChangeListener runs the screen's listener as a user's choice would, and the value is
        // stored only if the listener accepts, as the preference itself does.
        if (theme.callChangeListener("Dark")) theme.value = "Dark"
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) // static: later tests start from the default
    }

    @Test
    fun everyChoiceOfTheSettingsListsGivesTheIntervalOrDistanceTheServiceUses() {
        val prefs = Interface.sharedPreferencesEditor(app)
        // Writes each entry of the array in turn and applies the rule after each commit, so the
        // result list follows the array's order and length.
        fun <T> each(key: String, list: Int, rule: (Context) -> T) =
            app.resources.getStringArray(list).map { prefs.putString(key, it).commit(); rule(app) }
        // Seven time entries, shared by the update interval and the gap between notifications,
        // read as milliseconds from 30 s to 30 min.
        val times = listOf(30_000L, 60_000L, 120_000L, 300_000L, 600_000L, 900_000L, 1_800_000L)
        assertEquals(times, each("LocationUpdateTimeInterval", R.array.timeIntervalValues, Interface::getGPSMinimumTimeUpdate))
        assertEquals(times, each("MinimumTimeBetweenNotifications", R.array.timeIntervalValues, Interface::getMinimumTimeIntervalForNotification))
        // Eight distance entries, read as metres from 50 to 10 000 and shared by all four distance
        // settings.
        val metres = listOf(50L, 100L, 200L, 500L, 1000L, 2000L, 5000L, 10_000L)
        for ((key, rule) in listOf("LocationUpdateDistanceInterval" to Interface::getGPSMinimumDistanceUpdate,
                "MinimumDistanceNotificationForFriends" to Interface::getMinimumDistanceNotificationForFriends,
                "MaximumDistanceNotificationForFriends" to Interface::getMaximumDistanceNotificationForFriends,
                "MinimumDistanceNotificationFoLocationRemainder" to Interface::getMinimumDistanceNotificationForLocationRemainder)) {
            assertEquals(key, metres, each(key, R.array.distanceValues, rule))
        }
        assertEquals(listOf(10L, 30L, 60L, 120L, 360L),
            each("FriendNearByRemainderLastUpdateInterval", R.array.lastUpdateIntervalValues, Interface::getFriendLastUpdateIntervalForNotification))
        assertEquals(listOf(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY, LocationRequest.PRIORITY_HIGH_ACCURACY,
            LocationRequest.PRIORITY_LOW_POWER, LocationRequest.PRIORITY_NO_POWER),
            each("LocationAccuracy", R.array.locationAccuracyValues, Interface::getLocationAccuracy))
    }

    @Test
    fun theLocationServiceAsksForFixesAndRunsInForegroundAsTheSettingsSay() {
        signIn("5550123711")
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val lm = app.getSystemService(LocationManager::class.java)
        shadowOf(lm).setLocationEnabled(true)
        val keys = listOf("LocationUpdateTimeInterval", "LocationUpdateDistanceInterval", "LocationAccuracy")
        // Stored as the screen stores them: the strings 30 Sec, 1 KM and 1 become 30 000 ms, 1000
        // m and balanced power, which asks only the network provider.
        Interface.sharedPreferencesEditor(app).putString(keys[0], "30 Sec").putString(keys[1], "1 KM").putString(keys[2], "1")
            .putBoolean("ForegroundServiceNotification", false).commit()
        // Creating the service is enough for it to register its location requests; no start
        // command is sent.
        val quiet = Robolectric.buildService(LocationService::class.java).create()
        val request = shadowOf(lm).getLocationRequests(LocationManager.NETWORK_PROVIDER).single()
        assertEquals(30_000L, request.intervalMillis)
        assertEquals(1000f, request.minUpdateDistanceMeters)
        assertTrue("balanced power: no GPS", shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty())
        // With the foreground flag false, no foreground notification has been posted after create.
        assertNull(shadowOf(quiet.get()).lastForegroundNotification)
        quiet.destroy()

        // the defaults: every 5 min or 100 m, GPS too, in the foreground
        Interface.sharedPreferencesEditor(app).apply { keys.forEach { remove(it) } }.remove("ForegroundServiceNotification").commit()
        val service = Robolectric.buildService(LocationService::class.java).create().get()
        val gps = shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER).single()
        assertEquals(300_000L, gps.intervalMillis)
        assertEquals(100f, gps.minUpdateDistanceMeters)
        assertEquals(9043, shadowOf(service).lastForegroundNotificationId)
    }

    @Test
    fun doneBeforeTheZoomMapIsReadyLeavesAndKeepsTheStoredZoom() {
        signIn("5550123711")
        store(friend("5550123712", 13.08, 80.27))                       // past the first-run friend screens
        val home = launchHome()
        // Stored after launch and just before settings open, so the zoom screen reads 12.
        Interface.setMapZoomLevel(app, 12f)
        home.click(R.id.settingsMenu)
        home.shows(R.id.settingsFragment)
        (home.screen() as SettingsFragment).findPreference<Preference>("MapZoom")!!.performClick()
        home.screen().parentFragmentManager.executePendingTransactions()   // the screen is up, its map not yet handed over
        home.findViewById<View>(R.id.done).performClick()
        home.shows(R.id.settingsFragment)
        // Done must leave with no map to read and keep 12, rather than store a zoom from a camera
        // that was never set up.
        assertEquals(12f, Interface.getMapZoomLevel(app))
    }
}
