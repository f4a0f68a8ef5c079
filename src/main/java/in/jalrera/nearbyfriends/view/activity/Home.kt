package `in`.jalrera.nearbyfriends.view.activity

import android.content.Intent
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import `in`.jalrera.nearbyfriends.R
import `in`.jalrera.nearbyfriends.databinding.ActivityHomeBinding
import `in`.jalrera.nearbyfriends.service.LocationService
import `in`.jalrera.nearbyfriends.util.CommonData
import `in`.jalrera.nearbyfriends.util.Interface
import `in`.jalrera.nearbyfriends.util.Logcat
import `in`.jalrera.nearbyfriends.util.OnBackPressedListener
import `in`.jalrera.nearbyfriends.view.customViews.updateChecker.Constants

/**
 * Main screen: hosts the home navigation graph (start destination MapFragment) above the banner
 * ad. MapFragment reads the "To"/"Data" extras of this activity's intent itself; notifications
 * and LoginActivity put them there.
 */
class Home : BaseActivity() {
    private val binding: ActivityHomeBinding by lazy { ActivityHomeBinding.inflate(layoutInflater) }
    private var backPressedListener: OnBackPressedListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            super.onCreate(savedInstanceState)
            Logcat.currentMethod(Exception())
            Interface.setFullScreen(window)
            setContentView(binding.root)
            Interface.loadBannerAdView(binding.adView, this)

            Interface.subscribeChannels(this)

            // Once MapFragment has moved on to the screen named by "To", the extra is dropped, so
            // coming back to the map does not route to that screen again.
            (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
                .navController.addOnDestinationChangedListener { _, destination, _ ->
                    if (destination.id != R.id.mapFragment) intent.removeExtra("To")
                }

            // The location service is started here when nothing has started it in this process
            // (after a restart of the app), as IntroActivity does.
            if (Interface.checkLocationPermission(this) && !CommonData.getInstance().locationServiceRunning) {
                Interface.startService(this, LocationService::class.java, null, Interface.isForeGroundNotification(this))
                CommonData.getInstance().locationServiceRunning = true
            }
        } catch (e: Exception) {
            Logcat.error(e)
        }
    }

    override fun onResume() {
        super.onResume()
        // LocationReceiver (registered by LocationService) restarts the location updates.
        sendBroadcast(Intent("AppStateChangedBroadCast").setPackage(packageName).putExtra(Constants.appInForeGround, true))
    }

    /**
     * Screens opened from a notification register themselves here to decide what Back does;
     * they pass null when they go away.
     */
    fun setBackPressedListener(listener: OnBackPressedListener?) {
        backPressedListener = listener
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val listener = backPressedListener
        if (listener != null) listener.onBackPressed() else super.onBackPressed()
    }
}
