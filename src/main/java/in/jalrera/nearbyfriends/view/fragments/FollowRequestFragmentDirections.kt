/*
 * Navigation directions for the follow-request screen. Each of its two factories returns an
 * argument-free action, one to the friends list and one to the map fragment.
 */
package `in`.jalrera.nearbyfriends.view.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import `in`.jalrera.nearbyfriends.R

class FollowRequestFragmentDirections private constructor() {
    companion object {
        fun actionFollowRequestFragmentToFriendsListFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_followRequestFragment_to_friendsListFragment)

        fun actionFollowRequestFragmentToMapFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_followRequestFragment_to_mapFragment)
    }
}
