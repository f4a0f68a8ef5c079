/*
 * Holds the five navigation arguments of the location history map screen and moves them between
 * typed fields and either a Bundle or a SavedStateHandle. toBundle and toSavedStateHandle write
 * each field under its own string key, and fromBundle and fromSavedStateHandle read the same keys
 * back, so the key strings must match across all four methods. Any absent key falls back to the
 * constructor's default: 0 for the date parts, false for the flag and Year for the type.
 */
package `in`.jalrera.nearbyfriends.view.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import `in`.jalrera.nearbyfriends.adapter.LocationHistoryItemClickListener
import java.io.Serializable

/**
 * A 0 in year, month or day may mean the value was never supplied or was passed as 0; the class
 * does not tell the two apart.
 */
data class LocationHistoryMapFragmentArgs(
  val year: Int = 0,
  val month: Int = 0,
  val day: Int = 0,
  val fromFriendLocationRequest: Boolean = false,
  val locationHistoryType: LocationHistoryItemClickListener.LocationHistoryType = LocationHistoryItemClickListener.LocationHistoryType.Year
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("year", this.year)
    result.putInt("month", this.month)
    result.putInt("day", this.day)
    result.putBoolean("fromFriendLocationRequest", this.fromFriendLocationRequest)
    // The type is stored as Parcelable when it implements that interface, otherwise as
    // Serializable; if it is neither, no key is written, and fromBundle then falls back to Year.
    if (Parcelable::class.java.isAssignableFrom(LocationHistoryItemClickListener.LocationHistoryType::class.java)) {
      result.putParcelable("locationHistoryType", this.locationHistoryType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(LocationHistoryItemClickListener.LocationHistoryType::class.java)) {
      result.putSerializable("locationHistoryType", this.locationHistoryType as
          Serializable)
    }
    return result
  }

  /**
   * Uses the same keys and type branching as toBundle, but writes into a SavedStateHandle so the
   * values can be read back through fromSavedStateHandle.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("year", this.year)
    result.set("month", this.month)
    result.set("day", this.day)
    result.set("fromFriendLocationRequest", this.fromFriendLocationRequest)
    if (Parcelable::class.java.isAssignableFrom(LocationHistoryItemClickListener.LocationHistoryType::class.java)) {
      result.set("locationHistoryType", this.locationHistoryType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(LocationHistoryItemClickListener.LocationHistoryType::class.java)) {
      result.set("locationHistoryType", this.locationHistoryType as Serializable)
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): LocationHistoryMapFragmentArgs {
      // Setting the class loader lets the Bundle unmarshal app-defined Parcelable values such as
      // the history type; without it, reading locationHistoryType could fail to resolve the class.
      bundle.setClassLoader(LocationHistoryMapFragmentArgs::class.java.classLoader)
      val __year : Int
      // Each key is checked before it is read, so a missing key takes the same default the
      // constructor declares.
      if (bundle.containsKey("year")) {
        __year = bundle.getInt("year")
      } else {
        __year = 0
      }
      val __month : Int
      if (bundle.containsKey("month")) {
        __month = bundle.getInt("month")
      } else {
        __month = 0
      }
      val __day : Int
      if (bundle.containsKey("day")) {
        __day = bundle.getInt("day")
      } else {
        __day = 0
      }
      val __fromFriendLocationRequest : Boolean
      if (bundle.containsKey("fromFriendLocationRequest")) {
        __fromFriendLocationRequest = bundle.getBoolean("fromFriendLocationRequest")
      } else {
        __fromFriendLocationRequest = false
      }
      val __locationHistoryType : LocationHistoryItemClickListener.LocationHistoryType?
      if (bundle.containsKey("locationHistoryType")) {
        // This mirrors the check in toBundle. A type that is neither Parcelable nor Serializable
        // cannot be read back, so a present key is rejected with UnsupportedOperationException,
        // while a wrongly typed value fails at the cast.
        if (Parcelable::class.java.isAssignableFrom(LocationHistoryItemClickListener.LocationHistoryType::class.java) || Serializable::class.java.isAssignableFrom(LocationHistoryItemClickListener.LocationHistoryType::class.java)) {
          __locationHistoryType = bundle.get("locationHistoryType") as LocationHistoryItemClickListener.LocationHistoryType?
        } else {
          throw UnsupportedOperationException(LocationHistoryItemClickListener.LocationHistoryType::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but mapped to null is refused, whereas a missing key gets Year.
        // For example, a bundle holding locationHistoryType = null throws
        // IllegalArgumentException.
        if (__locationHistoryType == null) {
          throw IllegalArgumentException("Argument \"locationHistoryType\" is marked as non-null but was passed a null value.")
        }
      } else {
        __locationHistoryType = LocationHistoryItemClickListener.LocationHistoryType.Year
      }
      return LocationHistoryMapFragmentArgs(__year, __month, __day, __fromFriendLocationRequest,
          __locationHistoryType)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): LocationHistoryMapFragmentArgs {
      val __year : Int?
      if (savedStateHandle.contains("year")) {
        // Unlike fromBundle, a present key with a null value throws here instead of reading as 0,
        // because a SavedStateHandle can hold a real null. For example, set("year", null) followed
        // by fromSavedStateHandle throws IllegalArgumentException.
        __year = savedStateHandle["year"]
        if (__year == null) {
          throw IllegalArgumentException("Argument \"year\" of type integer does not support null values")
        }
      } else {
        __year = 0
      }
      val __month : Int?
      if (savedStateHandle.contains("month")) {
        __month = savedStateHandle["month"]
        if (__month == null) {
          throw IllegalArgumentException("Argument \"month\" of type integer does not support null values")
        }
      } else {
        __month = 0
      }
      val __day : Int?
      if (savedStateHandle.contains("day")) {
        __day = savedStateHandle["day"]
        if (__day == null) {
          throw IllegalArgumentException("Argument \"day\" of type integer does not support null values")
        }
      } else {
        __day = 0
      }
      val __fromFriendLocationRequest : Boolean?
      if (savedStateHandle.contains("fromFriendLocationRequest")) {
        __fromFriendLocationRequest = savedStateHandle["fromFriendLocationRequest"]
        if (__fromFriendLocationRequest == null) {
          throw IllegalArgumentException("Argument \"fromFriendLocationRequest\" of type boolean does not support null values")
        }
      } else {
        __fromFriendLocationRequest = false
      }
      val __locationHistoryType : LocationHistoryItemClickListener.LocationHistoryType?
      if (savedStateHandle.contains("locationHistoryType")) {
        if (Parcelable::class.java.isAssignableFrom(LocationHistoryItemClickListener.LocationHistoryType::class.java) || Serializable::class.java.isAssignableFrom(LocationHistoryItemClickListener.LocationHistoryType::class.java)) {
          __locationHistoryType =
              savedStateHandle.get<LocationHistoryItemClickListener.LocationHistoryType?>("locationHistoryType")
        } else {
          throw UnsupportedOperationException(LocationHistoryItemClickListener.LocationHistoryType::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__locationHistoryType == null) {
          throw IllegalArgumentException("Argument \"locationHistoryType\" is marked as non-null but was passed a null value")
        }
      } else {
        __locationHistoryType = LocationHistoryItemClickListener.LocationHistoryType.Year
      }
      return LocationHistoryMapFragmentArgs(__year, __month, __day, __fromFriendLocationRequest,
          __locationHistoryType)
    }
  }
}
