/*
 * Tests following between users by running several phones in one process. Each Phone is a
 * Firestore Email record, `be` switches which one the app is signed in as, and messages travel
 * over topics through SendNotification and FirebaseMessaging. Because this process receives every
 * phone's messages, holdPushes blocks the messaging worker until turnTo has signed in as the
 * recipient, so each message is handled as that phone. The UI tests tap follow, cancel, unfollow,
 * accept and reject in Home's lists, then check both Firestore follows arrays, the friend rows and
 * the notifications. The other tests push messages directly to check each flag, sign-ins, number
 * changes and location-history messages.
 */
package `in`.jalrera.nearbyfriends

import android.Manifest
import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import `in`.jalrera.nearbyfriends.model.FollowData
import `in`.jalrera.nearbyfriends.model.FollowFcmData
import `in`.jalrera.nearbyfriends.model.FollowStatus
import `in`.jalrera.nearbyfriends.model.FollowStatus.Accepted
import `in`.jalrera.nearbyfriends.model.FollowStatus.FollowRequested
import `in`.jalrera.nearbyfriends.model.FriendsDetails
import `in`.jalrera.nearbyfriends.model.LocationHistoryRequestResponseData
import `in`.jalrera.nearbyfriends.model.MobileNoDetails
import `in`.jalrera.nearbyfriends.model.UserChangedMobileNoDetails
import `in`.jalrera.nearbyfriends.util.AppDatabase
import `in`.jalrera.nearbyfriends.util.DataFields
import `in`.jalrera.nearbyfriends.util.Interface
import `in`.jalrera.nearbyfriends.util.SendNotification
import `in`.jalrera.nearbyfriends.view.activity.Home
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlin.random.Random
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkCapabilities

/** A user of the app with a phone of their own: a record in Firestore and a contact on the other phones. */
class Phone(val name: String) {
    /**
     * seq is incremented before use, so every Phone in a run gets a different number.
     */
    val no = (++seq).toString()
    val email = "$no@mail.test"
    /**
     * The Email record is written when the Phone is built, keyed by email, so doc and `be` read it
     * back by that key.
     */
    init { Firebase.firestore.collection("Email").document(email).set(MobileNoDetails(email, no, name, "IN", true)) }
    /**
     * The start is 9,000,000,000 plus a random multiple of 10 below 900,000,000. If the random
     * draw is 5, the first Phone is 9000000051, and every number stays ten digits long.
     */
    companion object { private var seq = 9_000_000_000L + Random.nextLong(90_000_000) * 10 }
}

/**
 * Both are getters: each use reads the current test's Application, and db calls AppDatabase(app)
 * again every time.
 */
val app get() = RuntimeEnvironment.getApplication()
val db get() = AppDatabase(app)

/**
 * Runs f on a new thread and joins it, keeping DAO calls off the test's main thread. The result
 * comes back through the captured var.
 */
private fun <T> offMain(f: () -> T): T { var r: T? = null; thread { r = f() }.join(); @Suppress("UNCHECKED_CAST") return r as T }
fun friendRow(p: Phone) = offMain { db.friendsDetailsDao().getFriendsDetailsUsingNo(p.no) }
private fun doc(p: Phone): MobileNoDetails {
    // Reads the record fresh each time, so callers see the follows array as it currently stands.
    // The !! fails the test if no record exists.
    val t = Firebase.firestore.collection("Email").document(p.email).get()
    waitFor { t.isComplete }
    return t.result.toObject(MobileNoDetails::class.java)!!
}
/**
 * The owner's follows entry for p, or null when there is none. Used to check both sides after a
 * tap.
 */
