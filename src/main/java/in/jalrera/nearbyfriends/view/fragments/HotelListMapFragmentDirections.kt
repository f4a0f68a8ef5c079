/*
 * Supplies the two navigation actions from the hotel list map screen, one to the map fragment and
 * one to the hotel list fragment, each as NavDirections with no arguments.
 */
package `in`.jalrera.nearbyfriends.view.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import `in`.jalrera.nearbyfriends.R

class HotelListMapFragmentDirections private constructor() {
    companion object {
        fun actionHotelListMapFragmentToMapFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_hotelListMapFragment_to_mapFragment)


        fun actionHotelListMapFragmentToHotelListFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_hotelListMapFragment_to_hotelListFragment)
    }
}
