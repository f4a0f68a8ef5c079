/*
 * Drives LoginActivity, IntroActivity and Home under Robolectric through sign-up, sign-in,
 * password reset, the Google and Facebook pickers, mobile-number verification by code, the intro
 * and theme selection at launch. Small helpers find the navigation host's current destination and
 * the view of the fragment it shows, type into and tap views, and idle the main looper after each
 * tap so posted and async work settles before assertions. Accounts are made and signed out through
 * FirebaseAuth first, and the messages it records (verification mail, reset mail, SMS codes) are
 * read back from its outbox to get codes. Emails and numbers carry a System.nanoTime suffix so
 * records from other tests never collide.
 */
package `in`.jalrera.nearbyfriends

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.navigation.fragment.NavHostFragment
import com.facebook.AccessToken
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.hbb20.CountryCodePicker
import `in`.jalrera.nearbyfriends.model.MobileNoDetails
import `in`.jalrera.nearbyfriends.service.ContactSyncService
import `in`.jalrera.nearbyfriends.service.LocationService
import `in`.jalrera.nearbyfriends.util.Interface
import `in`.jalrera.nearbyfriends.view.activity.Home
import `in`.jalrera.nearbyfriends.view.activity.IntroActivity
import `in`.jalrera.nearbyfriends.view.activity.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Jobs J2-J5 and J22: sign up, sign in, forgot password, mobile number by OTP, intro, BaseActivity. */
@RunWith(RobolectricTestRunner::class)
class LoginJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val auth = FirebaseAuth.getInstance()
    /**
     * The one password every account uses; it passes the format check that "weakpass" fails in the
     * sign-up test.
     */
    private val pw = "Str0ng!pw"

    @Before
    fun fresh() {
        forgetAppState()
    }

    /**
     * Runs every main-looper task due within one second of simulated time, including delayed
     * posts, so a click's callbacks have landed before the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    private fun unique(job: String) = "$job-${System.nanoTime()}@example.com"
    /**
     * setup() drives create, start, resume and visible; the idle lets the start destination and
     * any launch-time redirect settle.
     */
    private fun launch() = Robolectric.buildActivity(LoginActivity::class.java).setup().get().also { idle() }
    private fun host(a: AppCompatActivity) = a.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
    private fun at(a: AppCompatActivity) = host(a).navController.currentDestination!!.id
    /**
     * Returns the view of the destination shown at call time; after navigation screen() must be
     * called again to reach the new destination's fields.
     */
    private fun screen(a: AppCompatActivity) = host(a).childFragmentManager.primaryNavigationFragment!!.requireView()
    private fun View.text(id: Int) = findViewById<EditText>(id)
    private fun View.type(id: Int, value: String) = text(id).setText(value)
    private fun View.tap(id: Int) = findViewById<View>(id).performClick().also { idle() }
    /**
     * Pops the next recorded started intent, and the `!!` fails the test unless that intent names
     * an explicit component.
     */
    private fun started(a: Activity) = shadowOf(a).nextStartedActivity.component!!.className
    /**
     * lastOrNull picks the newest matching message, so a resent code wins; it is null when nothing
     * of that kind went to that address.
     */
    private fun outbox(kind: String, to: String) = auth.outbox.lastOrNull { it.kind == kind && it.to == to }
    /**
     * Waits for the read to finish; data is null when no document exists, which the replacement
     * test polls for.
     */
    private fun doc(email: String): Map<String, Any>? =
        FirebaseFirestore.getInstance().collection("Email").document(email).get().also { waitFor { it.isComplete } }.result.data

    /** An account made in the Auth stand-in; verified by following its mail. */
    private fun account(email: String, verified: Boolean) {
        // Creating the user also signs it in, which is why currentUser is non-null on the next
        // line.
        auth.createUserWithEmailAndPassword(email, pw)
        auth.currentUser!!.sendEmailVerification()
        idle()
        // Applying the code from the verification mail marks the email verified; signOut then
        // leaves no current user, so LoginActivity opens on sign-in.
        if (verified) auth.applyActionCode(outbox("VERIFY_EMAIL", email)!!.code)
        auth.signOut()
        idle()
    }

    /** A valid login as J4 leaves it: signed in, identity kept in the prefs. */
    private fun signedInWithDetails(job: String) {
        val email = unique(job)
        account(email, verified = true)
        auth.signInWithEmailAndPassword(email, pw)
        idle()
        // Saves the identity that the mobile-number step would have saved, so later launches see a
        // user who has finished that step.
        Interface.setUserDetails(app, MobileNoDetails(email, "9876543210", "Asha", "IN", true))
    }

    /**
     * Both fields get the same value, so only the password's format decides whether registration
     * goes ahead.
     */
    private fun View.register(password: String) {
        type(R.id.passwordET, password)
        type(R.id.confirmPasswordET, password)
        tap(R.id.registerButton)
    }

    /**
     * From sign-in, an email with no account leads to the sign-up destination instead of signing
     * in.
     */
    private fun signIn(a: AppCompatActivity, email: String, password: String) = screen(a).run {
        type(R.id.emailET, email)
        type(R.id.passwordET, password)
        tap(R.id.loginButton)
    }

    /** Taps a sign-in button and answers the picker it starts, as the system would. */
    private fun pick(a: AppCompatActivity, button: Int) {
        // Tapping starts a picker for a result; the test builds that picker from the same intent,
        // lets it set its result on create, and feeds the code and data back to the caller. With
        // no result queued beforehand the flow ends without a signed-in user.
        screen(a).tap(button)
        val request = shadowOf(a).nextStartedActivityForResult
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(request.intent.component!!.className) as Class<Activity>
        val picker = shadowOf(Robolectric.buildActivity(cls, request.intent).create().get())
        shadowOf(a).receiveResult(request.intent, picker.resultCode, picker.resultIntent)
        idle()
    }

    @Test
    fun j2SignUpCreatesAccountSendsVerificationAndRefusesExistingEmail() {
        val email = unique("j2")
        val a = launch()
        // Any password works here because an unknown email routes to sign-up and carries the email
        // over.
        signIn(a, email, "x")
        assertEquals(R.id.signUp, at(a))
        screen(a).run {
            assertEquals(email, text(R.id.emailET).text.toString())
            // The weak password leaves the email field without an error and puts the
            // IncorrectFormat message on the password field.
            register("weakpass")
            assertNull(text(R.id.emailET).error)
            assertEquals(a.getString(R.string.IncorrectFormat, a.getString(R.string.Password)), text(R.id.passwordET).error.toString())
            // A valid registration sends the verification mail, signs out again and returns to
            // sign-in with the email still filled in.
            register(pw)
        }
        assertTrue(outbox("VERIFY_EMAIL", email) != null)
        assertNull(auth.currentUser)
        assertEquals(R.id.signIn, at(a))
        assertEquals(email, screen(a).text(R.id.emailET).text.toString())

        // Registering the same email a second time shows the EmailExists toast and returns to
        // sign-in.
        screen(a).tap(R.id.registerFab)
        screen(a).register(pw)
        assertEquals(a.getString(R.string.EmailExists), ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.signIn, at(a))
        assertEquals(email, screen(a).text(R.id.emailET).text.toString())
    }

    @Test
    fun j3ForgotPasswordMailsResetAndVerifiedSignInWithoutRecordOpensMobileNumber() {
        val email = unique("j3")
        account(email, verified = true)
        val a = launch()
        screen(a).tap(R.id.forgotPasswordButton)
        // The reset dialog is the latest dialog; its button is clicked directly, so the idle after
        // it lets the reset request finish.
        ShadowDialog.getLatestDialog().run {
            findViewById<EditText>(R.id.emailForgotET).setText(email)
            findViewById<View>(R.id.resetButton).performClick()
        }
        idle()
        assertTrue(outbox("PASSWORD_RESET", email) != null)

        // A verified account with no Email document is sent on to mobile-number verification.
        signIn(a, email, pw)
        assertEquals(R.id.mobileNoVerificationFragment, at(a))
        assertEquals(email, auth.currentUser!!.email)
    }

    @Test
    fun signInRefusesUnverifiedEmailAndWrongPassword() {
        val unverified = unique("unverified")
        val verified = unique("verified")
        account(unverified, verified = false)
        account(verified, verified = true)
        val a = launch()
        signIn(a, unverified, pw)
        assertEquals(a.getString(R.string.VerifyEmail), ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.signIn, at(a))
        signIn(a, verified, "Wr0ng!pw")
        // The toast carries the auth error's own text, so only a fragment of it is matched.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("password is invalid"))
        assertEquals(R.id.signIn, at(a))
    }

    @Test
    fun googleAndFacebookEndCancelledWithoutAccountAndReachMobileCheckWithOne() {
        // a is reassigned because after the Google success this activity sits on the mobile-number
        // screen, so the Facebook case needs a fresh LoginActivity.
        var a = launch()
        pick(a, R.id.googleSignInButton)
        pick(a, R.id.facebookLoginButton)
        assertNull(auth.currentUser)
        // The progress bar shown while a picker runs must be hidden again after both
        // cancellations.
        assertEquals(View.GONE, screen(a).findViewById<View>(R.id.progressBar).visibility)
        assertEquals(R.id.signIn, at(a))

        val google = unique("google")
        // The same string serves as both arguments, and the signed-in user's email then equals it.
        GoogleSignIn.setNextAccountForTest(GoogleSignInAccount(google, google))
        pick(a, R.id.googleSignInButton)
        assertEquals(R.id.mobileNoVerificationFragment, at(a))
        assertEquals(google, auth.currentUser!!.email)

        val facebook = unique("facebook")
        LoginManager.setNextResultForTest(LoginResult(AccessToken(facebook)))
        a = launch()
        pick(a, R.id.facebookLoginButton)
        assertEquals(R.id.mobileNoVerificationFragment, at(a))
        assertEquals(facebook, auth.currentUser!!.email)
    }

    @Test
    fun j4MobileNumberVerifiedByOtpWritesRecordNotifiesAndOpensIntro() {
        val email = unique("j4")
        // Ten digits: "98" plus the last eight of nanoTime zero-padded, e.g. 12345678901 %
        // 100000000 = 45678901 gives "9845678901".
        val number = "98" + (System.nanoTime() % 100_000_000).toString().padStart(8, '0')
        account(email, verified = true)
        val a = launch()
        signIn(a, email, pw)
        val v = screen(a)
        v.findViewById<CountryCodePicker>(R.id.countryCodePickerSpinner).setCountryForNameCode("IN")
        v.type(R.id.nameET, "Asha")
        // Five digits is too short, so no code is sent and the field shows the error.
        v.type(R.id.mobileNoET, "12345")
        v.tap(R.id.sendCodeButton)
        assertEquals("Enter Valid Mobile No", v.text(R.id.mobileNoET).error.toString())

        v.type(R.id.mobileNoET, number)
        v.tap(R.id.sendCodeButton)
        // The SMS goes to +91 and the national number, since India was picked.
        val code = outbox("SMS", "+91$number")!!.code
        // A code that always differs from the real one: one added modulo a million and padded to
        // six digits, e.g. "999999" becomes "000000"; the activity must stay open.
        v.type(R.id.verificationCode, "%06d".format((code.toInt() + 1) % 1_000_000))
        v.tap(R.id.verifyButton)
        assertFalse(a.isFinishing)
        v.type(R.id.verificationCode, code)
        v.tap(R.id.verifyButton)

        val doc = FirebaseFirestore.getInstance().collection("Email").document(email).get()
        waitFor { doc.isComplete }
        // The three fields are read from the written Email document in the listed order.
        assertEquals(listOf(true, number, "IN"), listOf("mobileNoVerified", "mobileNo", "countryCode").map { doc.result.data!![it] })
        assertEquals(listOf(number, email, "Asha"), listOf(Interface.getMobileNo(a), Interface.getEmail(a), Interface.getName(a)))
        assertEquals(IntroActivity::class.java.name, started(a))
        assertTrue(a.isFinishing)
        // SendNotification logs the request it posts and the endpoint's answer
        waitFor { ShadowLog.getLogsForTag("notification response").any { "message_id" in it.msg } }
        // The escaped slash matches how the logged JSON request writes the topic path.
        assertTrue(ShadowLog.getLogsForTag("Request data").any { "topics\\/NewSignInNotification" in it.msg && number in it.msg })
    }

    /** The mobile-number screen of a verified account without a record, [typed] entered for India. */
    private fun numberScreen(email: String, typed: String): View {
        account(email, verified = true)
        val a = launch()
        signIn(a, email, pw)
        return screen(a).apply {
            findViewById<CountryCodePicker>(R.id.countryCodePickerSpinner).setCountryForNameCode("IN")
            type(R.id.nameET, "Asha")
            type(R.id.mobileNoET, typed)
            tap(R.id.sendCodeButton)
        }
    }

    @Test
    fun aNumberTypedWithATrunkZeroIsStoredAsItsNationalNumber() {
        val email = unique("zero")
        val number = "97" + (System.nanoTime() % 100_000_000).toString().padStart(8, '0')
        // Typed with a trunk zero and a space, e.g. "9745678901" becomes "097456 78901"; the
        // stored number and SMS target must drop both.
        val v = numberScreen(email, "0${number.take(5)} ${number.drop(5)}")
        v.type(R.id.verificationCode, outbox("SMS", "+91$number")!!.code)
        v.tap(R.id.verifyButton)
        assertEquals(number, doc(email)!!["mobileNo"])
        assertEquals(number, Interface.getMobileNo(app))
    }

    @Test
    fun replacingATakenNumberDeletesOnlyItsHolderInTheSameCountry() {
        // Ten digits again: "984" plus seven digits of nanoTime zero-padded.
        val number = "984" + (System.nanoTime() % 10_000_000).toString().padStart(7, '0')
        val (india, nepal) = unique("held-in") to unique("held-np")
        for ((holder, country) in listOf(india to "IN", nepal to "NP"))
            // Two records hold the same number, one for India and one for Nepal.
            FirebaseFirestore.getInstance().collection("Email").document(holder).set(MobileNoDetails(holder, number, "Ravi", country, true).serializeToMap())
        val v = numberScreen(unique("replace"), number)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick() // "Yes"
        idle()
        v.type(R.id.verificationCode, outbox("SMS", "+91$number")!!.code)
        v.tap(R.id.verifyButton)
        // Only the Indian holder's document is deleted, so the test polls until it is gone, and
        // the Nepalese record keeps its country.
        waitFor { doc(india) == null }
        assertEquals("NP", doc(nepal)?.get("countryCode"))
    }

    @Test
    fun leavingWhileTheSignInIsPendingEndsQuietly() {
        val email = unique("leave")
        account(email, verified = true)
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().also { idle() }
        screen(login.get()).run {
            type(R.id.emailET, email)
            type(R.id.passwordET, pw)
            // No idle after this click, so the sign-in stays pending.
            findViewById<View>(R.id.loginButton).performClick()
        }
        // the account is found and the sign-in sent; the user backs out before its answer
        for (i in 0 until 20) if (auth.currentUser?.email != email) shadowOf(Looper.getMainLooper()).runOneTask()
        assertEquals(email, auth.currentUser?.email)
        // The remaining callbacks then reach a destroyed activity, and no "welcome" toast may
        // result.
        login.pause().stop().destroy()
        idle()
        assertFalse(ShadowToast.showedToast("welcome"))
    }

    @Test
    fun j5IntroWithPermissionsStartsServicesOpensHomeOnMapAndNextLaunchGoesHome() {
        signedInWithDetails("j5")
        // With these permissions already granted the intro can start both services without asking.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

        val intro = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        // Drains every recorded service start until the shadow returns null.
        val services = generateSequence { shadowOf(app).nextStartedService }.map { it.component!!.className }.toList()
        assertTrue(services.containsAll(listOf(ContactSyncService::class.java.name, LocationService::class.java.name)))
        assertTrue(Interface.sharedPreferences(app).getBoolean("IntroCompleted", false))
        assertEquals(Home::class.java.name, started(intro))
        assertTrue(intro.isFinishing)
        val home = Robolectric.buildActivity(Home::class.java).setup().get()
        idle()
        // getBackStackEntry throws if mapFragment is not on the back stack, so this line is the
        // assertion.
        host(home).navController.getBackStackEntry(R.id.mapFragment) // opened on the map (first run may route on from it)

        // With a signed-in user whose intro is completed, LoginActivity starts Home and finishes
        // itself.
        val again = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertEquals(Home::class.java.name, started(again))
        assertTrue(again.isFinishing)
    }

    @Test
    fun j22UpdateCheckWithoutPlayStoreEndsInErrorHandlerAndThemeFollowsPreference() {
        val a = launch()
        // The launch's in-app update check ends in BaseActivity.onInAppUpdateError, logged under
        // this tag, and the activity stays open on sign-in.
        waitFor { ShadowLog.getLogsForTag("NearbyFriends").any { it.msg == "BaseActivity.onInAppUpdateError" } }
        assertFalse(a.isFinishing)
        assertEquals(R.id.signIn, at(a))

        // signed in, so the launch keeps the prefs
        signedInWithDetails("j22")
        try {
            // Each stored AppTheme label must map to its night mode when LoginActivity launches.
            for ((label, mode) in listOf("Dark" to AppCompatDelegate.MODE_NIGHT_YES, "Light" to AppCompatDelegate.MODE_NIGHT_NO,
                    "Auto Theme Based on Battery" to AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY)) {
                Interface.sharedPreferencesEditor(app).putString("AppTheme", label).commit()
                launch()
                // The label is the assertion message, so a failure names the theme that went
                // wrong.
                assertEquals(label, mode, AppCompatDelegate.getDefaultNightMode())
            }
        } finally {
            // The default night mode is process-wide static state, so it is reset to follow the
            // system whatever happens, and later tests do not inherit it.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
    }
}
