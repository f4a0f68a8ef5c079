/*
 * Checks the input rules the login screens rely on: the email and password patterns run through
 * Interface.validate on a real MaterialEditText, phone numbers are checked per country and turned
 * into E.164 form, and Interface.isValidLogin needs a signed-in Firebase user plus a stored number
 * and email. Each test starts after forgetAppState. The login test runs the main looper so account
 * creation finishes before the checks.
 */
package `in`.jalrera.nearbyfriends

import android.os.Looper
import com.google.firebase.auth.FirebaseAuth
import com.google.i18n.phonenumbers.PhoneNumberUtil
import `in`.jalrera.nearbyfriends.model.MobileNoDetails
import `in`.jalrera.nearbyfriends.util.Interface
import `in`.jalrera.nearbyfriends.view.customViews.materialEditText.MaterialEditText
import `in`.jalrera.nearbyfriends.view.customViews.materialEditText.validation.RegexpValidator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.regex.Pattern

/** The rules that sign-up, sign-in and the mobile-number screen rest on. */
@RunWith(RobolectricTestRunner::class)
class LoginRulesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun fresh() = forgetAppState()

    /** Interface.validate as the screens call it: true means the field is refused. */
    private fun refused(pattern: Pattern, text: String) =
        Interface.validate(MaterialEditText(app).apply { addValidator(RegexpValidator("bad", pattern)); setText(text) })

    @Test
    fun emailAndPasswordRules() {
        // Accepted: a plus tag and an upper-case top-level domain. Refused: empty, a domain with
        // no dot, no @ at all, a doubled @ and a space in the local part.
        val email = Interface.emailRegEx
        assertFalse(refused(email, "asha.k+1@mail.example.IN"))
        listOf("", "asha@mail", "asha.example.com", "asha@@example.com", "a b@example.com")
            .forEach { assertTrue(it, refused(email, it)) }
        // Together these pin the password rule to 8 to 20 characters with a lower-case letter, an
        // upper-case letter, a digit and a symbol. "Aa1#aaaa" has 8 and passes, while "Aa1#aaa"
        // has 7 and fails. "Aa1~" plus 16 letters is 20 and passes, while plus 17 is 21 and fails.
        // Each other refused case lacks one kind of character.
        val password = Interface.passwordLengthRegEx
        listOf("Str0ng!pw", "Aa1#aaaa", "Aa1~" + "a".repeat(16)).forEach { assertFalse(it, refused(password, it)) }
        listOf("", "str0ng!pw", "STR0NG!PW", "Strong!pw", "Str0ngpw1", "Aa1#aaa", "Aa1~" + "a".repeat(17))
            .forEach { assertTrue(it, refused(password, it)) }
    }

    @Test
    fun numberValidationByCountry() {
        assertTrue(Interface.validatePhoneNoWithCountryCode("9812345678", "IN"))
        assertTrue(Interface.validatePhoneNoWithCountryCode("+91 98123 45678", "IN"))
        // The same ten digits that are valid for IN fail for AU, so the region decides validity,
        // not just the digit count.
        assertFalse(Interface.validatePhoneNoWithCountryCode("9812345678", "AU"))
        assertFalse(Interface.validatePhoneNoWithCountryCode("12345", "IN"))
        assertFalse(Interface.validatePhoneNoWithCountryCode("not a number", "IN"))
        // Parsing with region IN drops the leading national 0 and the space, so E.164 gives +91
        // followed by the ten digits.
        val parsed = PhoneNumberUtil.getInstance().parse("098123 45678", "IN")
        assertEquals("+919812345678", Interface.getE164MobileNoFormat(parsed))
    }

    @Test
    fun validLoginNeedsSignedInUserNumberAndEmail() {
        val auth = FirebaseAuth.getInstance()
        val email = "rules-${System.nanoTime()}@example.com"
        // Creating the account signs it in. Idling the main looper lets that task complete before
        // isValidLogin reads the current user.
        auth.createUserWithEmailAndPassword(email, "Str0ng!pw")
        shadowOf(Looper.getMainLooper()).idle()
        // Stores the details first and then asks isValidLogin, so each call judges only the number
        // and email just written; let discards setUserDetails' result.
        fun valid(no: String, mail: String) = Interface.setUserDetails(app, MobileNoDetails(mail, no, "Asha", "IN", true))
            .let { Interface.isValidLogin(app, auth) }
        assertTrue(valid("9812345678", email))
        // An empty number or an empty email is enough to refuse, even with the user signed in.
        assertFalse(valid("", email))
        assertFalse(valid("9812345678", ""))
        // With the details still valid, signing out alone turns the result false.
        auth.signOut()
        assertFalse(valid("9812345678", email))
    }
}
