package `in`.jalrera.nearbyfriends.model

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface LocationHistoryDao {

    /**
     * Plain List results run on the caller's thread, which Room rejects on the main thread by
     * default. LiveData queries run in the background and emit again when the table changes.
     */
    @Query("SELECT * FROM locationhistorydata ORDER BY date DESC")
    fun getLocationHistoryList(): List<LocationHistoryData>

    /**
     * The % on both sides matches the argument anywhere in the date text, not only whole dates.
     */
    @Query("SELECT * FROM locationhistorydata WHERE date LIKE '%' || :date || '%' ORDER BY date DESC")
    fun getLocationListByDate(date: String): LiveData<List<LocationHistoryData>>

    @Query("SELECT * FROM locationhistorydata WHERE date LIKE '%' || :dates || '%' ORDER BY date DESC")
    fun getLocationListByDate(dates: List<String>): List<LocationHistoryData>


    @Query("SELECT DISTINCT date FROM locationhistorydata ORDER BY date DESC")
    fun getUniqueDateFromLocationHistory(): LiveData<List<String>>


    /**
     * These queries read date as dd-MM-yyyy text: the last four characters are the year,
     * characters 4–5 the month, and 1–2 the day.
     */
    @Query("SELECT DISTINCT CAST(substr(date, -4) AS INTEGER) as year FROM locationhistorydata ORDER BY year DESC")
    fun getUniqueYearFromLocationHistory(): LiveData<List<Int>>

    @Query("SELECT DISTINCT CAST(substr(date, 4, 2) AS INTEGER) as month FROM locationhistorydata WHERE date LIKE '%' || :year ORDER BY month DESC")
    fun getUniqueMonthByYearFromLocationHistory(year: Int): LiveData<List<Int>>

    @Query("SELECT DISTINCT CAST(substr(date, 1, 2) AS INTEGER) as day FROM locationhistorydata WHERE date LIKE '%' || :month || '-' || :year ORDER BY date DESC")
    fun getUniqueDayByMonthAndYearFromLocationHistory(year: Int, month: Int): LiveData<List<Int>>


    @Query("SELECT * FROM locationhistorydata WHERE date LIKE '%-' || :month || '-' || :year ORDER BY date DESC")
    fun getLocationHistoryByMonthYear(month: Int, year: Int): LiveData<List<LocationHistoryData>>

    @Query("SELECT * FROM locationhistorydata WHERE date LIKE :day || '-' || :month || '-' || :year ORDER BY date DESC")
    fun getLocationHistoryByDayMonthYear(day: Int, month: Int, year: Int): LiveData<List<LocationHistoryData>>

    @Query("SELECT * FROM locationhistorydata WHERE date LIKE '%' || :year ORDER BY date DESC")
    fun getLocationHistoryByYear(year: Int): LiveData<List<LocationHistoryData>>

    /**
     * REPLACE overwrites a row with the same primary key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertLocationHistory(locationHistoryData: LocationHistoryData)


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertLocationHistory(locationHistoryData: List<LocationHistoryData>)
}
