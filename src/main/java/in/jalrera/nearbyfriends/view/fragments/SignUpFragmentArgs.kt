/*
 * Navigation arguments for the sign-up screen, carrying one email string that defaults to "". They
 * convert to and from a Bundle or a SavedStateHandle under the key "email". Both readers use ""
 * when the key is missing and throw IllegalArgumentException when the key is present but holds
 * null.
 */
package `in`.jalrera.nearbyfriends.view.fragments

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SignUpFragmentArgs(val email: String = "") : NavArgs {

    fun toBundle(): Bundle {
        val bundle = Bundle()
        bundle.putString("email", email)
        return bundle
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val handle = SavedStateHandle()
        handle.set("email", email)
        return handle
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SignUpFragmentArgs {
            // Sets this class's loader on the bundle before any read.
            bundle.setClassLoader(SignUpFragmentArgs::class.java.classLoader)
            val email: String?
            if (bundle.containsKey("email")) {
                email = bundle.getString("email")
                if (email == null) {
                    throw IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.")
                }
            } else {
                email = ""
            }
            return SignUpFragmentArgs(email)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SignUpFragmentArgs {
            val email: String?
            if (savedStateHandle.contains("email")) {
                email = savedStateHandle.get<String>("email")
                if (email == null) {
                    throw IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value")
                }
            } else {
                email = ""
            }
            return SignUpFragmentArgs(email)
        }
    }
}
