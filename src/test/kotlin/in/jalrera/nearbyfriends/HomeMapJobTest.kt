/*
 * Runs Home under Robolectric against friends, follow rows and request rows seeded through the
 * HomeJobBase helpers. It checks what the home map draws, where first run routes, what the sheet
 * menu and the unread badge open, and where notification extras lead. Each test signs a number in,
 * stores data, launches Home, waits on the map or the navigation destination, and then asserts.
 * Admin behaviour is checked later in the same test by signing in with an admin number and
 * launching a fresh Home.
 */
package `in`.jalrera.nearbyfriends

import android.content.Intent
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import com.google.android.gms.ads.AdView
import `in`.jalrera.nearbyfriends.model.FollowData
import `in`.jalrera.nearbyfriends.model.LocationHistoryRequestResponseData
import `in`.jalrera.nearbyfriends.model.LocationRemainderData
import `in`.jalrera.nearbyfriends.util.AppDatabase
import `in`.jalrera.nearbyfriends.util.DataFields.Screen
import `in`.jalrera.nearbyfriends.util.Interface
import `in`.jalrera.nearbyfriends.view.activity.Home
import `in`.jalrera.nearbyfriends.view.fragments.MapFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.nikartm.support.ImageBadgeView
import kotlin.concurrent.thread

/** J6: friends on the home map, its sheet menu, badge and notification links. */
@RunWith(RobolectricTestRunner::class)
class HomeMapJobTest : HomeJobBase() {
    @Test
    fun friendsAreDrawnOnTheHomeMapWithTheirInfoWindows() {
        signIn("5550123401")
        val chennai = friend("5550123402", 13.08, 80.27)
        // The second friend gets an empty lastUpdate, which later decides whether its info window
        // shows a time line.
        store(chennai, friend("5550123403", 51.51, -0.13).apply { lastUpdate = "" })
        val home = launchHome()
        // The predicate is handed to the base class's map helper; here it asks for both friends.
        val map = home.map { it.size == 2 }
        assertEquals(setOf("5550123402", "5550123403"), map.markers.map { it.number }.toSet())
        val target = map.cameraPosition.target
        // A camera fitted to both friends has its target inside the box they span: latitude
        // 13.08..51.51 and longitude -0.13..80.27.
        assertTrue("camera fits both", target.latitude in 13.08..51.51 && target.longitude in -0.13..80.27)

        // The info-window text views are looked up under the current screen's view after each
        // marker click.
        val window = home.screen().requireView()
        map.performMarkerClick(map.markers.first { it.number == "5550123402" })
        idle()
        // The title is the stored name followed by the number in brackets.
        assertEquals("Friend 5550123402 (5550123402)", window.findViewById<TextView>(R.id.titleTV).text.toString())
        val time = window.findViewById<TextView>(R.id.snippetTV)
        // The expected text is the stored lastUpdate passed through
        // Interface.formatDateGMTToLocal, so the assertion holds in any device time zone.
        assertEquals(Interface.formatDateGMTToLocal(chennai.lastUpdate), time.text.toString())
        assertTrue(time.isVisible)
        map.performMarkerClick(map.markers.first { it.number == "5550123403" })
        idle()
        assertFalse("no time, no time line", window.findViewById<TextView>(R.id.snippetTV).isVisible)
    }

    @Test
    fun whoIsDrawnFollowsPermissionLocationAndBothBlockLists() {
        val me = "5550123411"
        // One number per case: drawn, blocked by me, blocking me, and not sharing location.
        val (shown, iBlocked, blockedMe, notAllowed) = listOf("5550123412", "5550123413", "5550123414", "5550123415")
        signIn(me)
        // The block list is set before Home launches, so the first draw already leaves the blocked
        // friend out.
        Interface.setBlockedList(app, arrayListOf(iBlocked))
        // The third friend's comma-separated list holds my number, the fourth has allowed = false,
        // and the last has no location at all.
        store(friend(shown, 13.08, 80.27), friend(iBlocked, 51.51, -0.13), friend(blockedMe, 40.71, -74.0, "5550000000,$me"),
            friend(notAllowed, -33.87, 151.21, allowed = false), friend("5550123416", null))
        val home = launchHome()
        home.map { it.isNotEmpty() }
        idle()
        // An exact list, so the one survivor is also drawn only once.
        assertEquals(listOf(shown), home.map().markers.map { it.number })

        // the admin numbers see every friend that has a location, blocked or not
        signIn("5550100001")
        Interface.setBlockedList(app, arrayListOf(iBlocked))
        val admin = launchHome()
        admin.map { it.isNotEmpty() }
        idle()
        // All four friends with a location are drawn, but the friend stored with null is still
        // left out.
        assertEquals(setOf(shown, iBlocked, blockedMe, notAllowed), admin.map().markers.map { it.number }.toSet())
    }

    @Test
    fun withNoFriendToDrawFirstRunRoutesToTheFollowScreens() {
        signIn("5550123421")
        Thread.sleep(200) // sign-in's own follow-table writes run first
        // join() makes the follow row exist before Home starts and decides where to route.
        thread { AppDatabase(app).followDao().insertFollowDetail(FollowData("5550123422", "Asker")) }.join()
        // With a follow row stored and no friend to draw, first run opens the follow-request
        // screen.
        launchHome().shows(R.id.followRequestFragment)

        signIn("5550123423")
        val home = launchHome()
        // With an empty follow table, the other follow screen opens instead.
        home.shows(R.id.followUnFollowRequestFragment)
        // the follow screen marks itself shown, so the map stays the next time
        home.nav().popBackStack()
        home.map()
        until { true }
        assertEquals(R.id.mapFragment, home.nav().currentDestination?.id)
    }

