/*
 * Runs as a started background service that matches the phone's contacts against registered users
 * and stores the matches locally. onCreate caches the "Hotel Details" node from the Realtime
 * Database, reads the contact numbers and sends Firestore "Email" queries in chunks, with the
 * service itself as the completion listener. Each finished chunk reaches onComplete, which builds
 * User objects and hands them to MatchWithContact. MatchWithContact looks up contact names, saves
 * FriendsDetails, attaches one-off location reads and then posts notifications for newly found
 * friends before stopping the service. The fields currentIndex and totalChild are shared by every
 * chunk and drive one progress notification.
 */
package `in`.jalrera.nearbyfriends.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.IBinder
import android.provider.ContactsContract
import android.text.TextUtils

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase

import `in`.jalrera.nearbyfriends.R
import `in`.jalrera.nearbyfriends.model.FollowData
import `in`.jalrera.nearbyfriends.model.FriendsDetails
import `in`.jalrera.nearbyfriends.model.HotelDetailsData
import `in`.jalrera.nearbyfriends.model.LocationDetails
import `in`.jalrera.nearbyfriends.model.MobileNoDetails
import `in`.jalrera.nearbyfriends.model.NotificationDetails
import `in`.jalrera.nearbyfriends.model.User
import `in`.jalrera.nearbyfriends.util.AppDatabase
import `in`.jalrera.nearbyfriends.util.CommonData
import `in`.jalrera.nearbyfriends.util.Interface
import `in`.jalrera.nearbyfriends.util.Logcat
import `in`.jalrera.nearbyfriends.view.activity.Home
import `in`.jalrera.nearbyfriends.view.customViews.io.karn.notify.Notify

import java.util.ArrayList
import java.util.Calendar

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implementing OnCompleteListener lets each Firestore query task report back to onComplete, once
 * per query chunk.
 */
class ContactSyncService : Service(), OnCompleteListener<QuerySnapshot>
{
    private var notificationManager: NotificationManager? = null
    private var mDatabase: DatabaseReference? = null
    /**
     * Holds the last progress value passed to showProgressNotification; MatchWithContact publishes
     * currentIndex + 1, so within a batch of three users the bar moves 1, 2, 3.
     */
    var currentIndex : Int = 0
    var clickPendingIntent : PendingIntent? = null
    lateinit var db : AppDatabase
    /**
     * Set to the size of the latest batch in onPreExecute and used as the progress maximum, so
     * concurrent batches overwrite each other's total.
     */
    var totalChild : Int = 0
    var myNumber : String? = null
    /**
     * Filled on an IO coroutine, so it can still be empty for a short time after onCreate returns.
     */
    var myFollowList = ArrayList<FollowData>()
    var friendsDataArrayList = ArrayList<FriendsDetails>()


    /**
     * Returning null means the service can only be started, not bound.
     */
    override fun onBind(intent: Intent?): IBinder? {
        Logcat.currentMethod(Exception())
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logcat.currentMethod(Exception())
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate and the whole sync again.
        return Service.START_STICKY
    }

    override fun onCreate() {
        try {
            super.onCreate()
            Logcat.currentMethod(Exception())
            // The shared flag is cleared in onDestroy; if getInstance returns null the safe call
            // skips the assignment.
            CommonData.getInstance()?.contactSyncServiceRunning = true

            db = AppDatabase.invoke(this)

            GlobalScope.launch(Dispatchers.IO) {
                myFollowList = ArrayList(db.followDao().getAllFollowDetailsList())
            }

            myNumber = Interface.getMobileNo(this)
            mDatabase = FirebaseDatabase.getInstance().reference
            val unreadIntent = Intent(this, Home::class.java)
            unreadIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            // The request code is the current time in milliseconds truncated to an Int, and the
            // intent opens Home in a fresh task with the previous task cleared.
            clickPendingIntent = PendingIntent.getActivity(this, Calendar.getInstance().timeInMillis.toInt(), unreadIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            notificationManager = this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // With totalProgress 0 the notification shows an indeterminate bar before any contacts
            // are read.
            showProgressNotification(0, 0)

            // A single-value read of the hotel node stores each child that deserializes and is not
            // empty, through a fresh AppDatabase instance.
            FirebaseDatabase.getInstance().reference.child("Hotel Details").addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    if (dataSnapshot.key == "Hotel Details") {
                        for (postSnapshot in dataSnapshot.children) {
                            val hotelDetailsData = postSnapshot.getValue(HotelDetailsData::class.java)
                            hotelDetailsData?.let { hotel ->
                                if (hotel.isNotEmpty())
                                    AppDatabase.invoke(this@ContactSyncService).insertHotelDetails(hotel)
                            }
                        }
                    }
                    FirebaseDatabase.getInstance().reference.child("Hotel Details").removeEventListener(this)
                }

                // A cancelled read leaves the local hotel data unchanged.
                override fun onCancelled(databaseError: DatabaseError) {}
            })


