/*
 * Parcelable counterpart of LocationResponseData whose list holds FriendLocationHistoryData
 * entries and defaults to empty. The fields are written in a fixed order, with the list stored as
 * a count plus inline entries. Reading rebuilds each entry through the creator that
 * kotlinx.parcelize's parcelableCreator supplies for that type.
 */
package `in`.jalrera.nearbyfriends.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class LocationResponseDataReceiver(var phoneNo : String ="",
                                        var millis : Long, var fromDate: String, var toDate: String,
                                        var locationHistory: List<FriendLocationHistoryData> = listOf()) : Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(phoneNo)
        parcel.writeLong(millis)
        parcel.writeString(fromDate)
        parcel.writeString(toDate)
        parcel.writeInt(locationHistory.size)
        for (loc in locationHistory){
            loc.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LocationResponseDataReceiver> {
        override fun createFromParcel(parcel: Parcel): LocationResponseDataReceiver {
            return LocationResponseDataReceiver(
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                mutableListOf<FriendLocationHistoryData>().apply {
                    // The count is read inside the last constructor argument. This matches the
                    // write order only because Kotlin evaluates arguments left to right, after the
                    // three strings and the Long.
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        add(parcelableCreator<FriendLocationHistoryData>().createFromParcel(parcel))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<LocationResponseDataReceiver?> {
            return arrayOfNulls(size)
        }
    }
}
