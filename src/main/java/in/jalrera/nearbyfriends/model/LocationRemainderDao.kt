package `in`.jalrera.nearbyfriends.model

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface LocationRemainderDao {
    /*LOCATION REMAINDER DATA*/
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertRemainder(locationRemainderData: LocationRemainderData):Long

    @Delete
    fun deleteLocationRemainder(locationRemainderData: LocationRemainderData):Unit

    @Query("SELECT * FROM LocationRemainderData ORDER BY endTimeInMillis ASC")
    fun getLocationRemainderList(): LiveData<List<LocationRemainderData>>

    /**
     * Only reminders whose lastDate is still before endTimeInMillis, soonest-ending first; not
     * LiveData, so the query runs on the caller's thread.
     */
    @Query("SELECT * FROM LocationRemainderData WHERE isLocationRemainderEnabled = :notification AND lastDate < endTimeInMillis ORDER BY endTimeInMillis ASC")
    fun getAllLocationRemaindersEnabled(notification:Boolean): List<LocationRemainderData>

    @Query("DELETE FROM LocationRemainderData")
    fun deleteLocationRemainderTable()


}
