/*
 * Runs a background Android service that receives fused location fixes, keeps the better of each
 * new fix and the last accepted one, and records accepted fixes in local history and in shared
 * preferences. It also writes them under the user's phone number in the Firebase realtime
 * database. The same object is the value listener for its own node, for each stored friend's node
 * and for the "Hotel Details" node. onDataChange copies friend positions into the local database,
 * and each accepted fix can raise wake-up, nearby-friend and location reminder notifications.
 * onCreate must run first, because it sets db, editor, mDatabaseReference and phoneNo, which later
 * callbacks read. Flags in CommonData keep each notification group summary from being posted again
 * until it is cleared.
 */
package `in`.jalrera.nearbyfriends.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.Location
import android.media.RingtoneManager
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.provider.ContactsContract

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

import `in`.jalrera.nearbyfriends.R
import `in`.jalrera.nearbyfriends.model.FriendsDetails
import `in`.jalrera.nearbyfriends.model.HotelDetailsData
import `in`.jalrera.nearbyfriends.model.LocationDetails
import `in`.jalrera.nearbyfriends.model.LocationHistoryData
import `in`.jalrera.nearbyfriends.receiver.LocationReceiver
import `in`.jalrera.nearbyfriends.receiver.NotificationRemovedListener
import `in`.jalrera.nearbyfriends.receiver.RemainderDeleteClickReceiver
import `in`.jalrera.nearbyfriends.receiver.WakeUpRemainderDismissBroadCast
import `in`.jalrera.nearbyfriends.util.AppDatabase
import `in`.jalrera.nearbyfriends.util.CommonData
import `in`.jalrera.nearbyfriends.util.DataFields
import `in`.jalrera.nearbyfriends.util.Interface
import `in`.jalrera.nearbyfriends.util.Logcat
import `in`.jalrera.nearbyfriends.view.activity.Home
import `in`.jalrera.nearbyfriends.view.activity.LoginActivity
import `in`.jalrera.nearbyfriends.view.customViews.io.karn.notify.Notify

import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * One instance acts as LocationChangeListener for the settings receiver and as the single
 * ValueEventListener for every Firebase path it watches, so onDataChange can only tell paths apart
 * by the snapshot key.
 */
class LocationService : Service(), LocationReceiver.LocationChangeListener, ValueEventListener {
    /**
     * Built inside a coroutine in onCreate, so it can still be null when onDestroy runs, which is
     * why onDestroy checks it before unregistering.
     */
    private var contactObserver: ContactObserver? = null
    private var fusedLocationProviderClient: FusedLocationProviderClient? = null
    private var mLocationRequest: LocationRequest? = null
    /**
     * Last fix accepted by isBetterLocation; it is null until the first fix arrives, so the first
     * fix is always accepted.
     */
    var previousLocation: Location? = null
    /**
     * Time window in milliseconds, 120000 at start, replaced on each isBetterLocation call by the
     * configured GPS minimum time; fixes further apart than this count as significantly newer or
     * older.
     */
    private var timeForLocationCheck = 1000 * 120L
    /**
     * lateinit fields are assigned in onCreate; reading one earlier throws
     * UninitializedPropertyAccessException, which the surrounding try blocks catch and log.
     */
    private lateinit var locationReceiver: LocationReceiver
    private lateinit var  mDatabaseReference: DatabaseReference
    lateinit var  db: AppDatabase
    lateinit var  editor: SharedPreferences.Editor
    /**
     * Set in onCreate; while it stays empty, onLocationChanged uploads nothing and runs no
     * proximity checks.
     */
    var phoneNo = ""
    /**
     * Registered for the "NewFriendAddedBroadCast" action in onCreate and unregistered first in
     * onDestroy.
     */
    var newFriendAdded: NewFriendAdded = NewFriendAdded()

    /**
     * Binding is not offered; returning null means clients can only start the service, not bind to
     * it.
     */
    override fun onBind(intent: Intent?): IBinder? {
        Logcat.currentMethod(Exception())
        return null
    }

