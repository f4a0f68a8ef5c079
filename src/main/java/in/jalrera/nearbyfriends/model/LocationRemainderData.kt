/*
 * Holds one Room row in the LocationRemainderData table, with a title, message, address, area,
 * coordinates and a notification flag. It is also Parcelable, so it can travel in Intents or
 * Bundles. writeToParcel and CREATOR.createFromParcel must handle the eight fields in exactly the
 * same order, because a Parcel stores values without names.
 */
package `in`.jalrera.nearbyfriends.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.android.gms.maps.model.LatLng

@Entity(tableName = "LocationRemainderData")
data class LocationRemainderData(@PrimaryKey(autoGenerate = true) var id :Int = 0, var title :String = "",var message :String = ""
                                 , var address :String = "", var area:String = "", var latitude :Double = 0.0,
                                 var longitude :Double = 0.0, var notification : Boolean = true) : Parcelable {

    fun getLatLng(): LatLng {
        return LatLng(latitude, longitude)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeString(message)
        parcel.writeString(address)
        parcel.writeString(area)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        // The flag is written as an Int, 1 or 0, and createFromParcel turns any nonzero value back
        // into true.
        parcel.writeInt(if (notification) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0

    }

    companion object CREATOR : Parcelable.Creator<LocationRemainderData> {
        override fun createFromParcel(parcel: Parcel): LocationRemainderData {
            return LocationRemainderData(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<LocationRemainderData?> {
            return arrayOfNulls(size)
        }
    }

}
