/*
 * Navigation directions for the all-users screen; its one factory returns the action that leads to
 * the map fragment.
 */
package `in`.jalrera.nearbyfriends.view.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import `in`.jalrera.nearbyfriends.R

class AllUsersFragmentDirections private constructor() {
    companion object {
        fun actionAllUsersFragmentToMapFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_allUsersFragment_to_mapFragment)
    }
}
