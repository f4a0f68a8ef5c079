/*
 * Stores a follow relationship with one contact as a Room row keyed by phone number, and lets it
 * travel between Android components as a Parcelable. writeToParcel writes the six fields in a
 * fixed order and CREATOR reads them back in that same order. The status goes into the parcel by
 * enum name and followAllowed as 1 or 0.
 */
package `in`.jalrera.nearbyfriends.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "FollowData")
data class FollowData(
    @PrimaryKey
    var phoneNo: String = "",
    var name: String = "",
    var status: FollowStatus = FollowStatus.None,
    var updatedOn: String = "",
    var updatedMillis: Long = 0,
    var followAllowed: Boolean = false
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FollowData> {
            // Reads must mirror the write order; a null string trips the !! checks, and an unknown
            // status name makes valueOf throw.
            override fun createFromParcel(parcel: Parcel): FollowData {
                return FollowData(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    FollowStatus.valueOf(parcel.readString()!!),
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<FollowData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(phoneNo)
        parcel.writeString(name)
        parcel.writeString(status.name)
        parcel.writeString(updatedOn)
        parcel.writeLong(updatedMillis)
        parcel.writeInt(if (followAllowed) 1 else 0)
    }
}
