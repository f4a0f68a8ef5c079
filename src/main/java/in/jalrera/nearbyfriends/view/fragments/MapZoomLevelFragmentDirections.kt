/*
 * Supplies the navigation action from this screen to the settings fragment as argument-free
 * NavDirections built from its action id.
 */
package `in`.jalrera.nearbyfriends.view.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import `in`.jalrera.nearbyfriends.R

class MapZoomLevelFragmentDirections private constructor() {
    companion object {
        fun actionMapZoomLevelToSettingsFragment(
        ): NavDirections = ActionOnlyNavDirections(R.id.action_mapZoomLevel_to_settingsFragment)
    }
}
