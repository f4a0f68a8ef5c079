package `in`.jalrera.nearbyfriends.model

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface LocationHistoryRequestResponseDao {

    /**
     * With IGNORE, a conflicting row is skipped and the call returns -1 instead of the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertLocationHistoryRequestResponseData(data: LocationHistoryRequestResponseData): Long

    @Query("SELECT * FROM locationHistoryRequestResponseData ORDER BY requestedMillis DESC")
    fun getAllData(): LiveData<List<LocationHistoryRequestResponseData>>

    /**
     * read defaults to false, so a call with no argument returns only unread rows.
     */
    @Query("SELECT * FROM locationHistoryRequestResponseData WHERE isRead = :read ORDER BY requestedMillis DESC")
    fun getUnReadedList(read: Boolean = false): LiveData<List<LocationHistoryRequestResponseData>>

    @Query("SELECT * FROM locationHistoryRequestResponseData WHERE requestBy == :mobileNo OR requestedPhoneNO == :mobileNo ORDER BY requestedMillis DESC")
    fun getRequestList(mobileNo: String): LiveData<List<LocationHistoryRequestResponseData>>

    /**
     * This returns a plain List, not LiveData, so it runs synchronously. Room rejects such queries
     * on the main thread unless allowMainThreadQueries is set.
     */
    @Query("SELECT * FROM locationHistoryRequestResponseData WHERE (requestBy == :mobileNo OR requestedPhoneNO == :mobileNo) AND isRead = :read ORDER BY requestedMillis DESC")
    fun getRequestUnReadedList(mobileNo: String,
                               read: Boolean = false): List<LocationHistoryRequestResponseData>

    /**
     * Matches both sides of the request but keeps only status 1. The requested-side query below
     * keeps status 0.
     */
    @Query("SELECT * FROM locationHistoryRequestResponseData WHERE (requestBy == :mobileNo OR requestedPhoneNO == :mobileNo) AND isRead = :read AND status = 1 ORDER BY requestedMillis DESC")
    fun getRequestUnReadedListLiveData(mobileNo: String,
                                       read: Boolean = false):
            LiveData<List<LocationHistoryRequestResponseData>>

    @Query("SELECT * FROM locationHistoryRequestResponseData WHERE requestedPhoneNO == :mobileNo ORDER BY requestedMillis DESC")
    fun getRequestedList(mobileNo: String): LiveData<List<LocationHistoryRequestResponseData>>

    @Query("SELECT * FROM locationHistoryRequestResponseData WHERE requestedPhoneNO == :mobileNo AND isRead = :read ORDER BY requestedMillis DESC")
    fun getRequestedUnReadedList(mobileNo: String,
                                 read: Boolean = false):
            List<LocationHistoryRequestResponseData>

    @Query("SELECT * FROM locationHistoryRequestResponseData WHERE requestedPhoneNO == :mobileNo AND isRead = :read AND status = 0 ORDER BY requestedMillis DESC")
    fun getRequestedUnReadedListLiveData(mobileNo: String,
                                         read: Boolean = false):
            LiveData<List<LocationHistoryRequestResponseData>>

    /**
     * Boolean arguments bind as 1 or 0 in SQLite.
     */
    @Query("SELECT * FROM locationHistoryRequestResponseData WHERE requestedPhoneNO == :mobileNo AND status = :isAccepted AND name = :isUploaded ORDER BY name ASC")
    fun getNotUploadedList(mobileNo: String,
                           isAccepted: Boolean = true,
                           isUploaded: Boolean = false):
            List<LocationHistoryRequestResponseData>

    /**
     * Every listed column must match exactly. Returns null when no row matches, and the first row
     * if several do.
     */
    @Query("SELECT * FROM locationHistoryRequestResponseData WHERE phoneNumber = :phoneNumber AND name = :requestedDateMillis AND requestedPhoneNO = :requestedPhoneNO AND days = :requestedDays AND requestedMillis = :requestedTime AND isRead = :isLocationHistoryRequestData")
    fun getLocationRequestDetails(phoneNumber: String,
                                  requestedDateMillis: Long,
                                  requestedPhoneNO: String,
                                  requestedDays: Int,
                                  requestedTime: Long,
                                  isLocationHistoryRequestData: Boolean):
            LocationHistoryRequestResponseData?
}
