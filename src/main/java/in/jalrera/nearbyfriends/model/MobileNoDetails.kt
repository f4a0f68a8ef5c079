/*
 * Holds a user's contact details, verification flag and list of FollowData, and carries them
 * between Android components as a Parcel or as Gson JSON. The Parcel methods must write and read
 * the same fields in the same order. The follows list travels as a count followed by each entry,
 * using FollowData's own parcel methods.
 */
package `in`.jalrera.nearbyfriends.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import `in`.jalrera.nearbyfriends.util.Logcat

data class MobileNoDetails(
        var email: String = "",
        var mobileNo: String = "",
        var name: String = "",
        var countryCode: String = "",
        var mobileNoVerified: Boolean = false,
        var follows: ArrayList<FollowData> = ArrayList()
) : Parcelable {
    /**
     * Copies the old model's fields, with mobileNO becoming mobileNo, and leaves follows empty.
     */
    constructor(mobileNoDetailsOld: MobileNoDetailsOld) : this(
            mobileNoDetailsOld.email,
            mobileNoDetailsOld.mobileNO,
            mobileNoDetailsOld.name,
            mobileNoDetailsOld.countryCode,
            mobileNoDetailsOld.mobileNoVerified
    )

    /**
     * Round-trips through JSON text to get a generic map. Gson parses numbers as Double, and
     * follows becomes a list of maps. The JSON is also logged at error level.
     */
    fun serializeToMap(): Map<String, Any> {
        val gson = Gson()
        val gsonData = gson.toJson(this)
        Logcat.e("Json", gsonData)
        return gson.fromJson(gsonData, object : TypeToken<Map<String, Any>>() {}.type)
    }

    override fun toString(): String {
        return Gson().toJson(this)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(email)
        parcel.writeString(mobileNo)
        parcel.writeString(name)
        parcel.writeString(countryCode)
        parcel.writeInt(if (mobileNoVerified) 1 else 0)
        // follows are written as a count followed by each entry
        parcel.writeInt(follows.size)
        for (data in follows) {
            data.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<MobileNoDetails> {
        override fun createFromParcel(parcel: Parcel): MobileNoDetails {
            // Reads must mirror the order in writeToParcel exactly, or every later field shifts.
            val email = parcel.readString()!!
            val mobileNo = parcel.readString()!!
            val name = parcel.readString()!!
            val countryCode = parcel.readString()!!
            // Any nonzero value is true, matching the 1 or 0 that was written.
            val mobileNoVerified = parcel.readInt() != 0
            val size = parcel.readInt()
            // The count only presizes the list; a count of 0 gives an empty list and the loop
            // never runs.
            val follows = ArrayList<FollowData>(size)
            for (i in 0 until size) {
                follows.add(FollowData.CREATOR.createFromParcel(parcel))
            }
            return MobileNoDetails(email, mobileNo, name, countryCode, mobileNoVerified, follows)
        }

        override fun newArray(size: Int): Array<MobileNoDetails?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Exposes CREATOR as a static field, which is where Android looks for a Parcelable's
         * creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MobileNoDetails> = Creator()
    }
}
