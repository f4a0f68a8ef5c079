/*
 * Drives the profile screen end to end. It seeds Firestore documents in the Email collection and
 * Realtime Database nodes keyed by number, opens Home, and works the update-number sheet through
 * its refusals, the confirm dialog, the SMS code and the verify step. Results are read back
 * through doc, node and log lines tagged Request data, which carry the push the app sends. The
 * first test then logs out and expects the auth user, the prefs and the activity all gone. The
 * second saves a number under another country and expects a document with the same digits under IN
 * to be left alone.
 */
package `in`.jalrera.nearbyfriends

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.hbb20.CountryCodePicker
import `in`.jalrera.nearbyfriends.model.LocationDetails
import `in`.jalrera.nearbyfriends.model.MobileNoDetails
import `in`.jalrera.nearbyfriends.util.Interface
import `in`.jalrera.nearbyfriends.view.activity.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

/** J19: the profile: the account, a new mobile number verified by code, logout. */
@RunWith(RobolectricTestRunner::class)
class ProfileJobTest : HomeJobBase() {
    /**
     * Reads one Email document once. A missing document becomes an empty map so waitFor ends, and
     * ifEmpty turns that back into null; a document with no fields also reads as null.
     */
    private fun doc(email: String): Map<String, Any>? {
        var data: Map<String, Any>? = null
        Firebase.firestore.collection("Email").document(email).get().addOnSuccessListener { data = it.data ?: emptyMap() }
        waitFor { data != null }
        return data!!.ifEmpty { null }
    }

