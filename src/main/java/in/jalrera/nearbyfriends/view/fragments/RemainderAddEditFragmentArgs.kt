/*
 * Carries two optional navigation arguments, a map position and a reminder record, into the
 * add/edit reminder screen, and converts them to and from a Bundle or a SavedStateHandle. Writing
 * and reading use the same keys, "latLng" and "locationRemainderData". Each side decides at
 * runtime, by checking the declared class, whether to store the value as Parcelable, falling back
 * to Serializable. A missing key becomes null rather than an error, so a caller may pass either
 * argument, both or neither. The write and read keys must stay identical; renaming one side alone
 * turns the argument into a silent null.
 */
package `in`.jalrera.nearbyfriends.view.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

data class RemainderAddEditFragmentArgs(
  val latLng: com.google.android.gms.maps.model.LatLng? = null,
  val locationRemainderData: `in`.jalrera.nearbyfriends.model.LocationRemainderData? = null
) : NavArgs {
  /**
   * Writes each field under its property name. A null field is still written as an entry, so
   * fromBundle sees the key and reads back null. A type that is neither Parcelable nor
   * Serializable is left out of the Bundle entirely.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // The Parcelable branch is tried first, so a type implementing both interfaces is always
    // parcelled.
    if (Parcelable::class.java.isAssignableFrom(com.google.android.gms.maps.model.LatLng::class.java)) {
      result.putParcelable("latLng", this.latLng as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(com.google.android.gms.maps.model.LatLng::class.java)) {
      result.putSerializable("latLng", this.latLng as Serializable?)
    }
    if (Parcelable::class.java.isAssignableFrom(`in`.jalrera.nearbyfriends.model.LocationRemainderData::class.java)) {
      result.putParcelable("locationRemainderData", this.locationRemainderData as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(`in`.jalrera.nearbyfriends.model.LocationRemainderData::class.java)) {
      result.putSerializable("locationRemainderData", this.locationRemainderData as Serializable?)
    }
    return result
  }

  /**
   * Mirrors toBundle with the same keys and the same order of checks, so fromSavedStateHandle
   * reads back exactly what this writes.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(com.google.android.gms.maps.model.LatLng::class.java)) {
      result.set("latLng", this.latLng as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(com.google.android.gms.maps.model.LatLng::class.java)) {
      result.set("latLng", this.latLng as Serializable?)
    }
    if (Parcelable::class.java.isAssignableFrom(`in`.jalrera.nearbyfriends.model.LocationRemainderData::class.java)) {
      result.set("locationRemainderData", this.locationRemainderData as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(`in`.jalrera.nearbyfriends.model.LocationRemainderData::class.java)) {
      result.set("locationRemainderData", this.locationRemainderData as Serializable?)
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): RemainderAddEditFragmentArgs {
      // Without the app's class loader, unparcelling an app-defined Parcelable such as
      // LocationRemainderData can fail with ClassNotFoundException.
      bundle.setClassLoader(RemainderAddEditFragmentArgs::class.java.classLoader)
      val __latLng : com.google.android.gms.maps.model.LatLng?
      if (bundle.containsKey("latLng")) {
        if (Parcelable::class.java.isAssignableFrom(com.google.android.gms.maps.model.LatLng::class.java) ||
            Serializable::class.java.isAssignableFrom(com.google.android.gms.maps.model.LatLng::class.java)) {
          // A stored null passes the nullable cast as null. A value of another type under this key
          // fails the cast with ClassCastException.
          __latLng = bundle.get("latLng") as com.google.android.gms.maps.model.LatLng?
        } else {
          // Reached only when the key is present but the declared type supports neither Parcelable
          // nor Serializable.
          throw UnsupportedOperationException(com.google.android.gms.maps.model.LatLng::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // An absent key gives the same null as the constructor default.
        __latLng = null
      }
      val __locationRemainderData : `in`.jalrera.nearbyfriends.model.LocationRemainderData?
      if (bundle.containsKey("locationRemainderData")) {
        if (Parcelable::class.java.isAssignableFrom(`in`.jalrera.nearbyfriends.model.LocationRemainderData::class.java) ||
            Serializable::class.java.isAssignableFrom(`in`.jalrera.nearbyfriends.model.LocationRemainderData::class.java)) {
          __locationRemainderData =
              bundle.get("locationRemainderData") as `in`.jalrera.nearbyfriends.model.LocationRemainderData?
        } else {
          throw UnsupportedOperationException(`in`.jalrera.nearbyfriends.model.LocationRemainderData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __locationRemainderData = null
      }
      return RemainderAddEditFragmentArgs(__latLng, __locationRemainderData)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): RemainderAddEditFragmentArgs {
      val __latLng : com.google.android.gms.maps.model.LatLng?
      if (savedStateHandle.contains("latLng")) {
        // Same presence and type checks as fromBundle, but no class loader is set before reading
        // from the handle.
        if (Parcelable::class.java.isAssignableFrom(com.google.android.gms.maps.model.LatLng::class.java) ||
            Serializable::class.java.isAssignableFrom(com.google.android.gms.maps.model.LatLng::class.java)) {
          __latLng = savedStateHandle.get<com.google.android.gms.maps.model.LatLng?>("latLng")
        } else {
          throw UnsupportedOperationException(com.google.android.gms.maps.model.LatLng::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __latLng = null
      }
      val __locationRemainderData : `in`.jalrera.nearbyfriends.model.LocationRemainderData?
      if (savedStateHandle.contains("locationRemainderData")) {
        if (Parcelable::class.java.isAssignableFrom(`in`.jalrera.nearbyfriends.model.LocationRemainderData::class.java) ||
            Serializable::class.java.isAssignableFrom(`in`.jalrera.nearbyfriends.model.LocationRemainderData::class.java)) {
          __locationRemainderData =
              savedStateHandle.get<`in`.jalrera.nearbyfriends.model.LocationRemainderData?>("locationRemainderData")
        } else {
          throw UnsupportedOperationException(`in`.jalrera.nearbyfriends.model.LocationRemainderData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __locationRemainderData = null
      }
      // Fields are passed positionally, so the order must match the constructor's order of
      // parameters.
      return RemainderAddEditFragmentArgs(__latLng, __locationRemainderData)
    }
  }
}
