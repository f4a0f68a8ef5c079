/*
 * Room DAO for FollowData. Single and list inserts replace rows with clashing keys. Both reads
 * sort by name ascending, one returning a list once and one as LiveData that updates.
 * deleteFollowDataTable empties the table.
 */
package `in`.jalrera.nearbyfriends.model

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface FollowDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFollowDetail(followData: FollowData)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFollowDetail(followData: ArrayList<FollowData>)

    @Query("SELECT * FROM FollowData ORDER BY name ASC")
    fun getAllFollowDetailsList(): List<FollowData>

    @Query("DELETE FROM FollowData")
    fun deleteFollowDataTable()

    @Query("SELECT * FROM FollowData ORDER BY name ASC")
    fun getAllFollowDetails(): LiveData<List<FollowData>>
}
