/*
 * Builds the navigation directions leading out of the sign-in screen. Each private data class
 * pairs an action id with a Bundle of its arguments, and the companion factories return them as
 * NavDirections. The email action always writes an "email" string. The mobile-verification action
 * stores MobileNoDetails in whichever bundle form that class supports.
 */
package `in`.jalrera.nearbyfriends.view.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import `in`.jalrera.nearbyfriends.R
import `in`.jalrera.nearbyfriends.model.MobileNoDetails
import java.io.Serializable

class SignInFragmentDirections private constructor() {
  private data class ActionSignInToSignUp(
    val email: String = ""
  ) : NavDirections {
    override val actionId: Int = R.id.action_signIn_to_signUp

    /**
     * Builds a new Bundle on every read. The empty default email is still written under "email".
     */
    override val arguments: Bundle get() {
      val __result = Bundle()
      __result.putString("email", this.email)
      return __result
    }
  }

  private data class ActionSignInToMobileNoVerificationFragment(
    val mobileDetailsInput: MobileNoDetails
  ) : NavDirections {
    override val actionId: Int = R.id.action_signIn_to_mobileNoVerificationFragment

    override val arguments: Bundle get() {
      val __result = Bundle()
      // The class check runs each time the arguments are read. Parcelable is preferred when
      // MobileNoDetails implements both interfaces.
      if (Parcelable::class.java.isAssignableFrom(MobileNoDetails::class.java)) {
        __result.putParcelable("mobileDetailsInput", this.mobileDetailsInput as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(MobileNoDetails::class.java)) {
        __result.putSerializable("mobileDetailsInput", this.mobileDetailsInput as Serializable)
      } else {
        // Fails when the arguments are read, not when the directions are created, if
        // MobileNoDetails is neither Parcelable nor Serializable.
        throw UnsupportedOperationException(MobileNoDetails::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return __result
    }
  }

  companion object {
    /**
     * Calling this with no email passes "", which the sign-up screen receives as an empty string.
     */
    fun actionSignInToSignUp(email: String = ""): NavDirections = ActionSignInToSignUp(email)

    fun actionSignInToMobileNoVerificationFragment(mobileDetailsInput: MobileNoDetails):
        NavDirections = ActionSignInToMobileNoVerificationFragment(mobileDetailsInput)
  }
}
