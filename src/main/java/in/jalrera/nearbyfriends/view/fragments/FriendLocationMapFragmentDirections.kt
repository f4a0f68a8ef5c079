/*
 * Provides the two argument-free navigation actions out of the friend-location map screen, each
 * built from a fixed action id; the private constructor leaves only the companion functions
 * usable.
 */
package `in`.jalrera.nearbyfriends.view.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import `in`.jalrera.nearbyfriends.R

class FriendLocationMapFragmentDirections private constructor() {
  companion object {
    fun actionFriendLocationToMapFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_friendLocation_to_mapFragment)

    fun actionFriendLocationToFriendsListFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_friendLocation_to_friendsListFragment)
  }
}
