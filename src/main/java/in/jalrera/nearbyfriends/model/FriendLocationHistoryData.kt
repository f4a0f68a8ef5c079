/*
 * Room entity row and Parcelable snapshot of one friend location fix, holding its coordinates plus
 * the moment it was recorded in several forms. The secondary constructor fills date, time, millis
 * and the year, month and day parts from the current clock, and getLatLng, getTitle and getSnippet
 * turn a stored row into values for a map marker.
 */
package `in`.jalrera.nearbyfriends.model

import android.location.Location
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.android.gms.maps.model.LatLng
import `in`.jalrera.nearbyfriends.util.Interface
import `in`.jalrera.nearbyfriends.util.Logcat
import kotlinx.parcelize.Parcelize

@Parcelize
@Entity(tableName = "FriendLocationHistoryData")
data class FriendLocationHistoryData(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var date: String = "",
    var time: String = "",
    var millis: Long = 0,
    var year: Int = -1,
    var month: Int = -1,
    var day: Int = -1
) : Parcelable {

    // Snapshot of the given location, stamped with the current date and time
    constructor(location: Location) : this() {
        // If any step throws, the exception is only logged, and every field after the failing step
        // keeps its default (0.0 coordinates, -1 date parts).
        try {
            date = Interface.formatDateTime("dd-MM-yyyy")
            time = Interface.formatDateTime(Interface.TimeFormatWithSec)
            millis = System.currentTimeMillis()

            latitude = location.latitude
            longitude = location.longitude
            // Parsed from the date set above: year, 0-based month, day, as LocationHistoryData does
            val dateArray: Array<Int> = Interface.getDayMonthYearFromDateString(date, "dd-MM-yyyy")
            year = dateArray[0]
            month = dateArray[1]
            day = dateArray[2]
        } catch (e: Exception) {
            Logcat.error(e)
        }
    }

    fun getLatLng() = LatLng(latitude, longitude)

    fun getTitle(): String =
        if (millis >= 0)
            Interface.formatDate(millis, "EEE, MMM d yyyy hh:mm:ss aa")
        else
            Interface.formatDate(date, "dd-MM-yyyy", "EEE, MMM d yyyy hh:mm:ss aa")

    fun getSnippet(): String = "$latitude , $longitude"
}
