/*
 * Supplies the navigation directions out of the route screen; its only action leads to the map
 * fragment with no arguments.
 */
package `in`.jalrera.nearbyfriends.view.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import `in`.jalrera.nearbyfriends.R

class RouteFragmentDirections private constructor() {
    companion object {
        fun actionRouteFragmentToMapFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_routeFragment_to_mapFragment)
    }
}
