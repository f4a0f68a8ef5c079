/*
 * Drives Home's friends list with the HomeJobBase helpers. The user is signed in, friend rows are
 * stored with and without a location, and Home is launched. The first test opens the friends list
 * and taps a friend with no location, which shows a snackbar, and then a located friend, which
 * opens a map with only that friend's marker. It also blocks and unblocks through a row's popup
 * menu, checking prefs, the user's Realtime Database node and the row, and then sends an invite.
 * The second test opens a friend's map straight from an intent and checks that the marker moves
 * when the friend's row changes.
 */
package `in`.jalrera.nearbyfriends

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.google.firebase.database.FirebaseDatabase
import `in`.jalrera.nearbyfriends.model.LocationDetails
import `in`.jalrera.nearbyfriends.util.DataFields.Screen
import `in`.jalrera.nearbyfriends.util.Interface
import `in`.jalrera.nearbyfriends.view.activity.Home
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** J7: the friends list, a friend's map, block/unblock, invite. */
@RunWith(RobolectricTestRunner::class)
class FriendsListJobTest : HomeJobBase() {
    @Test
    fun theFriendsListOpensAFriendsMapBlocksAndInvites() {
        val me = "5550123501"
        val (located, unlocated) = "5550123502" to "5550123503"
        // Must come before the node is written and Home is launched, since the number keys the
        // node and the prefs.
        signIn(me)
        // my node as LocationService writes it on a fix; the home map copies it to prefs
        FirebaseDatabase.getInstance().reference.child(me)
            .setValue(LocationDetails("13.0", "80.2", Interface.getCurrentTimeGMT(), "Me $me"))
        // Passing null leaves the second friend's coordinates and time empty, which is what "not
        // updated" means to the list.
        store(friend(located, 13.08, 80.27), friend(unlocated, null))
        val home = launchHome()
        home.click(R.id.friendsListMenu)
        home.shows(R.id.friendsListFragment)
        fun row(no: String) = home.row(R.id.friendsRecyclerView, no)
        fun rowMenu(no: String, title: String) {
            row(no).findViewById<View>(R.id.option).performClick()
            idle()
            val content = shadowOf(app).latestPopupWindow.contentView
            // The popup's content is either the ListView itself or a container holding it as its
            // first child.
            val list = content as? ListView ?: (content as ViewGroup).getChildAt(0) as ListView
            // Checks that the first menu item is the expected action before tapping it, so a
            // Block/Unblock mix-up fails here.
            assertEquals(title, list.adapter.getItem(0).toString())
            list.performItemClick(null, 0, 0)
            idle()
        }

        row(unlocated).performClick()
        idle()
        assertEquals("Friend $unlocated ($unlocated) still is not update location Data",
            home.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text.toString())
        row(located).performClick()
        home.shows(R.id.friendLocationMap)
        // Waits for a non-empty set of markers, then requires exactly the located friend.
        assertEquals(listOf(located), home.map { it.isNotEmpty() }.markers.map { it.number })
        home.onBackPressed()
        home.shows(R.id.friendsListFragment)

        rowMenu(located, "Block")
        assertEquals(listOf(located), Interface.getBlockedList(app))
        // With one friend blocked, the node's blockedContacts is just that number. After
        // unblocking it is the empty string.
        assertEquals(located, node(me)!!.blockedContacts)
        assertTrue(row(located).findViewById<TextView>(R.id.contactNo).text.contains("Blocked"))
        row(located).performClick()
        assertEquals("Un Block Friend $located ,to Continue", ShadowToast.getTextOfLatestToast())
        rowMenu(located, "Unblock")
        assertFalse(Interface.getBlockedList(app).contains(located))
        assertEquals("", node(me)!!.blockedContacts)

        home.click(R.id.invite)
        val chooser = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the share intent, whose text ends with the app link.
        assertTrue(chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
            .endsWith("https://share.example/app"))
    }

    @Test
    fun aFriendsMapShowsOnlyWhereTheFriendIsNow() {
        signIn("5550123511")
        val friend = friend("5550123512", 13.08, 80.27)
        store(friend)
        val home = launchHome(Intent(app, Home::class.java).putExtra("To", Screen.FriendLocationScreen).putExtra("Data", friend))
        home.shows(R.id.friendLocationMap)
        val map = home.map { it.isNotEmpty() }
        // The same number again, so the stored row is updated and no second friend is added.
        store(friend("5550123512", 51.51, -0.13))                        // the friend moves while the map is open
        until { map.markers.any { it.position.latitude == 51.51 } }
        // Exactly one marker remains after the move, so the old position is removed, not kept
        // alongside the new one.
        assertEquals(listOf(51.51), map.markers.map { it.position.latitude })
    }
}
