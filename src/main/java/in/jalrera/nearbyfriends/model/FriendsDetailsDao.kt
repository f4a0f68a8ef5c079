/*
 * Room data access for FriendsDetails rows. The LiveData queries re-emit whenever the table
 * changes and suit UI observers, while the plain List and nullable lookups run synchronously and
 * must not be called on the main thread unless the database allows it. Display lists sort by
 * requestStatus, then locationAllowed, both descending, then name.
 */
package `in`.jalrera.nearbyfriends.model

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface FriendsDetailsDao {
    @Query("SELECT * FROM FriendsDetails where locationAllowed =:following ORDER BY requestStatus DESC,locationAllowed DESC,name ASC")
    fun getAllFollowedFriend(following: Boolean): LiveData<List<FriendsDetails>>

    @Query("Delete from FriendsDetails where phoneNo = :phoneNo")
    fun deleteFriend(phoneNo: String)

    @Query("SELECT * FROM FriendsDetails ORDER BY requestStatus DESC,locationAllowed DESC,name ASC")
    fun getAllFriendsDetails(): LiveData<List<FriendsDetails>>

    /**
     * Every friend, whatever its notification switch, so the switch can be turned back on.
     */
    @Query("SELECT * FROM FriendsDetails ORDER BY name ASC")
    fun getAllFriendsDetailsForNotification(): LiveData<List<FriendsDetails>>

    @Query("SELECT * FROM FriendsDetails where notification =:notification ORDER BY name ASC")
    fun getAllFriendsDetailsListNotification(notification: Boolean): List<FriendsDetails>

    @Query("SELECT * FROM FriendsDetails ORDER BY requestStatus DESC,locationAllowed DESC,name ASC")
    fun getAllFriendsDetailsList(): List<FriendsDetails>

    @Query("SELECT * FROM FriendsDetails where phoneNo =:phoneNo")
    fun getFriendsDetailsUsingNo(phoneNo: String): FriendsDetails?

    @Query("SELECT * FROM FriendsDetails where phoneNo =:phoneNo")
    fun getFriendsDetailsUsingNoLiveData(phoneNo: String): LiveData<FriendsDetails>

    /**
     * REPLACE makes inserting an existing phoneNo overwrite that whole row, so this call also
     * serves as the update.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFriendDetail(friendsDetails: FriendsDetails)

}
