/*
 * Lets Room store FollowStatus as its ordinal integer and read it back.
 */
package `in`.jalrera.nearbyfriends.model

import androidx.room.TypeConverter

class FollowStatusConverter {
    /**
     * For example, 2 maps to Rejected; an out-of-range value throws.
     */
    @TypeConverter
    fun toFollowStatus(value: Int) = enumValues<FollowStatus>()[value]

    @TypeConverter
    fun fromFollowStatus(value: FollowStatus) = value.ordinal

}
