/*
 * Builds the navigation actions that leave the location reminder map screen. Two actions carry no
 * arguments, and the one to the add/edit screen packs an optional LatLng and LocationRemainderData
 * into its Bundle. Callers reach these through the companion factory functions, since the
 * constructor is private.
 */
package `in`.jalrera.nearbyfriends.view.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.google.android.gms.maps.model.LatLng
import `in`.jalrera.nearbyfriends.R
import `in`.jalrera.nearbyfriends.model.LocationRemainderData
import java.io.Serializable

class LocationRemainderMapFragmentDirections private constructor() {
  /**
   * As a data class, two instances with equal latLng and locationRemainderData compare equal.
   */
  private data class ActionLocationRemainderMapToRemainderAddEditFragment(
    public val latLng: LatLng? = null,
    public val locationRemainderData: LocationRemainderData? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_locationRemainderMap_to_remainderAddEditFragment

    /**
     * A new Bundle is built on every read. Null values are still written under their keys. A type
     * that is neither Parcelable nor Serializable is left out without an exception.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(LatLng::class.java)) {
          result.putParcelable("latLng", this.latLng as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(LatLng::class.java)) {
          result.putSerializable("latLng", this.latLng as Serializable?)
        }
        if (Parcelable::class.java.isAssignableFrom(LocationRemainderData::class.java)) {
          result.putParcelable("locationRemainderData",
              this.locationRemainderData as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(LocationRemainderData::class.java)) {
          result.putSerializable("locationRemainderData",
              this.locationRemainderData as Serializable?)
        }
        return result
      }
  }

  companion object {
    fun actionLocationRemainderMapToLocationRemainderFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_locationRemainderMap_to_locationRemainderFragment)

    fun actionLocationRemainderMapToMapFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_locationRemainderMap_to_mapFragment)

    fun actionLocationRemainderMapToRemainderAddEditFragment(
      latLng: LatLng? = null,
      locationRemainderData: LocationRemainderData? = null
    ): NavDirections =
        ActionLocationRemainderMapToRemainderAddEditFragment(latLng, locationRemainderData)
  }
}
