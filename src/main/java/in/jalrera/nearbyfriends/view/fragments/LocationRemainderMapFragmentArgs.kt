/*
 * Holds the two navigation arguments of the location reminder map screen and converts them to and
 * from a Bundle or a SavedStateHandle under the keys "inputData" and "fromNotification". The
 * to-methods and from-methods mirror each other, so an instance written with toBundle reads back
 * equal through fromBundle. Each path chooses the storage form by checking at runtime whether the
 * LocationRemainderData class is Parcelable or Serializable. If it is neither, the path throws
 * UnsupportedOperationException.
 */
package `in`.jalrera.nearbyfriends.view.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import `in`.jalrera.nearbyfriends.model.LocationRemainderData
import java.io.Serializable

/**
 * inputData may be null, but its key must still be present when reading back. fromNotification
 * defaults to false.
 */
data class LocationRemainderMapFragmentArgs(
  val inputData: LocationRemainderData?,
  val fromNotification: Boolean = false
) : NavArgs {
  /**
   * Parcelable is tried before Serializable, so a type implementing both is stored with
   * putParcelable. A null inputData is still written, which keeps the key present for fromBundle.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    if (Parcelable::class.java.isAssignableFrom(LocationRemainderData::class.java)) {
      result.putParcelable("inputData", this.inputData as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(LocationRemainderData::class.java)) {
      result.putSerializable("inputData", this.inputData as Serializable?)
    } else {
      throw UnsupportedOperationException(LocationRemainderData::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.putBoolean("fromNotification", this.fromNotification)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(LocationRemainderData::class.java)) {
      result.set("inputData", this.inputData as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(LocationRemainderData::class.java)) {
      result.set("inputData", this.inputData as Serializable?)
    } else {
      throw UnsupportedOperationException(LocationRemainderData::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.set("fromNotification", this.fromNotification)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): LocationRemainderMapFragmentArgs {
      // The bundle needs a class loader that can rebuild LocationRemainderData objects, so it is
      // given the loader of this class.
      bundle.setClassLoader(LocationRemainderMapFragmentArgs::class.java.classLoader)
      val __inputData : LocationRemainderData?
      if (bundle.containsKey("inputData")) {
        if (Parcelable::class.java.isAssignableFrom(LocationRemainderData::class.java) ||
            Serializable::class.java.isAssignableFrom(LocationRemainderData::class.java)) {
          __inputData = bundle.get("inputData") as LocationRemainderData?
        } else {
          throw UnsupportedOperationException(LocationRemainderData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // A missing key fails here, while a key that is present but holds null yields inputData =
        // null.
        throw IllegalArgumentException("Required argument \"inputData\" is missing and does not have an android:defaultValue")
      }
      val __fromNotification : Boolean
      // An absent key falls back to false, matching the constructor default; for example, a bundle
      // holding only "inputData" gives fromNotification = false.
      __fromNotification = if (bundle.containsKey("fromNotification")) {
        bundle.getBoolean("fromNotification")
      } else {
        false
      }
      return LocationRemainderMapFragmentArgs(__inputData, __fromNotification)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): LocationRemainderMapFragmentArgs {
      val __inputData : LocationRemainderData?
      if (savedStateHandle.contains("inputData")) {
        if (Parcelable::class.java.isAssignableFrom(LocationRemainderData::class.java) ||
            Serializable::class.java.isAssignableFrom(LocationRemainderData::class.java)) {
          __inputData = savedStateHandle.get<LocationRemainderData?>("inputData")
        } else {
          throw UnsupportedOperationException(LocationRemainderData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"inputData\" is missing and does not have an android:defaultValue")
      }
      // This is declared nullable so the stored value can be checked: a stored null throws instead
      // of quietly becoming false, while an absent key still gives false.
      val __fromNotification : Boolean?
      __fromNotification = if (savedStateHandle.contains("fromNotification")) {
        savedStateHandle.get<Boolean>("fromNotification")
            ?: throw IllegalArgumentException("Argument \"fromNotification\" of type boolean does not support null values")
      } else {
        false
      }
      return LocationRemainderMapFragmentArgs(__inputData, __fromNotification)
    }
  }
}
