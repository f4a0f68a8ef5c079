/*
 * Passes location-setting broadcasts on to a LocationChangeListener as a single on/off value. The
 * value comes from a boolean extra under Constants.appInForeGround when the broadcast carries one,
 * and otherwise from Interface.isLocationEnabled.
 */
package `in`.jalrera.nearbyfriends.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import `in`.jalrera.nearbyfriends.util.Interface
import `in`.jalrera.nearbyfriends.util.Logcat
import `in`.jalrera.nearbyfriends.view.customViews.updateChecker.Constants

class LocationReceiver : BroadcastReceiver {
    /**
     * Stays null when the no-arg constructor is used, and then onReceive only logs and notifies no
     * one.
     */
    var locationChangeListener: LocationChangeListener? = null

    constructor() : super()

    constructor(locationChangeListener: LocationChangeListener?) : super() {
        Logcat.currentMethod(Exception())
        this.locationChangeListener = locationChangeListener
    }

    override fun onReceive(context: Context, intent: Intent) {
        try {
            Logcat.currentMethod(Exception())
            if (locationChangeListener != null) {
                // Prefer the state sent with the broadcast; otherwise query the system
                val isLocationOn = if (intent.hasExtra(Constants.appInForeGround)) {
                    intent.getBooleanExtra(Constants.appInForeGround, false)
                } else {
                    Interface.isLocationEnabled(context)
                }
                // Any Exception thrown by the state lookup or by the listener is caught and logged
                // below, so it does not escape onReceive.
                locationChangeListener!!.onLocationSettingChanged(isLocationOn)
            }
        } catch (e: Exception) {
            Logcat.error(e)
        }
    }

    interface LocationChangeListener {
        fun onLocationSettingChanged(isTurnedOn: Boolean)
    }
}
