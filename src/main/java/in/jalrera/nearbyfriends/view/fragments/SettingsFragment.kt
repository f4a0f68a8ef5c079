/*
 * Hosts the app's settings screen and attaches behaviour to the preferences that the settings XML
 * inflates. The foreground-service switch either starts LocationService or shows a confirmation
 * dialog before stopping it. The theme list switches AppCompat night mode and recreates the
 * activity. The map-zoom and friend-notification rows navigate to other screens. When the fragment
 * is destroyed, it sends LocationService a stop request and then sets an alarm that starts the
 * service again shortly after.
 */
package `in`.jalrera.nearbyfriends.view.fragments

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import `in`.jalrera.nearbyfriends.R
import `in`.jalrera.nearbyfriends.service.LocationService
import `in`.jalrera.nearbyfriends.util.CommonData
import `in`.jalrera.nearbyfriends.util.Interface.checkAdVideoDetails
import `in`.jalrera.nearbyfriends.util.Interface.isDarkModeSupported
import `in`.jalrera.nearbyfriends.util.Interface.isForeGroundNotification
import `in`.jalrera.nearbyfriends.util.Interface.navigate
import `in`.jalrera.nearbyfriends.util.Interface.setStatusMarginForView
import `in`.jalrera.nearbyfriends.util.Interface.sharedPreferencesEditor
import `in`.jalrera.nearbyfriends.util.Interface.startService
import `in`.jalrera.nearbyfriends.util.Logcat

