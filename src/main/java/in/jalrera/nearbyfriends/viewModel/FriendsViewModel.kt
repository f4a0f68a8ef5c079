/*
 * Gives screens access to the app's local database: each view model opens its own AppDatabase,
 * fetches its DAOs once, and holds read queries as LiveData that observers watch for changes.
 * Writes run as coroutines on the IO dispatcher inside viewModelScope, which keeps them off the
 * main thread and cancels them when the view model is cleared. getFriendsList chooses between two
 * friend streams based on a phone-number check.
 */
package `in`.jalrera.nearbyfriends.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import `in`.jalrera.nearbyfriends.model.AdVideoData
import `in`.jalrera.nearbyfriends.model.FriendLocationHistoryData
import `in`.jalrera.nearbyfriends.model.FriendsDetails
import `in`.jalrera.nearbyfriends.model.FriendsDetailsDao
import `in`.jalrera.nearbyfriends.model.LocationHistoryData
import `in`.jalrera.nearbyfriends.model.LocationRemainderData
import `in`.jalrera.nearbyfriends.util.AppDatabase
import `in`.jalrera.nearbyfriends.util.Interface
import `in`.jalrera.nearbyfriends.util.Logcat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

open class FriendsViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Property initializers run top to bottom, so db must be declared before every DAO field that
     * calls it.
     */
    var db: AppDatabase = AppDatabase(application)
    var context: Application = application
    val friendsDao: FriendsDetailsDao = db.friendsDetailsDao()
    val hotelDetailsDao = db.hotelDetailsDao()
    val locationHistoryDao = db.locationHistoryDao()
    val locationRemainderDao = db.locationRemainderDao()
    val friendLocationHistoryDao = db.friendLocationHistoryDao()
    val adVideoDao = db.adVideoDao()
    /**
     * Each query starts once at construction and is shared by every observer; the private full
     * list is handed out only through getFriendsList.
     */
    private val friendsList: LiveData<List<FriendsDetails>> = friendsDao.getAllFriendsDetails()
    val friendsListForNotification: LiveData<List<FriendsDetails>> = friendsDao.getAllFriendsDetailsForNotification()
    val followAllowedFriendList : LiveData<List<FriendsDetails>> = friendsDao.getAllFollowedFriend(true)
    val adVideoList: LiveData<List<AdVideoData>> = adVideoDao.getAdVideoListLiveData()
    val uniqueLocationHistoryDate = locationHistoryDao.getUniqueDateFromLocationHistory()
    val uniqueFriendLocationHistoryDate = friendLocationHistoryDao.getUniqueDateFromFriendLocationHistory()
    val locationRemainderData = locationRemainderDao.getLocationRemainderList()
     val uniqueYearFromLocationHistory = locationHistoryDao.getUniqueYearFromLocationHistory()

    fun getLocationHistoryByDate(date: String): LiveData<List<LocationHistoryData>> {
        Logcat.currentMethod(Exception())
        return locationHistoryDao.getLocationListByDate(date)
    }

    fun getFriendLocationHistoryByDate(date: String): LiveData<List<FriendLocationHistoryData>> {
        Logcat.currentMethod(Exception())
        return friendLocationHistoryDao.getFriendLocationListByDate(date)
    }

    fun getFriendDataByPhoneNo(phoneNo: String): LiveData<FriendsDetails> {
        Logcat.currentMethod(Exception())
        return friendsDao.getFriendsDetailsUsingNoLiveData(phoneNo)
    }

    /**
     * The returned Job lets a caller wait for or cancel the insert; the launch returns at once,
     * before the row is written.
     */
    fun insertFriendDetail(friendsDetails: FriendsDetails): Job = viewModelScope.launch(Dispatchers.IO) {
        Logcat.currentMethod(Exception())
        friendsDao.insertFriendDetail(friendsDetails)
    }

    fun insertLocationRemainder(locationRemainderData: LocationRemainderData): Job =
        viewModelScope.launch(Dispatchers.IO) {
            Logcat.currentMethod(Exception())
            locationRemainderDao.insertRemainder(locationRemainderData)
        }

    fun deleteLocationRemainder(locationRemainderData: LocationRemainderData): Job =
        viewModelScope.launch(Dispatchers.IO) {
            Logcat.currentMethod(Exception())
            locationRemainderDao.deleteLocationRemainder(locationRemainderData)
        }


    fun getFriendsList() :LiveData<List<FriendsDetails>> {
        // The stream is chosen on each call, so an observer that is already attached keeps the
        // stream it got, even if Interface.itIsMyNo would now give a different answer.
        return if(Interface.itIsMyNo(context)) friendsList
        else followAllowedFriendList
    }

    val hotelsDataLiveData = hotelDetailsDao.getAllHotelDetailsLiveData()
}
