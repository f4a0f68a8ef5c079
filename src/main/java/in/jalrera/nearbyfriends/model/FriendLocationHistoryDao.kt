package `in`.jalrera.nearbyfriends.model

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface FriendLocationHistoryDao {
    /**
     * No conflict strategy, so Room's default ABORT throws on a duplicate primary key.
     */
    @Insert
    fun insertFriendLocationHistory(locationHistoryData: FriendLocationHistoryData)

    /**
     * Room inserts the whole list in one transaction, so one failing row inserts none.
     */
    @Insert
    fun insertFriendLocationHistory(locationHistoryData: List<FriendLocationHistoryData>)

    /**
     * LiveData queries run off the main thread and emit again whenever the table changes.
     */
    @Query("SELECT * FROM friend_location_history ORDER BY LocationMillis DESC")
    fun getFriendLocationHistoryList(): LiveData<List<FriendLocationHistoryData>>

    @Query("SELECT * FROM friend_location_history WHERE friend_location_history.Date=:date ORDER BY LocationMillis DESC")
    fun getFriendLocationListByDate(date: String): LiveData<List<FriendLocationHistoryData>>

    /**
     * Room expands the list into IN placeholders. An empty list returns no rows. This overload
     * returns directly, so calling it on the main thread makes Room throw.
     */
    @Query("SELECT * FROM friend_location_history WHERE friend_location_history.Date IN (:dates) ORDER BY LocationMillis DESC")
    fun getFriendLocationListByDate(dates: List<String>): List<FriendLocationHistoryData>

    @Query("SELECT DISTINCT friend_location_history.Date  FROM friend_location_history ORDER BY LocationMillis DESC")
    fun getUniqueDateFromFriendLocationHistory(): LiveData<List<String>>

    @Query("SELECT DISTINCT friend_location_history.Year FROM friend_location_history ORDER BY Year DESC")
    fun getUniqueYearFromFriendLocationHistory(): LiveData<List<Int>>

    @Query("SELECT DISTINCT friend_location_history.Month FROM friend_location_history WHERE friend_location_history.Year=:year ORDER BY LocationMillis DESC")
    fun getUniqueMonthByYearFromFriendLocationHistory(year: Int): LiveData<List<Int>>

    @Query("SELECT DISTINCT friend_location_history.Day FROM friend_location_history WHERE friend_location_history.Year=:year AND friend_location_history.Month=:month ORDER BY LocationMillis DESC")
    fun getUniqueDayByMonthAndYearFromFriendLocationHistory(year: Int, month: Int): LiveData<List<Int>>

    @Query("SELECT * FROM friend_location_history WHERE friend_location_history.Year=:year ORDER BY LocationMillis DESC")
    fun getFriendLocationHistoryByYear(year: Int): LiveData<List<FriendLocationHistoryData>>

    /**
     * Parameters bind by name, but month comes before year here, unlike the other queries.
     */
    @Query("SELECT * FROM friend_location_history WHERE friend_location_history.Year=:year AND friend_location_history.Month=:month ORDER BY LocationMillis DESC")
    fun getFriendLocationHistoryByMonthYear(month: Int, year: Int): LiveData<List<FriendLocationHistoryData>>

    @Query("SELECT * FROM friend_location_history WHERE friend_location_history.Year=:year AND friend_location_history.Month=:month AND friend_location_history.Day=:day ORDER BY LocationMillis DESC")
    fun getFriendLocationHistoryByDayMonthYear(day: Int, month: Int, year: Int): LiveData<List<FriendLocationHistoryData>>

    /**
     * Removes every row but keeps the table.
     */
    @Query("DELETE FROM friend_location_history")
    fun deleteTable()
}