class SettingsFragment : PreferenceFragmentCompat() {
    /**
     * Preferences can be looked up here because PreferenceFragmentCompat's onCreate calls
     * onCreatePreferences. That means every findPreference below must run after super.onCreate, or
     * it returns null. Nothing is wired when the fragment has no context.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logcat.currentMethod(Exception())

        context?.let { context ->
            checkAdVideoDetails(context.applicationContext)
            val doNotUseBackgroundService: SwitchPreference? =
                findPreference("ForegroundServiceNotification")
            // The switch's stored boolean is read and written under the key
            // "ForegroundServiceNotification".
            doNotUseBackgroundService?.let { switch ->
                switch.onPreferenceChangeListener =
                    Preference.OnPreferenceChangeListener { _, newValue ->
                        Logcat.currentMethod(Exception())
                        // The listener returns true in both branches. Turning the switch off is
                        // therefore saved at once, before the user answers the dialog.
                        if (newValue as Boolean) {
                            startService(
                                context,
                                LocationService::class.java,
                                null,
                                isForeGroundNotification(context)
                            )
                            // Records in the shared CommonData singleton that the service has been
                            // started from here.
                            CommonData.getInstance().locationServiceRunning = true
                        } else {
                            context.let { context ->
                                val builder = AlertDialog.Builder(context)
                                builder.setTitle("Warning")
                                builder.setMessage("If You run service in background android will kill service then app won't work properly")
                                // Undoes the switch-off: it writes true back with a synchronous
                                // commit and re-checks the switch, so the stored value and the UI
                                // agree again.
                                builder.setNegativeButton("Don't Kill") { dialogInterface, i ->
                                    dialogInterface.dismiss()
                                    sharedPreferencesEditor(context)
                                        .putBoolean("ForegroundServiceNotification", true)
                                        .commit()
                                    switch.isChecked = true
                                }
                                // Only this button actually stops the service. The stored value is
                                // left at false.
                                builder.setPositiveButton("Kill") { dialogInterface, i ->
                                    stopService()
                                }
                                // Not cancelable, so the user must choose one of the two buttons;
                                // the saved value and the service never end up in an unresolved
                                // state.
                                builder.setCancelable(false)
                                builder.show()
                            }
                        }
                        // Returning true lets the new value be saved.
                        true
                    }
            }
            val mapZoom: Preference? = findPreference("MapZoom")
            mapZoom?.let { mapZoomPreference ->
                mapZoomPreference.setOnPreferenceClickListener { preference ->
                    Logcat.currentMethod(Exception())
                    // Returning true after navigating marks the click as handled.
                    navigate(
                        this@SettingsFragment,
                        SettingsFragmentDirections.actionSettingsFragmentToMapZoomLevel()
                    )
                    true;
                }
            }
            val friendNotification: Preference? = findPreference("FriendNotificationList")
            friendNotification?.let { friendNotificationPreference ->
                friendNotificationPreference.setOnPreferenceClickListener { preference ->
                    Logcat.currentMethod(Exception())
                    navigate(
                        this@SettingsFragment,
                        SettingsFragmentDirections.actionSettingsFragmentToFriendNotification()
                    )
                    true;
                }
            }
            // The list's entry values must match the strings below exactly. For example, "Dark"
            // maps to MODE_NIGHT_YES. Any unmatched value falls back to MODE_NIGHT_FOLLOW_SYSTEM.
            val themeOption = findPreference<ListPreference>("AppTheme")
            themeOption?.let { themeOptionPreference ->
                themeOptionPreference.onPreferenceChangeListener =
                    Preference.OnPreferenceChangeListener { preference, newValue ->
                        if (isDarkModeSupported()) {
                            AppCompatDelegate.setDefaultNightMode(
                                when (newValue) {
                                    "System Default" -> {
                                        Logcat.e("Theme", "System Default")
                                        AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                                    }
                                    "Light" -> {
                                        Logcat.e("Theme", "Light")
                                        AppCompatDelegate.MODE_NIGHT_NO
                                    }
                                    "Dark" -> {
                                        Logcat.e("Theme", "Dark")
                                        AppCompatDelegate.MODE_NIGHT_YES
                                    }
                                    "Auto Theme Based on Battery" -> {
                                        Logcat.e("Theme", "Auto Theme Based on Battery")
                                        AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY
                                    }
                                    else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                                }
                            )
                        }
                        // Recreates the activity so the new night mode takes effect. This runs
                        // even when dark mode is unsupported and the mode was left unchanged.
                        activity?.recreate()
                        true
                    }
            }
            // Hides the theme list on devices without dark-mode support, so its listener is
            // normally reached only where setDefaultNightMode applies.
            findPreference<ListPreference>("AppTheme")?.let { themeOption ->
                // hide the theme switch if not supported
                themeOption.isVisible = isDarkModeSupported()
            }
        }
    }

    /**
     * Asks LocationService to stop by delivering an intent with the action
     * "STOP_FOREGROUND_ACTION" through startService. The service itself must act on that action.
     * Nothing is sent if the fragment has no activity.
     */
    private fun stopService() {
        Logcat.currentMethod(Exception())
        val foregroundIntent = Intent(activity, LocationService::class.java)
        foregroundIntent.action = "STOP_FOREGROUND_ACTION"
        activity?.startService(foregroundIntent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Errors from the base setup or the status-bar margin are logged and swallowed, so the
        // view still appears.
        try {
            Logcat.currentMethod(Exception())
            super.onViewCreated(view, savedInstanceState)
            context?.let { context ->
                setStatusMarginForView(view, context)
            }
        } catch (ex: Exception) {
            Logcat.error(ex)
        }
    }

    /**
     * Sends the stop request first and then schedules a fresh start of LocationService. For
     * example, if elapsedRealtime is 50000 ms, the alarm fires at 50200 ms and wakes the device if
     * needed.
     */
    override fun onDestroy() {
        Logcat.currentMethod(Exception())
        stopService()
        val serviceIntent = Intent(context, LocationService::class.java)
        context?.let { context ->
            val pendingIntent: PendingIntent = PendingIntent.getService(
                context, 1, serviceIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmManager.set(
                AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + 200,
                pendingIntent
            )
            super.onDestroy()
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        Logcat.currentMethod(Exception())
        // Inflates the preference hierarchy whose keys ("ForegroundServiceNotification",
        // "MapZoom", "FriendNotificationList", "AppTheme") onCreate looks up.
        setPreferencesFromResource(R.xml.settings_preferences, rootKey)
    }
}
