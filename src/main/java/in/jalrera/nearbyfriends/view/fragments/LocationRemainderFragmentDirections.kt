/*
 * A hand-built factory of NavDirections. Each function pairs a navigation action id with the
 * argument Bundle made by the destination's Args class. A private data class holds the pair, so
 * two directions are equal when both id and arguments are.
 */
package `in`.jalrera.nearbyfriends.view.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import `in`.jalrera.nearbyfriends.R
import `in`.jalrera.nearbyfriends.model.LocationRemainderData

/**
 * The actions that leave locationRemainderFragment; the arguments are bundled by the target's
 * Args class.
 */
class LocationRemainderFragmentDirections private constructor() {
  private data class Action(override val actionId: Int, override val arguments: Bundle) : NavDirections

  companion object {
    /**
     * fromNotification defaults to false for navigation from this list.
     */
    fun actionLocationRemainderFragmentToLocationRemainderMap(inputData: LocationRemainderData?,
        fromNotification: Boolean = false): NavDirections =
        Action(R.id.action_locationRemainderFragment_to_locationRemainderMap,
            LocationRemainderMapFragmentArgs(inputData, fromNotification).toBundle())

    /**
     * The first Args field is always null here; only the reminder is passed.
     */
    fun actionLocationRemainderFragmentToRemainderAddEditFragment(
        locationRemainderData: LocationRemainderData? = null): NavDirections =
        Action(R.id.action_locationRemainderFragment_to_remainderAddEditFragment,
            RemainderAddEditFragmentArgs(null, locationRemainderData).toBundle())
  }
}
