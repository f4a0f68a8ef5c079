/*
 * Supplies the one argument-free navigation action from the wake-me-up map screen to the map
 * screen, identified by its action id.
 */
package `in`.jalrera.nearbyfriends.view.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import `in`.jalrera.nearbyfriends.R

class WakeMeUpMapFragmentDirections private constructor() {
    companion object {
        fun actionWakeMeUpMapFragmentToMapFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_wakeMeUpMapFragment_to_mapFragment)
    }
}
