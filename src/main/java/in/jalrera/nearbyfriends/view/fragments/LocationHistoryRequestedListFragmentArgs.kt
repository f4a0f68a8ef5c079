/*
 * Holds the arguments for the location history requested list screen and converts them to and from
 * a Bundle or a SavedStateHandle. The writers choose how to store inputData by checking at runtime
 * whether LocationHistoryRequestResponseData is Parcelable or Serializable, and they throw if it
 * is neither. The readers require the "inputData" key to be present, although its value may be
 * null, and fall back to false when "fromNotification" is absent. Both pairs use the same key
 * strings, so each writer's output can be read back by the matching reader.
 */
package `in`.jalrera.nearbyfriends.view.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import `in`.jalrera.nearbyfriends.model.LocationHistoryRequestResponseData
import java.io.Serializable

/**
 * inputData has no default and must always be passed, while fromNotification defaults to false,
 * the same value the readers use when its key is absent.
 */
data class LocationHistoryRequestedListFragmentArgs(
    val inputData: LocationHistoryRequestResponseData?,
    val fromNotification: Boolean = false
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check is made on the declared class, not on the value, so a null inputData still
        // takes this branch and is stored as a null entry, which keeps containsKey true for
        // fromBundle.
        if (Parcelable::class.java.isAssignableFrom(LocationHistoryRequestResponseData::class.java)) {
            result.putParcelable("inputData", this.inputData as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(LocationHistoryRequestResponseData::class.java)) {
            result.putSerializable("inputData", this.inputData as Serializable?)
        } else {
            // Reached only when the type implements neither interface, so every call fails the
            // same way regardless of the values held.
            throw UnsupportedOperationException(LocationHistoryRequestResponseData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("fromNotification", this.fromNotification)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(LocationHistoryRequestResponseData::class.java)) {
            // This mirrors toBundle with the same keys, so fromSavedStateHandle can find both
            // entries.
            result.set("inputData", this.inputData as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(LocationHistoryRequestResponseData::class.java)) {
            result.set("inputData", this.inputData as Serializable?)
        } else {
            throw UnsupportedOperationException(LocationHistoryRequestResponseData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.set("fromNotification", this.fromNotification)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LocationHistoryRequestedListFragmentArgs {
            // The bundle needs the app's class loader before it unparcels the app's own Parcelable
            // type, otherwise reading the value can fail to resolve the class.
            bundle.classLoader = LocationHistoryRequestedListFragmentArgs::class.java.classLoader
            val __inputData : LocationHistoryRequestResponseData?
            if (bundle.containsKey("inputData")) {
                if (Parcelable::class.java.isAssignableFrom(LocationHistoryRequestResponseData::class.java) ||
                        Serializable::class.java.isAssignableFrom(LocationHistoryRequestResponseData::class.java)) {
                    // bundle.get returns an untyped value, and casting to the nullable type turns
                    // a stored null into a null argument instead of an error.
                    __inputData = bundle.get("inputData") as LocationHistoryRequestResponseData?
                } else {
                    throw UnsupportedOperationException(LocationHistoryRequestResponseData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // A missing key is an error even though a null value is accepted, so absence and
                // null are treated differently.
                throw IllegalArgumentException("Required argument \"inputData\" is missing and does not have an android:defaultValue")
            }
            val __fromNotification : Boolean
            if (bundle.containsKey("fromNotification")) {
                // For example, a bundle holding fromNotification=true yields true here, and a
                // bundle without that key takes the else branch and yields false.
                __fromNotification = bundle.getBoolean("fromNotification")
            } else {
                __fromNotification = false
            }
            return LocationHistoryRequestedListFragmentArgs(__inputData, __fromNotification)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                LocationHistoryRequestedListFragmentArgs {
            val __inputData : LocationHistoryRequestResponseData?
            if (savedStateHandle.contains("inputData")) {
                if (Parcelable::class.java.isAssignableFrom(LocationHistoryRequestResponseData::class.java)
                        || Serializable::class.java.isAssignableFrom(LocationHistoryRequestResponseData::class.java)) {
                    __inputData = savedStateHandle.get("inputData")
                } else {
                    throw UnsupportedOperationException(LocationHistoryRequestResponseData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"inputData\" is missing and does not have an android:defaultValue")
            }
            val __fromNotification : Boolean?
            if (savedStateHandle.contains("fromNotification")) {
                // The handle can hold a null under a boolean key, unlike Bundle.getBoolean, which
                // returns a primitive.
                __fromNotification = savedStateHandle["fromNotification"]
                if (__fromNotification == null) {
                    // A stored null is rejected rather than treated as false, which differs from
                    // the missing-key case handled below.
                    throw IllegalArgumentException("Argument \"fromNotification\" of type boolean does not support null values")
                }
            } else {
                __fromNotification = false
            }
            return LocationHistoryRequestedListFragmentArgs(__inputData, __fromNotification)
        }
    }
}