    @Test
    fun theSheetMenuOpensEachScreenItNamesAndTheBadgeCountsUnreadRequests() {
        signIn("5550123431")
        store(friend("5550123432", 13.08, 80.27))
        // Two rows for the same friend, one unread and one marked read; the badge below counts
        // only the unread one, giving 1.
        thread {
            AppDatabase(app).locationHistoryRequestResponseDao().run {
                insertLocationHistoryRequestResponseData(LocationHistoryRequestResponseData(phoneNumber = "5550123432"))
                insertLocationHistoryRequestResponseData(LocationHistoryRequestResponseData(phoneNumber = "5550123432", isRead = true))
            }
        }.join()
        val home = launchHome()
        home.map { it.isNotEmpty() }
        val banner = home.findViewById<ViewGroup>(R.id.adView) // an AdView asked, no fill: the bar goes
        assertTrue(banner.getChildAt(0) is AdView && !banner.isVisible)
        val badge = home.findViewById<ImageBadgeView>(R.id.locationHistoryNotificationIcon)
        assertEquals(1, badge.badgeValue)
        assertTrue(badge.isVisible)
        // Each entry maps a menu id to the destination it must open; the last entry is the badge
        // icon itself.
        val opens = mapOf(R.id.profileMenu to R.id.profileFragment, R.id.friendsListMenu to R.id.friendsListFragment,
            R.id.settingsMenu to R.id.settingsFragment, R.id.wakeMeUpMenu to R.id.wakeMeUpMapFragment,
            R.id.locationHistoryMenu to R.id.locationHistoryFragment, R.id.locationRemainderMenu to R.id.locationRemainderFragment,
            R.id.routeMenu to R.id.routeFragment, R.id.mockGpsMenu to R.id.mockGpsFragment,
            R.id.locationHistoryNotificationIcon to R.id.locationHistoryRequestedListFragment)
        // Each click starts from the map, because every pass pops back and idles before the next
        // one.
        for ((menu, screen) in opens) {
            until { home.findViewById<View>(menu).isVisible }      // the badge icon shows once the database answers
            home.click(menu)
            home.shows(screen)
            home.nav().popBackStack()
            idle()
        }
        // hotels need the Remote Config entry; the admin items are for the admin numbers
        for (menu in listOf(R.id.hotelDetailsMenu, R.id.allCurrentUsersMenu, R.id.deleteOldMenu)) {
            assertFalse(home.findViewById<View>(menu).isVisible)
        }
        // Clicking the hidden hotel item leaves navigation on the map.
        home.click(R.id.hotelDetailsMenu)
        assertEquals(R.id.mapFragment, home.nav().currentDestination?.id)

        // An admin number shows the two admin items, and each opens its own screen.
        signIn("5550100002")
        val admin = launchHome()
        for ((menu, screen) in mapOf(R.id.allCurrentUsersMenu to R.id.allUsersFragment, R.id.deleteOldMenu to R.id.deleteOldFragment)) {
            assertTrue(admin.findViewById<View>(menu).isVisible)
            admin.click(menu)
            admin.shows(screen)
            admin.nav().popBackStack()
            idle()
        }
    }

    @Test
    fun notificationExtrasOpenTheScreenTheyNameAndBackFinishes() {
        signIn("5550123441")
        val friend = friend("5550123442", 13.08, 80.27)
        store(friend)
        // Builds the intent a notification carries: the FromNotification flag, the target Screen
        // under "To" and its Parcelable under "Data".
        fun open(screen: Screen, data: Parcelable?, destination: Int): Home = launchHome(
            Intent(app, Home::class.java).putExtra("FromNotification", true).putExtra("To", screen).putExtra("Data", data)
        ).also { it.shows(destination) }

        // For the two map screens opened from a notification, back finishes Home instead of
        // returning to the home map.
        for (home in listOf(open(Screen.FriendLocationScreen, friend, R.id.friendLocationMap),
                open(Screen.LocationRemainderScreen, LocationRemainderData(id = 7, title = "Shop", latitude = 13.0, longitude = 80.2), R.id.locationRemainderMap))) {
            home.onBackPressed()
            assertTrue(home.isFinishing)
        }
        // These two screens are checked only for reaching their destination; the follow-request
        // one takes no data.
        open(Screen.LocationHistoryRequestResponseScreen, LocationHistoryRequestResponseData(phoneNumber = "5550123442"),
            R.id.locationHistoryRequestedListFragment)
        open(Screen.FollowRequestScreen, null, R.id.followRequestFragment)
    }

    @Test
    fun theHomeMapStopsObservingFriendsWhenItsViewGoes() {
        signIn("5550123451")
        store(friend("5550123452", 13.08, 80.27))
        val home = launchHome()
        home.map { it.isNotEmpty() }
        // The map fragment is held before navigating away, so its view model can still be read
        // once its view is gone.
        val mapScreen = home.screen() as MapFragment
        home.click(R.id.routeMenu)
        home.shows(R.id.routeFragment)
        // Once the route screen replaces the map, the friends list has no observers left, so the
        // observer was tied to the map's view.
        assertFalse(mapScreen.friendsViewModel.getFriendsList().hasObservers())
    }
}
