/*
 * Holds the arguments for a location history screen and converts them to and from the two
 * containers Android navigation uses, a Bundle and a SavedStateHandle. Each writer stores the six
 * values under fixed string keys, and each reader looks up those same keys, falling back to the
 * constructor defaults when a key is absent. The two object-valued arguments are stored as
 * Parcelable or Serializable, depending on which interface their class implements, and that is
 * checked by reflection on every call. The key strings must stay identical across all four
 * methods, or a round trip silently returns defaults.
 */
package `in`.jalrera.nearbyfriends.view.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import `in`.jalrera.nearbyfriends.adapter.LocationHistoryItemClickListener
import `in`.jalrera.nearbyfriends.model.LocationResponseDataReceiver
import java.io.Serializable

/**
 * The constructor defaults (null, false, Year, 0, 0, 0) are the same values both readers fall back
 * to, so a missing key and a default-constructed instance read back alike.
 */
data class LocationHistoryFragmentArgs(
  val inputData: LocationResponseDataReceiver? = null,
  val fromFriendLocationRequest: Boolean = false,
  val locationHistoryType: LocationHistoryItemClickListener.LocationHistoryType =
      LocationHistoryItemClickListener.LocationHistoryType.Year,
  val year: Int = 0,
  val month: Int = 0,
  val day: Int = 0
) : NavArgs {
  /**
   * Builds a new Bundle on each call, so the result is never shared with the instance.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested first, so it wins if the class implements both. If it implements
    // neither, the key is never written, and fromBundle then yields null for inputData.
    if (Parcelable::class.java.isAssignableFrom(LocationResponseDataReceiver::class.java)) {
      result.putParcelable("inputData", this.inputData as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(LocationResponseDataReceiver::class.java)) {
      result.putSerializable("inputData", this.inputData as Serializable?)
    }
    result.putBoolean("fromFriendLocationRequest", this.fromFriendLocationRequest)
    // Kotlin enums extend java.lang.Enum, which implements Serializable, so when the type is not
    // Parcelable the Serializable branch applies.
    if (Parcelable::class.java.isAssignableFrom(LocationHistoryItemClickListener.LocationHistoryType::class.java)) {
      result.putParcelable("locationHistoryType",
          this.locationHistoryType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(LocationHistoryItemClickListener.LocationHistoryType::class.java)) {
      result.putSerializable("locationHistoryType", this.locationHistoryType as Serializable)
    }
    // A stored 0 and a missing key read back identically, because 0 is also the reader's fallback
    // for year, month and day.
    result.putInt("year", this.year)
    result.putInt("month", this.month)
    result.putInt("day", this.day)
    return result
  }

  /**
   * Mirrors toBundle with the same keys and the same type dispatch, but writes each value through
   * set.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(LocationResponseDataReceiver::class.java)) {
      result.set("inputData", this.inputData as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(LocationResponseDataReceiver::class.java)) {
      result.set("inputData", this.inputData as Serializable?)
    }
    result.set("fromFriendLocationRequest", this.fromFriendLocationRequest)
    if (Parcelable::class.java.isAssignableFrom(LocationHistoryItemClickListener.LocationHistoryType::class.java)) {
      result.set("locationHistoryType", this.locationHistoryType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(LocationHistoryItemClickListener.LocationHistoryType::class.java)) {
      result.set("locationHistoryType", this.locationHistoryType as Serializable)
    }
    result.set("year", this.year)
    result.set("month", this.month)
    result.set("day", this.day)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): LocationHistoryFragmentArgs {
      // The class loader is set before any get call, so that custom Parcelable or Serializable
      // classes can be resolved when the Bundle is unmarshalled.
      bundle.classLoader = LocationHistoryFragmentArgs::class.java.classLoader
      val __inputData : LocationResponseDataReceiver?
      if (bundle.containsKey("inputData")) {
        // The interface check runs only when the key is present. A stored null is accepted for
        // this nullable argument, but a class implementing neither interface throws
        // UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(LocationResponseDataReceiver::class.java) ||
            Serializable::class.java.isAssignableFrom(LocationResponseDataReceiver::class.java)) {
          __inputData = bundle.get("inputData") as LocationResponseDataReceiver?
        } else {
          throw UnsupportedOperationException(LocationResponseDataReceiver::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __inputData = null
      }
      val __fromFriendLocationRequest : Boolean
      if (bundle.containsKey("fromFriendLocationRequest")) {
        // getBoolean is reached only when the key exists, so an absent key gives the false default
        // rather than whatever getBoolean returns by itself.
        __fromFriendLocationRequest = bundle.getBoolean("fromFriendLocationRequest")
      } else {
        __fromFriendLocationRequest = false
      }
      val __locationHistoryType : LocationHistoryItemClickListener.LocationHistoryType
      if (bundle.containsKey("locationHistoryType")) {
        if (Parcelable::class.java.isAssignableFrom(LocationHistoryItemClickListener.LocationHistoryType::class.java) ||
            Serializable::class.java.isAssignableFrom(LocationHistoryItemClickListener.LocationHistoryType::class.java)) {
          // Because locationHistoryType is non-null, a present key holding null throws
          // IllegalArgumentException, while an absent key becomes Year.
          __locationHistoryType =
              bundle.get("locationHistoryType") as LocationHistoryItemClickListener.LocationHistoryType?
              ?: throw IllegalArgumentException("Argument \"locationHistoryType\" is marked as non-null but was passed a null value.")
        } else {
          throw UnsupportedOperationException(LocationHistoryItemClickListener.LocationHistoryType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __locationHistoryType = LocationHistoryItemClickListener.LocationHistoryType.Year
      }
      val __year : Int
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
      // Arguments are passed by position, so this order must match the constructor: inputData,
      // fromFriendLocationRequest, locationHistoryType, year, month, day.
      return LocationHistoryFragmentArgs(__inputData, __fromFriendLocationRequest,
          __locationHistoryType, __year, __month, __day)
    }

    /**
     * Uses the same keys and defaults as fromBundle but skips the class loader step. Primitives
     * are read as nullable boxes, so a present key holding null throws instead of becoming false
     * or 0.
     */
    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): LocationHistoryFragmentArgs {
      val __inputData : LocationResponseDataReceiver?
      if (savedStateHandle.contains("inputData")) {
        if (Parcelable::class.java.isAssignableFrom(LocationResponseDataReceiver::class.java) ||
            Serializable::class.java.isAssignableFrom(LocationResponseDataReceiver::class.java)) {
          __inputData = savedStateHandle.get<LocationResponseDataReceiver?>("inputData")
        } else {
          throw UnsupportedOperationException(LocationResponseDataReceiver::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __inputData = null
      }
      val __fromFriendLocationRequest : Boolean?
      if (savedStateHandle.contains("fromFriendLocationRequest")) {
        // A missing key gives false. A key that maps to null throws, so contains() distinguishes
        // the two cases.
        __fromFriendLocationRequest = savedStateHandle["fromFriendLocationRequest"]
        if (__fromFriendLocationRequest == null) {
          throw IllegalArgumentException("Argument \"fromFriendLocationRequest\" of type boolean does not support null values")
        }
      } else {
        __fromFriendLocationRequest = false
      }
      val __locationHistoryType : LocationHistoryItemClickListener.LocationHistoryType?
      if (savedStateHandle.contains("locationHistoryType")) {
        if (Parcelable::class.java.isAssignableFrom(LocationHistoryItemClickListener.LocationHistoryType::class.java) ||
            Serializable::class.java.isAssignableFrom(LocationHistoryItemClickListener.LocationHistoryType::class.java)) {
          __locationHistoryType =
              savedStateHandle.get<LocationHistoryItemClickListener.LocationHistoryType?>("locationHistoryType")
              ?: throw IllegalArgumentException("Argument \"locationHistoryType\" is marked as non-null but was passed a null value")
        } else {
          throw UnsupportedOperationException(LocationHistoryItemClickListener.LocationHistoryType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __locationHistoryType = LocationHistoryItemClickListener.LocationHistoryType.Year
      }
      val __year : Int?
      if (savedStateHandle.contains("year")) {
        // For example, a handle holding "year" mapped to null throws here, while a handle without
        // "year" yields 0.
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
      // The nullable locals are smart-cast to non-null here, because every branch either assigns a
      // non-null value or throws.
      return LocationHistoryFragmentArgs(__inputData, __fromFriendLocationRequest,
          __locationHistoryType, __year, __month, __day)
    }
  }
}
