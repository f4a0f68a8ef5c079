/*
 * Navigation directions for the delete-old screen; its one factory returns the action that leads
 * to the map fragment.
 */
package `in`.jalrera.nearbyfriends.view.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import `in`.jalrera.nearbyfriends.R

class DeleteOldFragmentDirections private constructor() {
    companion object {
        fun actionDeleteOldFragmentToMapFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_deleteOldFragment_to_mapFragment)
    }
}
