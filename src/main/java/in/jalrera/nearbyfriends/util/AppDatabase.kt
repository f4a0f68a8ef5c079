/*
 * Defines the app's Room database, stored in friends.db at schema version 11 with eight entity
 * tables, and hands out one shared instance through the companion's invoke. Callers either take a
 * DAO from the abstract accessors or call the wrapper methods. Most wrappers queue their DAO call
 * on a single write thread and return at once, so they give no result and any error surfaces on
 * that thread. The companion builds the database with a chain of migrations from 1 to 11, each
 * step reshaping the tables the previous one left, and falls back to a destructive rebuild when no
 * path exists. deleteDB replaces the shared instance from the write thread.
 */
package `in`.jalrera.nearbyfriends.util

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import `in`.jalrera.nearbyfriends.model.AdVideoDao
import `in`.jalrera.nearbyfriends.model.AdVideoData
import `in`.jalrera.nearbyfriends.model.FollowDao
import `in`.jalrera.nearbyfriends.model.FollowData
import `in`.jalrera.nearbyfriends.model.FollowStatusConverter
import `in`.jalrera.nearbyfriends.model.FriendLocationHistoryDao
import `in`.jalrera.nearbyfriends.model.FriendLocationHistoryData
import `in`.jalrera.nearbyfriends.model.FriendsDetails
import `in`.jalrera.nearbyfriends.model.FriendsDetailsDao
import `in`.jalrera.nearbyfriends.model.HotelDetailsDao
import `in`.jalrera.nearbyfriends.model.HotelDetailsData
import `in`.jalrera.nearbyfriends.model.LocationHistoryDao
import `in`.jalrera.nearbyfriends.model.LocationHistoryData
import `in`.jalrera.nearbyfriends.model.LocationHistoryRequestResponseDao
import `in`.jalrera.nearbyfriends.model.LocationHistoryRequestResponseData
import `in`.jalrera.nearbyfriends.model.LocationRemainderDao
import `in`.jalrera.nearbyfriends.model.LocationRemainderData

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Whenever the entity classes change, version must be raised and a matching Migration added below,
 * or Room fails its integrity check on open. exportSchema = true lets Room write each version's
 * schema as JSON when the build sets a schema location.
 */
@Database(
    entities = [FriendsDetails::class, LocationRemainderData::class, LocationHistoryRequestResponseData::class,
        AdVideoData::class, LocationHistoryData::class, FriendLocationHistoryData::class, HotelDetailsData::class,FollowData::class],
    version = 11,
    exportSchema = true
)
/**
 * Registered at database level, so the converter is available to every entity and DAO listed here.
 */
@TypeConverters(FollowStatusConverter::class)
abstract class AppDatabase : RoomDatabase() {
    /**
     * Room generates these accessors. A DAO called directly runs on the caller's thread and
     * bypasses the write queue, so its writes are not ordered with the queued ones.
     */
    abstract fun friendsDetailsDao(): FriendsDetailsDao
    abstract fun locationRemainderDao(): LocationRemainderDao
    abstract fun adVideoDao(): AdVideoDao
    abstract fun locationHistoryRequestResponseDao(): LocationHistoryRequestResponseDao
    abstract fun locationHistoryDao(): LocationHistoryDao
    abstract fun friendLocationHistoryDao(): FriendLocationHistoryDao
    abstract fun hotelDetailsDao():HotelDetailsDao
    abstract fun followDao():FollowDao

    /**
     * One thread, so writes run in the order they are submitted (a table cleared and then refilled
     * stays filled).
     */
    private val databaseWriteExecutor: ExecutorService = Executors.newSingleThreadExecutor()


    /**
     * Closing, deletion, clearing the singleton and reopening all happen later on the write
     * thread, after the writes queued before it. Callers that still hold the old AppDatabase
     * reopen the new file when they next use it.
     */
    fun deleteDB(context: Context) {
        // The try covers only handing the task to the executor. An exception thrown inside the
        // task happens later on the write thread and is not caught here.
        try {
            databaseWriteExecutor.execute {
                close()
                // The file is deleted only after close(), so it is not open while removed. The
                // name must match the one used in buildDatabase.
                context.deleteDatabase("friends.db")
                // instance is cleared first so that invoke builds a fresh database instead of
                // returning this closed one.
                instance = null
                // The new instance gets its own write executor, because the field belongs to each
                // AppDatabase object. This thread stays with the old instance.
                AppDatabase.invoke(context)
            }
        }catch (e: Exception){
            Logcat.error(e)
        }

    }

    /**
     * Returns before the row is stored, so a read made straight after this call may not see it
     * yet.
     */
    fun insertFriendDetail(friendsDetails: FriendsDetails) {
        databaseWriteExecutor.execute { friendsDetailsDao().insertFriendDetail(friendsDetails) }
    }

