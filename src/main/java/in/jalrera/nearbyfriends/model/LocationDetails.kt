/*
 * Holds a reported position with device details, keeping coordinates and date as strings. latLng
 * parses the coordinates, toString returns Gson JSON, and isNotEmpty checks the four core fields.
 */
package `in`.jalrera.nearbyfriends.model

import com.google.android.gms.maps.model.LatLng
import com.google.firebase.database.Exclude
import com.google.gson.Gson

data class LocationDetails(
    var latitude: String = "",
    var longitude: String = "",
    var date: String = "",
    var name: String = "",
    var version : Int = 0,
    var blockedContacts: String = "",
    var manufacturer: String = "",
    var model: String = "",
    var device: String = "",
) {
    fun latLng(): LatLng {
        return LatLng(latitude.toDouble(), longitude.toDouble())
    }

    override fun toString(): String {
        return Gson().toJson(this)
    }


    @Exclude
    fun isNotEmpty(): Boolean {
        return latitude.isNotEmpty() && longitude.isNotEmpty() && date.isNotEmpty() && name.isNotEmpty()
    }
}
