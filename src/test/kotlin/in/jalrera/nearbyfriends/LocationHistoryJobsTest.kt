/*
 * Exercises requesting, answering, uploading, downloading, viewing, exporting and importing
 * location history through Home. It works against Firebase Auth and Storage, a loopback push
 * server, Room rows reached through AppDatabase, and notifications read through Robolectric
 * shadows. setUp clears app state, installs the NoContacts provider under the contacts authority,
 * marks the active network as Wi-Fi and grants the storage permissions. Tests seed rows directly
 * or on a joined background thread, push messages with SendNotification or the loopback deliver
 * hook, and wait with until. until idles the main looper in 50 ms steps for at most 15 s. The
 * helpers at the end build fixes, answers and dates as dd-MM-yyyy strings, so the app parses the
 * same text it stores.
 */
package `in`.jalrera.nearbyfriends

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.provider.ContactsContract
import android.view.View
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Polyline
import com.google.android.material.tabs.TabLayout
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.LoopbackPushServer
import com.google.firebase.storage.ktx.storage
import com.google.gson.Gson
import `in`.jalrera.nearbyfriends.adapter.FriendListAdapter
import `in`.jalrera.nearbyfriends.model.FollowStatus
import `in`.jalrera.nearbyfriends.model.FriendsDetails
import `in`.jalrera.nearbyfriends.model.LocationHistoryData
import `in`.jalrera.nearbyfriends.model.LocationHistoryExport
import `in`.jalrera.nearbyfriends.model.LocationHistoryRequestResponseData
import `in`.jalrera.nearbyfriends.model.LocationResponseData
import `in`.jalrera.nearbyfriends.model.LocationResponseDataReceiver
import `in`.jalrera.nearbyfriends.util.AppDatabase
import `in`.jalrera.nearbyfriends.util.Crypt
import `in`.jalrera.nearbyfriends.util.Interface
import `in`.jalrera.nearbyfriends.util.SendNotification
import `in`.jalrera.nearbyfriends.view.activity.Home
import `in`.jalrera.nearbyfriends.view.customViews.stepView.VerticalStepView
import `in`.jalrera.nearbyfriends.view.fragments.LocationHistoryMapFragment
import `in`.jalrera.nearbyfriends.view.fragments.LocationHistoryRequestedListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.function.BiConsumer
import kotlin.concurrent.thread

