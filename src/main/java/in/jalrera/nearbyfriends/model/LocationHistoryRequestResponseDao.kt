package `in`.jalrera.nearbyfriends.model

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface LocationHistoryRequestResponseDao {

    /**
     * REPLACE overwrites the row with the same id, so a stored request is updated in place; the
     * call returns the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertLocationHistoryRequestResponseData(data: LocationHistoryRequestResponseData): Long

    @Query("SELECT * FROM LocationHistoryRequestResponseData")
    fun getAllData(): LiveData<List<LocationHistoryRequestResponseData>>

    /**
     * read defaults to false, so a call with no argument returns only unread rows.
     */
    @Query("SELECT * FROM LocationHistoryRequestResponseData WHERE isRead = :read")
    fun getUnReadedList(read: Boolean = false): LiveData<List<LocationHistoryRequestResponseData>>

    @Query("SELECT * FROM LocationHistoryRequestResponseData WHERE requestedPhoneNo != :mobileNo ORDER BY time DESC")
    fun getRequestList(mobileNo: String): LiveData<List<LocationHistoryRequestResponseData>>

    /**
     * This returns a plain List, not LiveData, so it runs synchronously. Room rejects such queries
     * on the main thread unless allowMainThreadQueries is set.
     */
    @Query("SELECT * FROM LocationHistoryRequestResponseData WHERE requestedPhoneNo != :mobileNo AND isRead = :read ORDER BY time DESC")
    fun getRequestUnReadedList(mobileNo: String,
                               read: Boolean = false): List<LocationHistoryRequestResponseData>

    @Query("SELECT * FROM LocationHistoryRequestResponseData WHERE requestedPhoneNo != :mobileNo AND isRead = :read ORDER BY time DESC")
    fun getRequestUnReadedListLiveData(mobileNo: String,
                                       read: Boolean = false):
            LiveData<List<LocationHistoryRequestResponseData>>

    @Query("SELECT * FROM LocationHistoryRequestResponseData WHERE requestedPhoneNo == :mobileNo ORDER BY time DESC")
    fun getRequestedList(mobileNo: String): LiveData<List<LocationHistoryRequestResponseData>>

    @Query("SELECT * FROM LocationHistoryRequestResponseData WHERE requestedPhoneNo == :mobileNo AND isRead = :read ORDER BY time DESC")
    fun getRequestedUnReadedList(mobileNo: String,
                                 read: Boolean = false):
            List<LocationHistoryRequestResponseData>

    @Query("SELECT * FROM LocationHistoryRequestResponseData WHERE requestedPhoneNo == :mobileNo AND isRead = :read ORDER BY time DESC")
    fun getRequestedUnReadedListLiveData(mobileNo: String,
                                         read: Boolean = false):
            LiveData<List<LocationHistoryRequestResponseData>>

    /**
     * Boolean arguments bind as 1 or 0 in SQLite. mobileNo is the responder's: a request this
     * device answers holds its number as phoneNumber.
     */
    @Query("SELECT * FROM LocationHistoryRequestResponseData WHERE phoneNumber == :mobileNo AND isAccepted = :isAccepted AND isUploaded = :isUploaded ORDER BY time DESC")
    fun getNotUploadedList(mobileNo: String,
                           isAccepted: Boolean = true,
                           isUploaded: Boolean = false):
            List<LocationHistoryRequestResponseData>

    /**
     * Every listed column must match exactly. Returns null when no row matches, and the first row
     * if several do. Callers pass the row's requestedTime as requestedDateMillis and its
     * requestedDate as requestedTime, so the columns are bound crosswise.
     */
    @Query("SELECT * FROM LocationHistoryRequestResponseData WHERE phoneNumber = :phoneNumber AND requestedPhoneNo = :requestedPhoneNO AND requestedTime = :requestedDateMillis AND requestedDays = :requestedDays AND requestedDate = :requestedTime AND isLocationHistoryRequestData = :isLocationHistoryRequestData ORDER BY time")
    fun getLocationRequestDetails(phoneNumber: String,
                                  requestedDateMillis: Long,
                                  requestedPhoneNO: String,
                                  requestedDays: Int,
                                  requestedTime: Long,
                                  isLocationHistoryRequestData: Boolean):
            LocationHistoryRequestResponseData?
}
