/*
 * Handles incoming Firebase Cloud Messaging data messages for the friends feature.
 * onMessageReceived takes one branch, chosen by the first marker key the data map contains,
 * checked in the order isFollowRequestFcm, phoneNo, isUserMobileNoChanged,
 * isLocationHistoryRequestData. Most branches convert the map to a model with Gson, update the
 * local AppDatabase tables, and post a notification through showFriendNotification that opens Home
 * when tapped. The clickPendingIntent field is shared state: branches assign it just before
 * calling showFriendNotification, whose default parameter reads it, while the location-history
 * branch passes its own intents directly. Follow messages also start an asynchronous Firestore
 * refresh of the local follow table through updateFollowData.
 */
package `in`.jalrera.nearbyfriends.service

import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import `in`.jalrera.nearbyfriends.R
import `in`.jalrera.nearbyfriends.model.FollowFcmData
import `in`.jalrera.nearbyfriends.model.FollowStatus
import `in`.jalrera.nearbyfriends.model.FriendsDetails
import `in`.jalrera.nearbyfriends.model.LocationHistoryRequestResponseData
import `in`.jalrera.nearbyfriends.model.MobileNoDetails
import `in`.jalrera.nearbyfriends.model.UserChangedMobileNoDetails
import `in`.jalrera.nearbyfriends.util.AppDatabase
import `in`.jalrera.nearbyfriends.util.DataFields
import `in`.jalrera.nearbyfriends.util.Interface
import `in`.jalrera.nearbyfriends.util.Logcat
import `in`.jalrera.nearbyfriends.view.activity.Home
import `in`.jalrera.nearbyfriends.view.customViews.io.karn.notify.Notify
import java.util.Calendar
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MessagingService : FirebaseMessagingService() {

    /**
     * Turns each payload into a model in two steps: the string map becomes a JSON tree, then the
     * tree becomes the target class. All payload values arrive as strings, so the model's boolean
     * and numeric fields are filled by Gson parsing those strings.
     */
    var gson = Gson()
    /**
     * Must be assigned before any showFriendNotification call that omits clickPendingIntent,
     * because the default parameter reads it and an unset lateinit throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var clickPendingIntent: PendingIntent

    /**
     * Only logs and calls super; the new token is not stored or sent anywhere in this class.
     */
    override fun onNewToken(newToken: String) {
        Logcat.currentMethod(Exception())
        super.onNewToken(newToken)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage) 
        Logcat.currentMethod(Exception())
        // Writes the whole data map as one JSON string, so every field of the payload is visible
        // in the log.
        Logcat.e("Received Message", gson.toJson(gson.toJsonTree(remoteMessage.data)))

        // Shared by the phoneNo and number-change branches; the follow branch opens its own
        // AppDatabase instances.
        val friendsDetailsDao = AppDatabase(this).friendsDetailsDao()
        // The branches are exclusive, so a payload carrying several marker keys is handled only by
        // the first match in this chain.
        if (remoteMessage.data.containsKey("isFollowRequestFcm")) {
            try {
                // The try around this branch logs any parse, database or number-format failure
                // instead of letting it escape onMessageReceived.
                val followFcmData: FollowFcmData = gson.fromJson(gson.toJsonTree(remoteMessage.data), FollowFcmData::class.java)
                val friend =
                    FriendsDetails(followFcmData.myMobileNo, Interface.getNameByMobileNo(applicationContext, followFcmData.myMobileNo), "", "", true, "")
                val intent = Intent(this, Home::class.java)
                // Fetched before the status branches, which all check this result. It is null when
                // the sender is not stored locally, and then the accepted, rejected and canceled
                // branches skip their local status update.
                var friendsInfo = AppDatabase(this).friendsDetailsDao().getFriendsDetailsUsingNo(friend.phoneNo)
                // Only the first true flag in this chain is acted on, and each branch starts the
                // same Firestore refresh of follow data.
                if (followFcmData.isFollowRequest) {
                    updateFollowData()
                    intent.putExtra("To", DataFields.Screen.FollowRequestScreen)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    // The current time in milliseconds, truncated to Int, is used as the request
                    // code. Successive notifications therefore get separate PendingIntents instead
                    // of sharing one through FLAG_UPDATE_CURRENT. The two flags are distinct bits,
                    // so adding them gives the same value as or.
                    clickPendingIntent = PendingIntent.getActivity(this, Calendar.getInstance().timeInMillis.toInt(), intent, PendingIntent.FLAG_IMMUTABLE + PendingIntent.FLAG_UPDATE_CURRENT)

                    val notificationText = SpannableStringBuilder("${friend.name} (${friend.phoneNo}) is requested to follow you")
                    // The notification id is the phone number truncated to 32 bits, so messages
                    // about one number share an id. For example, 9876543210 becomes 1286608618. A
                    // number that Long parsing rejects throws, and the catch below logs it.
                    showFriendNotification(friend.name, notificationText, notificationText, Interface.getPhoto(applicationContext, friend.phoneNo, friend.name), friend.phoneNo.toLong().toInt())
                }

                else if (followFcmData.isFollowRequestAccepted) {
                    updateFollowData()
                    val notificationText = SpannableStringBuilder("${friend.name} (${friend.phoneNo}) is accepted your follow request")

                    // Reuses the intent built above, which here carries no "To" extra and no task
                    // flags.
                    clickPendingIntent = PendingIntent.getActivity(this, Calendar.getInstance().timeInMillis.toInt(), intent, PendingIntent.FLAG_IMMUTABLE + PendingIntent.FLAG_UPDATE_CURRENT)
                    showFriendNotification(friend.name, notificationText, notificationText, Interface.getPhoto(applicationContext, friend.phoneNo, friend.name), friend.phoneNo.toLong().toInt())
                    friendsInfo?.let {
                        // Accepting grants location access; the modified row is written back
                        // through insertFriendDetail.
                        it.requestStatus = FollowStatus.Accepted
                        it.locationAllowed = true
                        AppDatabase(this@MessagingService).friendsDetailsDao().insertFriendDetail(it)
                    }
                }



                else if (followFcmData.isFollowRequestRejected) {
                    // Rejection posts no notification; it only records the status locally.
                    updateFollowData()
                    friendsInfo?.let {
                        it.requestStatus = FollowStatus.Rejected
                        it.locationAllowed = false
                        AppDatabase(this@MessagingService).friendsDetailsDao().insertFriendDetail(it)
                    }
                }

                else if (followFcmData.isFollowRequestCanceled) {
                    updateFollowData()
                    friendsInfo?.let {
                        // A canceled request resets the status to None, not Rejected.
                        it.requestStatus = FollowStatus.None
                        it.locationAllowed = false
                        AppDatabase(this@MessagingService).friendsDetailsDao().insertFriendDetail(it)
                    }
                }
                else if (followFcmData.isFollowCanceled) {
                    updateFollowData()
                    friendsInfo?.let {
                        // Unlike the branches above, this leaves requestStatus unchanged and only
                        // revokes location access.
                        it.locationAllowed = false
                        AppDatabase(this@MessagingService).friendsDetailsDao().insertFriendDetail(it)
                    }
                }

            } catch (e: Exception) {
                Logcat.error(e)
            }

        } else if (remoteMessage.data.containsKey("phoneNo")) {

            val mobileNo = remoteMessage.data["phoneNo"].toString()

            // Acts only for a non-empty number that has no stored friend row, is not this user's
            // own number and is in the device contacts. A repeated message for the same number is
            // ignored once the first one has been stored.
            if(mobileNo.isNotEmpty() && friendsDetailsDao.getFriendsDetailsUsingNo(mobileNo) == null){
                if(mobileNo != Interface.getMobileNo(this)){

                    if (Interface.contactExists(applicationContext, mobileNo)) {
                        try {
                            // The broadcast is sent before the row is inserted and before the
                            // notification is posted.
                            Interface.sendNewFriendBroadCast(this, mobileNo)

                            val friend =
                                FriendsDetails(mobileNo, Interface.getNameByMobileNo(applicationContext, mobileNo), "", "", true, "")
                            friendsDetailsDao.insertFriendDetail(friend)

                            val intent = Intent(this, Home::class.java)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            clickPendingIntent = PendingIntent.getActivity(
                                this,
                                Calendar.getInstance().timeInMillis.toInt(),
                                intent,
                                PendingIntent.FLAG_IMMUTABLE + PendingIntent.FLAG_UPDATE_CURRENT
                            )
                            // The app's visible label comes from the package manager, so the text
                            // reads "<name> (<number>) is on <app label>".
                            val notificationText = SpannableStringBuilder("${friend.name} (${friend.phoneNo}) is on ${applicationInfo.loadLabel(applicationContext.packageManager)}")

                            showFriendNotification(friend.name, notificationText, notificationText, Interface.getPhoto(applicationContext, friend.phoneNo, friend.name), friend.phoneNo.toLong().toInt())

                        } catch (e: Exception) {
                            Logcat.error(e)
                        }
                    }
                }

            }

        }
        else if (remoteMessage.data.containsKey("isUserMobileNoChanged")) {
            val mobileNoChange: UserChangedMobileNoDetails = gson.fromJson(gson.toJsonTree(remoteMessage.data), UserChangedMobileNoDetails::class.java)


            // When this user's own number is the new one, nothing happens. When it is the old one,
            // the user is logged out and nothing else is done. Otherwise the old and new numbers
            // are handled as two independent contacts below.
            if(Interface.getMobileNo(this) != mobileNoChange.newNumber){
                if(Interface.getMobileNo(this) == mobileNoChange.oldNumber){
                    Interface.logout(this)
                }else{


                    // Each of the two contact checks has its own try, so a failure on the old
                    // number still lets the new number be processed.
                    if (Interface.contactExists(applicationContext, mobileNoChange.oldNumber)) {
                        try {
                            // Read before the row is deleted so that the name can still appear in
                            // the text.
                            val friendName = Interface.getNameByMobileNo(applicationContext, mobileNoChange.oldNumber)
                            AppDatabase(this).deleteFriend(mobileNoChange.oldNumber)


                            val newFriendName = Interface.getNameByMobileNo(applicationContext, mobileNoChange.newNumber)

                            val intent = Intent(this, Home::class.java)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            clickPendingIntent = PendingIntent.getActivity(
                                this,
                                Calendar.getInstance().timeInMillis.toInt(),
                                intent,
                                PendingIntent.FLAG_IMMUTABLE + PendingIntent.FLAG_UPDATE_CURRENT
                            )

                            // formatName returns an empty string for an empty name. With no
                            // contact name, the text starts with " is updated Mobile No to".
                            val oldName = formatName(friendName,mobileNoChange.oldNumber)
                            val newName = formatName(newFriendName,mobileNoChange.newNumber)

                            val notificationText = SpannableStringBuilder("$oldName is updated Mobile No to $newName")



                            // Uses the old number for both the photo and the notification id. The
                            // notification for the new number below has a different id, so both
                            // can be shown.
                            showFriendNotification(
                                friendName, notificationText, notificationText,
                                Interface.getPhoto(applicationContext, mobileNoChange.oldNumber, friendName), mobileNoChange.oldNumber.toLong().toInt()
                            )

                        } catch (e: Exception) {
                            Logcat.error(e)
                        }
                    }




                    if (Interface.contactExists(applicationContext, mobileNoChange.newNumber)) {
                        try {

                            val friend =
                                FriendsDetails(mobileNoChange.newNumber, Interface.getNameByMobileNo(applicationContext, mobileNoChange.newNumber), "", "", true, "")
                            // Adds the new number as a fresh friend row; nothing from the old row
                            // is carried over.
                            friendsDetailsDao.insertFriendDetail(friend)

                            val intent = Intent(this, Home::class.java)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            clickPendingIntent = PendingIntent.getActivity(
                                this,
                                Calendar.getInstance().timeInMillis.toInt(),
                                intent,
                                PendingIntent.FLAG_IMMUTABLE + PendingIntent.FLAG_UPDATE_CURRENT
                            )

                            val notificationText = SpannableStringBuilder("${friend.name} (${friend.phoneNo}) is updated Mobile No on ${applicationInfo.loadLabel(applicationContext.packageManager)} ")

                            showFriendNotification(
                                friend.name, notificationText, notificationText,
                                Interface.getPhoto(applicationContext, friend.phoneNo, friend.name),
                                friend.phoneNo.toLong().toInt()
                            )

                        } catch (e: Exception) {
                            Logcat.error(e)
                        }
                    }

                }
            }


        }


        else if (remoteMessage.data.containsKey("isLocationHistoryRequestData")) {
            try {
                // Handled in order on the thread that delivers the message, so an accepted answer
                // and the uploaded answer that follows it are applied in the order they were sent.
                run {
                    val locationHistoryRequest: LocationHistoryRequestResponseData = gson.fromJson(gson.toJsonTree(remoteMessage.data), LocationHistoryRequestResponseData::class.java)


                    // A true flag means an incoming request from another user; false means an
                    // answer to a request this user sent.
                    if(locationHistoryRequest.isLocationHistoryRequestData){

                        // Matches on sender number, requested time, requested number, days, date
                        // and the request flag, so a repeated delivery of the same request finds
                        // the stored row.
                        val storedRequest =  AppDatabase(applicationContext).locationHistoryRequestResponseDao().getLocationRequestDetails(locationHistoryRequest.phoneNumber,locationHistoryRequest.requestedTime,
                            locationHistoryRequest.requestedPhoneNo, locationHistoryRequest.requestedDays, locationHistoryRequest.requestedDate,locationHistoryRequest.isLocationHistoryRequestData)
                        // Takes the id of an already stored matching request; with none, the
                        // sender's own row id is dropped so the insert makes a new row.
                        locationHistoryRequest.id = storedRequest?.id



                        // Replaces the sender's timestamp with the receive time in GMT and marks
                        // the row unread before storing it.
                        locationHistoryRequest.time = Interface.getCurrentTimeInMillisGMT()
                        locationHistoryRequest.isRead = false
                        // The returned row id is kept so that the notification id and the "Data"
                        // extra both refer to the stored row.
                        locationHistoryRequest.id = AppDatabase(applicationContext).insertLocationHistoryRequestResponseData(locationHistoryRequest)

                        val friendName = Interface.getNameByMobileNo(applicationContext, locationHistoryRequest.requestedPhoneNo)

                        val intent = Intent(applicationContext, Home::class.java)
                        
                        // Home reads these extras to open the location-history screen with this
                        // record.
                        intent.putExtra("FromNotification", true)
                        intent.putExtra("To", DataFields.Screen.LocationHistoryRequestResponseScreen)
                        intent.putExtra("Data", locationHistoryRequest)

                        val notificationText = SpannableStringBuilder("${friendName} (${locationHistoryRequest.requestedPhoneNo}) requested your Location History")



                        showFriendNotification(
                            friendName, notificationText, notificationText,
                            Interface.getPhoto(applicationContext, locationHistoryRequest.requestedPhoneNo, friendName),
                            checkID(locationHistoryRequest.id, locationHistoryRequest.phoneNumber.toLong().toInt()),
                            clickPendingIntent = PendingIntent.getActivity(applicationContext, Calendar.getInstance().timeInMillis.toInt(), intent, PendingIntent.FLAG_IMMUTABLE + PendingIntent.FLAG_UPDATE_CURRENT)
                        )


                    }
                    else if(!locationHistoryRequest.isLocationHistoryRequestData){



                        // The first lookup uses the answer's own flag, which is false here.
                        val storedRequest =  AppDatabase(applicationContext).locationHistoryRequestResponseDao().getLocationRequestDetails(locationHistoryRequest.phoneNumber,locationHistoryRequest.requestedTime,
                            locationHistoryRequest.requestedPhoneNo, locationHistoryRequest.requestedDays, locationHistoryRequest.requestedDate,locationHistoryRequest.isLocationHistoryRequestData)
                            // else the request this user stored when sending it
                            ?: AppDatabase(applicationContext).locationHistoryRequestResponseDao().getLocationRequestDetails(locationHistoryRequest.phoneNumber,locationHistoryRequest.requestedTime,
                                locationHistoryRequest.requestedPhoneNo, locationHistoryRequest.requestedDays, locationHistoryRequest.requestedDate,true)

                        // Must run before time is overwritten below, so the notification shows
                        // when the sender produced the answer rather than when it arrived.
                        val requestedTimeLocal = Interface.formatDateGMTToLocal(locationHistoryRequest.time)

                        // Takes the id of the row this answer belongs to; with none, the sender's
                        // own row id is dropped so the insert makes a new row.
                        locationHistoryRequest.id = storedRequest?.id



                        locationHistoryRequest.time = Interface.getCurrentTimeInMillisGMT()
                        val friendName = Interface.getNameByMobileNo(applicationContext, locationHistoryRequest.phoneNumber)
                        // The "Data" extra is attached before the insert, and the insert's
                        // returned id is not read. With no matching stored row, id stays null and
                        // checkID falls back to the sender's number.
                        val intent = Intent(applicationContext, Home::class.java)
                        intent.putExtra("FromNotification", true)
                        intent.putExtra("To", DataFields.Screen.LocationHistoryRequestResponseScreen)
                        intent.putExtra("Data", locationHistoryRequest)


                        
                        locationHistoryRequest.isRead = false
                        AppDatabase(applicationContext).insertLocationHistoryRequestResponseData(locationHistoryRequest)

                        // An uploaded answer with a URL produces the download notice only while
                        // isFileDownloaded is false; otherwise it is stored without any
                        // notification.
                        if (locationHistoryRequest.isAccepted && locationHistoryRequest.url.isNotEmpty() && locationHistoryRequest.isUploaded) {
                            if(!locationHistoryRequest.isFileDownloaded){
                                val notificationText = SpannableStringBuilder("${friendName} (${locationHistoryRequest.phoneNumber}) uploaded Location History you requested, now you can download.")


                                showFriendNotification(
                                    friendName, notificationText, notificationText,
                                    Interface.getPhoto(applicationContext, locationHistoryRequest.phoneNumber, friendName),
                                    checkID(locationHistoryRequest.id, locationHistoryRequest.phoneNumber.toLong().toInt()),requestedTimeLocal,
                                    clickPendingIntent = PendingIntent.getActivity(applicationContext, Calendar.getInstance().timeInMillis.toInt(), intent, PendingIntent.FLAG_IMMUTABLE + PendingIntent.FLAG_UPDATE_CURRENT)
                                )
                            }


                        }
                        else{
                            // Reached for rejections and also for acceptances that are not yet
                            // uploaded or have an empty URL, so "accepted" here means the file is
                            // still pending.
                            val statusText : String
                            val statusColor : Int
                            if(locationHistoryRequest.isAccepted) {
                                statusText = applicationContext.getString(R.string.accepted)
                                statusColor = Color.GREEN
                            }
                            else{
                                statusText = applicationContext.getString(R.string.rejected)
                                statusColor = Color.RED
                            }

                            // Each withSpan call colours only the text appended inside its block.
                            // The status word gets green or red, and the text around it gets the
                            // color from Interface.getTextColor.
                            val notificationText = SpannableStringBuilder()
                                .withSpan(ForegroundColorSpan(Interface.getTextColor(applicationContext)))
                                {
                                    append("${friendName} (${locationHistoryRequest.phoneNumber}) has ")
                                }.withSpan(ForegroundColorSpan(statusColor))
                                {
                                    append(statusText)
                                }.withSpan(ForegroundColorSpan(Interface.getTextColor(applicationContext)))
                                {
                                    append(" your Location History Request.")
                                }
                            // Only acceptances get the extra sentence, appended with its own span
                            // after the three chained parts.
                            if(locationHistoryRequest.isAccepted) {
                                notificationText.withSpan(ForegroundColorSpan(Interface.getTextColor(applicationContext)))
                                {
                                    append(" We will notify once we completed Process.")
                                }
                            }

                            showFriendNotification(
                                friendName, notificationText, notificationText,
                                Interface.getPhoto(applicationContext, locationHistoryRequest.requestedPhoneNo, friendName),
                                checkID(locationHistoryRequest.id, locationHistoryRequest.phoneNumber.toLong().toInt()),requestedTimeLocal,
                                clickPendingIntent = PendingIntent.getActivity(applicationContext, Calendar.getInstance().timeInMillis.toInt(), intent, PendingIntent.FLAG_IMMUTABLE + PendingIntent.FLAG_UPDATE_CURRENT)
                            )
                        }

                    }



                }
            }
            catch (e: Exception){
                Logcat.error(e)
            }
        }
        
    }

    /**
     * Runs asynchronously: the Firestore read finishes after onMessageReceived has moved on, so
     * the local status writes in the follow branches happen independently of this refresh. On
     * success the local follow table is replaced wholesale, deleted first and then refilled.
     */
    private fun updateFollowData() {
        Firebase.firestore.collection("Email").document(Interface.getEmail(this)).get().addOnSuccessListener {
            val phoneNoDetails = it.toObject(MobileNoDetails::class.java)
            // A missing document or missing follows field gives an empty list, which leaves the
            // follow table empty after the delete above.
            val followsList = phoneNoDetails?.follows ?: listOf()
            AppDatabase(this).let {
                it.deleteFollowDataTable()
                it.insertFollowDetail(ArrayList(followsList))
            }

        }.addOnFailureListener {
            Logcat.error(it)
        }
    }


    // Falls back to the given number when there is no stored id
    private fun checkID(id: Long?, fallbackId: Int): Int {
        // A zero id counts as absent, as does null. For example, checkID(null, 5) and checkID(0,
        // 5) give 5, while checkID(42, 5) gives 42. Ids beyond the Int range are truncated by
        // toInt.
        return if ((id != null && id != 0L)) {
            id.toInt()
        } else fallbackId
    }

    /**
     * Applies a span to exactly the text that action appends, then returns the builder so calls
     * can be chained. For example, with length 10 before the call and "Accepted" appended, the
     * span covers 10 to 18. SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later from inheriting it.
     */
    fun SpannableStringBuilder.withSpan(span: Any, action: SpannableStringBuilder.() -> Unit): SpannableStringBuilder {
        val where = length
        action()
        setSpan(span, where, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }


    /**
     * Gives an empty string when the contact has no name, and "Name (number)" otherwise, for
     * example "Friend (555)".
     */
    private fun formatName(friendName: String, number: String): String {
        return if(friendName.isEmpty()) ""
        else "$friendName ($number)"
    }


    /**
     * Every caller passes the same builder as both text and bigText, so the big-text style is used
     * unless that text is empty. No caller passes groupSummaryEnable or time except the
     * location-history answers, which pass the sender's time.
     */
    private fun showFriendNotification(
        title: String,
        text: SpannableStringBuilder,
        bigText: SpannableStringBuilder?,
        largeIcon: Bitmap?, notificationId: Int,
        time: Long = System.currentTimeMillis(),
        groupSummaryEnable: Boolean = false,
        clickPendingIntent: PendingIntent = this.clickPendingIntent
    ) {

        Logcat.currentMethod(Exception())
        Notify
            .with(applicationContext)
            .meta {
                sticky = false
                // All notifications from this class share one channel and the group
                // "FriendsInNearbyFriends". The notificationId is passed unchanged to show.
                alertOnce = true
                groupSummary = groupSummaryEnable
                clickIntent = clickPendingIntent
                group = "FriendsInNearbyFriends"
            }
            .alerting("Friends Details Sync") {
                channelKey = "Friends Details Sync"
                channelName = "Friends Details Sync"
            }
            .apply {
                // isNullOrEmpty covers both a null builder and a zero-length one, and either falls
                // back to plain content without a large icon.
                if (!bigText.isNullOrEmpty()) {
                    asBigText {
                        this.title = title
                        this.text = text
                        this.bigText = bigText
                        this.largeIcon = largeIcon
                    }
                } else {
                    content {
                        this.title = title
                        this.text = text
                    }
                }

            }.show(notificationId)
    }

}
