/*
 * Builds the navigation actions that leave the location history requested list screen: a plain
 * action to the map and an action carrying arguments to the location history screen. The second
 * action packs its values into a new Bundle each time arguments is read, using the parameter names
 * as keys. Because the constructor is private, callers can reach these actions only through the
 * companion factories.
 */
package `in`.jalrera.nearbyfriends.view.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import `in`.jalrera.nearbyfriends.R
import `in`.jalrera.nearbyfriends.adapter.LocationHistoryItemClickListener
import `in`.jalrera.nearbyfriends.model.LocationResponseDataReceiver
import java.io.Serializable

class LocationHistoryRequestedListFragmentDirections private constructor() {
  private data class
      /**
       * Every parameter has a default, so a call with no arguments gives a null inputData, false,
       * Year and zero for year, month and day.
       */
      ActionLocationHistoryRequestedListFragmentToLocationHistoryFragment(val inputData:
      LocationResponseDataReceiver? = null, val fromFriendLocationRequest: Boolean = false,
      val locationHistoryType: LocationHistoryItemClickListener.LocationHistoryType =
          LocationHistoryItemClickListener.LocationHistoryType.Year, val year: Int = 0,
      val month: Int = 0, val day: Int = 0) : NavDirections {
    // actionId names the navigation action that the controller follows, and arguments supplies the
    // values delivered with it.
    override val actionId: Int =
        R.id.action_locationHistoryRequestedListFragment_to_locationHistoryFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // If the type implements neither interface, inputData is left out of the bundle without
        // any error.
        if (Parcelable::class.java.isAssignableFrom(LocationResponseDataReceiver::class.java)) {
          result.putParcelable("inputData", this.inputData as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(LocationResponseDataReceiver::class.java)) {
          result.putSerializable("inputData", this.inputData as Serializable?)
        }
        result.putBoolean("fromFriendLocationRequest", this.fromFriendLocationRequest)
        // locationHistoryType is non-null, so the casts here are non-nullable, and the value is
        // stored by the same interface checks as inputData.
        if (Parcelable::class.java.isAssignableFrom(LocationHistoryItemClickListener.LocationHistoryType::class.java)) {
          result.putParcelable("locationHistoryType", this.locationHistoryType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(LocationHistoryItemClickListener.LocationHistoryType::class.java)) {
          result.putSerializable("locationHistoryType", this.locationHistoryType as Serializable)
        }
        // The date parts are stored as plain ints, with zero as the default when the caller does
        // not set them.
        result.putInt("year", this.year)
        result.putInt("month", this.month)
        result.putInt("day", this.day)
        return result
      }
  }

  companion object {
    /**
     * This action carries no arguments, so ActionOnlyNavDirections supplies an empty bundle.
     */
    fun actionLocationHistoryRequestedListFragmentToMapFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_locationHistoryRequestedListFragment_to_mapFragment)

    fun
        /**
         * Forwards every value to the private data class, so callers get only the NavDirections
         * interface.
         */
        actionLocationHistoryRequestedListFragmentToLocationHistoryFragment(inputData:
        LocationResponseDataReceiver? = null, fromFriendLocationRequest: Boolean = false,
        locationHistoryType: LocationHistoryItemClickListener.LocationHistoryType =
            LocationHistoryItemClickListener.LocationHistoryType.Year, year: Int = 0, month: Int = 0,
        day: Int = 0): NavDirections =
        ActionLocationHistoryRequestedListFragmentToLocationHistoryFragment(inputData,
        fromFriendLocationRequest, locationHistoryType, year, month, day)
  }
}
