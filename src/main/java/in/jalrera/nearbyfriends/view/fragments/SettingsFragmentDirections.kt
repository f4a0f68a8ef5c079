/*
 * Builds argument-free navigation directions for the settings screen. Each factory wraps one
 * navigation-graph action id in an ActionOnlyNavDirections, which is then passed to navigate().
 */
package `in`.jalrera.nearbyfriends.view.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import `in`.jalrera.nearbyfriends.R

/**
 * The private constructor leaves the companion factories as the only way in.
 */
class SettingsFragmentDirections private constructor() {
  companion object {
    fun actionSettingsFragmentToMapFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingsFragment_to_mapFragment)

    fun actionSettingsFragmentToFriendNotification(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingsFragment_to_friendNotification)

    fun actionSettingsFragmentToMapZoomLevel(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingsFragment_to_mapZoomLevel)
  }
}
