/*
 * Room row whose id stays 0 until Room generates one on insert.
 */
package `in`.jalrera.nearbyfriends.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "AdVideoData")
data class AdVideoData(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    var time: String = "",
    var millis: Long = 0,
)
