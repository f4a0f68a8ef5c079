/*
 * Supplies the navigation action from the hotel list screen to the hotel list map screen, as
 * NavDirections with no arguments.
 */
package `in`.jalrera.nearbyfriends.view.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import `in`.jalrera.nearbyfriends.R

class HotelListFragmentDirections private constructor() {
    companion object {
        fun actionHotelListFragmentToHotelListMapFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_hotelListFragment_to_hotelListMapFragment)
    }
}