private fun entry(owner: Phone, p: Phone) = doc(owner).follows.firstOrNull { it.phoneNo == p.no }
fun follows(owner: Phone, p: Phone, status: FollowStatus, allowed: Boolean) {
    // Reads the current array and writes it back with one more entry, so calls add to the list.
    // Repeating a pair adds a duplicate entry.
    Firebase.firestore.collection("Email").document(owner.email)
        .update("follows", doc(owner).follows + FollowData(p.no, p.name, status, "", 0, allowed))
}
/** The phone in hand: signed in as [p], as the sign-in screens leave it. */
fun be(p: Phone) = Interface.setUserDetails(app, doc(p))
/**
 * Matches EXTRA_TEXT exactly against every posted notification and returns null when none matches.
 */
fun notified(text: String) = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
    .firstOrNull { it.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString() == text }
private fun online() {
    val cm = app.getSystemService(ConnectivityManager::class.java)
    // Gives the active network a Wi-Fi transport so the app's connectivity checks pass.
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork,
        ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
}
/** waitFor that also lets frames (RecyclerView layout) run. */
private fun settle(done: () -> Boolean) = waitFor(30_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); done() }

/**
 * Reaches FirebaseMessaging's private executor by reflection, so tests can queue tasks on it: an
 * empty one to wait behind, or a blocking one to hold messages.
 */
private val worker get() = FirebaseMessaging::class.java.getDeclaredField("worker")
    .apply { isAccessible = true }.get(FirebaseMessaging.getInstance()) as ExecutorService
/**
 * Each message the app handles writes one line under this tag, so the count tells push when its
 * message has arrived.
 */
private fun received() = ShadowLog.getLogsForTag("Received Message").size

/** Sends [data] to [topic] as the app's senders do, and waits until this phone's MessagingService has handled it. */
private fun push(topic: String, data: JSONObject) {
    // The count is taken before sending, so any later increase belongs to this message.
    val n = received()
    SendNotification(app, topic, data).execute()
    waitFor { received() > n }
    // Also waits for an empty task submitted to the worker after that point.
    worker.submit {}.get()
}

/** One process holds both phones: pushes wait, as for a phone that is off, until the test turns to their phone. */
private fun holdPushes() = CountDownLatch(1).also { gate -> worker.execute { gate.await(30, TimeUnit.SECONDS) } }
private fun turnTo(p: Phone, gate: CountDownLatch) {
    // Waits for the log line showing a message to p's topic, then signs in as p and releases the
    // worker. The held message is then handled with p as the current user. This 20-second wait is
    // shorter than the gate's 30-second hold, so the worker cannot resume on its own while the
    // wrong phone is still signed in.
    waitFor(20_000) { ShadowLog.getLogsForTag("FirebaseMessaging").any { it.msg == "message to /topics/${p.no}" } }
    be(p)
    gate.countDown()
}

@RunWith(RobolectricTestRunner::class)
class FollowJobTest {
    @Before
    fun setUp() {
        forgetAppState()
        online()
        // Starts each test with an empty contact list and the permission already granted. Tests
        // that need contacts install them again.
        PhoneContacts.install()
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
    }

    /**
     * All phones share this process's database, so a row counts as belonging to whichever phone
     * the test is playing when it is read.
     */
    private fun friend(p: Phone, status: FollowStatus = FollowStatus.None, allowed: Boolean = false) =
        db.insertFriendDetail(FriendsDetails(p.no, p.name, requestStatus = status, locationAllowed = allowed))

    private fun home(intent: Intent = Intent(app, Home::class.java)) = Robolectric.buildActivity(Home::class.java, intent).setup().get()

    private fun Activity.item(list: Int, p: Phone, button: Int): View {
        var v: View? = null
        settle {
            // The list is searched only after it has laid out and has no pending adapter updates,
            // so its children match the current data.
            val rv = findViewById<RecyclerView>(list)?.takeIf { !it.isLayoutRequested && !it.hasPendingAdapterUpdates() }
            // Rows are found by the prefix of their contactNo text. The button is returned only
            // once it is visible, and settle keeps frames running for up to 30 seconds while
            // waiting.
            v = rv?.children?.firstOrNull { it.findViewById<TextView>(R.id.contactNo).text.startsWith(p.no) }
                ?.findViewById<View>(button)?.takeIf { it.visibility == View.VISIBLE }
            v != null
        }
        return v!!
    }