/** Jobs J10-J13: location history requested, answered, viewed on the map, exported and imported. */
@RunWith(RobolectricTestRunner::class)
class LocationHistoryJobsTest {
    /**
     * These are getters, so each access is computed afresh from the current application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val db get() = AppDatabase(app)
    private val requests get() = db.locationHistoryRequestResponseDao()

    @Before
    fun setUp() {
        forgetAppState()
        Robolectric.setupContentProvider(NoContacts::class.java, ContactsContract.AUTHORITY)
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // The active network reports Wi-Fi transport.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    @Test
    fun j10RequestStaysBehindTheAdGateAndTheAnswerByPushIsDownloadedAndViewed() {
        val me = "9810000101"; val friend = "9810000102"
        signIn(me)
        db.insertFriendDetail(FriendsDetails(friend, "Ravi", "12.9", "77.6", appVersion = 100, locationAllowed = true,
            requestStatus = FollowStatus.Accepted))
        val home = home()
        home.click(R.id.friendsListMenu)
        until { home.list(R.id.friendsRecyclerView)?.childCount == 1 }
        home.list(R.id.friendsRecyclerView)!!.getChildAt(0).findViewById<View>(R.id.option).performClick()
        clickPopupItem(R.id.requestLocationHistoryOption)
        // The request from the friends list stops at the ad dialog, so nothing is sent from here.
        assertEquals("Watch 2 Ad to Request", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text)

        // Past the gate: the friend's file is in Storage and the answer arrives by push
        val name = "${friend}_$me.json"
        // The friend's upload holds one fix for each of the two requested days.
        val upload = File(app.cacheDir, name).apply { writeText(Gson().toJson(LocationResponseData(friend, 1L,
            "05-03-2021", "06-03-2021", listOf(fix("05-03-2021", 12.90), fix("06-03-2021", 12.91))))) }
        val ref = Firebase.storage.reference.child("LocationHistory/$name").also { it.putFile(Uri.fromFile(upload)) }
        // Pushes the accepted and uploaded answer, with its Storage url and file name, to my
        // number as the friend's device would.
        SendNotification(app, me, answer(friend, me, "05-03-2021", 2).apply { id = 7; url = ref.toString()
            fileName = name; isUploaded = true; uploadedTime = 2L }.toJsonObject()).execute()
        val nm = shadowOf(app.getSystemService(NotificationManager::class.java))
        until { nm.allNotifications.isNotEmpty() }
        // Launches Home with the intent the notification saved, as tapping it would.
        val opened = home(shadowOf(nm.allNotifications.last().contentIntent).savedIntent)
        until { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.locationHistoryDownloadButton) != null }
        val sheet = ShadowDialog.getLatestDialog()
        // Each step reads like "Requested on ..."; only the label before " on " is compared.
        assertEquals(listOf("Requested", "Accepted", "Uploaded", "Downloaded"), sheet
            .findViewById<VerticalStepView>(R.id.locationHistoryStatusVerticalStepView).steps.map { it.text.substringBefore(" on ") })
        sheet.findViewById<View>(R.id.locationHistoryDownloadButton).performClick()
        until { pushed(friend).any { "isFileDownloaded=true" in it } } // S-27: the uploader is told

        val rv = opened.list(R.id.historyRequestedRecyclerView)!!
        // The view button shows only after the download has finished.
        until { rv.getChildAt(0)?.findViewById<View>(R.id.locationHistoryViewButton)?.isShown == true }
        rv.getChildAt(0).findViewById<View>(R.id.locationHistoryViewButton).performClick()
        // Viewing starts at the year level; opening the year shows its month.
        until { dates(opened) == listOf("2021") }
        opened.list(R.id.locationHistoryRecyclerView)!!.getChildAt(0).performClick()
        until { dates(opened) == listOf("Mar 2021") } // the friend's rows are kept one level down
    }

    @Test
    fun j11RequestByPushIsAcceptedUploadedAndAnsweredOrRejected() {
        val me = "9820000201"; val friend = "9820000202"; val other = "9820000203"
        signIn(me)
        // Fixes for days -6 down to -2, at latitudes 12.96 down to 12.92.
        for (d in 6 downTo 2) db.insertLocationHistory(fix(day(-d), 12.9 + d / 100.0))
        val home = home()
        // The friend asks for 2 days starting 5 days ago; the other number asks for 1 day starting
        // 3 days ago.
        for ((from, d, days) in listOf(Triple(friend, -5, 2), Triple(other, -3, 1)))
            SendNotification(app, me, LocationHistoryRequestResponseData(phoneNumber = me, requestedPhoneNo = from,
                requestedTime = millis(day(d)), requestedDays = days).toJsonObject()).execute()
        requests.getRequestList(me).awaitValue { it.size == 2 }
        val nm = shadowOf(app.getSystemService(NotificationManager::class.java))
        until { nm.allNotifications.size == 2 } // each opens its own request
        assertEquals(setOf(friend, other), nm.allNotifications.map { shadowOf(it.contentIntent).savedIntent
            .getParcelableExtra("Data", LocationHistoryRequestResponseData::class.java)!!.requestedPhoneNo }.toSet())
        home.click(R.id.locationHistoryNotificationIcon)
        until { home.list(R.id.historyRequestRecyclerView)?.childCount == 2 }
        // Finds a request row by the number inside its title.
        fun row(no: String) = home.list(R.id.historyRequestRecyclerView)!!.let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }
            .single { no in it.findViewById<TextView>(R.id.locationHistoryRequestTitle).text }
        row(friend).findViewById<View>(R.id.locationHistoryRequestAcceptButton).performClick()
        row(other).findViewById<View>(R.id.locationHistoryRequestRejectButton).performClick()

        val answered = requests.getRequestList(me).awaitValue { l -> l.any { it.isUploaded } && l.any { it.isRejected } }
        val accepted = answered.single { it.requestedPhoneNo == friend }
        assertTrue(accepted.acceptedTime > 0) // shown as the "Accepted on" step
        assertFalse(answered.single { it.requestedPhoneNo == other }.isUploaded)
        val file = File(app.cacheDir, "sent.json").also { Firebase.storage.getReferenceFromUrl(accepted.url).getFile(it) }
        val sent = Gson().fromJson(file.readText(), LocationResponseDataReceiver::class.java)
        assertEquals(me, sent.phoneNo)
        // The request starts at day -5 and covers 2 days, so only days -5 and -4 are sent; days
        // -6, -3 and -2 stay out.
        assertEquals(setOf(day(-5), day(-4)), sent.locationHistory.map { it.date }.toSet()) // the requested days only
        // Each requester is told by push: the friend about the upload, the other number about the
        // refusal.
        until { pushed(friend).any { "isUploaded=true" in it } && pushed(other).any { "isRejected=true" in it } }
    }

    @Test
    fun aRequestRowIsBoundInFullWhenTheContactsCanNotBeRead() {
        val me = "9820000211"; val friend = "9820000212"
        Robolectric.setupContentProvider(RefusedContacts::class.java, ContactsContract.AUTHORITY) // contacts permission denied
        signIn(me)
        thread { requests.insertLocationHistoryRequestResponseData(LocationHistoryRequestResponseData(phoneNumber = me,
            requestedPhoneNo = friend, requestedTime = millis(day(-2)), requestedDays = 1)) }.join()
        val home = home()
        home.click(R.id.locationHistoryNotificationIcon)
        until { home.list(R.id.historyRequestRecyclerView)?.childCount == 1 }
        val row = home.list(R.id.historyRequestRecyclerView)!!.getChildAt(0)
        // With contacts unreadable, the title falls back to "Unknown" with the number in brackets,
        // and the row's buttons still work.
        assertEquals("Unknown ($friend)", row.findViewById<TextView>(R.id.locationHistoryRequestTitle).text.toString())
        row.findViewById<View>(R.id.locationHistoryRequestRejectButton).performClick()
        requests.getRequestList(me).awaitValue { l -> l.single().isRejected }
    }

    /** The contacts provider as an app without the contacts permission meets it. */
    class RefusedContacts : ContentProvider() {
        override fun onCreate() = true
        /**
         * Every query throws, as the contacts provider does for an app without the permission.
         */
        override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor = throw SecurityException("READ_CONTACTS")
        override fun getType(u: Uri): String? = null
        override fun insert(u: Uri, v: ContentValues?): Uri? = null
        override fun delete(u: Uri, s: String?, a: Array<String>?) = 0
        override fun update(u: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun eachAnswerLandsOnTheRequestItAnswersAndAnAcceptIsFollowedByItsUpload() {
        val me = "9840000401"; val sita = "9840000402"; val tara = "9840000403"
        signIn(me)
        home()
        // my two requests, as the friends list stores them once sent
        val asked = listOf(sita, tara).map { LocationHistoryRequestResponseData(phoneNumber = it, requestedPhoneNo = me,
            requestedTime = millis(day(-3)), requestedDays = 1) }
        // The insert returns each row's id, which is written back so the answers below can carry
        // those ids.
        thread { asked.forEach { it.id = requests.insertLocationHistoryRequestResponseData(it) } }.join()
        // each friend's device sends its own row id: Tara's equals that of my request to Sita
        SendNotification(app, me, asked[1].copy(id = asked[0].id, isLocationHistoryRequestData = false, isRejected = true).toJsonObject()).execute()
        until { pushed(me).isNotEmpty() }
        // Sita's accept and then her upload's answer, held while my phone was off and handed over together
        val accepted = asked[0].copy(id = asked[1].id, isLocationHistoryRequestData = false, isAccepted = true, acceptedTime = 5L)
        @Suppress("UNCHECKED_CAST")
        val deliver = System.getProperties()[LoopbackPushServer.DELIVER] as BiConsumer<String, Map<String, String>>
        for (answer in listOf(accepted, accepted.copy(url = "gs://b/f.json", fileName = "f.json", isUploaded = true)))
            // Flattens each answer's JSON into strings, as push data arrives.
            answer.toJsonObject().let { json -> deliver.accept(me, json.keys().asSequence().associateWith { json.get(it).toString() }) }

        val rows = requests.getAllData().awaitValue { l -> l.size == 2 && l.any { it.isRejected } && l.any { it.isUploaded } }
        // Each row keeps its own id and number after the crossed answers.
        assertEquals(listOf(sita to asked[0].id, tara to asked[1].id), rows.map { it.phoneNumber to it.id }.sortedBy { it.first })
        val texts = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .map { it.extras.getCharSequence(android.app.Notification.EXTRA_TEXT).toString() }
        // The upload notification reaches the user, but no separate accept text is shown.
        assertTrue(texts.any { "($sita) uploaded Location History you requested, now you can download." in it })
        assertFalse(texts.any { "($sita) has" in it })
    }

    @Test
    fun retryUploadsOnlyTheAcceptedRowsThisUserAnswers() {
        val me = "9830000301"; val friend = "9830000302"
        signIn(me)
        db.insertLocationHistory(fix(day(-3), 12.9))
        thread { listOf(answer(me, friend, day(-3)), answer(friend, me, day(-3))).forEach { requests.insertLocationHistoryRequestResponseData(it) } }.join()
        Interface.uploadUnUploadedFiles(app) // as LocationService does on each fix
        val rows = requests.getAllData().awaitValue { l -> l.any { it.isUploaded } }
        // Only the row this user answers is uploaded and gets a url.
        assertTrue(rows.single { it.phoneNumber == me }.url.isNotEmpty())
        assertFalse(rows.single { it.phoneNumber == friend }.isUploaded) // a request I sent: the friend uploads it
    }

    @Test
    fun j12OwnHistoryByYearMonthDayAndADayOnTheMap() {
        ShadowChoreographer.setPaused(true) // frames only as the clock moves: the route animation loops for ever
        signIn("9840000401")
        // Five fixes over 2021 and 2022; two share 05-03-2021, at 08:00 and 09:00.
        listOf(fix("05-03-2021", 12.90, "08:00:00"), fix("05-03-2021", 12.92, "09:00:00"), fix("07-03-2021", 12.8),
            fix("20-11-2021", 12.7), fix("02-01-2022", 12.6)).forEach { db.insertLocationHistory(it) }
        val home = home()
        home.click(R.id.locationHistoryMenu)
        // Each level lists the newest first, and clicking child 1 opens the second entry: 2021,
        // then Mar 2021, then Fri Mar 5 2021, whose two fixes give the two markers below.
        for (shown in listOf(listOf("2022", "2021"), listOf("Nov 2021", "Mar 2021"), listOf("Sun Mar 7 2021", "Fri Mar 5 2021"))) {
            until { dates(home) == shown }
            home.list(R.id.locationHistoryRecyclerView)!!.getChildAt(1).performClick()
        }
        until { runCatching { (current(home) as LocationHistoryMapFragment).mMap.markers.size == 2 }.getOrDefault(false) }
        val map = (current(home) as LocationHistoryMapFragment).mMap
        until { home.findViewById<View>(R.id.distanceTextView).isShown }
        assertTrue(map.markers.all { it.icon?.bitmap != null }) // start and end icons
        assertTrue(home.findViewById<TextView>(R.id.distanceTextView).text.endsWith(" Km (Approx.)"))
        // Reads the map's private shapes list by reflection to find the route polyline.
        val shapes = GoogleMap::class.java.getDeclaredField("shapes").apply { isAccessible = true }.get(map) as List<*>
        assertTrue(shapes.any { it is Polyline }) // the route
    }

    @Test
    fun j13ExportIsEncryptedAndImportRestoresItButRefusesAnotherNumber() {
        val me = "9850000501"
        signIn(me)
        listOf("01-02-2021", "02-02-2021").forEach { db.insertLocationHistory(fix(it, 12.9)) }
        val home = home()
        home.click(R.id.profileMenu)
        until { home.findViewById<View?>(R.id.exportLocationHistoryButton) != null }
        home.click(R.id.exportLocationHistoryButton)
        val doc = File(app.filesDir, "export.txt")
        pick(home, Intent.ACTION_CREATE_DOCUMENT, doc)
        until { doc.exists() }
        // The exported text doesn't hold the number in plain form.
        assertFalse(doc.readText().contains(me))
        // Decrypting with Interface.getSecretKey gives back the Gson export, which names my
        // number.
        val export = Gson().fromJson(Crypt.decryptWithAES(Interface.getSecretKey(app), doc.readText()), LocationHistoryExport::class.java)
        assertEquals(me, export.no)

        // The table is emptied so that the import alone must restore the rows.
        db.openHelper.writableDatabase.execSQL("DELETE FROM LocationHistoryData")
        home.click(R.id.importLocationHistoryButton)
        pick(home, Intent.ACTION_OPEN_DOCUMENT, doc)
        assertEquals("Location history imported successfully", ShadowToast.getTextOfLatestToast())
        // Month 1 is February, because fixes store Calendar's 0-based month; the days come back as
        // 2 then 1.
        assertEquals(listOf(2, 1), db.locationHistoryDao().getUniqueDayByMonthAndYearFromLocationHistory(2021, 1).awaitValue { it.size == 2 })

        // The same export, re-encrypted under another number, is refused on import.
        doc.writeText(Crypt.encrypt(Gson().toJson(export.copy(no = "9850000502")), Interface.getSecretKey(app))!!)
        home.click(R.id.importLocationHistoryButton)
        pick(home, Intent.ACTION_OPEN_DOCUMENT, doc)
        assertEquals("This location history doesn't belong to you", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun futureRequestsAreRefusedAndARequestCoversItsDays() {
        val adapter = FriendListAdapter(Robolectric.buildActivity(Activity::class.java).get(), arrayListOf(), null,
            FriendListAdapter.FriendsListType.FriendsList)
        // isAdvanceDate is private and is reached by reflection.
        val advance = FriendListAdapter::class.java.getDeclaredMethod("isAdvanceDate", Long::class.java, Int::class.java)
            .apply { isAccessible = true }
        // refused(from, days) starts from days after now, so negative values reach into the past.
        fun refused(from: Int, days: Int) = advance.invoke(adapter, System.currentTimeMillis() + from * 86_400_000L, days) as Boolean
        // Starting today for 1 day, starting 2 days ago for 3 days (up to today), or any start for
        // 0 days is accepted.
        assertFalse(refused(0, 1) || refused(-2, 3) || refused(-5, 0))
        // Starting 2 days ago for 4 days reaches tomorrow, and starting tomorrow is already
        // future, so both are refused.
        assertTrue(refused(-2, 4) && refused(1, 1))

        val start = millis("28-02-2024")
        // A count of 1 gives the start day itself, so the count includes the start.
        assertEquals("28-02-2024", Interface.formatDate(start, Interface.DateFormat, 1))
        // Three days from 28-02-2024 cross the leap day to 01-03-2024.
        assertEquals(listOf("28-02-2024", "29-02-2024", "01-03-2024"),
            Interface.getLocationListByDate("28-02-2024", Interface.formatDate(start, Interface.DateFormat, 3)))
    }

    @Test
    fun viewOpensOnlyAFileSignedByTheFriendInsideInComing() {
        val me = "9860000601"; val friend = "9860000602"
        signIn(me)
        // The forged file sits in the incoming directory but is signed with a third number, not
        // the friend's.
        val forged = File(Interface.getInComingFileDir(app), "forged.json")
        forged.writeText(Gson().toJson(LocationResponseData("9860000603", 1L, "05-03-2021", "05-03-2021", listOf(fix("05-03-2021", 12.9)))))
        // A second file outside the incoming directory, with the friend's number, is named through
        // "../escape.json".
        File(app.filesDir, "escape.json").writeText(forged.readText().replace("9860000603", friend))
        thread {
            for (file in listOf("forged.json", "../escape.json")) requests.insertLocationHistoryRequestResponseData(
                answer(friend, me, "05-03-2021").apply { fileName = file; isUploaded = true; isFileDownloaded = true })
        }.join()
        val home = home()
        home.click(R.id.locationHistoryNotificationIcon)
        until { home.findViewById<TabLayout?>(R.id.locationHistoryRequestTypeTabLayout) != null }
        home.findViewById<TabLayout>(R.id.locationHistoryRequestTypeTabLayout).getTabAt(1)!!.select()
        until { home.list(R.id.historyRequestedRecyclerView)?.adapter?.itemCount == 2 }
        val rv = home.list(R.id.historyRequestedRecyclerView)!!
        for (i in 0..1) {
            rv.scrollToPosition(i)
            until { rv.findViewHolderForAdapterPosition(i) != null }
            rv.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(R.id.locationHistoryViewButton).performClick()
        }
        idle()
        assertEquals(1, ShadowToast.shownToastCount()) // the forged one; the escaping name is not read
        assertEquals("Signature Not Match", ShadowToast.getTextOfLatestToast())
        assertTrue(current(home) is LocationHistoryRequestedListFragment)
    }

    @Test
    fun theRequestTabsComeBackWhenTheScreenIsRecreated() {
        signIn("9870000701")
        val c = Robolectric.buildActivity(Home::class.java, Intent(app, Home::class.java)).setup().also { idle() }
        c.get().click(R.id.locationHistoryNotificationIcon)
        until { c.get().findViewById<TabLayout?>(R.id.locationHistoryRequestTypeTabLayout) != null }
        c.get().findViewById<TabLayout>(R.id.locationHistoryRequestTypeTabLayout).getTabAt(1)!!.select()
        until { c.get().list(R.id.historyRequestedRecyclerView) != null }
        c.recreate() // e.g. the phone is turned
        until { c.get().list(R.id.historyRequestedRecyclerView) != null }
    }

    @Test
    fun leavingBeforeARequestsDetailsAreReadShowsNoSheet() {
        val me = "9870000801"
        signIn(me)
        thread { requests.insertLocationHistoryRequestResponseData(LocationHistoryRequestResponseData(phoneNumber = me,
            requestedPhoneNo = "9870000802", requestedTime = millis(day(-2)), requestedDays = 1)) }.join()
        val c = Robolectric.buildActivity(Home::class.java, Intent(app, Home::class.java)).setup().also { idle() }
        c.get().click(R.id.locationHistoryNotificationIcon)
        until { c.get().list(R.id.historyRequestRecyclerView)?.childCount == 1 }
        // The dialog on screen before the tap; no newer one may appear once the activity is gone.
        val dialog = ShadowDialog.getLatestDialog()
        // Any exception thrown on any thread while leaving shows up in this list.
        assertEquals(emptyList<Throwable>(), crashes {
            c.get().list(R.id.historyRequestRecyclerView)!!.getChildAt(0).performClick()
            leave(c)
        })
        assertTrue(ShadowDialog.getLatestDialog() === dialog)
    }

    @Test
    fun leavingWhileTheExportIsPreparedEndsQuietly() {
        signIn("9870000901")
        db.insertLocationHistory(fix("01-02-2021", 12.9))
        val c = Robolectric.buildActivity(Home::class.java, Intent(app, Home::class.java)).setup().also { idle() }
        c.get().click(R.id.profileMenu)
        until { c.get().findViewById<View?>(R.id.exportLocationHistoryButton) != null }
        assertEquals(emptyList<Throwable>(), crashes {
            c.get().click(R.id.exportLocationHistoryButton)
            leave(c)
        })
    }

    /** The user backs out of the app while the work a tap began runs in the background, and it ends. */
    private fun leave(c: org.robolectric.android.controller.ActivityController<Home>) {
        // The wait lets the background work the tap began get under way before the activity ends.
        Thread.sleep(500)
        c.pause().stop().destroy()
        // Repeated idles let late callbacks run against the destroyed activity.
        repeat(10) { idle(); Thread.sleep(20) }
    }

    /** What reached the uncaught-exception handler (on a phone, a crash) while [block] ran. */
    private fun crashes(block: () -> Unit): List<Throwable> {
        // Synchronized, because the handler may be called from any thread.
        val seen = java.util.Collections.synchronizedList(mutableListOf<Throwable>())
        val before = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> seen += e }
        // The previous handler is restored even if block throws.
        try { block() } finally { Thread.setDefaultUncaughtExceptionHandler(before) }
        return seen.toList()
    }

    /** A returning user: signed in with [no], past the first-run friend screens. */
    private fun signIn(no: String) {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("$no@example.com", "secret1")
        // Setting FriendFollowScreenFirstTimeShown lets Home skip the first-run follow screens.
        Interface.sharedPreferencesEditor(app).putString("MobileNo", no).putBoolean("FriendFollowScreenFirstTimeShown", true).commit()
    }

    private fun home(intent: Intent = Intent(app, Home::class.java)): Home =
        Robolectric.buildActivity(Home::class.java, intent).setup().get().also { idle() }

    /**
     * Advances the main looper's clock by 50 ms and runs what falls due.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /**
     * check throws IllegalStateException "timed out" once 15 s pass without done() turning true.
     */
    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            idle()
            Thread.sleep(10)
        }
    }

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    private fun Activity.list(id: Int) = findViewById<RecyclerView?>(id)

