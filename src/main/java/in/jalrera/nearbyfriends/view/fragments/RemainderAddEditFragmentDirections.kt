/*
 * Builds the navigation requests that leave the add/edit reminder screen. One action carries no
 * arguments. The other carries a reminder record and a flag telling whether the flow started from
 * a notification. Callers use only the companion factories, since the private constructor blocks
 * instances of the outer class.
 */
package `in`.jalrera.nearbyfriends.view.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import `in`.jalrera.nearbyfriends.R
import java.io.Serializable

class RemainderAddEditFragmentDirections private constructor() {
  private data class ActionRemainderAddEditFragmentToLocationRemainderMap(
    val inputData: `in`.jalrera.nearbyfriends.model.LocationRemainderData?,
    val fromNotification: Boolean = false
  ) : NavDirections {
    /**
     * Must match an action declared in the navigation graph resource, or navigating with it fails.
     */
    override val actionId: Int = R.id.action_remainderAddEditFragment_to_locationRemainderMap

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // A null inputData is still written as an entry. Unlike the args class, a type that is
        // neither Parcelable nor Serializable throws here instead of being skipped.
        if (Parcelable::class.java.isAssignableFrom(`in`.jalrera.nearbyfriends.model.LocationRemainderData::class.java)) {
          result.putParcelable("inputData", this.inputData as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(`in`.jalrera.nearbyfriends.model.LocationRemainderData::class.java)) {
          result.putSerializable("inputData", this.inputData as Serializable?)
        } else {
          throw UnsupportedOperationException(`in`.jalrera.nearbyfriends.model.LocationRemainderData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Always written, defaulting to false, so the destination never finds this key missing.
        result.putBoolean("fromNotification", this.fromNotification)
        return result
      }
  }

  companion object {
    /**
     * No arguments travel with this action, so the plain action-only directions type is enough.
     */
    fun actionRemainderAddEditFragmentToLocationRemainderFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_remainderAddEditFragment_to_locationRemainderFragment)

    /**
     * Being a data class, the returned directions compare equal when both inputData and
     * fromNotification match.
     */
    fun actionRemainderAddEditFragmentToLocationRemainderMap(
      inputData: `in`.jalrera.nearbyfriends.model.LocationRemainderData?,
      fromNotification: Boolean = false
    ): NavDirections =
        ActionRemainderAddEditFragmentToLocationRemainderMap(inputData, fromNotification)
  }
}
