/*
 * Checks the route screen's map. Only friends who have not blocked the user get a marker, and
 * tapping a marker's info window opens an ACTION_VIEW directions link with the friend's position
 * as the destination. A friend who moves has their marker replaced rather than joined by a second
 * one.
 */
package `in`.jalrera.nearbyfriends

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J17: route to a friend. */
@RunWith(RobolectricTestRunner::class)
class RouteJobTest : HomeJobBase() {
    @Test
    fun tappingAFriendsInfoWindowOnTheRouteMapStartsDirectionsThere() {
        val me = "5550123601"
        signIn(me)
        // The second friend's blocked field holds my number, so the map must leave them out, and
        // single() proves only one marker is drawn.
        store(friend("5550123602", 13.08, 80.27), friend("5550123603", 51.51, -0.13, blocked = me))
        val home = launchHome()
        home.click(R.id.routeMenu)
        home.shows(R.id.routeFragment)
        val map = home.map { it.isNotEmpty() }
        idle()
        val marker = map.markers.single()
        assertEquals("who blocked me is not drawn", "5550123602", marker.number)
        // The marker is clicked first, as a user opens the info window before tapping it.
        map.performMarkerClick(marker)
        map.performInfoWindowClick(marker)
        val directions = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, directions.action)
        // Only the part before the query is compared. The query must carry api=1 and the
        // destination as lat,lng with no space.
        assertEquals("https://www.google.com/maps/dir/", directions.data.toString().substringBefore('?'))
        assertEquals("1", directions.data!!.getQueryParameter("api"))
        assertEquals("13.08,80.27", directions.data!!.getQueryParameter("destination"))
    }

    @Test
    fun theRouteMapShowsOnlyWhereEachFriendIsNow() {
        signIn("5550123611")
        store(friend("5550123612", 13.08, 80.27))
        val home = launchHome()
        home.click(R.id.routeMenu)
        home.shows(R.id.routeFragment)
        val map = home.map { it.isNotEmpty() }
        store(friend("5550123612", 51.51, -0.13))                        // the friend moves while the map is open
        until { map.markers.any { it.position.latitude == 51.51 } }
        // A single latitude of 51.51 shows the marker at 13.08 was removed, not kept beside the
        // new one.
        assertEquals(listOf(51.51), map.markers.map { it.position.latitude })
    }
}
