/*
 * Gives Room access to the FriendLocationHistoryData table: it inserts one row or a batch, reads
 * rows newest first by millis, filters by the Date string or by the Year, Month and Day columns,
 * and can clear the table. The LiveData queries emit again whenever the table changes. The query
 * for a list of dates returns a plain List and runs synchronously, so it must not be called on the
 * main thread while Room's default main-thread check is on.
 */
package `in`.jalrera.nearbyfriends.model

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface FriendLocationHistoryDao {
    @Insert
    fun insertFriendLocationHistory(locationHistoryData: FriendLocationHistoryData)

    /**
     * The batch runs in one transaction, so one failing row rolls back the whole list.
     */
    @Insert
    fun insertFriendLocationHistory(locationHistoryData: List<FriendLocationHistoryData>)

    @Query("SELECT * FROM FriendLocationHistoryData ORDER BY millis DESC")
    fun getFriendLocationHistoryList(): LiveData<List<FriendLocationHistoryData>>

    @Query("SELECT * FROM FriendLocationHistoryData WHERE FriendLocationHistoryData.Date=:date ORDER BY millis DESC")
    fun getFriendLocationListByDate(date: String): LiveData<List<FriendLocationHistoryData>>

    @Query("SELECT * FROM FriendLocationHistoryData WHERE FriendLocationHistoryData.Date IN (:dates) ORDER BY millis DESC")
    fun getFriendLocationListByDate(dates: List<String>): List<FriendLocationHistoryData>

    @Query("SELECT DISTINCT FriendLocationHistoryData.Date  FROM FriendLocationHistoryData ORDER BY millis DESC")
    fun getUniqueDateFromFriendLocationHistory(): LiveData<List<String>>

    /**
     * Years come back newest first, suitable for building a year picker.
     */
    @Query("SELECT DISTINCT FriendLocationHistoryData.Year FROM FriendLocationHistoryData ORDER BY Year DESC")
    fun getUniqueYearFromFriendLocationHistory(): LiveData<List<Int>>

    @Query("SELECT DISTINCT FriendLocationHistoryData.Month FROM FriendLocationHistoryData WHERE FriendLocationHistoryData.Year=:year ORDER BY millis DESC")
    fun getUniqueMonthByYearFromFriendLocationHistory(year: Int): LiveData<List<Int>>

    @Query("SELECT DISTINCT FriendLocationHistoryData.Day FROM FriendLocationHistoryData WHERE FriendLocationHistoryData.Year=:year AND FriendLocationHistoryData.Month=:month ORDER BY millis DESC")
    fun getUniqueDayByMonthAndYearFromFriendLocationHistory(year: Int, month: Int): LiveData<List<Int>>

    @Query("SELECT * FROM FriendLocationHistoryData WHERE FriendLocationHistoryData.Year=:year ORDER BY millis DESC")
    fun getFriendLocationHistoryByYear(year: Int): LiveData<List<FriendLocationHistoryData>>

    /**
     * Arguments come month first, then year, although the SQL names year first; swapping them
     * silently matches other rows.
     */
    @Query("SELECT * FROM FriendLocationHistoryData WHERE FriendLocationHistoryData.Year=:year AND FriendLocationHistoryData.Month=:month ORDER BY millis DESC")
    fun getFriendLocationHistoryByMonthYear(month: Int, year: Int): LiveData<List<FriendLocationHistoryData>>

    /**
     * Argument order is day, month, year, for example (5, 3, 2024) for the fifth of March.
     */
    @Query("SELECT * FROM FriendLocationHistoryData WHERE FriendLocationHistoryData.Year=:year AND FriendLocationHistoryData.Month=:month AND FriendLocationHistoryData.Day=:day ORDER BY millis DESC")
    fun getFriendLocationHistoryByDayMonthYear(day: Int, month: Int, year: Int): LiveData<List<FriendLocationHistoryData>>

    /**
     * Removes every row, and observers of the LiveData queries then receive empty lists.
     */
    @Query("DELETE FROM FriendLocationHistoryData")
    fun deleteTable()
}