    /**
     * The screen on show is the nav host's primary navigation fragment.
     */
    private fun current(a: Home): Fragment? =
        (a.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment

    /**
     * Null while the list isn't on screen; only laid-out rows are read, in display order.
     */
    private fun dates(a: Activity) = a.list(R.id.locationHistoryRecyclerView)
        ?.let { rv -> (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.dateTV).text.toString() } }

    /** Data messages the push endpoint handed on to a topic. */
    private fun pushed(topic: String) = ShadowLog.getLogsForTag("LoopbackPushServer").map { it.msg }.filter { it.startsWith("message to /topics/$topic:") }

    /** The user picks [file] in the document picker that the screen opened. */
    private fun pick(a: Activity, action: String, file: File) {
        var request: ShadowActivity.IntentForResult? = null
        until { request = shadowOf(a).nextStartedActivityForResult; request != null }
        assertEquals(action, request!!.intent.action)
        shadowOf(a).receiveResult(request!!.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        idle()
    }

    /** Taps an item of the (AppCompat) popup menu on screen. */
    private fun clickPopupItem(id: Int) {
        idle()
        val wmg = Class.forName("android.view.WindowManagerGlobal")
        val roots = wmg.getDeclaredField("mViews").apply { isAccessible = true }.get(wmg.getMethod("getInstance").invoke(null)) as List<*>
        fun find(v: View): ListView? = v as? ListView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // The newest window is searched first for a ListView.
        val list = roots.asReversed().firstNotNullOf { find(it as View) }
        // single fails unless exactly one item has the id.
        list.performItemClick(list, (0 until list.adapter.count).single { (list.adapter.getItem(it) as MenuItem).itemId == id }, 0)
        idle()
    }

    /** An accepted answer of [from] to [to]'s request, as the requester's device stores it. */
    private fun answer(from: String, to: String, date: String, days: Int = 1) = LocationHistoryRequestResponseData(phoneNumber = from,
        requestedPhoneNo = to, requestedTime = millis(date), requestedDays = days, isAccepted = true, isLocationHistoryRequestData = false)

    /** A fix as LocationService stores it (month is Calendar's, 0-based). */
    private fun fix(date: String, lat: Double, time: String = "10:00:00"): LocationHistoryData {
        val (y, m, d) = Interface.getDayMonthYearFromDateString(date, "dd-MM-yyyy")
        // The timestamp is taken from the date and time together, so two fixes on one day keep
        // their order.
        return LocationHistoryData(0, lat, 77.6, date, time, millis("$date $time", "dd-MM-yyyy HH:mm:ss"), y, m, d)
    }

    /**
     * Parsed with the default time zone and locale.
     */
    private fun millis(date: String, format: String = "dd-MM-yyyy") = SimpleDateFormat(format).parse(date)!!.time

    /**
     * offset days from now, 86,400,000 ms each, in the app's date format; for example -5 is five
     * days ago.
     */
    private fun day(offset: Int) = Interface.formatDate(System.currentTimeMillis() + offset * 86_400_000L, Interface.DateFormat)
}
