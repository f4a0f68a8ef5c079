/*
 * Holds the earlier form of the contact details, which has no follows list and names its number
 * field mobileNO. MobileNoDetails has a constructor that converts from it. It parcels email,
 * number, name, country code and then the verified flag as an int.
 */
package `in`.jalrera.nearbyfriends.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.Gson

data class MobileNoDetailsOld(
        var email: String = "",
        var mobileNO: String = "",
        var name: String = "",
        var countryCode: String = "",
        var mobileNoVerified: Boolean = false
) : Parcelable {
    override fun toString(): String {
        return Gson().toJson(this)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(email)
        parcel.writeString(mobileNO)
        parcel.writeString(name)
        parcel.writeString(countryCode)
        parcel.writeInt(if (mobileNoVerified) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<MobileNoDetailsOld> {
        override fun createFromParcel(parcel: Parcel): MobileNoDetailsOld {
            // Kotlin evaluates the arguments left to right, so the reads match the write order;
            // any nonzero int gives true.
            return MobileNoDetailsOld(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<MobileNoDetailsOld?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Android finds the creator through this static field.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MobileNoDetailsOld> = Creator()
    }
}
