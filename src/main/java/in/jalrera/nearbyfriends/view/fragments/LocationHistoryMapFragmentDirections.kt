/*
 * Builds the navigation action from the location history map screen to the location history screen
 * and packs its six arguments into a Bundle. Callers go through the companion factory, which
 * returns the private data class only as NavDirections, so the argument keys and types are fixed
 * in this one place. The private constructor keeps the outer class from being instantiated.
 */
package `in`.jalrera.nearbyfriends.view.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import `in`.jalrera.nearbyfriends.R
import `in`.jalrera.nearbyfriends.adapter.LocationHistoryItemClickListener
import `in`.jalrera.nearbyfriends.model.LocationResponseDataReceiver
import java.io.Serializable

class LocationHistoryMapFragmentDirections private constructor() {
  /**
   * As a data class, two actions with equal arguments compare equal and share a hashCode.
   */
  private data class ActionLocationHistoryMapToLocationHistoryFragment(
    val inputData: LocationResponseDataReceiver? = null,
    val fromFriendLocationRequest: Boolean = false,
    val locationHistoryType: LocationHistoryItemClickListener.LocationHistoryType = LocationHistoryItemClickListener.LocationHistoryType.Year,
    val year: Int = 0,
    val month: Int = 0,
    val day: Int = 0
  ) : NavDirections {
    override val actionId: Int = R.id.action_locationHistoryMap_to_locationHistoryFragment

    /**
     * A new Bundle is built on every read, so changes to a returned Bundle do not affect later
     * reads. A null inputData is stored as a null value under its key, not left out. If
     * LocationResponseDataReceiver is neither Parcelable nor Serializable, no inputData key is
     * written at all.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(LocationResponseDataReceiver::class.java)) {
          result.putParcelable("inputData", this.inputData as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(LocationResponseDataReceiver::class.java)) {
          result.putSerializable("inputData", this.inputData as Serializable?)
        }
        result.putBoolean("fromFriendLocationRequest", this.fromFriendLocationRequest)
        if (Parcelable::class.java.isAssignableFrom(LocationHistoryItemClickListener.LocationHistoryType::class.java)) {
          result.putParcelable("locationHistoryType", this.locationHistoryType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(LocationHistoryItemClickListener.LocationHistoryType::class.java)) {
          result.putSerializable("locationHistoryType", this.locationHistoryType as
              Serializable)
        }
        result.putInt("year", this.year)
        result.putInt("month", this.month)
        result.putInt("day", this.day)
        return result
      }
  }

  companion object {
    /**
     * Every parameter has a default, so a call with no arguments yields null input, false, Year
     * and a 0 date.
     */
    fun actionLocationHistoryMapToLocationHistoryFragment(
      inputData: LocationResponseDataReceiver? = null,
      fromFriendLocationRequest: Boolean = false,
      locationHistoryType: LocationHistoryItemClickListener.LocationHistoryType = LocationHistoryItemClickListener.LocationHistoryType.Year,
      year: Int = 0,
      month: Int = 0,
      day: Int = 0
    ): NavDirections = ActionLocationHistoryMapToLocationHistoryFragment(
        inputData, fromFriendLocationRequest, locationHistoryType, year, month,
        day)
  }
}
