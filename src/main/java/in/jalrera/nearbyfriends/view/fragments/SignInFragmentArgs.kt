/*
 * Carries the sign-in screen's single optional email argument. It converts the argument to and
 * from a Bundle or a SavedStateHandle under the key "email". Both readers treat a missing key as
 * an empty email and reject a key that is present but null.
 */
package `in`.jalrera.nearbyfriends.view.fragments

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SignInFragmentArgs(
  val email: String = ""
) : NavArgs {
  /**
   * Writes the same key that fromBundle reads, so an instance round-trips unchanged.
   */
  fun toBundle(): Bundle {
    val __result = Bundle()
    __result.putString("email", this.email)
    return __result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val __result = SavedStateHandle()
    __result.set("email", this.email)
    return __result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SignInFragmentArgs {
      // Sets the class loader before reading, so values stored in the bundle can be unmarshalled.
      bundle.classLoader = SignInFragmentArgs::class.java.classLoader
      val __email : String?
      if (bundle.containsKey("email")) {
        __email = bundle.getString("email")
        if (__email == null) {
          throw IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.")
        }
      } else {
        __email = ""
      }
      return SignInFragmentArgs(__email)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SignInFragmentArgs {
      val __email : String?
      if (savedStateHandle.contains("email")) {
        __email = savedStateHandle["email"]
        if (__email == null) {
          throw IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value")
        }
      } else {
        __email = ""
      }
      return SignInFragmentArgs(__email)
    }
  }
}
