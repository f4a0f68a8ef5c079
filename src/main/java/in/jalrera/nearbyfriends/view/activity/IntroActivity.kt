/*
 * Runs the onboarding flow after sign-in. Three slides introduce the app and ask for contact and
 * location permissions, and once both are granted it starts the contact sync and location services
 * and opens Home. onCreate builds the slides only for a valid login and otherwise hands off to
 * Interface.logout. onResume, onRequestPermissionsResult and onIntroFinished each repeat the same
 * guarded steps, reading and setting the running flags on the shared CommonData instance so that
 * one callback does not start a service another has already started. A denied permission shows a
 * snackbar whose action opens the app's system settings page.
 */
package `in`.jalrera.nearbyfriends.view.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import com.github.appintro.AppIntro
import com.github.appintro.AppIntroFragment
import com.github.appintro.AppIntroPageTransformerType
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import `in`.jalrera.nearbyfriends.R
import `in`.jalrera.nearbyfriends.service.ContactSyncService
import `in`.jalrera.nearbyfriends.service.LocationService
import `in`.jalrera.nearbyfriends.util.CommonData
import `in`.jalrera.nearbyfriends.util.Interface
import `in`.jalrera.nearbyfriends.util.Logcat

class IntroActivity : AppIntro() {

    private lateinit var firstFragment: Fragment
    private lateinit var secondFragment: Fragment
    private lateinit var thirdFragment: Fragment
    /**
     * Holds the latest permission snackbar so the start-service paths and onDestroy can dismiss
     * it; each denial replaces it with a new one.
     */
    private var snackbar: Snackbar? = null
    /**
     * Belongs to this activity instance, unlike CommonData.contactSyncServiceRunning, which is
     * shared; once true, every later callback here skips the contact-sync block.
     */
    private var contactSyncStarted:Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logcat.currentMethod(Exception())
        try {
            // Slides and Crashlytics keys are set up only when Interface.isValidLogin returns
            // true; otherwise no slide is added and Interface.logout runs instead.
            if (Interface.isValidLogin(this,FirebaseAuth.getInstance()))
            {
                // Tags crash reports with the user's uid and profile values; `?.uid.toString()`
                // gives the text "null" when there is no current user.
                FirebaseCrashlytics.getInstance().setUserId(FirebaseAuth.getInstance().currentUser?.uid.toString())
                FirebaseCrashlytics.getInstance().setCustomKey("MobileNo",Interface.getMobileNo(this))
                FirebaseCrashlytics.getInstance().setCustomKey("Email",Interface.getEmail(this))
                FirebaseCrashlytics.getInstance().setCustomKey("Name",Interface.getName(this))

                setColorTransitionsEnabled(true)
                setIndicatorEnabled(true)
                // With no skip button and wizard mode on, the user steps through every slide
                // instead of jumping past the permission slides.
                isSkipButtonEnabled = false
                isWizardMode = true
                setImmersiveMode()
                showStatusBar(false)
                Interface.setFullScreen(window)

                val appName = getString(R.string.app_name)
                val appDescription =
                    "Nearby Friends helps you to get nearer to your friends who are near you.\n\nHow to use:\n\n1.Signin with your mobile no\n\n2.if your friend is nearby you then it inform you and route to friend location"

                firstFragment = AppIntroFragment.newInstance(
                    title = appName,
                    description = appDescription,
                    imageDrawable = R.drawable.icon,
                    backgroundColorRes = R.color.first_slide_background
                )

                val description =
                    "To read contacts for finding your friends ,who are using " + getString(R.string.app_name)
                secondFragment = AppIntroFragment.newInstance(
                    title = "Contact Read Permission Request",
                    description = description,
                    imageDrawable = R.drawable.contact_pic,
                    backgroundColorRes = R.color.second_slide_background
                )

                thirdFragment = AppIntroFragment.newInstance(
                    title = "Location Permission Request",
                    description = "To get your current Location coordinates",
                    imageDrawable = R.drawable.location_icon,
                    backgroundColorRes = R.color.third_slide_background
                )
                // The order matters because askForPermissions below refers to slides by number:
                // slide 2 is the contact slide and slide 3 the location slide.
                addSlide(firstFragment)
                addSlide(secondFragment)
                addSlide(thirdFragment)
                setTransformer(AppIntroPageTransformerType.Parallax(1.0, -1.0, 2.0))
                // Both requests are marked required, so the library asks for the permission tied
                // to that slide and treats it as mandatory.
                askForPermissions(permissions = arrayOf(android.Manifest.permission.READ_CONTACTS), slideNumber = 2, required = true)
                askForPermissions(permissions = Interface.getLocationPermissionsForIntroScreen(), slideNumber = 3, required = true)
            }else{
                Interface.logout(this)
            }
        }catch (e:Exception){
            Logcat.error(e)
        }
    }

    override fun onResume() {
        super.onResume()
        Logcat.currentMethod(Exception())
        // Runs on every return to the screen, including coming back from the settings page opened
        // by the snackbar, so a permission granted there is picked up here.
        if (Interface.checkContactPermission(this) && !contactSyncStarted)
        {
            // Contact sync is skipped when some component already marked it running or when
            // Interface.checkContactSynced reports it done.
            if (CommonData.getInstance().contactSyncServiceRunning ||  Interface.checkContactSynced(this))
            {
                // do nothing
            }else{
                snackbar?.dismiss()
                if (CommonData.getInstance() != null && !CommonData.getInstance().contactSyncServiceRunning){
                    startService(Intent(this, ContactSyncService::class.java))
                    // The shared flag is set right after startService so that
                    // onRequestPermissionsResult and onIntroFinished do not launch it again.
                    CommonData.getInstance().contactSyncServiceRunning = true
                    contactSyncStarted = true
                }
            }
        }
        if (Interface.checkLocationPermission(this))
        {
            if (!CommonData.getInstance().locationServiceRunning)
            {
                snackbar?.dismiss()
                // IntroCompleted is written as soon as location is granted, even while contacts is
                // still denied; LoginActivity reads this flag to send the next launch to Home
                // instead of here.
                Interface.sharedPreferencesEditor(this).putBoolean("IntroCompleted", true).commit()
                // Foreground mode here follows Interface.isForeGroundNotification, while
                // onRequestPermissionsResult and onIntroFinished always pass true.
                Interface.startService(
                    this,
                    LocationService::class.java,
                    null,
                    Interface.isForeGroundNotification(this)
                )
                CommonData.getInstance().locationServiceRunning = true
            }
        }
        // Leaving the intro needs both permissions. Example: with location granted and contacts
        // denied, LocationService starts and IntroCompleted is set, but the screen stays open.
        if (Interface.checkContactPermission(this) && Interface.checkLocationPermission(this))
        {
            Interface.sharedPreferencesEditor(this).putBoolean("IntroCompleted", true).commit()
            startActivity(Intent(this,Home::class.java))
            finish()
        }
    }

    /**
     * Called by the library when the user denies a slide's permission; checkPermissionName
     * supplies the message text after "Allow ".
     */
    override fun onUserDeniedPermission(permissionName: String) {
        super.onUserDeniedPermission(permissionName)
        Logcat.currentMethod(Exception())
         snackbar = Snackbar.make(this.findViewById(android.R.id.content),"Allow " + checkPermissionName(permissionName),Snackbar.LENGTH_LONG)
        snackbar?.setAction("Allow Permission") {
            val intentPermission = Intent().apply {
                // Opens this app's system details page, where the user can grant the permission by
                // hand.
                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                data = Uri.fromParts("package", packageName, null)
            }
            startActivity(intentPermission)
        }
        snackbar?.show()
    }

    /**
     * Maps a permission name to a reason string using case-insensitive contains checks. Any other
     * permission yields an empty string, so the snackbar reads just "Allow ".
     */
    private fun checkPermissionName(permissionName:String): String {
        Logcat.e("permission",permissionName)
        Logcat.currentMethod(Exception())
        if (permissionName.contains("android.permission.READ_CONTACTS", true)){
            return "Contact Permission to Check Which friends using " + getString(R.string.app_name)
        }else if (permissionName.contains("android.permission.ACCESS_COARSE_LOCATION", true) || permissionName.contains("android.permission.ACCESS_FINE_LOCATION", true) ) {
            return "Location Permission to Check your friends location with your location"
        }
        return ""
    }

    /**
     * Shows the same snackbar as onUserDeniedPermission, for the library's disabled-permission
     * callback.
     */
    override fun onUserDisabledPermission(permissionName: String) {
        super.onUserDisabledPermission(permissionName)
            snackbar = Snackbar.make(this.findViewById(android.R.id.content),"Allow " + checkPermissionName(permissionName),Snackbar.LENGTH_LONG)
            snackbar?.setAction("Allow Permission") {
                val intentPermission = Intent().apply {
                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    data = Uri.fromParts("package", packageName, null)
                }
                startActivity(intentPermission)
            }
            snackbar?.show()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Starts services for whatever is granted now but never navigates; opening Home is left to
        // onResume and onIntroFinished.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        try {
            if (Interface.checkContactPermission(this) && !contactSyncStarted)
            {
                if (CommonData.getInstance().contactSyncServiceRunning || Interface.checkContactSynced(this))
                {
                  // do nothing
                }else{
                    snackbar?.dismiss()
                    if (CommonData.getInstance() != null &&  !CommonData.getInstance().contactSyncServiceRunning){
                        startService(Intent(this, ContactSyncService::class.java))
                        CommonData.getInstance().contactSyncServiceRunning = true
                        contactSyncStarted = true
                    }
                }
            }
            if (Interface.checkLocationPermission(this))
            {
                if (!CommonData.getInstance().locationServiceRunning)
                {
                    snackbar?.dismiss()
                    Interface.sharedPreferencesEditor(this).putBoolean("IntroCompleted", true).commit()
                    Interface.startService(
                        this,
                        LocationService::class.java,
                        null,
                        true
                    )
                    CommonData.getInstance().locationServiceRunning = true
                }
            }
        }catch (e:Exception){
            Logcat.error(e)
        }
    }

    /**
     * Runs when the user finishes the last slide. Each permission is checked again here, and any
     * still missing is requested through ActivityCompat.
     */
    override fun onIntroFinished() {
        try {
            super.onIntroFinished()
            if (Interface.checkContactPermission(this) && !contactSyncStarted)
            {
                if (CommonData.getInstance().contactSyncServiceRunning || Interface.checkContactSynced(this))
                {
                    // do nothing
                }else{
                    snackbar?.dismiss()
                    if (CommonData.getInstance() != null && !CommonData.getInstance().contactSyncServiceRunning){
                        startService(Intent(this, ContactSyncService::class.java))
                        CommonData.getInstance().contactSyncServiceRunning = true
                        contactSyncStarted = true
                    }
                }
            }else if (!Interface.checkContactPermission(this)){
                // The request codes 25 and 18 are not read in onRequestPermissionsResult, which
                // reacts to the current permission state instead.
                ActivityCompat.requestPermissions(this, arrayOf(android.Manifest.permission.READ_CONTACTS), 25)
            }
            if (Interface.checkLocationPermission(this))
            {
                if (!CommonData.getInstance().locationServiceRunning)
                {
                    snackbar?.dismiss()
                    Interface.sharedPreferencesEditor(this).putBoolean("IntroCompleted", true).commit()
                    Interface.startService(
                        this,
                        LocationService::class.java,
                        null,
                        true
                    )
                    CommonData.getInstance().locationServiceRunning = true
                }
            }else{
                ActivityCompat.requestPermissions(
                    this,
                    Interface.getLocationPermissionsForIntroScreen(),
                    18
                )
            }
            // Home opens only if both permissions are granted at this moment. If a request was
            // just sent, the answer arrives later and onResume can make the move once both are
            // granted.
            if (Interface.checkContactPermission(this) && Interface.checkLocationPermission(this))
            {
                startActivity(Intent(this,Home::class.java))
                finish()
            }
        }catch (e:Exception){
            Logcat.error(e)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses a visible snackbar so it is not left on the content view of the destroyed
        // activity.
        if (snackbar?.isShown == true)
        {
            snackbar?.dismiss()
        }
    }
}
