/*
 * Carries a phone number, a time in milliseconds, a from date, a to date and a list of
 * LocationHistoryData entries across Parcel boundaries. The list is flattened as a count followed
 * by each entry written in place. createFromParcel reads the scalar fields, then the count, then
 * that many entries, in the same order they were written.
 */
package `in`.jalrera.nearbyfriends.model

import android.os.Parcel
import android.os.Parcelable

data class LocationResponseData(var phoneNo : String = "",
                                var millis : Long, var fromDate: String, var toDate: String,
                                var locationHistory: List<LocationHistoryData>) : Parcelable{


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(phoneNo)
        parcel.writeLong(millis)
        parcel.writeString(fromDate)
        parcel.writeString(toDate)
        // The count tells the reader how many entries follow, so an empty list writes 0 and reads
        // back as an empty list.
        parcel.writeInt(locationHistory.size)
        for (loc in locationHistory){
            loc.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LocationResponseData> {
        override fun createFromParcel(parcel: Parcel): LocationResponseData {
            val phoneNo= parcel.readString()!!
            val millis = parcel.readLong()
            val fromDate = parcel.readString()!!
            val toDate = parcel.readString()!!
            val size = parcel.readInt()
            val locationHistoryData =
                mutableListOf<LocationHistoryData>().apply {
                    for (i in 0 until size) {
                        add(LocationHistoryData.createFromParcel(parcel))
                    }
                }
            return LocationResponseData(phoneNo,millis, fromDate,toDate, locationHistoryData)
        }

        override fun newArray(size: Int): Array<LocationResponseData?> {
            return arrayOfNulls(size)
        }
    }

}
