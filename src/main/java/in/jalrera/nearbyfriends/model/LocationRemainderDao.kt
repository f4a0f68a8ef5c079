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

    @Query("SELECT * FROM LocationRemainderData ORDER BY id ASC")
    fun getLocationRemainderList(): LiveData<List<LocationRemainderData>>

    /**
     * Only reminders whose notification switch equals the argument, oldest first; not LiveData,
     * so the query runs on the caller's thread.
     */
    @Query("SELECT * FROM LocationRemainderData WHERE notification = :notification ORDER BY id ASC")
    fun getAllLocationRemaindersEnabled(notification:Boolean): List<LocationRemainderData>

    @Query("DELETE FROM LocationRemainderData")
    fun deleteLocationRemainderTable()


}