    /**
     * The value the DAO returns is only logged on the write thread and is never passed back to the
     * caller.
     */
    fun insertAdVideoDetails(adVideoData: AdVideoData) {
        databaseWriteExecutor.execute {
            val id = adVideoDao().insertAdVideoDetails(adVideoData)
            Logcat.e("Ad Inserted",id.toString())
        }
    }

    fun insertLocationHistory(locationHistoryData: LocationHistoryData) {
        databaseWriteExecutor.execute { locationHistoryDao().insertLocationHistory(locationHistoryData) }
    }


    /**
     * List overload: the whole list reaches the DAO in one call, as a single queued task.
     */
    fun insertLocationHistory(locationHistoryData: List<LocationHistoryData>) {
        databaseWriteExecutor.execute { locationHistoryDao().insertLocationHistory(locationHistoryData) }
    }

    /**
     * Which rows match number is decided by the DAO's own query.
     */
    fun deleteFriend(number: String) {
        databaseWriteExecutor.execute { friendsDetailsDao().deleteFriend(number) }
    }

    fun deleteLocationRemainder(remainderData: LocationRemainderData) {
        databaseWriteExecutor.execute { locationRemainderDao().deleteLocationRemainder(remainderData) }
    }

    /**
     * As in insertAdVideoDetails, the DAO's return value only reaches the log.
     */
    fun deleteAdVideoData(adVideoData: AdVideoData){
        databaseWriteExecutor.execute {
            val id = adVideoDao().deleteAdVideoData(adVideoData)
            Logcat.e("Ad Deleted Id",id.toString())
        }
    }

    /**
     * The list goes to the DAO as one task, like the LocationHistoryData list overload.
     */
    fun insertFriendLocationHistory(locationHistoryData: List<FriendLocationHistoryData>) {
        databaseWriteExecutor.execute { friendLocationHistoryDao().insertFriendLocationHistory(locationHistoryData) }
    }

    fun insertFriendLocationHistory(locationHistoryData: FriendLocationHistoryData) {
        databaseWriteExecutor.execute { friendLocationHistoryDao().insertFriendLocationHistory(locationHistoryData) }
    }

    /**
     * Unlike its neighbours, this runs the DAO insert on the calling thread and returns the DAO's
     * result. It is therefore not ordered after writes still waiting in the queue.
     */
    fun insertLocationHistoryRequestResponseData(locationHistoryRequestResponseData: LocationHistoryRequestResponseData) =
            locationHistoryRequestResponseDao().insertLocationHistoryRequestResponseData(locationHistoryRequestResponseData)


    fun insertHotelDetails(hotelDetailsData:HotelDetailsData){
        databaseWriteExecutor.execute { hotelDetailsDao().insertHotelDetails(hotelDetailsData) }
    }


    fun insertFollowDetail(followData: FollowData) {
        databaseWriteExecutor.execute { followDao().insertFollowDetail(followData) }
    }

    fun insertFollowDetail(followData: ArrayList<FollowData>) {
        databaseWriteExecutor.execute { followDao().insertFollowDetail(followData) }
    }
    /**
     * Because it shares the queue, follow rows queued before this call are removed as well, and
     * rows queued after it remain.
     */
    fun deleteFollowDataTable(){
        databaseWriteExecutor.execute{followDao().deleteFollowDataTable()}
    }

