/*
 * Room data access for the LocationHistoryData table. Plain List queries return one snapshot,
 * while LiveData queries emit again whenever the table changes. The distinct year, month and day
 * queries can be chained to narrow a period, and the ByYear, ByMonthYear and ByDayMonthYear
 * queries fetch rows for the chosen period, newest millis first. Both inserts replace any row that
 * has the same primary key.
 */
package `in`.jalrera.nearbyfriends.model

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface LocationHistoryDao {

    /**
     * Room rejects this non-LiveData query on the main thread unless main-thread queries are
     * allowed.
     */
    @Query("SELECT * FROM LocationHistoryData ORDER BY date DESC")
    fun getLocationHistoryList(): List<LocationHistoryData>

    /**
     * Substring match: the argument may occur anywhere in date, so an empty string returns every
     * row.
     */
    @Query("SELECT * FROM LocationHistoryData WHERE date LIKE '%' || :date || '%' ORDER BY date DESC")
    fun getLocationListByDate(date: String): LiveData<List<LocationHistoryData>>

    /**
     * Exact match against each listed string; an empty list returns no rows.
     */
    @Query("SELECT * FROM LocationHistoryData WHERE date IN (:dates) ORDER BY date DESC")
    fun getLocationListByDate(dates: List<String>): List<LocationHistoryData>


    /**
     * Sorting is by text, so the order is chronological only if the date strings sort that way.
     */
    @Query("SELECT DISTINCT date FROM LocationHistoryData ORDER BY date DESC")
    fun getUniqueDateFromLocationHistory(): LiveData<List<String>>


    /**
     * These queries use the year, month and day columns, as FriendLocationHistoryDao does; month
     * is the 0-based Calendar month that the callers pass and show.
     */
    @Query("SELECT DISTINCT year FROM LocationHistoryData ORDER BY year DESC")
    fun getUniqueYearFromLocationHistory(): LiveData<List<Int>>

    @Query("SELECT DISTINCT month FROM LocationHistoryData WHERE year = :year ORDER BY month DESC")
    fun getUniqueMonthByYearFromLocationHistory(year: Int): LiveData<List<Int>>

    @Query("SELECT DISTINCT day FROM LocationHistoryData WHERE year = :year AND month = :month ORDER BY day DESC")
    fun getUniqueDayByMonthAndYearFromLocationHistory(year: Int, month: Int): LiveData<List<Int>>


    /**
     * The parameters take month before year, the reverse of
     * getUniqueDayByMonthAndYearFromLocationHistory.
     */
    @Query("SELECT * FROM LocationHistoryData WHERE year = :year AND month = :month ORDER BY millis DESC")
    fun getLocationHistoryByMonthYear(month: Int, year: Int): LiveData<List<LocationHistoryData>>

    @Query("SELECT * FROM LocationHistoryData WHERE year = :year AND month = :month AND day = :day ORDER BY millis DESC")
    fun getLocationHistoryByDayMonthYear(day: Int, month: Int, year: Int): LiveData<List<LocationHistoryData>>

    @Query("SELECT * FROM LocationHistoryData WHERE year = :year ORDER BY millis DESC")
    fun getLocationHistoryByYear(year: Int): LiveData<List<LocationHistoryData>>

    /**
     * REPLACE deletes the existing row with the same key, then inserts this one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertLocationHistory(locationHistoryData: LocationHistoryData)


    /**
     * Room runs the whole list insert in one transaction.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertLocationHistory(locationHistoryData: List<LocationHistoryData>)
}