    @Test
    fun followCancelAndUnfollowReachTheFriend() { // J8
        val a = Phone("Asha"); val b = Phone("Bala"); val d = Phone("Dev")
        PhoneContacts.install(a.name to a.no, b.name to b.no, d.name to d.no)
        // Asha and Dev already follow each other with location allowed, which gives the unfollow
        // step something to remove.
        follows(a, d, Accepted, true); follows(d, a, Accepted, true)
        // Subscribing to Bala's and Dev's topics makes messages sent to them arrive in this
        // process.
        FirebaseMessaging.getInstance().subscribeToTopic(b.no); FirebaseMessaging.getInstance().subscribeToTopic(d.no)
        friend(a, Accepted, true) // D's row for A
        // As Asha: no relation with Bala, an accepted and allowed row for Dev.
        be(a); friend(b); friend(d, Accepted, true)
        val screen = home()
        (screen.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
            .navigate(R.id.action_mapFragment_to_followUnFollowRequestFragment)

        // Taken before the tap, so the message to Bala waits until the test becomes Bala.
        var gate = holdPushes()
        screen.item(R.id.followUnFollowRecyclerView, b, R.id.followRequestTextView).performClick()
        // Bala's side of a new request is FollowRequested with location not yet allowed.
        waitFor { entry(b, a)?.let { it.status == FollowRequested && !it.followAllowed } == true }
        waitFor { friendRow(b)?.requestStatus == FollowRequested }
        turnTo(b, gate)
        waitFor { notified("${a.name} (${a.no}) is requested to follow you") != null }

        // Back to Asha with a new gate, since the previous one has been released.
        be(a); gate = holdPushes()
        screen.item(R.id.followUnFollowRecyclerView, b, R.id.cancelRequestTextView).performClick()
        waitFor { entry(b, a) == null && friendRow(b)?.requestStatus == FollowStatus.None }
        turnTo(b, gate)
        // The cancel message, handled as Bala, resets Bala's row for Asha, the row stored for
        // Dev's side, to None.
        waitFor { friendRow(a)?.requestStatus == FollowStatus.None }

        // Restores the accepted row for Asha that the cancel step reset, so Dev's side has
        // something for the unfollow to clear.
        be(a); friend(a, Accepted, true); gate = holdPushes()
        screen.item(R.id.followUnFollowRecyclerView, d, R.id.unFollowTextView).performClick()
        // Unfollow removes the entries from both follows arrays and clears location permission on
        // the row.
        waitFor { entry(a, d) == null && entry(d, a) == null && friendRow(d)?.locationAllowed == false }
        turnTo(d, gate)
        waitFor { friendRow(a)?.locationAllowed == false }
    }

    @Test
    fun acceptAndRejectAnswerTheRequesters() { // J9
        val a = Phone("Asha"); val b = Phone("Bala"); val c = Phone("Chitra")
        PhoneContacts.install(a.name to a.no, b.name to b.no, c.name to c.no)
        // Bala holds pending requests from Asha and Chitra, and Chitra already follows Bala.
        follows(b, a, FollowRequested, false); follows(b, c, FollowRequested, false); follows(c, b, Accepted, true)
        FirebaseMessaging.getInstance().subscribeToTopic(a.no); FirebaseMessaging.getInstance().subscribeToTopic(c.no)
        // A single row serves as both Asha's and Chitra's row for Bala.
        friend(b, FollowRequested) // A's (and C's) row for B
        be(b); friend(a); friend(c)
        // B taps the follow-request notification
        val screen = home(Intent(app, Home::class.java).putExtra("To", DataFields.Screen.FollowRequestScreen))

        var gate = holdPushes()
        screen.item(R.id.followRequestRecyclerView, a, R.id.acceptRequestTextView).performClick()
        waitFor { entry(b, a)?.let { it.status == Accepted && it.followAllowed } == true }
        // Accepting writes Accepted and allowed into both users' follows arrays, not only the
        // accepter's.
        waitFor { entry(a, b)?.let { it.status == Accepted && it.followAllowed } == true }
        waitFor { friendRow(a)?.locationAllowed == true }
        turnTo(a, gate)
        waitFor { friendRow(b)?.let { it.requestStatus == Accepted && it.locationAllowed } == true }
        assertTrue(notified("${b.name} (${b.no}) is accepted your follow request") != null)

        be(b); gate = holdPushes()
        screen.item(R.id.followRequestRecyclerView, c, R.id.rejectRequestTextView).performClick()
        // Rejecting removes the entries from both arrays. Chitra's local row then reads Rejected.
        waitFor { entry(b, c) == null && entry(c, b) == null }
        turnTo(c, gate)
        waitFor { friendRow(b)?.requestStatus == FollowStatus.Rejected }
        // The earlier acceptance of Asha is left in place.
        assertEquals(Accepted, entry(b, a)?.status)
    }

    @Test
    fun aContactWhoSignsInBecomesAFriend() { // J25
        val me = Phone("Mani"); val f = Phone("Farah")
        PhoneContacts.install(me.name to me.no, f.name to "+91 ${f.no}")
        be(me)
        // Subscribing before the sign-in message is sent lets it be received and acted on.
        Interface.subscribeChannels(app)
        // what F's sign-in screen sends
        SendNotification(app, "NewSignInNotification", FriendsDetails(f.no, f.name, "", "", false, "", "", 123).toJsonObject()).execute()
        waitFor { friendRow(f)?.name == f.name }
        waitFor { notified("${f.name} (${f.no}) is on Nearby Friends") != null }
        // The broadcast carries the new friend's number under "MobileNo".
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == "NewFriendAddedBroadCast" && it.getStringExtra("MobileNo") == f.no })
    }

    @Test
    fun eachFollowMessageSetsTheSendersRowAsItsFlagSays() {
        val me = Phone("Mani"); val s = List(5) { Phone("Sender$it") }
        PhoneContacts.install(*s.map { it.name to it.no }.toTypedArray())
        be(me)
        follows(me, s[0], FollowRequested, false) // on the server only, until a follow message refreshes the phone
        FirebaseMessaging.getInstance().subscribeToTopic(me.no)
        // Every row starts FollowRequested and allowed, so whatever each message changes shows up.
        s.forEach { friend(it, FollowRequested, true) }
        // as FollowUnFollowAdapter (follow, cancel, unfollow) and FollowRequestAdapter (accept, reject) build them
        fun fcm(p: Phone, flag: (FollowFcmData) -> FollowFcmData) = flag(FollowFcmData(true, p.no, p.email, me.no, me.email)).toJsonObject()
        push(me.no, fcm(s[0]) { it.copy(isFollowRequest = true) })
        push(me.no, fcm(s[1]) { it.copy(isFollowRequestFcm = false, email = "", isFollowRequestAccepted = true) })
        push(me.no, fcm(s[2]) { it.copy(isFollowRequestFcm = false, email = "", isFollowRequestRejected = true) })
        push(me.no, fcm(s[3]) { it.copy(isFollowRequestCanceled = true) })
        // push waits for each message in turn, so they are handled in this order.
        push(me.no, fcm(s[4]) { it.copy(isFollowCanceled = true) })

        waitFor { friendRow(s[4])?.locationAllowed == false && friendRow(s[3])?.locationAllowed == false }
        // Request keeps FollowRequested and allowed. Accepted gives Accepted and allowed. Rejected
        // gives Rejected and not allowed. Request canceled resets to None and not allowed. Follow
        // canceled clears only the allowed flag and leaves FollowRequested.
        assertEquals(listOf(FollowRequested to true, Accepted to true, FollowStatus.Rejected to false,
            FollowStatus.None to false, FollowRequested to false), s.map { friendRow(it)!!.let { r -> r.requestStatus to r.locationAllowed } })
        assertTrue(notified("Sender0 (${s[0].no}) is requested to follow you") != null)
        assertTrue(notified("Sender1 (${s[1].no}) is accepted your follow request") != null)
        // Only the server-side entry for Sender0 ends up in the follow table, refreshed after a
        // follow message arrives.
        waitFor { offMain { db.followDao().getAllFollowDetailsList() }.map { it.phoneNo } == listOf(s[0].no) }
    }

    @Test
    fun signInAndNumberChangeMessagesTouchOnlyMyContacts() {
        val me = Phone("Mani"); val stranger = Phone("Stranger"); val known = Phone("Kiran"); val h = Phone("Hari")
        val old = Phone("Omar"); val new = Phone("Omar new")
        PhoneContacts.install(me.name to me.no, known.name to known.no, h.name to h.no, old.name to old.no, new.name to new.no)
        be(me)
        Interface.subscribeChannels(app)
        friend(known, Accepted, true)
        friend(old, Accepted, true)
        // The message goes to the broadcast sign-in topic, as a new user's sign-in sends it.
        fun signIn(p: Phone) = push("NewSignInNotification", FriendsDetails(p.no, p.name, "", "", false, "", "", 123).toJsonObject())
        signIn(me); signIn(stranger); signIn(known); signIn(h)
        // Neither the user's own sign-in nor a non-contact creates a row.
        assertNull(friendRow(me)); assertNull(friendRow(stranger))
        assertEquals(Accepted, friendRow(known)?.requestStatus)
        // A friend already stored keeps its status and gets no new-friend notification. A contact
        // not yet stored does get one.
        assertTrue(notified("Kiran (${known.no}) is on Nearby Friends") == null && notified("Hari (${h.no}) is on Nearby Friends") != null)

        // A number change from a stored friend replaces the old row with one for the new number,
        // named from the contacts.
        push("UserChangedMobileNoDetailsNotification", UserChangedMobileNoDetails(true, old.no, new.no).toJsonObject())
        waitFor { friendRow(old) == null }
        assertEquals("Omar new", friendRow(new)?.name)
        assertTrue(notified("Omar (${old.no}) is updated Mobile No to Omar new (${new.no})") != null)

        push("UserChangedMobileNoDetailsNotification", UserChangedMobileNoDetails(true, me.no, new.no).toJsonObject())
        // When the changed number is the user's own, the app signs out: the stored number becomes
        // empty.
        assertEquals("", Interface.getMobileNo(app))
        waitFor { friendRow(known) == null } // logout wiped the database
    }

    @Test
    fun historyRequestsAndResponsesAreStoredAndNotified() {
        val me = Phone("Mani"); val f = Phone("Farah")
        PhoneContacts.install(f.name to f.no)
        be(me)
        FirebaseMessaging.getInstance().subscribeToTopic(me.no)
        // A request from Farah to the user, followed by Farah's answer to a request the user made.
        push(me.no, LocationHistoryRequestResponseData(phoneNumber = me.no, requestedPhoneNo = f.no, requestedTime = 1L, requestedDays = 3).toJsonObject())
        push(me.no, LocationHistoryRequestResponseData(phoneNumber = f.no, requestedPhoneNo = me.no, requestedTime = 2L, isLocationHistoryRequestData = false,
            isAccepted = true, isUploaded = true, url = "https://files.test/h.json").toJsonObject())
        waitFor { notified("Farah (${f.no}) uploaded Location History you requested, now you can download.") != null }
        waitFor { notified("Farah (${f.no}) requested your Location History") != null }
        val rows = db.locationHistoryRequestResponseDao().getAllData().awaitValue { it.size == 2 }
        // Sorted by requestedTime, 1 is the stored request and 2 the stored response. Both are
        // still unread.
        assertEquals(listOf(true to false, false to false), rows.sortedBy { it.requestedTime }.map { it.isLocationHistoryRequestData to it.isRead })
    }
}