    @Test
    fun theProfileShowsTheAccountChangesTheNumberAndLogsOut() {
        online()
        val (old, new) = "9812345601" to "9812345699"
        val me = signIn(old)
        // a fix as LocationService leaves it: prefs and my node
        Interface.sharedPreferencesEditor(app).putString("Latitude", "13.08").putString("Longitude", "80.27").commit()
        FirebaseDatabase.getInstance().reference.child(old).setValue(LocationDetails("13.08", "80.27", Interface.getCurrentTimeGMT(), me.name))
        // another account still holds the new number, and its node is there
        val other = "other${System.nanoTime()}@example.com"
        Firebase.firestore.collection("Email").document(other).set(MobileNoDetails(other, new, "Other", "IN").serializeToMap())
        FirebaseDatabase.getInstance().reference.child(new).setValue(LocationDetails("1.0", "2.0", Interface.getCurrentTimeGMT(), "Other"))
        store(friend("9812345602", 13.1, 80.3))
        val home = launchHome()
        // this phone would read its own push, and log out while its prefs still hold the old number
        FirebaseMessaging.getInstance().unsubscribeFromTopic("UserChangedMobileNoDetailsNotification")
        home.click(R.id.profileMenu)
        home.shows(R.id.profileFragment)
        fun text(id: Int) = home.findViewById<TextView>(id).text.toString()
        // The screen shows name, email and number from the signed-in details, in that order.
        assertEquals(listOf(me.name, me.email, old), listOf(text(R.id.name), text(R.id.email), text(R.id.mobileNo)))
        // The label shows the stored string exactly, with no reformatting.
        assertEquals(Interface.sharedPreferences(app).getString("LastLocationUpdateDateString", null), text(R.id.lastLocationUpdate))
        assertTrue("password account", home.findViewById<View>(R.id.emailSignIn).isVisible)
        // The map is awaited until it has markers; the first sits at the location written above,
        // 13.08, 80.27.
        assertEquals(LatLng(13.08, 80.27), home.map { it.isNotEmpty() }.markers.first().position)

        home.click(R.id.updateMobileNoButton)
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<CountryCodePicker>(R.id.countryCodePickerSpinner).setCountryForNameCode("IN")
        val number = sheet.findViewById<EditText>(R.id.mobileNoET)
        val code = sheet.findViewById<EditText>(R.id.verificationCode)
        // Both the current number and a five-digit one are refused in place with the same error.
        // No code field appears, so no SMS step starts.
        for (refused in listOf(old, "12345")) {
            number.setText(refused)
            sheet.findViewById<View>(R.id.updateButton).performClick()
            idle()
            assertEquals(refused, "Enter Valid Mobile No", number.error?.toString())
            assertFalse(code.isVisible)
        }
        // The new number is still held by the other account, so Update brings a confirm dialog
        // before any code is sent.
        number.setText(new)
        sheet.findViewById<View>(R.id.updateButton).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick() // "Yes"
        idle()
        assertTrue(code.isVisible)
        // The code is the one the backend recorded for the last SMS to +91 and the new number, so
        // the country from the picker must be part of that address.
        code.setText(FirebaseAuth.getInstance().outbox.last { it.kind == "SMS" && it.to == "+91$new" }.code)
        sheet.findViewById<View>(R.id.verifyButton).performClick()
        // Verifying takes the number over from the other account: its document goes, mine gets the
        // new number, and the node under the new number is removed.
        until { doc(other) == null }
        assertEquals(new, doc(me.email)!!["mobileNo"])
        assertNull(node(new))
        // the push the app posts to the endpoint, for the devices of friends that have either number
        until {
            // The topic path is matched with its slash escaped as \/, as the logged JSON body
            // holds it. Old and new numbers must appear as one adjacent pair.
            ShadowLog.getLogsForTag("Request data").any {
                it.msg.contains("topics\\/UserChangedMobileNoDetailsNotification") &&
                    it.msg.contains("\"oldNumber\":\"$old\",\"newNumber\":\"$new\"")
            }
        }

        // Logout asks first. Confirming signs out, empties the prefs, finishes Home and starts
        // LoginActivity.
        home.click(R.id.logoutButton)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick() // "Yes"
        idle()
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertTrue(Interface.sharedPreferences(app).all.isEmpty())
        assertTrue(home.isFinishing)
        assertEquals(LoginActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun aNumberInAnotherCountryIsSavedWithThatCountryAndSparesItsNationalTwinsElsewhere() {
        online()
        val new = "9841234501" // a mobile number in Nepal, and in India too
        val me = signIn("9812345611")
        val twin = "twin${System.nanoTime()}@example.com"
        // The twin holds the same digits under IN. With NP picked, the verify step must neither
        // delete it nor rewrite its country.
        Firebase.firestore.collection("Email").document(twin).set(MobileNoDetails(twin, new, "Twin", "IN").serializeToMap())
        store(friend("9812345612", 13.1, 80.3))
        val home = launchHome()
        FirebaseMessaging.getInstance().unsubscribeFromTopic("UserChangedMobileNoDetailsNotification") // as above
        home.click(R.id.profileMenu)
        home.shows(R.id.profileFragment)
        home.click(R.id.updateMobileNoButton)
        val sheet = ShadowDialog.getLatestDialog()
        // Picking NP sends the code to +977 and the saved document carries NP.
        sheet.findViewById<CountryCodePicker>(R.id.countryCodePickerSpinner).setCountryForNameCode("NP")
        sheet.findViewById<EditText>(R.id.mobileNoET).setText(new)
        sheet.findViewById<View>(R.id.updateButton).performClick()
        idle()
        sheet.findViewById<EditText>(R.id.verificationCode).setText(FirebaseAuth.getInstance().outbox.last { it.kind == "SMS" && it.to == "+977$new" }.code)
        sheet.findViewById<View>(R.id.verifyButton).performClick()
        // Waits for my document, since the write lands only after verification. The push line is
        // then awaited before the twin is checked, so the whole update has run.
        until { doc(me.email)!!["mobileNo"] == new }
        assertEquals("NP", doc(me.email)!!["countryCode"])
        until { ShadowLog.getLogsForTag("Request data").any { it.msg.contains("\"newNumber\":\"$new\"") } }
        assertEquals("IN", doc(twin)?.get("countryCode"))
    }
}
