/*
 * Builds the navigation directions out of the follow/unfollow request screen: each companion
 * factory wraps one action ID in an ActionOnlyNavDirections, one leading to the friends list and
 * one to the map, with no arguments.
 */
package `in`.jalrera.nearbyfriends.view.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import `in`.jalrera.nearbyfriends.R

class FollowUnFollowRequestFragmentDirections private constructor() {
    companion object {
        fun actionFollowUnFollowRequestFragmentToFriendsListFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_followUnFollowRequestFragment_to_friendsListFragment)

        fun actionFollowUnFollowRequestFragmentToMapFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_followUnFollowRequestFragment_to_mapFragment)
    }
}
