/*
 * Provides the single argument-free navigation action from the friend notification screen to
 * settings; the private constructor leaves only the companion function usable.
 */
package `in`.jalrera.nearbyfriends.view.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import `in`.jalrera.nearbyfriends.R

class FriendNotificationFragmentDirections private constructor() {
  companion object {
    fun actionFriendNotificationToSettingsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_friendNotification_to_settingsFragment)
  }
}