    companion object {

        @Volatile
        private var instance: AppDatabase? = null

        private val Lock = Any()

        /**
         * Double-checked locking: the first read skips the lock once the database is built. The
         * second read, inside the lock, stops two threads that both saw null from building two
         * databases.
         */
        operator fun invoke(context: Context) = instance ?: synchronized(Lock) {
            // applicationContext is kept instead of the given context, so the database does not
            // hold an activity alive.
            instance ?: buildDatabase(context.applicationContext).also {
                instance = it
            }
        }

        /**
         * Room runs the registered steps in order from the stored version; for example, a file at
         * version 8 gets 8→9, then 9→10, then 10→11. fallbackToDestructiveMigration drops and
         * recreates all tables only when no path to 11 exists. A migration that throws is not
         * covered by it.
         */
        private fun buildDatabase(context: Context) = Room.databaseBuilder(context, AppDatabase::class.java, "friends.db")
                .addMigrations(migration_1_2).addMigrations(migration_2_3).addMigrations(migration_3_4)
                .addMigrations(migration_4_5).addMigrations(migration_5_6).addMigrations(migration_6_7)
                .addMigrations(migration_7_8).addMigrations(migration_8_9).addMigrations(migration_9_10)
                .addMigrations(migration_10_11)
            .fallbackToDestructiveMigration()
            .build()

        private val migration_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // SQLite adds a NOT NULL column only when it has a non-null default, so existing
                // friends get an empty blockedContacts.
                database.execSQL("ALTER TABLE FriendsDetails ADD COLUMN blockedContacts TEXT NOT NULL DEFAULT ''")
            }
        }
        private val migration_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // IF NOT EXISTS leaves an AdVideoData table that is already present as it is.
                database.execSQL("CREATE TABLE IF NOT EXISTS `AdVideoData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` TEXT NOT NULL, `millis` INTEGER NOT NULL)")
            }
        }
        /**
         * Makes no change, but registering it gives Room a path from 3 to 4. Files at version 3
         * therefore keep their data instead of taking the destructive fallback.
         */
        private val migration_3_4: Migration = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
            }
        }
        private val migration_4_5: Migration = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {

                // Existing friend rows get appVersion 0.
                database.execSQL("ALTER TABLE FriendsDetails ADD COLUMN appVersion INTEGER NOT NULL DEFAULT 0")


            }
        }
        private val migration_5_6: Migration = object : Migration(5, 6) {

            override fun migrate(database: SupportSQLiteDatabase) {

                // Both tables are created in this one step. Their id columns have no NOT NULL;
                // migration_6_7 changes that for FriendLocationHistoryData.
                database.execSQL("CREATE TABLE IF NOT EXISTS `LocationHistoryRequestResponseData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "`phoneNumber` TEXT NOT NULL, " +
                        "`requestedPhoneNo` TEXT NOT NULL, " +
                        "`requestedTime` INTEGER NOT NULL, " +
                        "`requestedDays` INTEGER NOT NULL, " +
                        "`time` INTEGER NOT NULL, " +
                        "`requestedDate` INTEGER NOT NULL, " +
                        "`isLocationHistoryRequestData` INTEGER NOT NULL, " +
                        "`acceptedTime` INTEGER NOT NULL, " +
                        "`respondedTime` INTEGER NOT NULL, " +
                        "`acceptedDays` INTEGER NOT NULL, " +
                        "`isAccepted` INTEGER NOT NULL, " +
                        "`isRejected` INTEGER NOT NULL, " +
                        "`url` TEXT NOT NULL, " +
                        "`fileName` TEXT NOT NULL, " +
                        "`isUploaded` INTEGER NOT NULL, " +
                        "`uploadedTime` INTEGER NOT NULL, " +
                        "`isFileDownloaded` INTEGER NOT NULL, " +
                        "`downloadedTime` INTEGER NOT NULL, " +
                        "`isRead` INTEGER NOT NULL)")


                database.execSQL("CREATE TABLE IF NOT EXISTS `FriendLocationHistoryData` " +
                        "(`id` INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "`latitude` REAL NOT NULL," +
                        "`longitude` REAL NOT NULL, " +
                        "`date` TEXT NOT NULL," +
                        "`time` TEXT NOT NULL," +
                        "`millis` INTEGER NOT NULL)")
            }
        }

        private val migration_6_7: Migration = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {

                // SQLite cannot change the constraints of an existing column, so the table is
                // dropped and made again. Rows already in it are not copied over.
                database.execSQL("DROP TABLE FriendLocationHistoryData")

                database.execSQL("CREATE TABLE IF NOT EXISTS `FriendLocationHistoryData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                        "`latitude` REAL NOT NULL," +
                        "`longitude` REAL NOT NULL, " +
                        "`date` TEXT NOT NULL," +
                        "`time` TEXT NOT NULL," +
                        "`millis` INTEGER NOT NULL)")
            }
        }

        // Recreates the history tables with year/month/day columns and re-inserts the old location rows
        private val migration_7_8: Migration = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {

                try {
                    // Old rows are collected into memory first, because the table is dropped
                    // before its replacement is created.
                    val list = ArrayList<LocationHistoryData>()
                    // use closes the cursor even when reading a row throws. A missing column makes
                    // getColumnIndex return -1, and the getter then throws into the catch below.
                    database.query("Select * from LocationHistoryData").use { c ->
                        while (c.moveToNext()) {
                            val date = c.getString(c.getColumnIndex("date"))
                            // The stored date is parsed as dd-MM-yyyy. Index 0 is year, 1 month
                            // (0-based), 2 day, so "05-03-2021" gives year 2021, month 2, day 5. A
                            // date that doesn't parse keeps the row with year, month and day 0.
                            val dateData = runCatching { Interface.getDayMonthYearFromDateString(date, "dd-MM-yyyy") }
                                .getOrDefault(arrayOf(0, 0, 0))

                            // id is not read, so each re-inserted row gets a new id from
                            // AUTOINCREMENT.
                            val data = LocationHistoryData(
                                latitude = c.getDouble(c.getColumnIndex("latitude")),
                                longitude = c.getDouble(c.getColumnIndex("longitude")),
                                date = date,
                                time = c.getString(c.getColumnIndex("time")),
                                millis = c.getLong(c.getColumnIndex("millis")),
                                year = dateData[0],
                                month = dateData[1],
                                day = dateData[2]
                            )
                            list.add(data)

                        }
                    }

                    database.execSQL("DROP TABLE LocationHistoryData")
                    // FriendLocationHistoryData is dropped without its rows being read, so it
                    // comes back empty.
                    database.execSQL("DROP TABLE FriendLocationHistoryData")

                    // The columns and NOT NULL flags must match the LocationHistoryData entity,
                    // because Room checks each table against its entity once migrations finish.
                    database.execSQL("CREATE TABLE IF NOT EXISTS LocationHistoryData " +
                            "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                            "`latitude` REAL NOT NULL," +
                            "`longitude` REAL NOT NULL, " +
                            "`date` TEXT NOT NULL," +
                            "`time` TEXT NOT NULL," +
                            "`millis` INTEGER NOT NULL," +
                            "`year` INTEGER NOT NULL DEFAULT 0 ," +
                            "`month` INTEGER NOT NULL DEFAULT 0," +
                            "`day` INTEGER NOT NULL DEFAULT 0)")

                    database.execSQL("CREATE TABLE IF NOT EXISTS FriendLocationHistoryData " +
                            "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                            "`latitude` REAL NOT NULL," +
                            "`longitude` REAL NOT NULL, " +
                            "`date` TEXT NOT NULL," +
                            "`time` TEXT NOT NULL," +
                            "`millis` INTEGER NOT NULL," +
                            "`year` INTEGER NOT NULL DEFAULT 0 ," +
                            "`month` INTEGER NOT NULL DEFAULT 0," +
                            "`day` INTEGER NOT NULL DEFAULT 0)")


                    // Written inside this migration, so they are committed with the new tables.
                    for (data in list) {
                        // Values are passed as bound arguments, so the date and time strings are
                        // stored as text and never parsed as SQL.
                        database.execSQL("INSERT INTO LocationHistoryData (latitude, longitude, date, time, millis, year, month, day) " +
                                "VALUES (?, ?, ?, ?, ?, ?, ?, ?)", arrayOf<Any>(data.latitude, data.longitude, data.date, data.time,
                            data.millis, data.year, data.month, data.day))
                    }
                } catch (e: Exception) {
                    Logcat.error(e)
                    // Thrown on, so the upgrade is rolled back and the version 7 tables stay as they were.
                    throw e
                }


            }
        }

        private val migration_8_9: Migration = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // timeStamp is the primary key, so two hotels with the same timeStamp share one
                // key. What an insert does then depends on the DAO's conflict rule.
                database.execSQL("CREATE TABLE `HotelDetailsData` (`shopName` TEXT NOT NULL, " +
                        "`description` TEXT NOT NULL, " +
                        "`famousFor` TEXT NOT NULL, " +
                        "`address` TEXT NOT NULL, " +
                        "`areaName` TEXT NOT NULL, " +
                        "`url` TEXT NOT NULL, " +
                        "`latitude` REAL NOT NULL, " +
                        "`longitude` REAL NOT NULL, " +
                        "`fromHr` INTEGER NOT NULL, " +
                        "`fromMin` INTEGER NOT NULL, " +
                        "`toHr` INTEGER NOT NULL, " +
                        "`toMin` INTEGER NOT NULL, " +
                        "`timeStamp` INTEGER NOT NULL, " +
                        "PRIMARY KEY(`timeStamp`))")
            }

        }

        private val migration_9_10: Migration = object : Migration(9, 10) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing friend rows get 0 for both new columns.
                database.execSQL("ALTER TABLE FriendsDetails ADD COLUMN locationAllowed INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE FriendsDetails ADD COLUMN requestStatus INTEGER NOT NULL DEFAULT 0")
                // FollowData is created here with nullable columns and status as TEXT; the next
                // step replaces it.
                database.execSQL("CREATE TABLE FollowData('phoneNo' TEXT,'name' TEXT,'status' TEXT," +
                        "'updatedOn' TEXT,'followAllowed' INTEGER,PRIMARY KEY('phoneNo')" + ");")
            }

        }
        private val migration_10_11: Migration = object : Migration(10, 11) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Dropping the table discards the follow rows saved under version 10. The new
                // table adds updatedMillis, stores status as INTEGER and makes every column NOT
                // NULL.
                database.execSQL("DROP TABLE FollowData")
                database.execSQL("CREATE TABLE FollowData('phoneNo' TEXT NOT NULL,'name' TEXT NOT NULL,'status' INTEGER NOT NULL," +
                        "'updatedOn' TEXT NOT NULL,'updatedMillis' INTEGER NOT NULL,'followAllowed' INTEGER NOT NULL,PRIMARY KEY('phoneNo')" + ");")
            }

        }
    }
}
