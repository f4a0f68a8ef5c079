/*
 * Builds the navigation directions for moves away from the map screen. Each companion factory
 * returns a NavDirections that pairs an action id from R.id with, where the destination takes
 * data, a Bundle of arguments. Routes without arguments use ActionOnlyNavDirections, while four
 * private data classes hold the typed values and write them into a Bundle only when arguments is
 * read. A caller passes the returned object to navigation, which reads actionId and arguments; no
 * state is shared between calls.
 */
package `in`.jalrera.nearbyfriends.view.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import `in`.jalrera.nearbyfriends.R
import `in`.jalrera.nearbyfriends.adapter.LocationHistoryItemClickListener.LocationHistoryType
import `in`.jalrera.nearbyfriends.model.FriendsDetails
import `in`.jalrera.nearbyfriends.model.LocationHistoryRequestResponseData
import `in`.jalrera.nearbyfriends.model.LocationRemainderData
import `in`.jalrera.nearbyfriends.model.LocationResponseDataReceiver
import java.io.Serializable

/**
 * The private constructor means no instance is ever made, so all access goes through the companion
 * factories.
 */
class MapFragmentDirections private constructor() {
  companion object {
    fun actionMapFragmentToProfileFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_mapFragment_to_profileFragment)

    fun actionMapFragmentToLocationRemainderFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_mapFragment_to_locationRemainderFragment)

    fun actionMapFragmentToDeleteOldFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_mapFragment_to_deleteOldFragment)

    /**
     * With every default taken, the result carries null inputData, false, LocationHistoryType.Year
     * and 0 for year, month and day.
     */
    fun actionMapFragmentToLocationHistoryFragment(
      inputData: LocationResponseDataReceiver? = null,
      fromFriendLocationRequest: Boolean = false,
      locationHistoryType: LocationHistoryType = LocationHistoryType.Year,
      year: Int = 0,
      month: Int = 0,
      day: Int = 0
    ): NavDirections =
        ActionMapFragmentToLocationHistoryFragment(inputData, fromFriendLocationRequest, locationHistoryType, year, month, day)

    fun actionMapFragmentToSettingsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_mapFragment_to_settingsFragment)

    fun actionMapFragmentToRouteFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_mapFragment_to_routeFragment)

    fun actionMapFragmentToFriendsListFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_mapFragment_to_friendsListFragment)

    fun actionMapFragmentToLocationRemainderMap(inputData: LocationRemainderData?,
        fromNotification: Boolean = false): NavDirections =
        ActionMapFragmentToLocationRemainderMap(inputData, fromNotification)

    /**
     * Unlike the other data-carrying factories, this one requires a non-null FriendsDetails.
     */
    fun actionMapFragmentToFriendLocationMap(inputData: FriendsDetails, fromNotification: Boolean =
        false): NavDirections =
        ActionMapFragmentToFriendLocationMap(inputData, fromNotification)

    fun actionMapFragmentToAllUsersFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_mapFragment_to_allUsersFragment)

    fun actionMapFragmentToMockGpsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_mapFragment_to_mockGpsFragment)

    fun actionMapFragmentToLocationHistoryRequestedListFragment(inputData:
        LocationHistoryRequestResponseData?, fromNotification: Boolean = false): NavDirections =
        ActionMapFragmentToLocationHistoryRequestedListFragment(inputData, fromNotification)

    fun actionMapFragmentToHotelListMapFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_mapFragment_to_hotelListMapFragment)

    fun actionMapFragmentToWakeMeUpMapFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_mapFragment_to_wakeMeUpMapFragment)

    fun actionMapFragmentToFollowUnFollowRequestFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_mapFragment_to_followUnFollowRequestFragment)

    fun actionMapFragmentToFollowRequestFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_mapFragment_to_followRequestFragment)
  }

  /**
   * As a data class, two directions with equal fields compare equal and share a hash code.
   */
  private data class
      ActionMapFragmentToLocationHistoryFragment(
    public val inputData: LocationResponseDataReceiver? = null,
    public val fromFriendLocationRequest: Boolean = false,
    public val locationHistoryType: LocationHistoryType = LocationHistoryType.Year,
    public val year: Int = 0,
    public val month: Int = 0,
    public val day: Int = 0
  ) : NavDirections {
    override val actionId: Int = R.id.action_mapFragment_to_locationHistoryFragment

    // The getter builds a new Bundle on every read, so changing one returned Bundle does not
    // affect the next.
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The branch depends on the declared class, not on the runtime value, so a null inputData
        // still takes the Parcelable path and is stored under "inputData" as a null entry.
        if (Parcelable::class.java.isAssignableFrom(LocationResponseDataReceiver::class.java)) {
          result.putParcelable("inputData", this.inputData as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(LocationResponseDataReceiver::class.java)) {
          result.putSerializable("inputData", this.inputData as Serializable?)
        }
        result.putBoolean("fromFriendLocationRequest", this.fromFriendLocationRequest)
        // If LocationHistoryType is an enum and not Parcelable, the Serializable branch applies,
        // because every Java enum implements Serializable.
        if (Parcelable::class.java.isAssignableFrom(LocationHistoryType::class.java)) {
          result.putParcelable("locationHistoryType", this.locationHistoryType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(LocationHistoryType::class.java)) {
          result.putSerializable("locationHistoryType", this.locationHistoryType as Serializable)
        }
        // The three ints are always written, so the receiver gets 0 rather than a missing key when
        // the defaults are used.
        result.putInt("year", this.year)
        result.putInt("month", this.month)
        result.putInt("day", this.day)
        return result
      }
  }

  private data class ActionMapFragmentToLocationRemainderMap(
    public val inputData: LocationRemainderData?,
    public val fromNotification: Boolean = false
  ) : NavDirections {
    /**
     * Each direction class fixes its action id at construction, so it never depends on the
     * arguments.
     */
    override val actionId: Int = R.id.action_mapFragment_to_locationRemainderMap

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // For a null inputData, the cast to a nullable type succeeds and a null entry is stored.
        if (Parcelable::class.java.isAssignableFrom(LocationRemainderData::class.java)) {
          result.putParcelable("inputData", this.inputData as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(LocationRemainderData::class.java)) {
          result.putSerializable("inputData", this.inputData as Serializable?)
        } else {
          // This exception surfaces only when arguments is read, usually during navigation, not
          // when the direction object is created.
          throw UnsupportedOperationException(LocationRemainderData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // "fromNotification" is written after inputData, so if the exception above is thrown, no
        // Bundle is returned at all.
        result.putBoolean("fromNotification", this.fromNotification)
        return result
      }
  }

  private data class ActionMapFragmentToFriendLocationMap(
    public val inputData: FriendsDetails,
    public val fromNotification: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_mapFragment_to_friendLocationMap

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(FriendsDetails::class.java)) {
          // The cast is to a non-null Parcelable because inputData cannot be null here.
          result.putParcelable("inputData", this.inputData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(FriendsDetails::class.java)) {
          result.putSerializable("inputData", this.inputData as Serializable)
        } else {
          throw UnsupportedOperationException(FriendsDetails::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The receiving destination must read the same "fromNotification" key, or it sees the
        // Bundle default instead.
        result.putBoolean("fromNotification", this.fromNotification)
        return result
      }
  }

  private data class
      ActionMapFragmentToLocationHistoryRequestedListFragment(
    public val inputData: LocationHistoryRequestResponseData?,
    public val fromNotification: Boolean = false
  ) : NavDirections {
    // This action id goes with the nullable LocationHistoryRequestResponseData argument built in
    // the getter below.
    override val actionId: Int = R.id.action_mapFragment_to_locationHistoryRequestedListFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The choice of put method is fixed by the type, so for a given build every call takes the
        // same branch.
        if (Parcelable::class.java.isAssignableFrom(LocationHistoryRequestResponseData::class.java)) {
          result.putParcelable("inputData", this.inputData as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(LocationHistoryRequestResponseData::class.java)) {
          result.putSerializable("inputData", this.inputData as Serializable?)
        } else {
          throw UnsupportedOperationException(LocationHistoryRequestResponseData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // When the factory's default is used, the key is still written, with the value false.
        result.putBoolean("fromNotification", this.fromNotification)
        return result
      }
  }
}
