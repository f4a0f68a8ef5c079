/*
 * Room entity keyed by phone number that holds a friend's last known location, notification switch
 * and follow state, and can also be parcelled. setLocationData copies an incoming LocationDetails
 * over the location fields, and toString and toJsonObject serialize the whole row through Gson.
 */
package `in`.jalrera.nearbyfriends.model

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.Gson
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

@Parcelize
@Entity(tableName = "FriendsDetails")
data class FriendsDetails(
    @PrimaryKey
    var phoneNo: String = "",
    var name: String = "",
    var latitude: String = "",
    var longitude: String = "",
    var notification: Boolean = true,

    var lastUpdate: String = "",
    var blockedContacts: String = "",
    var appVersion: Int = 0,
    var locationAllowed: Boolean = false,
    var requestStatus: FollowStatus = FollowStatus.None
) : Parcelable {

    override fun toString(): String {
        return Gson().toJson(this)
    }

    fun toJsonObject() = JSONObject(toString())


    /**
     * True only when all three location fields are blank, meaning no location has been set yet;
     * name and phoneNo are not checked.
     */
    fun isEmpty(): Boolean = latitude.isEmpty() && longitude.isEmpty() && lastUpdate.isEmpty()

    fun setLocationData(locationValue: LocationDetails) {
        this.latitude = locationValue.latitude
        this.longitude = locationValue.longitude
        this.lastUpdate = locationValue.date
        this.blockedContacts = locationValue.blockedContacts
        this.appVersion = locationValue.version
    }
}
