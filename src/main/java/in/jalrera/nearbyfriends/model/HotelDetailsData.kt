/*
 * Describes a shop or hotel entry that Room stores in the HotelDetailsData table, keyed by
 * timeStamp, and that Android can pass between components as a Parcel. writeToParcel writes all
 * thirteen fields in constructor order, and CREATOR.createFromParcel reads them back in that same
 * order, so adding or moving a field means changing both. timeStamp defaults to the creation time
 * in milliseconds, so two entries made in the same millisecond share a primary key.
 */
package `in`.jalrera.nearbyfriends.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.database.Exclude

@Entity(tableName = "HotelDetailsData")
data class HotelDetailsData(
    var shopName: String = "",
    var description: String = "",
    var famousFor: String = "",
    var address: String = "",
    var areaName: String = "",
    var url: String = "",
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var fromHr: Int = 0,
    var fromMin: Int = 0,
    var toHr: Int = 0,
    var toMin: Int = 0,
    @PrimaryKey
    var timeStamp: Long = System.currentTimeMillis()
) : Parcelable {

    /**
     * True only when shopName, address and areaName are all non-empty; description, url,
     * coordinates and hours are not checked. Exclude stops the Firebase mapper from treating it as
     * a stored property.
     */
    @Exclude
    fun isNotEmpty(): Boolean {
        return shopName.isNotEmpty() && address.isNotEmpty() && areaName.isNotEmpty()
    }

    /**
     * With the default coordinates this yields LatLng(0.0, 0.0).
     */
    fun latLng(): LatLng {
        return LatLng(latitude, longitude)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(shopName)
        parcel.writeString(description)
        parcel.writeString(famousFor)
        parcel.writeString(address)
        parcel.writeString(areaName)
        parcel.writeString(url)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeInt(fromHr)
        parcel.writeInt(fromMin)
        parcel.writeInt(toHr)
        parcel.writeInt(toMin)
        parcel.writeLong(timeStamp)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HotelDetailsData> {
        /**
         * readString() returns String?, and the !! calls rely on writeToParcel having written only
         * non-null Kotlin strings.
         */
        override fun createFromParcel(parcel: Parcel): HotelDetailsData {
            // Read back in the same order as writeToParcel
            return HotelDetailsData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readLong()
            )
        }

        /**
         * Returns an array of nulls for the Parcelable framework to fill.
         */
        override fun newArray(size: Int): Array<HotelDetailsData?> {
            return arrayOfNulls(size)
        }
    }
}
