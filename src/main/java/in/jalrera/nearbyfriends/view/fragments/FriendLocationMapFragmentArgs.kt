/*
 * Carries the arguments for the friend-location map screen: a required FriendsDetails and a
 * fromNotification flag that defaults to false. toBundle and toSavedStateHandle write both values
 * under the keys "inputData" and "fromNotification", and fromBundle and fromSavedStateHandle read
 * them back from those same keys, so the key strings must match on both sides. Reading throws
 * IllegalArgumentException when inputData is missing or null, while a missing flag falls back to
 * false.
 */
package `in`.jalrera.nearbyfriends.view.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import `in`.jalrera.nearbyfriends.model.FriendsDetails
import java.io.Serializable

data class FriendLocationMapFragmentArgs(
  val inputData: FriendsDetails,
  val fromNotification: Boolean = false
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // A runtime type check chooses how inputData is stored; Parcelable is tested before
    // Serializable, so a type that implements both is stored as Parcelable.
    if (Parcelable::class.java.isAssignableFrom(FriendsDetails::class.java)) {
      result.putParcelable("inputData", this.inputData as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(FriendsDetails::class.java)) {
      result.putSerializable("inputData", this.inputData as Serializable)
    } else {
      // Reached only when FriendsDetails implements neither interface; all four conversion methods
      // use this same check and message.
      throw UnsupportedOperationException(FriendsDetails::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.putBoolean("fromNotification", this.fromNotification)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(FriendsDetails::class.java)) {
      result.set("inputData", this.inputData as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(FriendsDetails::class.java)) {
      result.set("inputData", this.inputData as Serializable)
    } else {
      throw UnsupportedOperationException(FriendsDetails::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.set("fromNotification", this.fromNotification)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): FriendLocationMapFragmentArgs {
      // Setting the class loader before reading lets the Bundle rebuild FriendsDetails from this
      // app's classes when it unparcels the value.
      bundle.classLoader = FriendLocationMapFragmentArgs::class.java.classLoader
      val __inputData : FriendsDetails?
      if (bundle.containsKey("inputData")) {
        if (Parcelable::class.java.isAssignableFrom(FriendsDetails::class.java) ||
            Serializable::class.java.isAssignableFrom(FriendsDetails::class.java)) {
          // bundle.get returns the value in whichever form it was stored, so this one cast covers
          // both the Parcelable and Serializable paths written by toBundle.
          __inputData = bundle.get("inputData") as FriendsDetails?
        } else {
          throw UnsupportedOperationException(FriendsDetails::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected just like a missing key, because the
        // constructor needs a non-null FriendsDetails.
        if (__inputData == null) {
          throw IllegalArgumentException("Argument \"inputData\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"inputData\" is missing and does not have an android:defaultValue")
      }
      val __fromNotification : Boolean
      // Bundle.getBoolean cannot return null, so no null check is needed here; a missing key gives
      // false, which matches the constructor default.
      if (bundle.containsKey("fromNotification")) {
        __fromNotification = bundle.getBoolean("fromNotification")
      } else {
        __fromNotification = false
      }
      return FriendLocationMapFragmentArgs(__inputData, __fromNotification)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        FriendLocationMapFragmentArgs {
      val __inputData : FriendsDetails?
      if (savedStateHandle.contains("inputData")) {
        if (Parcelable::class.java.isAssignableFrom(FriendsDetails::class.java) ||
            Serializable::class.java.isAssignableFrom(FriendsDetails::class.java)) {
          __inputData = savedStateHandle.get<FriendsDetails?>("inputData")
        } else {
          throw UnsupportedOperationException(FriendsDetails::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__inputData == null) {
          throw IllegalArgumentException("Argument \"inputData\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"inputData\" is missing and does not have an android:defaultValue")
      }
      val __fromNotification : Boolean?
      if (savedStateHandle.contains("fromNotification")) {
        // A SavedStateHandle can hold an explicit null under this key, and that is rejected
        // because the field is a non-null Boolean.
        __fromNotification = savedStateHandle["fromNotification"]
        if (__fromNotification == null) {
          throw IllegalArgumentException("Argument \"fromNotification\" of type boolean does not support null values")
        }
      } else {
        __fromNotification = false
      }
      return FriendLocationMapFragmentArgs(__inputData, __fromNotification)
    }
  }
}
