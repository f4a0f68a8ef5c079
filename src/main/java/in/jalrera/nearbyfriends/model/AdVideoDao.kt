/*
 * Room DAO for AdVideoData. An insert replaces any row with the same primary key and returns the
 * row id. Both queries read the whole table, once or as LiveData that updates on changes.
 */
package `in`.jalrera.nearbyfriends.model

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface AdVideoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAdVideoDetails(adVideoData: AdVideoData): Long

    @Delete
    fun deleteAdVideoData(adVideoData: AdVideoData)

    @Query("SELECT * FROM AdVideoData")
    fun getAdVideoList(): List<AdVideoData>

    @Query("SELECT * FROM AdVideoData")
    fun getAdVideoListLiveData(): LiveData<List<AdVideoData>>
}
