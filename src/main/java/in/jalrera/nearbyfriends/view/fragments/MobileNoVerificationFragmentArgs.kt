/*
 * Carries one required MobileNoDetails argument for navigation and converts it to and from a
 * Bundle or a SavedStateHandle under the key mobileDetailsInput. Each direction checks at run time
 * whether MobileNoDetails is Parcelable, then Serializable, and throws
 * UnsupportedOperationException if it is neither. Reading back fails with IllegalArgumentException
 * when the key is absent or holds null, so callers always get a non-null value.
 */
package `in`.jalrera.nearbyfriends.view.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import `in`.jalrera.nearbyfriends.model.MobileNoDetails
import java.io.Serializable

data class MobileNoVerificationFragmentArgs(
    val mobileDetailsInput: MobileNoDetails
) : NavArgs {
    /**
     * Parcelable is checked first, so a type implementing both interfaces is stored with
     * putParcelable and read back as a Parcelable.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(MobileNoDetails::class.java)) {
            result.putParcelable("mobileDetailsInput", this.mobileDetailsInput as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MobileNoDetails::class.java)) {
            result.putSerializable("mobileDetailsInput", this.mobileDetailsInput as Serializable)
        } else {
            throw UnsupportedOperationException(MobileNoDetails::class.java.name +
                " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    /**
     * Mirrors toBundle but keeps the object in a SavedStateHandle under the same key, so
     * fromSavedStateHandle can read it back.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(MobileNoDetails::class.java)) {
            result.set("mobileDetailsInput", this.mobileDetailsInput as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MobileNoDetails::class.java)) {
            result.set("mobileDetailsInput", this.mobileDetailsInput as Serializable)
        } else {
            throw UnsupportedOperationException(MobileNoDetails::class.java.name +
                " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MobileNoVerificationFragmentArgs {
            // Sets the class loader so the app's own MobileNoDetails class can be found when the
            // bundle unmarshals the stored value.
            bundle.classLoader = MobileNoVerificationFragmentArgs::class.java.classLoader
            val __mobileDetailsInput : MobileNoDetails?
            if (bundle.containsKey("mobileDetailsInput")) {
                if (Parcelable::class.java.isAssignableFrom(MobileNoDetails::class.java) ||
                    Serializable::class.java.isAssignableFrom(MobileNoDetails::class.java)) {
                    // The untyped get returns whatever was stored, and the cast to
                    // MobileNoDetails? fails with ClassCastException if the key holds another
                    // type.
                    __mobileDetailsInput = bundle.get("mobileDetailsInput") as MobileNoDetails?
                } else {
                    throw UnsupportedOperationException(MobileNoDetails::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but mapped to null is rejected just like a missing key,
                // only with a different message.
                if (__mobileDetailsInput == null) {
                    throw IllegalArgumentException("Argument \"mobileDetailsInput\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"mobileDetailsInput\" is missing and does not have an android:defaultValue")
            }
            // Reached only with a non-null value, so the nullable local is smart-cast for the
            // constructor.
            return MobileNoVerificationFragmentArgs(__mobileDetailsInput)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
            MobileNoVerificationFragmentArgs {
            // Same presence, type and null checks as fromBundle, without setting a class loader.
            val __mobileDetailsInput : MobileNoDetails?
            if (savedStateHandle.contains("mobileDetailsInput")) {
                if (Parcelable::class.java.isAssignableFrom(MobileNoDetails::class.java) ||
                    Serializable::class.java.isAssignableFrom(MobileNoDetails::class.java)) {
                    __mobileDetailsInput = savedStateHandle.get("mobileDetailsInput") as
                        MobileNoDetails?
                } else {
                    throw UnsupportedOperationException(MobileNoDetails::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__mobileDetailsInput == null) {
                    throw IllegalArgumentException("Argument \"mobileDetailsInput\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"mobileDetailsInput\" is missing and does not have an android:defaultValue")
            }
            return MobileNoVerificationFragmentArgs(__mobileDetailsInput)
        }
    }
}
