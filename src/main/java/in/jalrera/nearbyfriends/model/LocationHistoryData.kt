/*
 * Stores one recorded location as a Room row and lets it pass through an Android Parcel. The
 * Location constructor stamps the fix with the current clock and splits the date into year, month
 * and day columns. The accessors turn the stored values into a LatLng, a formatted title and a
 * coordinate string.
 */
package `in`.jalrera.nearbyfriends.model

import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.android.gms.maps.model.LatLng
import `in`.jalrera.nearbyfriends.util.Interface
import `in`.jalrera.nearbyfriends.util.Logcat

@Entity(tableName = "LocationHistoryData")
data class LocationHistoryData(@PrimaryKey(autoGenerate = true) var id: Int = 0,
                               var latitude: Double = 0.0,
                               var longitude: Double = 0.0,
                               var date: String = "",
                               var time: String = "",
                               var millis: Long = 0L,
                               var year: Int = 0,
                               var month: Int = 0,
                               var day: Int = 0) : Parcelable {

    /**
     * Room ignores this constructor and builds rows through the primary one; id 0 leaves the key
     * for autoGenerate to assign on insert.
     */
    @Ignore
    constructor(location: Location) : this(
        0,
        0.0,
        0.0,
        "",
        "",
        0L,
        0,
        0,
        0) {
        // Any exception is only logged, so fields not yet set keep their zero or empty defaults.
        // For example, a failed date parse leaves year, month and day at 0 after the coordinates
        // are already filled.
        try {
            date = Interface.formatDateTime("dd-MM-yyyy")
            time = Interface.formatDateTime(Interface.TimeFormatWithSec)
            millis = System.currentTimeMillis()
            latitude = location.latitude
            longitude = location.longitude
            val dateArray: Array<Int> = Interface.getDayMonthYearFromDateString(date, "dd-MM-yyyy")
            year = dateArray[0]
            month = dateArray[1]
            day = dateArray[2]
        } catch (e: Exception) {
            Logcat.error(e)
        }
    }

    @Ignore
    fun getLatLng(): LatLng {
        return LatLng(latitude, longitude)
    }

    @Ignore
    @Throws(Exception::class)
    fun getTitle(): String {
        // Any non-negative millis takes the first branch, including the default 0; the date string
        // is used only when millis is negative.
        return if (millis >= 0L)
            Interface.formatDate(millis, "EEE, MMM d yyyy hh:mm:ss aa")
        else
            Interface.formatDate(date, "dd-MM-yyyy", "EEE, MMM d yyyy hh:mm:ss aa")
    }

    @Ignore
    fun getSnippet(): String {
        return "$latitude , $longitude"
    }

    /**
     * Fields are written in the same order createFromParcel reads them, so reordering either side
     * corrupts the copy.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeString(date)
        parcel.writeString(time)
        parcel.writeLong(millis)
        parcel.writeInt(year)
        parcel.writeInt(month)
        parcel.writeInt(day)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LocationHistoryData> {
        override fun createFromParcel(parcel: Parcel): LocationHistoryData {
            return LocationHistoryData(
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt())
        }

        override fun newArray(size: Int): Array<LocationHistoryData?> {
            return arrayOfNulls(size)
        }
    }
}
