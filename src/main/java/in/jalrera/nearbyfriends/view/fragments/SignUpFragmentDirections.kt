/*
 * Builds the navigation action from the sign-up screen to sign-in, packing an email into the
 * Bundle that the navigation library passes to the destination as its arguments.
 */
package `in`.jalrera.nearbyfriends.view.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import `in`.jalrera.nearbyfriends.R

class SignUpFragmentDirections private constructor() {
    private data class ActionSignUpToSignIn(
        val email: String = ""
    ) : NavDirections {
        override val actionId: Int = R.id.action_signUp_to_signIn

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The "email" key must match the argument name that the sign-in destination reads;
                // if no email is given, an empty string is sent.
                result.putString("email", this.email)
                return result
            }
    }

    companion object {
        fun actionSignUpToSignIn(email: String = ""): NavDirections =
            ActionSignUpToSignIn(email)
    }
}
