/*
 * Supplies the navigation actions reachable from the friends list screen, one companion factory
 * per action. Three actions carry no arguments; the map action packs a FriendsDetails and a
 * notification flag into a Bundle each time arguments is read.
 */
package `in`.jalrera.nearbyfriends.view.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import `in`.jalrera.nearbyfriends.R
import `in`.jalrera.nearbyfriends.model.FriendsDetails
import java.io.Serializable

/**
 * The private constructor leaves the companion factories as the only way to obtain directions.
 */
class FriendsListFragmentDirections private constructor() {
  /**
   * As a data class, two instances with equal arguments compare equal.
   */
  private data class ActionFriendsListFragmentToFriendLocationMap(
    val inputData: FriendsDetails,
    val fromNotification: Boolean = false,
  ) : NavDirections {
    override val actionId: Int = R.id.action_friendsListFragment_to_friendLocationMap

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Picks the Bundle encoding by reflection each time arguments is read. Parcelable is
        // preferred and Serializable is the fallback. A type implementing neither makes arguments
        // throw UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(FriendsDetails::class.java)) {
          result.putParcelable("inputData", this.inputData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(FriendsDetails::class.java)) {
          result.putSerializable("inputData", this.inputData as Serializable)
        } else {
          throw UnsupportedOperationException(FriendsDetails::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Always written. For example, actionFriendsListFragmentToFriendLocationMap(details)
        // yields keys inputData and fromNotification, with fromNotification set to false.
        result.putBoolean("fromNotification", this.fromNotification)
        return result
      }
  }

  companion object {
    fun actionFriendsListFragmentToMapFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_friendsListFragment_to_mapFragment)

    fun actionFriendsListFragmentToFriendLocationMap(inputData: FriendsDetails,
        fromNotification: Boolean = false): NavDirections =
        ActionFriendsListFragmentToFriendLocationMap(inputData, fromNotification)

    fun actionFriendsListFragmentToFollowUnFollowRequestFragment3(): NavDirections =
        ActionOnlyNavDirections(R.id.action_friendsListFragment_to_followUnFollowRequestFragment3)

    fun actionFriendsListFragmentToFollowRequestFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_friendsListFragment_to_followRequestFragment)
  }
}
