/*
 * Room access for HotelDetailsData: one LiveData of the whole table and two insert overloads,
 * single and list, where REPLACE overwrites rows whose primary key already exists.
 */
package `in`.jalrera.nearbyfriends.model

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface HotelDetailsDao {
    @Query("SELECT * FROM HotelDetailsData")
    fun getAllHotelDetailsLiveData(): LiveData<List<HotelDetailsData>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertHotelDetails(hotelDetailsData: HotelDetailsData)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertHotelDetails(hotelDetailsData: List<HotelDetailsData>)

}
