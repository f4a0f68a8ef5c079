/*
 * Robolectric tests that run AppDatabase against a real SQLite file, each starting from
 * forgetAppState. The first test checks that rows written through the database and the view model
 * are read back by the DAO queries. Another checks that friend history built from a Location is
 * found by today's date, and another that the version-7 upgrade fills year, month and day for
 * existing history rows. The last checks that deleteDB leaves the replaced instance closed.
 * LiveData query results are read with awaitValue.
 */
package `in`.jalrera.nearbyfriends

import android.database.sqlite.SQLiteDatabase
import android.location.Location
import `in`.jalrera.nearbyfriends.model.FollowStatus
import `in`.jalrera.nearbyfriends.model.FriendLocationHistoryData
import `in`.jalrera.nearbyfriends.model.FriendsDetails
import `in`.jalrera.nearbyfriends.model.LocationHistoryData
import `in`.jalrera.nearbyfriends.model.LocationRemainderData
import `in`.jalrera.nearbyfriends.util.AppDatabase
import `in`.jalrera.nearbyfriends.viewModel.FriendsViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Calendar
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    /**
     * Runs before each test, so each one starts from forgetAppState.
     */
    @Before
    fun freshDatabase() = forgetAppState()

    @Test
    fun rowsWrittenByTheAppAreReadBackByTheScreensQueries() {
        val app = RuntimeEnvironment.getApplication()
        val db = AppDatabase(app)
        db.insertFriendDetail(FriendsDetails(phoneNo = "+919800000001", name = "Asha", locationAllowed = true,
            requestStatus = FollowStatus.Accepted))
        // The reminder is written through the view model rather than the database directly.
        FriendsViewModel(app).insertLocationRemainder(LocationRemainderData(title = "Shop", latitude = 12.9, longitude = 77.6))
        // 5 March 2021 as LocationService stores a fix: month is Calendar's (0-based)
        db.insertLocationHistory(LocationHistoryData(latitude = 12.9, longitude = 77.6, date = "05-03-2021",
            time = "10:00:00", millis = 1614938400000, year = 2021, month = 2, day = 5))

        // single() also asserts that exactly one followed friend exists.
        val friend = db.friendsDetailsDao().getAllFollowedFriend(true).awaitValue { it.isNotEmpty() }.single()
        assertEquals("Asha", friend.name)
        assertEquals(FollowStatus.Accepted, friend.requestStatus)
        assertEquals("Shop", db.locationRemainderDao().getLocationRemainderList().awaitValue { it.isNotEmpty() }.single().title)
        val history = db.locationHistoryDao()
        assertEquals(listOf(2021), history.getUniqueYearFromLocationHistory().awaitValue { it.isNotEmpty() })
        // The month list holds the stored 0-based value, 2, not 3.
        assertEquals(listOf(2), history.getUniqueMonthByYearFromLocationHistory(2021).awaitValue { it.isNotEmpty() })
        assertEquals(listOf(5), history.getUniqueDayByMonthAndYearFromLocationHistory(2021, 2).awaitValue { it.isNotEmpty() })
        // The arguments are in day, month, year order.
        assertEquals("05-03-2021", history.getLocationHistoryByDayMonthYear(5, 2, 2021).awaitValue { it.isNotEmpty() }.single().date)
    }

    @Test
    fun aFriendFixMadeFromALocationIsFoundByItsDay() {
        val db = AppDatabase(RuntimeEnvironment.getApplication())
        // The row is looked up by today's day, 0-based month and year. The test passes only if
        // building the row from a Location stamps the current date.
        db.insertFriendLocationHistory(FriendLocationHistoryData(Location("gps").apply { latitude = 12.9; longitude = 77.6 }))
        val now = Calendar.getInstance()
        val rows = db.friendLocationHistoryDao().getFriendLocationHistoryByDayMonthYear(now.get(Calendar.DAY_OF_MONTH),
            now.get(Calendar.MONTH), now.get(Calendar.YEAR)).awaitValue { it.isNotEmpty() }
        // A delta of 0.0 demands the exact stored latitude.
        assertEquals(12.9, rows.single().latitude, 0.0)
    }

    @Test
    fun anUpgradeFromVersion7KeepsEveryLocationHistoryRow() {
        val app = RuntimeEnvironment.getApplication()
        // Opening the writable database creates the file at the current schema version.
        AppDatabase(app).openHelper.writableDatabase
        forgetAppState()
        // Back to version 7: no hotel and follow tables, friends and history without the later columns
        SQLiteDatabase.openDatabase(app.getDatabasePath("friends.db").path, null, SQLiteDatabase.OPEN_READWRITE).use { db ->
            db.execSQL("DROP TABLE HotelDetailsData")
            db.execSQL("DROP TABLE FollowData")
            for (column in listOf("locationAllowed", "requestStatus")) db.execSQL("ALTER TABLE FriendsDetails DROP COLUMN $column")
            for (column in listOf("year", "month", "day")) db.execSQL("ALTER TABLE LocationHistoryData DROP COLUMN $column")
            // the second row as LocationHistoryData(location) leaves it when formatting the date fails
            db.execSQL("INSERT INTO LocationHistoryData (latitude, longitude, date, time, millis) VALUES " +
                    "(12.9, 77.6, '05-03-2021', '10:00:00', 1614938400000), (12.9, 77.6, '', '', 0)")
            // Setting the user version to 7 makes the next open run the upgrade from 7.
            db.version = 7
        }
        val db = AppDatabase(app)
        // The write thread is held, as if the process ended right after the upgrade
        val held = CountDownLatch(1)
        (AppDatabase::class.java.getDeclaredField("databaseWriteExecutor").apply { isAccessible = true }.get(db) as Executor)
            .execute { held.await() }
        try {
            // The query goes straight to the open helper, so the rows show only what the upgrade
            // itself wrote.
            db.openHelper.writableDatabase.query("SELECT date, year, month, day FROM LocationHistoryData ORDER BY id").use { c ->
                val rows = generateSequence { if (c.moveToNext()) "${c.getString(0)} ${c.getInt(1)} ${c.getInt(2)} ${c.getInt(3)}" else null }
                // The first row's date 05-03-2021 becomes 2021, 2, 5. The second row's empty date
                // gives an empty string and zeros, hence the leading space.
                assertEquals(listOf("05-03-2021 2021 2 5", " 0 0 0"), rows.toList())
            }
        } finally {
            // Releases the executor even when the assertion fails, so it does not stay blocked.
            held.countDown()
        }
    }

    @Test
    fun deletingTheDatabaseClosesTheOneItReplaces() {
        val app = RuntimeEnvironment.getApplication()
        val old = AppDatabase(app)
        // Reading a query first makes sure the old instance has opened its database before
        // deleteDB runs.
        old.friendsDetailsDao().getAllFollowedFriend(true).awaitValue()
        old.deleteDB(app)
        waitFor { AppDatabase(app) !== old }
        // A false isOpen shows that the instance being replaced was closed.
        assertFalse(old.isOpen)
    }
}
