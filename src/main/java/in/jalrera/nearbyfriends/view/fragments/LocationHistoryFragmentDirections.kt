/*
 * Builds the NavDirections that carry the location history screen to four destinations: the map
 * fragment, the history map, the requested-list fragment, or a fresh copy of itself. Each private
 * data class pairs one fixed action id with an arguments Bundle under string keys that the
 * destination must read back by the same names. The companion functions are the only way to create
 * these objects, and they return them as plain NavDirections for the caller to pass to navigation.
 */
package `in`.jalrera.nearbyfriends.view.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import `in`.jalrera.nearbyfriends.R
import `in`.jalrera.nearbyfriends.adapter.LocationHistoryItemClickListener.LocationHistoryType
import `in`.jalrera.nearbyfriends.model.LocationHistoryRequestResponseData
import `in`.jalrera.nearbyfriends.model.LocationResponseDataReceiver
import java.io.Serializable

/**
 * The private constructor means this class is never instantiated and serves only as a namespace
 * for the companion factories.
 */
class LocationHistoryFragmentDirections private constructor() {
  private data class ActionLocationHistoryFragmentToLocationHistoryMap(
    val year: Int = 0,
    val month: Int = 0,
    val day: Int = 0,
    val fromFriendLocationRequest: Boolean = false,
    val locationHistoryType: LocationHistoryType = LocationHistoryType.Year
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_locationHistoryFragment_to_locationHistoryMap

    /**
     * A new Bundle is built on every read of arguments, so later changes to it do not affect this
     * object.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putInt("year", this.year)
      result.putInt("month", this.month)
      result.putInt("day", this.day)
      result.putBoolean("fromFriendLocationRequest", this.fromFriendLocationRequest)
      // The type is checked at runtime. If LocationHistoryType is neither Parcelable nor
      // Serializable, the key is silently left out and the destination sees its own default.
      if (Parcelable::class.java.isAssignableFrom(LocationHistoryType::class.java)) {
        result.putParcelable("locationHistoryType", this.locationHistoryType as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(LocationHistoryType::class.java)) {
        result.putSerializable("locationHistoryType", this.locationHistoryType as Serializable)
      }
      return result
    }
  }

  private data class ActionLocationHistoryFragmentToLocationHistoryRequestedListFragment(
    val inputData: LocationHistoryRequestResponseData?,
    val fromNotification: Boolean = false
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_locationHistoryFragment_to_locationHistoryRequestedListFragment

    /**
     * Unlike the other two argument builders, an unsupported type here fails loudly instead of
     * being skipped.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(LocationHistoryRequestResponseData::class.java)) {
        // The nullable cast lets a null inputData be stored under the key rather than omitted.
        result.putParcelable("inputData", this.inputData as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(LocationHistoryRequestResponseData::class.java)) {
        result.putSerializable("inputData", this.inputData as Serializable?)
      } else {
        // This throws when arguments is read, not when the directions object is built.
        throw UnsupportedOperationException(LocationHistoryRequestResponseData::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      result.putBoolean("fromNotification", this.fromNotification)
      return result
    }
  }

  /**
   * Every field has a default, so navigating to the same screen with no arguments yields inputData
   * null, type Year and the date 0/0/0.
   */
  private data class ActionLocationHistoryFragmentSelf(
    val inputData: LocationResponseDataReceiver? = null,
    val fromFriendLocationRequest: Boolean = false,
    val locationHistoryType: LocationHistoryType = LocationHistoryType.Year,
    val year: Int = 0,
    val month: Int = 0,
    val day: Int = 0
  ) : NavDirections {
    override val actionId: Int = R.id.action_locationHistoryFragment_self

    override val arguments: Bundle get() {
      val result = Bundle()
      // If the type supports neither interface, inputData is dropped without error, even when it
      // is non-null.
      if (Parcelable::class.java.isAssignableFrom(LocationResponseDataReceiver::class.java)) {
        result.putParcelable("inputData", this.inputData as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(LocationResponseDataReceiver::class.java)
          ) {
        result.putSerializable("inputData", this.inputData as Serializable?)
      }
      result.putBoolean("fromFriendLocationRequest", this.fromFriendLocationRequest)
      if (Parcelable::class.java.isAssignableFrom(LocationHistoryType::class.java)) {
        result.putParcelable("locationHistoryType", this.locationHistoryType as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(LocationHistoryType::class.java)) {
        result.putSerializable("locationHistoryType", this.locationHistoryType as Serializable)
      }
      result.putInt("year", this.year)
      result.putInt("month", this.month)
      result.putInt("day", this.day)
      return result
    }
  }

  companion object {
    /**
     * The destination receives an empty Bundle because this action carries no arguments.
     */
    fun actionLocationHistoryFragmentToMapFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_locationHistoryFragment_to_mapFragment)

    /**
     * Calling this with no arguments sends year 0, month 0, day 0, fromFriendLocationRequest false
     * and type Year.
     */
    fun actionLocationHistoryFragmentToLocationHistoryMap(
      year: Int = 0,
      month: Int = 0,
      day: Int = 0,
      fromFriendLocationRequest: Boolean = false,
      locationHistoryType: LocationHistoryType = LocationHistoryType.Year
    ): NavDirections = ActionLocationHistoryFragmentToLocationHistoryMap(
        year,
        month,
        day,
        fromFriendLocationRequest,
        locationHistoryType
    )

    /**
     * inputData has no default, so callers must pass it explicitly, even when it is null.
     */
    fun actionLocationHistoryFragmentToLocationHistoryRequestedListFragment(
      inputData: LocationHistoryRequestResponseData?,
      fromNotification: Boolean = false
    ): NavDirections =
        ActionLocationHistoryFragmentToLocationHistoryRequestedListFragment(inputData,
        fromNotification)

    fun actionLocationHistoryFragmentSelf(
      inputData: LocationResponseDataReceiver? = null,
      fromFriendLocationRequest: Boolean = false,
      locationHistoryType: LocationHistoryType = LocationHistoryType.Year,
      year: Int = 0,
      month: Int = 0,
      day: Int = 0
    ): NavDirections = ActionLocationHistoryFragmentSelf(
        inputData,
        fromFriendLocationRequest,
        locationHistoryType,
        year,
        month,
        day
    )
  }
}