    /**
     * Each start command re-checks the login. With a valid login, only the STOP_FOREGROUND_ACTION
     * action stops the service; without one, it stops at once. START_STICKY is returned in every
     * case, including after a caught exception, so the system may recreate the service after
     * killing it.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        try {
            Logcat.currentMethod(Exception())
            val auth= FirebaseAuth.getInstance()
            if(Interface.isValidLogin(this,auth)) {
                if (intent?.action != null) {
                    if (intent.action == "STOP_FOREGROUND_ACTION") {
                        // Drops the foreground notification before stopSelf, so it does not
                        // outlive the service.
                        stopForeground(true)
                        stopSelf()
                    }
                }
            }else{
                stopForeground(true)
                stopSelf()
            }
        } catch (e: Exception) {
            Logcat.error(e)
        }
        return START_STICKY
    }

    /**
     * Order matters here. The foreground notification comes first, then the receivers, database,
     * preferences, location request and Firebase listeners. An exception at any step is logged and
     * leaves every later field unset.
     */
    override fun onCreate() {
        try {
            Logcat.currentMethod(Exception())
            super.onCreate()
            if (Interface.isForeGroundNotification(this)) {
                startForeground()
            }
            // RECEIVER_NOT_EXPORTED limits NewFriendAdded to broadcasts sent from this app.
            ContextCompat.registerReceiver(this, newFriendAdded, IntentFilter("NewFriendAddedBroadCast"), ContextCompat.RECEIVER_NOT_EXPORTED)
            Logcat.e("Location service","Started")

            // Shared flag that other code can read to see whether the service is up; onDestroy
            // sets it back to false.
            CommonData.getInstance()?.locationServiceRunning = true

            db = AppDatabase(this)
            editor = Interface.sharedPreferencesEditor(this)

            // The follow list is read on the IO dispatcher, while the observer gets a main-looper
            // handler for its callbacks. It is registered only when contact permission is granted;
            // otherwise it is created but not registered.
            GlobalScope.launch(Dispatchers.IO) {
                val handler = Handler(Looper.getMainLooper())
                // ArrayList copies the follow list as it is at service start.
                contactObserver = ContactObserver(applicationContext, handler, ArrayList(db.followDao().getAllFollowDetailsList()))
                if (Interface.checkContactPermission(this@LocationService)) {
                    contentResolver.registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, contactObserver!!)
                }
            }

            // Registers the settings receiver with this service as listener, then applies the
            // current setting once, so updates start without waiting for a change.
            locationReceiver = Interface.registerLocationSettingsChangeReceiver(this, this)
            // mLocationRequest is still null here, so when location is on, this call builds it
            // with the configured accuracy and requests updates before the lines below reassign
            // its fields.
            onLocationSettingChanged(Interface.isLocationEnabled(this))
            // Runs before mDatabaseReference is assigned below, which is why setFriendsListener
            // initialises the reference itself when needed.
            setFriendsListener()
            mDatabaseReference = FirebaseDatabase.getInstance().reference
            // The !! throws when no number is stored; the catch then logs it, and the listener on
            // the own node is never attached.
            phoneNo = Interface.getMobileNo(this)!!
            val timeInterval = Interface.getGPSMinimumTimeUpdate(this)
            if (mLocationRequest == null) {
                mLocationRequest = LocationRequest.create()
            }
            // fastestInterval is half the interval, e.g. a 60000 ms minimum time gives 30000 ms;
            // the priority is forced to high accuracy here, whatever the accuracy setting.
            mLocationRequest?.apply {
                interval = timeInterval
                smallestDisplacement = Interface.getGPSMinimumDistanceUpdate(this@LocationService).toFloat()
                fastestInterval = timeInterval / 2
                priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            }
            fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)
            // Listening on the own node means that every upload from onLocationChanged comes back
            // through onDataChange with the own number as key.
            mDatabaseReference.child(Interface.getMobileNo(this)!!).addValueEventListener(this)
        } catch (e: Exception) {
            Logcat.error(e)
        }
    }

    /**
     * Attaches this service to the node of every friend in the local database and to the Hotel
     * Details node. The work runs in a default-dispatcher coroutine, so the DAO query stays off
     * the main thread. The try only covers launching the coroutine, not errors raised inside it.
     */
    private fun setFriendsListener() {
        try {
            Logcat.currentMethod(Exception())
            GlobalScope.launch {
                // Needed because onCreate calls this before it assigns mDatabaseReference.
                if (!::mDatabaseReference.isInitialized) {
                    mDatabaseReference = FirebaseDatabase.getInstance().reference
                }
                val result = db.friendsDetailsDao().getAllFriendsDetailsList()
                for (friendsData in result) {
                    mDatabaseReference.child(friendsData.phoneNo).addValueEventListener(this@LocationService)
                }
                mDatabaseReference.child("Hotel Details").addValueEventListener(this@LocationService)
            }
        } catch (e: Exception) {
            Logcat.error(e)
        }
    }

    /**
     * Called from onCreate and by LocationReceiver on each settings change. Turning on builds a
     * request only if none exists, so later calls reuse the one set up in onCreate. Updates go to
     * locationCallback on the main looper. Without location permission, nothing is requested and
     * no error is raised. Turning off removes updates but keeps previousLocation.
     */
    override fun onLocationSettingChanged(isTurnedOn: Boolean) {
        try {
            Logcat.currentMethod(Exception())
            Logcat.e("Location Status", isTurnedOn.toString() + "")
            if (isTurnedOn) {
                if (mLocationRequest == null) {
                    val timeInterval = Interface.getGPSMinimumTimeUpdate(this)
                    mLocationRequest = LocationRequest.create()
                    mLocationRequest?.interval = timeInterval
                    mLocationRequest?.smallestDisplacement = Interface.getGPSMinimumDistanceUpdate(this).toFloat()
                    mLocationRequest?.fastestInterval = timeInterval / 2
                    mLocationRequest?.priority=Interface.getLocationAccuracy(applicationContext)
                }
                if(fusedLocationProviderClient==null) {
                    fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)
                }
                if (Interface.checkLocationPermission(this)) {
                    val locationRequest = mLocationRequest
                    if (locationRequest != null) {
                        fusedLocationProviderClient?.requestLocationUpdates(locationRequest,locationCallback, Looper.getMainLooper())
                    }
                }
            } else {
                removeLocationUpdates()
            }
        } catch (e: Exception) {
            Logcat.error(e)
        }
    }

    /**
     * Passes each fix of a batch, in order, to onLocationChanged; a mock-provider fix is dropped
     * unless Interface.itIsMyNo returns true for this service.
     */
    private var locationCallback: LocationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            try {
                Logcat.currentMethod(Exception())
                for (location in locationResult.locations) {
                    if (location != null) {
                        if(!location.isFromMockProvider || Interface.itIsMyNo(this@LocationService)) {
                            onLocationChanged(location)
                        }
                    }
                }
            } catch (e: Exception) {
                Logcat.error(e)
            }
        }
    }

    /**
     * Creates a silent, low-importance channel on Android O and later, because channels exist only
     * from that level. It then builds an ongoing notification that opens LoginActivity and
     * promotes the service to the foreground under Interface.NotificationId.
     */
    private fun startForeground() {
        try {
            Logcat.currentMethod(Exception())
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel("ServiceManager", "Foreground Notification", NotificationManager.IMPORTANCE_LOW)
                channel.setSound(null, null)
                val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.createNotificationChannel(channel)
            }
            val serviceIntent = Intent(this, LoginActivity::class.java)
            serviceIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            // From Android S, a PendingIntent must declare mutability, hence FLAG_IMMUTABLE there
            // and FLAG_ONE_SHOT on older versions.
            val servicePendingIntent: PendingIntent = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                PendingIntent.getActivity(this, 0, serviceIntent, PendingIntent.FLAG_IMMUTABLE)
            } else {
                PendingIntent.getActivity(this, 0, serviceIntent, PendingIntent.FLAG_ONE_SHOT)
            }
            val notification = NotificationCompat.Builder(this, "ServiceManager")
                .setContentTitle(getString(R.string.app_name)).setSmallIcon(R.mipmap.ic_launcher)
                .setContentText("is running in background").setContentIntent(servicePendingIntent)
                .setOnlyAlertOnce(true).setGroupSummary(true).setDefaults(NotificationCompat.DEFAULT_ALL)
                .setOngoing(true).build()
            startForeground(Interface.NotificationId, notification)
        } catch (e: Exception) {
            Logcat.error(e)
        }
    }

    /**
     * Does nothing while no client exists; errors from the client are only logged.
     */
    private fun removeLocationUpdates() {
        try {
            Logcat.currentMethod(Exception())
            if(fusedLocationProviderClient != null){
                fusedLocationProviderClient?.removeLocationUpdates(locationCallback)
            }
        } catch (e: Exception) {
            Logcat.error(e)
        }
    }

    /**
     * Every call first runs Interface.uploadUnUploadedFiles, even for a null location. Each
     * non-null fix then stamps LastLocationUpdate, so that value tracks fixes received, not fixes
     * accepted. Only fixes that isBetterLocation accepts become previousLocation, go into history
     * and preferences, are uploaded as LocationDetails, and drive the three proximity checks, each
     * gated by its own setting.
     */
    fun onLocationChanged(location: Location?) {
        try {
            Interface.uploadUnUploadedFiles(this)
            if (location == null) return
            Logcat.currentMethod(Exception())

            // The reference can be unset here when onCreate threw before assigning it.
            if(!::mDatabaseReference.isInitialized)
            mDatabaseReference= FirebaseDatabase.getInstance().reference

            editor.putLong("LastLocationUpdate", System.currentTimeMillis()).commit()

            if (isBetterLocation(location, previousLocation)) {
                previousLocation = location
                // The history insert is skipped while the database is closed, but the rest of the
                // fix handling still runs.
                if(db.isOpen) {
                    db.insertLocationHistory(LocationHistoryData(location))
                }
                Logcat.e("New Location", location.toString() + "")
                // commit writes synchronously, so the stored position is in place before the
                // proximity checks below run.
                editor.putString("Latitude", location.latitude.toString()).commit()
                editor.putString("Longitude", location.longitude.toString()).commit()
                // Uses the default locale and time zone, with hh plus aa giving a 12-hour clock
                // with an AM/PM marker.
                editor.putString("LastLocationUpdateDateString", SimpleDateFormat("EEE, MMM d yyyy hh:mm:ss aa").format(Date())).commit()
                editor.putLong("LastLocationUpdate", System.currentTimeMillis()).commit()
                if(phoneNo.isNotEmpty()) {
                    // Destructures the result of Interface.getManufactureAndModel into three
                    // values, in the order the LocationDetails constructor takes them.
                    val (manufacturer, model, osName) = Interface.getManufactureAndModel()
                    // setValue replaces the whole node under phoneNo. The complete listener runs
                    // on both success and failure and sets MyLocationUpdated; the failure listener
                    // also logs the exception.
                    mDatabaseReference.child(phoneNo)
                        .setValue(
                            LocationDetails(
                                location.latitude.toString(),
                                location.longitude.toString(),
                                Interface.getCurrentTimeGMT(),
                                Interface.getName(this),
                                Interface.getAppVersion(applicationContext),Interface.getMyLocationData(this).blockedContacts
                                ,manufacturer,model,osName
                            )
                        )
                        .addOnCompleteListener { task ->
                            Logcat.info(this.javaClass.simpleName,task.toString())
                            Interface.sharedPreferencesEditor(this).putBoolean("MyLocationUpdated", true).commit()
                        }.addOnFailureListener { e ->
                            Logcat.error(e)
                        }
                    // The checks run in this order for each accepted fix, each only when its own
                    // setting is enabled.
                    if (Interface.getWakeUpStatus(this)) {
                        checkWakeUpNotification(location)
                    }
                    if (Interface.isFriendsNotificationNotification(this@LocationService)) {
                        checkFriends()
                    }
                    if (Interface.isLocationRemainderNotification(this@LocationService)) {
                        checkLocationRemaindersNearBy(location)
                    }
                }
            }
        } catch (e: Exception) {
            Logcat.error(e)
        }
    }

    private fun checkWakeUpNotification(location: Location) {
        // The value is dereferenced with !! below, so a null result throws, and
        // onLocationChanged's catch logs it. The unset test truncates with toInt, so a stored
        // -100.0 counts as unset.
        val wakeUpLatLng = Interface.getWakeUpLatLng(this)
        val wakeUpMinimumDistance = Interface.getMinimumDistanceNotificationForWakeUp(this)
        // -100 marks an unset wake up location
        if (wakeUpLatLng!!.latitude.toInt() != -100 && wakeUpLatLng.longitude.toInt() != -100) {
            // distanceTo gives metres, e.g. a fix 250 m away with a 500 m minimum posts the
            // notification.
            if (location.distanceTo(Interface.toLocation(wakeUpLatLng)) <= wakeUpMinimumDistance) {
                val notify = Notify.with(applicationContext);
                notify.actions {
                    // FLAG_UPDATE_CURRENT reuses the PendingIntent with request code 9495 and
                    // refreshes its extras, so Dismiss always targets the current broadcast.
                    add(NotificationCompat.Action(R.drawable.notifications_disable, "Dismiss", PendingIntent.getBroadcast(this@LocationService, 9495, Intent(this@LocationService, WakeUpRemainderDismissBroadCast::class.java), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)));
                }
                notify.meta {
                    sticky = true;
                    alertOnce = true;
                    group = "WakeUpRemainder";
                }
                notify.alerting("WakeUpRemainder") {
                    sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
                    channelKey = "WakeUpRemainder";
                    channelName = "WakeUpRemainder";
                }
                notify.content {
                    title = "WakeUp Remainder";
                    // Shows the raw float distance in metres, e.g. "You are 123.45 M nearby your
                    // WakeUp Location".
                    text = "You are " + location.distanceTo(Interface.toLocation(wakeUpLatLng)) + " M nearby your WakeUp Location";
                }
                // FLAG_NO_CLEAR keeps the notification on screen until the Dismiss action or the
                // app removes it.
                notify.show(DataFields.WakeUpNotificationID, Notification.FLAG_NO_CLEAR)
                // Clearing the status makes this a one-shot alert; later fixes skip the check
                // until the status is set again.
                Interface.setWakeUpStatus(this, false)
            }
        }
    }

    /**
     * Loads the enabled reminders in a coroutine. Each reminder with its notification flag set
     * that lies within the configured distance gets a notification that opens Home on
     * LocationRemainderScreen and carries a Delete action. The inner try keeps one bad entry from
     * stopping the rest. Every accepted fix repeats this check, so a reminder stays a candidate
     * for as long as the user is in range.
     */
    private fun checkLocationRemaindersNearBy(location: Location) {
        try {
            Logcat.currentMethod(Exception())
            GlobalScope.launch {
                val locationRemainderDetailsList = db.locationRemainderDao().getAllLocationRemaindersEnabled(true)
                for (locationRemainderDetails in locationRemainderDetailsList) {
                    val remainderLocation = Location("dest")
                    remainderLocation.latitude = locationRemainderDetails.latitude
                    remainderLocation.longitude = locationRemainderDetails.longitude
                    try {
                        if (locationRemainderDetails.notification && location.distanceTo(remainderLocation) <= Interface.getMinimumDistanceNotificationForLocationRemainder(this@LocationService)) {
                            // Reminder id 7 gives notification id 8; the same number is the
                            // request code of both of its PendingIntents, which keeps each
                            // reminder's intents separate.
                            val notificationId = locationRemainderDetails.id + 1
                            val intent = Intent(this@LocationService, Home::class.java)
                            intent.putExtra("FromNotification", true)
                            intent.putExtra("To", DataFields.Screen.LocationRemainderScreen)
                            intent.putExtra("Data", locationRemainderDetails)
                            // The group summary with id 1994 is posted once, then the shared flag
                            // blocks it until NotificationRemovedListener resets it on clearing.
                            if(CommonData.getInstance()?.locationRemainderNotified == false) {
                                // The summary's clear intent is the broadcast to
                                // NotificationRemovedListener, tagged with the location reminder
                                // type so the right flag is reset.
                                val summaryRemovedIntent = Intent(this@LocationService, NotificationRemovedListener::class.java)
                                summaryRemovedIntent.action = "NotificationRemovedListener"
                                summaryRemovedIntent.putExtra("Type", NotificationRemovedListener.NotificationType.LocationRemainderNotification);
                                // The empty bigText selects the plain content style, and
                                // groupSummary true makes this the group's summary entry.
                                showLocationRemainderNotification("Location Remainder","Remainders Nearby You",
                                    "",  null, 1994,
                                    true,  null, PendingIntent.getBroadcast(applicationContext, 1994, summaryRemovedIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE), null
                                )
                                CommonData.getInstance()?.locationRemainderNotified = true
                            }
                            // The Delete action carries the reminder and its notification id to
                            // RemainderDeleteClickReceiver.
                            val deleteIntent = Intent(this@LocationService, RemainderDeleteClickReceiver::class.java)
                            deleteIntent.action = "LocationRemainderDelete"
                            deleteIntent.putExtra("Data", locationRemainderDetails)
                            deleteIntent.putExtra("ID", notificationId)

                            // The expanded text joins message, address and area with "►"
                            // separators.
                            showLocationRemainderNotification(
                                locationRemainderDetails.title,
                                locationRemainderDetails.message,
                                locationRemainderDetails.message + " \u25BA " +
                                        locationRemainderDetails.address + " \u25BA " +
                                        locationRemainderDetails.area,
                                BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher), notificationId,
                                false, PendingIntent.getActivity(this@LocationService, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE), null,
                                NotificationCompat.Action(R.drawable.delete, "Delete", PendingIntent.getBroadcast(this@LocationService, notificationId, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
                            )
                        }
                    } catch (e: Exception) {
                        Logcat.error(e)
                    }
                }
            }
        } catch (e: Exception) {
            Logcat.error(e)
        }
    }

    /**
     * Re-checks each friend with notifications enabled against the new own position, through the
     * same distance, freshness and throttling rules used for remote updates.
     */
    private fun checkFriends() {
        Logcat.currentMethod(Exception())
        GlobalScope.launch {
            val result = db.friendsDetailsDao().getAllFriendsDetailsListNotification(true)
            for (friendsData in result) {
                friendDetailChanged(friendsData)
            }
        }
    }

    /**
     * Worked example with a 60000 ms window: a fix 90 s newer is accepted at once. A fix 30 s
     * newer whose accuracy is 20 m against 10 m is less accurate, but not by more than 200, so it
     * is accepted only if the provider is the same. A fix 10 s older at 5 m against 15 m is
     * accepted for being more accurate.
     */
    private fun isBetterLocation(location: Location, currentBestLocation: Location?): Boolean {
        Logcat.currentMethod(Exception())
        timeForLocationCheck = Interface.getGPSMinimumTimeUpdate(this)
        if (currentBestLocation == null) {
            // A new location is always better than no location
            return true
        }

        // Check whether the new location fix is newer or older
        val timeDelta = location.time - currentBestLocation.time
        val isSignificantlyNewer = timeDelta > timeForLocationCheck
        val isSignificantlyOlder = timeDelta < -timeForLocationCheck
        val isNewer = timeDelta > 0
        // If more than timeForLocationCheck has passed since the current location, use the new location
        // because the user has likely moved.
        if (isSignificantlyNewer) {
            return true
            // If the new location is more than timeForLocationCheck older, it must be worse
        } else if (isSignificantlyOlder) {
            return false
        }

        // Check whether the new location fix is more or less accurate
        val accuracyDelta = (location.accuracy - currentBestLocation.accuracy).toInt()
        Logcat.e("Accurate", accuracyDelta.toString() + "")
        val isLessAccurate = accuracyDelta > 0
        val isMoreAccurate = accuracyDelta < 0
        // Only a loss of more than 200 m of accuracy rules out a newer fix from the same provider.
        val isSignificantlyLessAccurate = accuracyDelta > 200

        // Check if the old and new location are from the same provider
        val isFromSameProvider = isSameProvider(location.provider, currentBestLocation.provider)

        // Determine location quality using a combination of timeliness and accuracy
        return if (isMoreAccurate) {
            true
        } else if (isNewer && !isLessAccurate) {
            true
        } else isNewer && !isSignificantlyLessAccurate && isFromSameProvider
    }

    /** Checks whether two providers are the same  */
    private fun isSameProvider(provider1: String?, provider2: String?): Boolean {
        Logcat.currentMethod(Exception())
        return if (provider1 == null) {
            provider2 == null
        } else provider1 == provider2
    }

    /**
     * Unregisters the friend receiver and contact observer, detaches the Firebase listeners in a
     * coroutine that may finish after the service is gone, stops location updates and the settings
     * receiver, and clears the running flag. An exception at any step skips everything after it,
     * including super.onDestroy.
     */
    override fun onDestroy() {
        try {
            unregisterReceiver(newFriendAdded)
            if(contactObserver!=null){
                contentResolver.unregisterContentObserver(contactObserver!!)
            }
            Logcat.currentMethod(Exception())
            // Friend listeners are detached asynchronously from the stored friend list, matching
            // how setFriendsListener attached them, together with the hotel and own-number ones.
            GlobalScope.launch {
                // Listeners are removed for the friends stored now, mirroring how
                // setFriendsListener attached them.
                val result = db.friendsDetailsDao().getAllFriendsDetailsList()
                for (friendsData in result) {
                    mDatabaseReference.child(friendsData.phoneNo).removeEventListener(this@LocationService)
                }
                mDatabaseReference.child("Hotel Details").removeEventListener(this@LocationService)
                // Removes the own-node listener using phoneNo, which must still hold the number
                // onCreate listened on.
                mDatabaseReference.child(phoneNo).removeEventListener(this@LocationService)
            }
            removeLocationUpdates()
            unregisterReceiver(locationReceiver)
            CommonData.getInstance()?.locationServiceRunning = false
            super.onDestroy()
        } catch (e: Exception) {
            Logcat.error(e)
        }
    }

    /**
     * A cancelled listener is only logged while the login is valid; otherwise the user is logged
     * out. This overload of isValidLogin takes only the context.
     */
    override fun onCancelled(error: DatabaseError) {
        if(Interface.isValidLogin(this)){
            Logcat.error(error.toException())
        }else{
            Interface.logout(this)
        }
    }

    /**
     * Because one listener serves every path, the snapshot key picks the handling. Hotel Details
     * children are inserted through a new AppDatabase instance. The own number's non-empty data is
     * saved with setMyLocationData. Any other key is treated as a friend's number and merged into
     * that friend's stored row, which can raise a notification when friend notifications, the
     * friend's flag and a recent own location all allow it.
     */
    override fun onDataChange(dataSnapshot: DataSnapshot) {
        try {
            Logcat.currentMethod(Exception())
            if(dataSnapshot.key == "Hotel Details"){
                val hotelDetailsList=dataSnapshot.children
                for (hotel in hotelDetailsList){
                    // getValue yields null for a child that cannot be read; empty hotel records
                    // are skipped as well.
                    val hotelDetails = hotel.getValue(HotelDetailsData::class.java)
                    if (hotelDetails != null) {
                        if(hotelDetails.isNotEmpty()) {
                            AppDatabase(this).insertHotelDetails(hotelDetails)
                        }
                    }
                }
            }else {
                if(!::mDatabaseReference.isInitialized) {
                    mDatabaseReference = FirebaseDatabase.getInstance().reference
                }
                val locationDetails = dataSnapshot.getValue(LocationDetails::class.java)
                // An own-number snapshot whose data is empty falls through to the next branch and
                // is looked up like a friend's number.
                if (dataSnapshot.key == Interface.getMobileNo(this) && locationDetails != null && locationDetails.isNotEmpty()) {
                    Interface.setMyLocationData(this, locationDetails)
                } else if (locationDetails != null) {
                    GlobalScope.launch {
                        var data = db.friendsDetailsDao().getFriendsDetailsUsingNo(dataSnapshot.key.toString())
                        if (data != null) {
                            // Overwrites the stored friend's position with the new snapshot before
                            // saving the row, so friendDetailChanged sees the new coordinates.
                            data.setLocationData(locationDetails)
                            db.friendsDetailsDao().insertFriendDetail(data)
                            if (Interface.isFriendsNotificationNotification(this@LocationService)) {
                                if (data.notification) {
                                    if (Interface.isMyLocationIsLatest(this@LocationService)) {
                                        friendDetailChanged(data)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Logcat.error(e)
        }
    }

    /**
     * Throttles per friend: the last notification time is stored in preferences under the friend's
     * phone number, and 0 means never notified. With a 600000 ms interval, a notification 300000
     * ms ago gives false. The absolute value makes a clock set backwards still compare by distance
     * in time.
     */
    private fun checkTimeDifference(context: Context, phoneNo: String): Boolean {
        Logcat.currentMethod(Exception())
        val lastNotificationTime = Interface.sharedPreferences(context).getLong(phoneNo, 0)
        if (lastNotificationTime == 0L) {
            return true
        }
        val timeDifference = Math.abs(lastNotificationTime - System.currentTimeMillis())
        val timeInterval = Interface.getMinimumTimeIntervalForNotification(context)
        return timeDifference >= timeInterval
    }

    /**
     * Notifies only for a non-empty friend who is outside the throttle interval, between the
     * minimum and maximum distance from the own stored position, and who updated within the
     * allowed minutes. The time is recorded only after posting, so a friend out of range is
     * checked again on the next call.
     */
    private fun friendDetailChanged(friendsData: FriendsDetails) {
        try {
            Logcat.currentMethod(Exception())
            if (!friendsData.isEmpty()) {
                if(checkTimeDifference(this,friendsData.phoneNo)) {
                    Interface.getFriendsNotificationSound(this)
                    val friendLocation = Location("dest")
                    friendLocation.latitude = friendsData.latitude.toDouble()
                    friendLocation.longitude = friendsData.longitude.toDouble()
                    val myLocation = Location("src")
                    myLocation.latitude = Interface.getLatitude(this)
                    myLocation.longitude = Interface.getLongitude(this)
                    // Parsing the phone number with toLong throws on any non-digit apart from a
                    // leading sign, and the catch below logs it.
                    val notificationId = friendsData.phoneNo.toLong()


                    val minDistance = Interface.getMinimumDistanceNotificationForFriends(this)
                    val maxDistance = Interface.getMaximumDistanceNotificationForFriends(this)
                    // The distance is truncated to whole metres, e.g. 2500.7 m becomes 2500, which
                    // passes a 100 to 5000 m range.
                    val distance = myLocation.distanceTo(friendLocation).toLong()
                    if ((minDistance <= distance && distance <= maxDistance) &&
                        checkLastLocationUpdate(friendsData,this)) {
                        val intent = Intent(this, Home::class.java)
                        intent.putExtra("FromNotification", true)
                        intent.putExtra("To", DataFields.Screen.FriendLocationScreen)
                        intent.putExtra("Data", friendsData)
                        val formattedDistance = Interface.formatDistance(myLocation.distanceTo(friendLocation))

                        // The group summary with id 410 is posted only while the shared flag is
                        // false. NotificationRemovedListener sets it back when the summary is cleared.
                        if (CommonData.getInstance()?.friendLocationRemainderNotified == false) {
                            val summaryRemovedIntent = Intent(this, NotificationRemovedListener::class.java)
                            summaryRemovedIntent.action = "NotificationRemovedListener"
                            summaryRemovedIntent.putExtra("Type", NotificationRemovedListener.NotificationType.FriendLocationNotification);
                            // The summary uses id 410, and its clear intent tells
                            // NotificationRemovedListener to reset the friend flag.
                            showFriendNotification("Friends","Friends Nearby You",
                                "",  null, 410,
                                true,  null, PendingIntent.getBroadcast(applicationContext, 410, summaryRemovedIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                            )
                            CommonData.getInstance()?.friendLocationRemainderNotified = true
                        }

                        // toInt keeps only the low 32 bits, e.g. 9876543210 becomes 1286608618;
                        // that value is both the notification id and the PendingIntent request
                        // code.
                        showFriendNotification(friendsData.name,"Nearby You (" + formattedDistance + " away)",friendsData.name + " (" + friendsData.phoneNo + ") Nearby You(" + formattedDistance + " away)",
                            Interface.getPhoto(applicationContext, friendsData.phoneNo, friendsData.name) , notificationId.toInt(),
                            false, PendingIntent.getActivity(applicationContext, notificationId.toInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE), null
                        )
                        // Stamps the throttle time under the friend's number, read back by
                        // checkTimeDifference.
                        Interface.sharedPreferencesEditor(applicationContext).putLong(friendsData.phoneNo, System.currentTimeMillis()).commit()
                    }
                }
            }
        } catch (e: Exception) {
            Logcat.error(e)
        }
    }

    /**
     * Converts the friend's GMT lastUpdate to local milliseconds and compares whole minutes of
     * absolute difference with the allowed minutes. For example, 14 min 59 s truncates to 14,
     * which passes an allowance of 15.
     */
    private fun checkLastLocationUpdate(friendsData: FriendsDetails,context: Context): Boolean {
        val timeGMTMillis = Interface.formatDateGMTToLocalMillis(friendsData.lastUpdate)
        val differenceTime=Math.abs(timeGMTMillis-System.currentTimeMillis())
        val differenceInMinutes= TimeUnit.MILLISECONDS.toMinutes(differenceTime)
        val allowedTime=Interface.getFriendLastUpdateIntervalForNotification(context)
        return differenceInMinutes<=allowedTime
    }

    /**
     * Posts one notification in the Location Remainder group and channel, adding the action first
     * when one is given. A non-empty bigText selects the expanded big-text style with the large
     * icon; a null or empty bigText shows only the title and text, without the icon.
     */
    private fun showLocationRemainderNotification(title: String, text: String, bigText: String?,
                                  largeIcon: Bitmap?, notificationId:Int, groupSummary: Boolean,
                                  clickPendingIntent: PendingIntent?, clearPendingIntent: PendingIntent?, action: NotificationCompat.Action?) {

        Logcat.currentMethod(Exception())

        val notify = Notify.with(applicationContext)

        if (action != null) {
            notify.actions {
                add(action);
            }
        }

        notify.meta {
            sticky = false;
            alertOnce = true;
            this.groupSummary = groupSummary;
            clickIntent = clickPendingIntent;
            clearIntent = clearPendingIntent;
            group = "Location Remainder";
        }

        notify.alerting("Location Remainder") {
            channelKey = "Location Remainder";
            channelName = "Location Remainder";
        }

        if (bigText != null) {
            if (bigText.isNotEmpty()) {
                notify.asBigText {
                    this.title = title;
                    this.text = text;
                    this.bigText = bigText;
                    this.largeIcon = largeIcon
                }
            }else{
                notify.content {
                    this.title = title;
                    this.text = text;
                }
            }
        }else{
            notify.content {
                this.title = title;
                this.text = text;
            }
        }

        notify.show(notificationId);
    }

    /**
     * Works the same way as showLocationRemainderNotification, but in the Friends Nearby Remainder
     * group and channel, and without an action button.
     */
    private fun showFriendNotification(title: String, text: String, bigText: String?, largeIcon: Bitmap?, notificationId:Int, groupSummary: Boolean, clickPendingIntent: PendingIntent?, clearPendingIntent: PendingIntent?) {
        Logcat.currentMethod(Exception())

        val notify = Notify.with(applicationContext)

        notify.meta {
            sticky = false;
            alertOnce = true;
            this.groupSummary = groupSummary;
            clickIntent = clickPendingIntent;
            clearIntent = clearPendingIntent;
            group = "Friends Nearby Remainder";
        }

        notify.alerting("Friends Nearby Remainder") {
            channelKey = "Friends Nearby Remainder";
            channelName = "Friends Nearby Remainder";
        }

        if (bigText != null) {
            if (bigText.isNotEmpty()) {
                notify.asBigText {
                    this.title = title;
                    this.text = text;
                    this.bigText = bigText;
                    this.largeIcon = largeIcon
                }
            }else{
                notify.content {
                    this.title = title;
                    this.text = text;
                }
            }
        }else{
            notify.content {
                this.title = title;
                this.text = text;
            }
        }

        notify.show(notificationId);
    }

    /**
     * Starts listening on the node named by the MobileNo extra, so a newly added friend is tracked
     * without restarting the service. It relies on onCreate having set mDatabaseReference;
     * otherwise the access throws and is logged.
     */
    inner class NewFriendAdded: BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            try {
                if (intent != null) {
                    val phoneNo=intent.getStringExtra("MobileNo")
                    if(phoneNo!=null){
                        mDatabaseReference.child(phoneNo).addValueEventListener(this@LocationService)
                    }
                }
            }catch (e:Exception){
                Logcat.error(e)
            }
        }
    }
}
