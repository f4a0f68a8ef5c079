/*
 * Acts as the entry gate: it initialises Firebase, ads, Crashlytics and Remote Config, then routes
 * the user. A valid login goes to Home or to IntroActivity depending on the stored IntroCompleted
 * flag; anything else wipes the local session and shows the login layout with a banner ad.
 */
package `in`.jalrera.nearbyfriends.view.activity

import android.content.Intent
import android.os.Bundle
import com.facebook.login.LoginManager
import com.google.android.gms.ads.MobileAds
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import `in`.jalrera.nearbyfriends.R
import `in`.jalrera.nearbyfriends.databinding.ActivityLoginBinding
import `in`.jalrera.nearbyfriends.util.AppDatabase
import `in`.jalrera.nearbyfriends.util.Interface
import `in`.jalrera.nearbyfriends.util.Logcat

class LoginActivity : BaseActivity()
{
    /**
     * Lazy, so the layout is inflated only on the logged-out branch that calls setContentView.
     */
    private val loginBinding : ActivityLoginBinding by lazy { ActivityLoginBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            super.onCreate(savedInstanceState)
            Logcat.currentMethod(Exception())
            FirebaseApp.initializeApp(applicationContext)
            with(Interface.getManufactureAndModel()) {
                Logcat.e(this.first,this.second)
            }
            MobileAds.initialize(this)
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
            FirebaseCrashlytics.getInstance().sendUnsentReports()
            Interface.setFullScreen(window)
            Firebase.remoteConfig.apply {
                setConfigSettingsAsync(remoteConfigSettings {
                    // Remote values are refetched at most once per 3600 s (one hour).
                    // fetchAndActivate is not awaited, so later reads may still see
                    // remote_config_defaults values.
                    minimumFetchIntervalInSeconds = 3600
                })
                setDefaultsAsync(R.xml.remote_config_defaults)
                fetchAndActivate()
            }
            if (Interface.isValidLogin(this, FirebaseAuth.getInstance())) {
                if (Interface.sharedPreferences(this)
                        .getBoolean("IntroCompleted", false)
                ) {
                    // Passes the launching intent's extras on to Home.
                    startActivity(Intent(this, Home::class.java).putExtras(intent))
                } else {
                    startActivity(Intent(this, IntroActivity::class.java))
                }
                // Both logged-in branches finish without ever setting a content view.
                finish()

            } else {
                // Performs a full local reset: sign-out, topic unsubscription, all shared
                // preferences cleared (IntroCompleted included), database deleted and services
                // stopped, so the next sign-in goes through the intro again.
                LoginManager.getInstance().logOut()
                FirebaseAuth.getInstance().signOut()
                FirebaseMessaging.getInstance().unsubscribeFromTopic("NewSignInNotification")
                Interface.sharedPreferencesEditor(this).clear().commit()
                AppDatabase(this).deleteDB(this)
                Interface.stopAllService(this)
                setContentView(loginBinding.root)
                Interface.loadBannerAdView(loginBinding.adView, this)
            }
        }catch (e:Exception){
            Logcat.error(e)
        }
    }
}
