/*
 * Runs contact sync end to end under Robolectric. PhoneContacts answers the contacts URIs the app
 * queries from a list of name and number pairs that a test installs, and its add posts a change to
 * observers the way a newly saved contact would. The first test seeds Firestore, the Realtime
 * Database and the contacts, signs in and starts ContactSyncService, then checks notifications,
 * friend rows and hotel rows. It then creates LocationService so its observer picks up contacts
 * added later. The second test checks how typed numbers become keys and lookups, with and without
 * READ_CONTACTS.
 */
package `in`.jalrera.nearbyfriends

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone as PhoneData
import android.telephony.PhoneNumberUtils
import com.google.firebase.database.FirebaseDatabase
import `in`.jalrera.nearbyfriends.model.FollowStatus
import `in`.jalrera.nearbyfriends.model.HotelDetailsData
import `in`.jalrera.nearbyfriends.model.LocationDetails
import `in`.jalrera.nearbyfriends.service.ContactSyncService
import `in`.jalrera.nearbyfriends.service.LocationService
import `in`.jalrera.nearbyfriends.util.Interface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The device's contacts (ContactsContract's provider, empty under Robolectric), as the host holds them: numbers as typed. */
class PhoneContacts : ContentProvider() {
    companion object {
        /**
         * Lives in the companion, so it is shared by every provider instance and every test, and
         * install must run before anything is queried. A pair's position fixes its id, so the
         * third pair gets 3 in both _id and contact_id.
         */
        private val people = mutableListOf<Pair<String, String>>() // name to number; contact id = index + 1

        fun install(vararg contacts: Pair<String, String>) {
            // Replaces the list rather than appending to it, then registers the provider under
            // ContactsContract.AUTHORITY so resolver queries for that authority reach query below.
            people.clear(); people += contacts
            Robolectric.buildContentProvider(PhoneContacts::class.java).create(ContactsContract.AUTHORITY)
        }

        /** A contact saved later: the provider tells its observers. */
        fun add(name: String, number: String) {
            // Appends, so the new contact's id is one past the current last. The notifyChange on
            // Contacts.CONTENT_URI is what a registered ContentObserver reacts to.
            people += name to number
            app.contentResolver.notifyChange(ContactsContract.Contacts.CONTENT_URI, null)
        }
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor? {
        // The number goes into each row twice to fill both the "number" and "data1" columns
        // declared below. For example, Gopal installed at index 1 becomes [2, 2, "Gopal", number,
        // number].
        val all = people.mapIndexed { i, (name, no) -> arrayOf<Any>(i + 1L, i + 1L, name, no, no) }
        // The URI picks the rows. Phone data filtered by CONTACT_ID returns one contact,
        // unfiltered Phone data and Contacts return all rows, and any other URI yields a null
        // cursor.
        val rows = when {
            uri.toString().startsWith(ContactsContract.PhoneLookup.CONTENT_FILTER_URI.toString()) ->
                all.filter { PhoneNumberUtils.compare(it[3] as String, uri.lastPathSegment) }
            // Only the start of the selection text is checked, and args!![0] is taken as the
            // contact id. Any further condition in the selection has no effect.
            uri == PhoneData.CONTENT_URI && selection?.startsWith(PhoneData.CONTACT_ID) == true -> all.filter { it[1].toString() == args!![0] }
            uri == PhoneData.CONTENT_URI -> all
            uri == ContactsContract.Contacts.CONTENT_URI -> all.reversed() // last updated first
            else -> return null
        }
        // The column names are fixed whatever projection is asked for, so the caller's projection
        // is ignored.
        return MatrixCursor(arrayOf("_id", "contact_id", "display_name", "number", "data1")).apply { rows.forEach { addRow(it) } }
    }

    override fun onCreate() = true
    override fun getType(uri: Uri): String? = null
    /**
     * Inserts return no Uri and deletes and updates report zero rows. The contacts therefore
     * change only through install and add.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class ContactSyncJobTest {
    @Before
    fun setUp() = forgetAppState()

    @Test
    fun contactSyncAndTheContactObserverFindFriends() { // J23
        val me = Phone("Mani"); val f = Phone("Farah"); val g = Phone("Gopal"); val later = Phone("Lata"); val stranger = Phone("Stranger")
        // Farah's Firestore follows already hold an accepted, location-allowed entry for me. Her
        // row should therefore come out Accepted and allowed, while Gopal, who has no entry, ends
        // as None.
        follows(f, me, FollowStatus.Accepted, true)
        val rtdb = FirebaseDatabase.getInstance().reference
        // The friend's Realtime Database node is keyed by the bare number. Its latitude is what
        // friendRow(f) is later waited on to show.
        rtdb.child(f.no).setValue(LocationDetails("12.9", "77.6", "Mon, Jan 1 2024 10:00 AM", "Farah"))
        rtdb.child("Hotel Details").child("7").setValue(HotelDetailsData(shopName = "Idli House", address = "1 Main Rd", areaName = "Vellore", latitude = 12.9, longitude = 77.6, timeStamp = 7))
        // Numbers are typed as people type them, with a country code and spaces or with a leading
        // zero. The expected count of 2 leaves out both the user's own entry and Plumber, who has
        // no record.
        PhoneContacts.install("Me" to me.no, "Farah F" to "+91 ${f.no}", "Gopal" to "0${g.no}", "Plumber" to "98450 00000")
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        be(me)

        Robolectric.buildService(ContactSyncService::class.java).create().startCommand(0, 1) // as IntroActivity starts it
        // notified compares the text exactly, so the expected string must keep the double space
        // the app uses.
        waitFor { notified("2 Friends on  Nearby Friends") != null }
        assertTrue(Interface.checkContactSynced(app))
        assertTrue(notified("Farah F (${f.no}) is on Nearby Friends") != null)
        // The location reaches the friend row asynchronously from the node written above, hence
        // the wait before reading the other fields.
        waitFor { friendRow(f)?.latitude == "12.9" }
        assertEquals(listOf("Farah F", FollowStatus.Accepted, true), friendRow(f)!!.run { listOf(name, requestStatus, locationAllowed) })
        assertEquals(listOf("Gopal", FollowStatus.None, false), friendRow(g)!!.run { listOf(name, requestStatus, locationAllowed) })
        assertNull(friendRow(me)); assertNull(friendRow(stranger))
        // awaitValue waits past the LiveData's empty first value until the hotel seeded in the
        // Realtime Database has been stored.
        assertEquals("Idli House", db.hotelDetailsDao().getAllHotelDetailsLiveData().awaitValue { it.isNotEmpty() }.single().shopName)

        Robolectric.buildService(LocationService::class.java).create() // registers the ContactObserver
        // The contact is added only once an observer is registered. A notifyChange sent earlier
        // would reach no one and the new contact would go unseen.
        waitFor { shadowOf(app.contentResolver).getContentObservers(ContactsContract.Contacts.CONTENT_URI).isNotEmpty() }
        PhoneContacts.add("Lata", later.no)
        waitFor { notified("Lata (${later.no}) is on Nearby Friends") != null }
        assertEquals("Lata", friendRow(later)?.name)
        // told by NewFriendAddedBroadCast, LocationService now follows the new friend's location
        rtdb.child(later.no).setValue(LocationDetails("13.0", "80.2", "Mon, Jan 1 2024 11:00 AM", "Lata"))
        waitFor { friendRow(later)?.latitude == "13.0" }
        // the next new contact announces only its own friend
        val next = Phone("Mohan")
        PhoneContacts.add("Mohan", next.no)
        waitFor { notified("Mohan (${next.no}) is on Nearby Friends") != null }
        // The count in the notification that shown(1805) returns is now 1, so it counts only the
        // contact just found, not every friend.
        assertEquals("1 Friends on  Nearby Friends", shown(1805)!!.notification.extras.getCharSequence(android.app.Notification.EXTRA_TEXT).toString())
    }

    @Test
    fun numbersAreNormalisedAndMatchedAgainstTheContacts() {
        // With no contacts installed, sync has nothing to match and posts "No Contact Found".
        PhoneContacts.install()
        Robolectric.buildService(ContactSyncService::class.java).create()
        waitFor { notified("No Contact Found") != null }

        PhoneContacts.install("Asha" to "+91 98450 12345", "Asha home" to "098450-12345", "Office" to "(080) 2345 6789", "Junk" to "n/a")
        // Keys are the digits as a Long. Both Asha entries collapse to 9845012345 once "+91" or
        // the leading 0 is dropped, the office number becomes 8023456789, and "n/a" yields no key.
        assertEquals(setOf(9845012345L, 8023456789L), Interface.getContactList(app).keys)
        // Without READ_CONTACTS even a stored number is reported as absent.
        assertFalse("needs READ_CONTACTS", Interface.contactExists(app, "9845012345"))
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        assertTrue(Interface.contactExists(app, "9845012345") && Interface.contactExists(app, "8023456789"))
        assertFalse(Interface.contactExists(app, "9845012346"))
        // An unmatched number falls back to "Unknown". A number stored twice resolves to the first
        // matching row's name, Asha.
        assertEquals(listOf("Asha", "Unknown"), listOf("9845012345", "9845012346").map { Interface.getNameByMobileNo(app, it) })
    }
}
