/*
 * Stores one location-history request and the reply that follows it (acceptance or rejection, file
 * upload and download, read state) as a Room table row. The same object can be passed between
 * Android components as a Parcelable and turned into JSON. writeToParcel and createFromParcel must
 * handle the fields in the same order and with the same types, because a Parcel holds only
 * positional values with no field names.
 */
package `in`.jalrera.nearbyfriends.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.Gson
import `in`.jalrera.nearbyfriends.util.Interface
import org.json.JSONObject

/**
 * The id starts as null, and autoGenerate lets Room assign one when the row is inserted.
 */
@Entity(tableName = "LocationHistoryRequestResponseData")
data class LocationHistoryRequestResponseData(
    @PrimaryKey(autoGenerate = true)
    var id: Long? = null,
    var phoneNumber: String = "", //my phone number
    var requestedPhoneNo: String = "", //request sent either to/from the user's phone number
    var requestedTime: Long = 0L,
    var requestedDays: Int = 0,
    var time: Long = Interface.getCurrentTimeInMillisGMT(),
    var requestedDate: Long = Interface.getCurrentTimeInMillisGMT(),
    var isLocationHistoryRequestData: Boolean = true,

    var acceptedTime: Long = 0L,
    var respondedTime: Long = 0L,
    var acceptedDays: Long = 0,
    var isAccepted: Boolean = false,
    var isRejected: Boolean = false,

    var url: String = "",
    var fileName: String = "",
    var isUploaded: Boolean = false,
    var uploadedTime: Long = 0L,

    var isFileDownloaded: Boolean = false,
    var downloadedTime: Long = 0L,

    var isRead: Boolean = false

) : Parcelable {
    override fun toString(): String {
        // Gson writes every field, so the JSON keys are the property names and toJsonObject
        // depends on this output.
        return Gson().toJson(this)
    }

    fun toJsonObject(): JSONObject {
        // The JSON is built by reparsing the Gson string, so changes to toString also change this
        // object.
        return JSONObject(this.toString())
    }

    /**
     * The constructor arguments below are read back in exactly the order writeToParcel wrote them.
     * A boolean is true for any nonzero int.
     */
    companion object CREATOR : Parcelable.Creator<LocationHistoryRequestResponseData> {
        override fun createFromParcel(parcel: Parcel): LocationHistoryRequestResponseData {
            return LocationHistoryRequestResponseData(
                // the id is preceded by a presence flag
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readLong(),
                parcel.readInt() != 0
            )
        }

        /**
         * Android uses this to create typed arrays when it unparcels a list.
         */
        override fun newArray(size: Int): Array<LocationHistoryRequestResponseData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Copying the var property into a local lets Kotlin smart-cast it to a non-null Long.
        val id = id
        // A null id is written as a single 0; an id of 5 is written as 1 followed by 5.
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(id)
        }
        parcel.writeString(phoneNumber)
        parcel.writeString(requestedPhoneNo)
        parcel.writeLong(requestedTime)
        // requestedDays is written as an Int but acceptedDays as a Long, and each read must use
        // the matching width.
        parcel.writeInt(requestedDays)
        parcel.writeLong(time)
        parcel.writeLong(requestedDate)
        parcel.writeInt(if (isLocationHistoryRequestData) 1 else 0)
        parcel.writeLong(acceptedTime)
        parcel.writeLong(respondedTime)
        parcel.writeLong(acceptedDays)
        parcel.writeInt(if (isAccepted) 1 else 0)
        parcel.writeInt(if (isRejected) 1 else 0)
        // url and fileName are non-null, so the reader's !! holds for any parcel written here.
        parcel.writeString(url)
        parcel.writeString(fileName)
        parcel.writeInt(if (isUploaded) 1 else 0)
        parcel.writeLong(uploadedTime)
        parcel.writeInt(if (isFileDownloaded) 1 else 0)
        parcel.writeLong(downloadedTime)
        parcel.writeInt(if (isRead) 1 else 0)
    }

}