            val numbers = ArrayList<String>()
            // GlobalScope.launch uses the default dispatcher, so reading contacts and starting
            // queries stay off the main thread.
            GlobalScope.launch {
                try {
                    showProgressNotification(0, 0, "Reading Contact's")
                    val contacts = Interface.getContactList(this@ContactSyncService)
                    for (entry in contacts.entries) {
                        // Only the map keys are used, converted to strings, as the numbers to
                        // match.
                        numbers.add(entry.key.toString())
                    }
                    if (numbers.isNotEmpty()) {
                        showProgressNotification(0, 0, "Matching Contact's")
                        // Firestore whereIn queries are sent in batches of 10 numbers
                        for (item in numbers.chunked(10)) {
                            // Each chunk is its own query, so 23 numbers give chunks of 10, 10 and
                            // 3 and three separate onComplete calls, each running its own
                            // MatchWithContact.
                            Firebase.firestore.collection("Email").whereIn("mobileNo", item).get().addOnCompleteListener(this@ContactSyncService)
                        }
                    } else {
                        // With no contacts the progress notification is removed, a one-off notice
                        // is posted and the service stops, because no onComplete will ever arrive.
                        Notify.cancelNotification(this@ContactSyncService, Interface.SyncDetailsProgressID)
                        showNoContactFoundNotification()
                        stopSelf()
                    }
                }catch (e : Exception){
                    Logcat.error(e)
                    // Cancelling here keeps the sticky progress notification from staying on
                    // screen after a failure.
                    Notify.cancelNotification(this@ContactSyncService, Interface.SyncDetailsProgressID)
                }
            }
        }catch (e : Exception){
            Logcat.error(e)
        }
    }

    /**
     * Posted under ContactSyncFriendsNotificationID, the same ID as the friends summary, so either
     * one replaces the other.
     */
    private fun showNoContactFoundNotification() {
        Notify
                .with(applicationContext)
                .meta {
                    sticky = false
                    alertOnce = true
                    group = "FriendsInNearbyFriends"
                }
                .alerting("Friends Details Sync") {
                    channelKey = "Friends Details Sync"
                    channelName = "Friends Details Sync"
                }
                .content {
                    title = getString(R.string.app_name)
                    text = "No Contact Found"
                }
                .show(Interface.ContactSyncFriendsNotificationID)
    }


    /**
     * Runs onPreExecute and onPostExecute on the scope's dispatcher and doInBackground on IO,
     * passing it a function that reports progress on Main. With GlobalScope the pre and post steps
     * run on Dispatchers.Default, not Main.
     */
    fun <P, R> CoroutineScope.executeAsyncTask(
            onPreExecute: () -> Unit,
            doInBackground: suspend (suspend (P) -> Unit) -> R,
            onProgressUpdate: (P) -> Unit,
            onPostExecute: (R) -> Unit,
    ): Job = launch {
        onPreExecute()
        val result = withContext(Dispatchers.IO) {
            doInBackground {
                // Each progress call suspends the background loop until onProgressUpdate has
                // finished on Main, so updates arrive in order.
                withContext(Dispatchers.Main) {
                    onProgressUpdate(it)
                }
            }
        } // runs in background thread without blocking the Main Thread

        onPostExecute(result)
    }

    override fun onDestroy() {
        Logcat.currentMethod(Exception())
        // Clearing the flag here pairs with the assignment in onCreate.
        CommonData.getInstance()?.contactSyncServiceRunning = false
        super.onDestroy()
    }

    /**
     * Every call reposts the same sticky notification ID, so it updates one entry; for example (5,
     * 2) shows 2 of 5 with a percentage, while a total of 0 shows no percentage.
     */
    private fun showProgressNotification(totalProgress: Int, progress: Int, text: String = "Refreshing Friends Details") {
        currentIndex = progress
        Notify
                .with(applicationContext)
                .meta {
                    sticky = true
                    alertOnce = true
                }
                .alerting("Friends Details Sync") {
                    channelKey = "Friends Details Sync"
                    channelName = "Friends Details Sync"
                }
                .content {
                    title = "Contact Sync"
                    this.text = text
                }
                .progress {
                    if (totalProgress > 0) {
                        enablePercentage = true
                        progressPercent = progress
                        this.totalProgress = totalProgress
                    }
                    showProgress = true
                }
                .show(Interface.SyncDetailsProgressID)

    }


    /**
     * A non-empty bigText gives an expandable notification with a large icon, otherwise plain
     * content. Clicking opens Home through clickPendingIntent, and summary marks the group's
     * summary entry.
     */
    internal fun showFriendNotification(title: String?, text: String?, bigText: String?, largeIcon: Bitmap?, notificationId: Int, summary: Boolean) {
        Notify
                .with(applicationContext)
                .meta {
                    sticky = false
                    alertOnce = true
                    groupSummary = summary
                    clickIntent = clickPendingIntent
                    group = "FriendsInNearbyFriends"
                }
                .alerting("Friends Details Sync") {
                    channelKey = "Friends Details Sync"
                    channelName = "Friends Details Sync"
                }
                .apply {
                    if (!bigText.isNullOrEmpty()) asBigText {
                        this.title = title
                        this.text = text
                        this.bigText = bigText
                        this.largeIcon = largeIcon
                    } else content {
                        this.title = title
                        this.text = text
                    }
                }
                .show(notificationId)
    }

    /**
     * Each document becomes a MobileNoDetails. The device's own number is skipped, and the follow
     * entry that matches it is attached. A failing document is logged and the loop continues,
     * while a failed task only cancels progress and logs the error.
     */
    override fun onComplete(task: Task<QuerySnapshot>) {
        if (task.isSuccessful) {
            val list = ArrayList<User>()
            val document = task.result
            for (queryDocumentSnapshot in document) {
                try {
                    showProgressNotification(0, 0)
                    val user = queryDocumentSnapshot.toObject(MobileNoDetails::class.java)

                    Logcat.e("Contact Sync Data", user.toString())

                    if (!user.mobileNo.equals(Interface.getMobileNo(this))) {
                        applicationContext?.let { context ->
                            list.add(User(user.mobileNo, followData = getFollowDetails(user, Interface.getMobileNo(context))))
                        }
                    }
                } catch (e: Exception) {
                    Logcat.error(e)
                    Notify.cancelNotification(this, Interface.SyncDetailsProgressID)
                }
            }
            MatchWithContact(list).execute()
        } else {
            Notify.cancelNotification(this, Interface.SyncDetailsProgressID)
            Logcat.error(task.exception!!)
        }

    }

    /**
     * Returns the first follow entry whose phoneNo equals myNo, or an empty FollowData; entries
     * for numbers A and then myNo give the myNo entry.
     */
    private fun getFollowDetails(mobileNoDetails: MobileNoDetails, myNo: String?): FollowData = mobileNoDetails.follows.filter {
        it.phoneNo == myNo
    }.let { value ->
        if (value.isNotEmpty()) value[0] else FollowData()
    }

    /**
     * Processes one query chunk's users: it matches each user to a contact, stores the user
     * locally and collects those to be announced.
     */
    inner class MatchWithContact(var users: ArrayList<User>) {
        fun execute() {
            try {
                GlobalScope.executeAsyncTask<Int, ArrayList<NotificationDetails>>({
                    totalChild = users.size
                }, { publishProgress ->
                    val friendsDetailsList : ArrayList<NotificationDetails> = ArrayList()
                    for (user in users) {

                        try {
                            val phoneno = user.phoneno
                            // A number such as "+15550100" fails isDigitsOnly because of the plus
                            // sign and is skipped, just like numbers not found in the contacts.
                            if (!TextUtils.isDigitsOnly(phoneno) || !Interface.contactExists(applicationContext, phoneno))
                                continue

                            val phoneLocation = user.locationDetails

                            var name = ""

                            // If the provider returns null, the non-null assertion throws, the
                            // per-user catch logs it, and that user is skipped.
                            val contactLookup: Cursor = this@ContactSyncService.contentResolver.query(
                                    Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                                            Uri.encode(phoneno)), null, null, null, null)!!

                            contactLookup.moveToFirst()

                            // When the lookup finds no row the name stays empty, which later keeps
                            // the user out of the announcement list.
                            if (contactLookup.count > 0)
                                name = contactLookup.getString(contactLookup.getColumnIndex(ContactsContract.Data.DISPLAY_NAME))

                            contactLookup.close()


                            val friendsDetails = FriendsDetails(phoneno, name, phoneLocation.latitude, phoneLocation.longitude, true, phoneLocation.date, appVersion = phoneLocation.version, locationAllowed = user.followData.followAllowed, requestStatus = user.followData.status)

                            // Only announce friends that are not stored locally yet
                            val detail = db.friendsDetailsDao().getFriendsDetailsUsingNo(phoneno)
                            // Besides requiring the number to be new locally, this also needs a
                            // contact name and a photo, and it must run before the insert below or
                            // every user would already look stored.
                            if ((detail == null || detail.phoneNo.isEmpty()) && !TextUtils.isEmpty(phoneno) && !TextUtils.isEmpty(name)) {
                                val bitmap = Interface.getPhoto(applicationContext, phoneno, name)
                                if (bitmap != null)
                                    friendsDetailsList.add(NotificationDetails(phoneno, name, bitmap))
                            }


                            publishProgress(currentIndex + 1)


                            // The record is saved first so that the location callback below can
                            // load it by number and update it.
                            db.friendsDetailsDao().insertFriendDetail(friendsDetails)
                            FirebaseDatabase.getInstance().reference.child(phoneno).addListenerForSingleValueEvent(object : ValueEventListener {
                                override fun onDataChange(dataSnapshot: DataSnapshot) {
                                    try {
                                        if (dataSnapshot.exists()) {
                                            val locationDetails = dataSnapshot.getValue(LocationDetails::class.java)
                                            if (locationDetails != null) {
                                                // A coroutine moves the database read and write off
                                                // the Realtime Database callback thread.
                                                GlobalScope.launch {
                                                    val details = db.friendsDetailsDao().getFriendsDetailsUsingNo(phoneno)
                                                    details?.setLocationData(locationDetails)
                                                    if (details != null) {
                                                        // Writes the updated record through AppDatabase
                                                        // rather than the DAO, after setLocationData has
                                                        // merged the latest location.
                                                        db.insertFriendDetail(details)
                                                    }
                                                }
                                            }
                                        }
                                    } catch (e: Exception) {
                                        Notify.cancelNotification(this@ContactSyncService, Interface.SyncDetailsProgressID)
                                        Logcat.error(e)
                                    }
                                }

                                override fun onCancelled(error: DatabaseError) {
                                    Logcat.error(error.toException())
                                }
                            })
                        } catch (e: Exception) {
                            Logcat.error(e)
                        }
                    }
                    return@executeAsyncTask friendsDetailsList
                },{
                    // Runs on Main with the count from publishProgress, so the bar shows that
                    // count out of totalChild.
                    showProgressNotification(totalChild, it)
                },{ friendsList ->
                    try {
                        // commit writes the ContactSynced flag synchronously before any
                        // notifications are posted.
                        Interface.sharedPreferencesEditor(this@ContactSyncService).putBoolean("ContactSynced", true).commit()
                        Logcat.currentMethod(Exception())
                        Notify.cancelNotification(this@ContactSyncService, Interface.SyncDetailsProgressID)
                        for (friend in friendsList) {
                            Logcat.e(friend.name, friend.phoneno)
                            val notificationText = friend.name + " (" + friend.phoneno + ") is on " + applicationInfo.loadLabel(applicationContext.packageManager)
                            // The notification ID is the phone number truncated to an Int;
                            // 5000000000 becomes 705032704, and a number too long for a Long
                            // throws and jumps to the catch below.
                            showFriendNotification(friend.name, "${friend.name} (${friend.phoneno}) is on ${applicationInfo.loadLabel(applicationContext.packageManager)}" , notificationText , friend.bitmap, friend.phoneno.toLong().toInt(), false)
                        }

                        if (friendsList.size > 0) {
                            // The group summary appears only when at least one friend was
                            // announced in this batch.
                            showFriendNotification("Friends", "${friendsList.size} Friends on  ${applicationInfo.loadLabel(applicationContext.packageManager)}", "", null, Interface.ContactSyncFriendsNotificationID, true)
                        }

                        // Each batch stops the service once its notifications are posted, whether
                        // or not other chunks have finished.
                        stopSelf()
                    } catch (e: Exception) {
                        Logcat.error(e)
                    }
                })


            }catch (e : Exception){
                // This only catches errors thrown while starting the task; failures inside the
                // coroutine are handled by the inner catches.
                Notify.cancelNotification(this@ContactSyncService, Interface.SyncDetailsProgressID)
                Logcat.error(e)
            }
        }
    }
}
