/*
 * Holds the app's shared helpers as one stateless singleton, called from activities, fragments,
 * services and map code alike. Most user state lives in the default SharedPreferences under string
 * keys, so a getter and its setter must agree on both the key and the stored type. For example,
 * map type and coordinates are stored as strings, and distances and intervals are stored as text
 * such as "100 M" or "5 Min" and parsed on every read. Other helpers wrap contacts queries, date
 * formatting between GMT and local time, ad binding, Firebase topics and the logout sequence.
 * Logout depends on a strict order of steps.
 */
package `in`.jalrera.nearbyfriends.util

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.NotificationManager
import android.app.TimePickerDialog
import android.content.ClipData
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities.TRANSPORT_CELLULAR
import android.net.NetworkCapabilities.TRANSPORT_ETHERNET
import android.net.NetworkCapabilities.TRANSPORT_WIFI
import android.net.Uri
import android.os.Build
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds
import android.provider.ContactsContract.PhoneLookup
import android.provider.Settings
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.util.Base64
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.Display
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.findNavController
import androidx.preference.PreferenceManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.facebook.login.LoginManager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber

import `in`.jalrera.nearbyfriends.BuildConfig
import `in`.jalrera.nearbyfriends.R
import `in`.jalrera.nearbyfriends.model.ClusterDataItem
import `in`.jalrera.nearbyfriends.model.FriendsDetails
import `in`.jalrera.nearbyfriends.model.LocationDetails
import `in`.jalrera.nearbyfriends.model.LocationHistoryRequestResponseData
import `in`.jalrera.nearbyfriends.model.MobileNoDetails
import `in`.jalrera.nearbyfriends.receiver.LocationReceiver
import `in`.jalrera.nearbyfriends.service.ContactSyncService
import `in`.jalrera.nearbyfriends.service.LocationService
import `in`.jalrera.nearbyfriends.view.customViews.mapType.JRMapView
import `in`.jalrera.nearbyfriends.view.customViews.materialEditText.MaterialEditText
import `in`.jalrera.nearbyfriends.view.customViews.stepView.models.Step
import `in`.jalrera.nearbyfriends.view.customViews.textDrawable.ColorGenerator
import `in`.jalrera.nearbyfriends.view.customViews.textDrawable.TextDrawable

import java.io.File
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

import kotlin.Pair
import kotlin.Triple
import kotlin.jvm.JvmStatic
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToInt

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Every preference write here uses commit(), which writes to disk synchronously, instead of
 * apply(). A read made straight after a setter therefore sees the new value, and logout's clear is
 * stored before the app restarts. The lint check against commit() is suppressed for that reason.
 */
@SuppressLint("ApplySharedPref")
object Interface {

  /**
   * Used in two ways: halved and converted from dp for the initials drawable in getPhoto, and as a
   * raw pixel size for the Glide cluster icons in setIconToClusterItem.
   */
  private const val ProfilePhotoSize = 120

  //Date constants
  const val DateFormat = "dd-MM-yyyy"
  /**
   * These are SimpleDateFormat patterns. Day and month names follow the locale of the formatter
   * they are given to, so the same pattern can print different text on devices with different
   * languages.
   */
  const val DateFormatForLocationHistoryImage = "EEE MMM d"
  const val DateFormatForLocationHistoryList = "EEE, MMM d yyyy"
  const val MonthDateFormat = "MMM yyyy"
  const val YearDateFormat = "yyyy"

  const val DayDateFormat = "EEE MMM d yyyy"

  /**
   * Both constants hold the same 12-hour pattern, with seconds and an AM/PM marker.
   */
  const val DetailedDateFormat = "EEE, MMM d yyyy hh:mm:ss aa"
  const val DetailedDateFormatWithTime = "EEE, MMM d yyyy hh:mm:ss aa"
  /**
   * Declared var, unlike the other patterns, so any caller can reassign this shared value for
   * everyone.
   */
  var TimeFormatWithSec = "HH:mm:ss"//24 Hour time format with seconds


  const val NearbyFriends = "NearByFriends"
  /**
   * Fallback coordinates that getLatitude, getLongitude and getMyLatLng return until a location
   * has been stored.
   */
  val defaultLatLng = LatLng(12.5867051, 79.1988294)
  const val MandatoryField = " * "

  /**
   * Matched case-insensitively, so the upper-case classes also accept lower case. The top-level
   * domain must be 2 to 6 letters.
   */
  val emailRegEx: Pattern = Pattern.compile("^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$", Pattern.CASE_INSENSITIVE)
  /**
   * Requires 8 to 20 characters with at least one upper-case letter, one lower-case letter, one
   * digit and one symbol from the listed set. Each lookahead checks one of these rules.
   */
  val passwordLengthRegEx: Pattern = Pattern.compile("^(?=.*?[A-Z])(?=.*?[a-z])(?=.*?[0-9])(?=.*?[#?!@${'$'}%^~&*-]).{8,20}${'$'}")


  const val AdWatchCount = 2
  /**
   * Notification and request codes identify separate notifications and results, so each value must
   * stay unique among the app's ids.
   */
  const val NotificationId = 9043

  const val ContactSyncFriendsNotificationID = 1805
  const val SyncDetailsProgressID = 3

  const val FileSelectRequestCode = 2512

  /**
   * 2 × 86,400,000 ms = 172,800,000 ms, which is two days. isMyLocationIsLatest compares the age
   * of the last update against this.
   */
  private const val LocationOnRemainder = 2 * (24 * 60 * 60 * 1000).toLong()
  private const val directoryUnSupportCharacterReplace = "**"


  /**
   * A public var array, so any caller can replace it or change its elements for all users of the
   * object.
   */
  var markerIcons = floatArrayOf(0f, 210f, 30f, 60f, 120f, 180f, 240f, 270f, 300f, 330f)


  /**
   * True only when Firebase has a signed-in user and both the mobile number and the email were
   * stored by setUserDetails. A Firebase session without those stored details still counts as not
   * logged in.
   */
  fun isValidLogin(context: Context, firebaseAuth: FirebaseAuth = FirebaseAuth.getInstance()): Boolean {
    sharedPreferences(context)

    return (firebaseAuth.currentUser != null
      && !TextUtils.isEmpty(getMobileNo(context))
      && !TextUtils.isEmpty(getEmail(context)))
  }

  /**
   * Returns true when the field is empty or fails its validators, so true means "has an error".
   * checkMandatory uses the opposite sense.
   */
  fun validate(editText: MaterialEditText): Boolean {
    return TextUtils.isEmpty(editText.text.toString()) || !editText.validate()
  }

  /**
   * Returns an empty string, never null, when no number is stored. Callers test with
   * TextUtils.isEmpty before using the number as a key.
   */
  fun getMobileNo(context: Context): String {
    return sharedPreferences(context).getString("MobileNo", "").toString().let {
      if (!TextUtils.isEmpty(it)) {
        it
      } else {
        ""
      }
    }
  }

  /**
   * Defaults to "IN" when nothing is stored. This is a region code of the kind
   * PhoneNumberUtil.parse expects.
   */
  fun getCountryCode(context: Context): String? {
    return sharedPreferences(context).getString("CountryCode", "IN")
  }

  /**
   * The private setters are only reached through setUserDetails, so these four keys always change
   * together.
   */
  private fun setCountryCode(context: Context, countryCode: String) {
    sharedPreferencesEditor(context).putString("CountryCode", countryCode).commit()
  }

  private fun setMobileNo(context: Context, mobileNo: String) {
    sharedPreferencesEditor(context).putString("MobileNo", mobileNo).commit()
  }

  private fun setEmailID(context: Context, email: String) {
    sharedPreferencesEditor(context).putString("Email", email).commit()
  }

  private fun setName(context: Context, name: String) {
    sharedPreferencesEditor(context).putString("Name", name).commit()
  }

  /**
   * All getters and setters in this object go through the app's default preferences file, so any
   * other code that uses the same key shares the value.
   */
  fun sharedPreferences(context: Context): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

  /**
   * Each call returns a fresh Editor. A put must be committed on the same editor, which is why
   * every setter chains put and commit in one expression.
   */
  fun sharedPreferencesEditor(context: Context): SharedPreferences.Editor = sharedPreferences(context).edit()

  /**
   * Returns false without a query when READ_CONTACTS is not granted. Otherwise it uses the
   * PhoneLookup filter, which matches numbers in the same way as the platform's caller ID, so
   * formatting differences such as spaces do not stop a match.
   */
  fun contactExists(context: Context, number: String): Boolean {
    if (checkContactPermission(context)) {
      val lookupUri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number))
      val mPhoneNumberProjection = arrayOf(PhoneLookup._ID, PhoneLookup.NUMBER, PhoneLookup.DISPLAY_NAME)
      val cursor = context.contentResolver.query(lookupUri, mPhoneNumberProjection, null, null, null)
      cursor?.use {cursor ->
        if (cursor.moveToFirst()){
          Logcat.e(number,"exists")
          return true
        }
      }
    }
    return false
  }

  /**
   * Re-formats a date string from one pattern to another using the default locale. Text that does
   * not match fromFormat throws ParseException to the caller.
   */
  fun formatDate(dateandtime: String, fromFormat: String, toFormat: String): String {
    val fromFormatter = SimpleDateFormat(fromFormat)
    val newDate: Date = fromFormatter.parse(dateandtime)!!
    val toFormatter = SimpleDateFormat(toFormat)
    return toFormatter.format(newDate)
  }

  /**
   * Returns year, month and day in that order. The month comes from Calendar.MONTH and is
   * zero-based, so January is 0.
   */
  fun getDayMonthYearFromDateString(dateString: String, dateFormat: String): Array<Int> {
    val dateFormatter = SimpleDateFormat(dateFormat, Locale.getDefault())
    val c = Calendar.getInstance()
    c.timeInMillis = dateFormatter.parse(dateString).time
    return arrayOf(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH))
  }

  /**
   * dateToAdd shifts the date by dateToAdd - 1 days, so 0 and 1 leave it unchanged and 3 moves it
   * two days forward. Negative values are ignored.
   */
  fun formatDate(millis: Long, toFormat: String, dateToAdd: Int = 0): String {
    val calendar = Calendar.getInstance()
    calendar.time = Date(millis)
    if (dateToAdd > 0) {
      calendar.add(Calendar.DATE, dateToAdd - 1)
    }
    return (SimpleDateFormat(toFormat, Locale.getDefault()).format(calendar.timeInMillis))
  }

  /**
   * Returns null for null input. On success the input bitmap is recycled, so the caller must not
   * use it afterwards. On an exception it returns whatever output was already created, which may
   * be partly drawn or null.
   */
  private fun getCircleBitmap(bitmap: Bitmap?): Bitmap? {
    var output: Bitmap? = null
    return if (bitmap == null) {
      null
    } else
      try {
        output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint()
        val rect = Rect(0, 0, bitmap.width, bitmap.height)
        val rectF = RectF(rect)

        paint.isAntiAlias = true
        // The oval is drawn first as a mask. With SRC_IN, the photo is then kept only where the
        // oval's pixels are, which leaves the corners transparent.
        canvas.drawARGB(0, 0, 0, 0)
        canvas.drawOval(rectF, paint)

        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, rect, rect, paint)
        bitmap.recycle()
        output
      } catch (e: Exception) {
        output
      }

  }


  /**
   * Renders the given text, usually one initial, onto a coloured circle or rectangle of the given
   * pixel size and returns it as a bitmap.
   */
  fun getNameDrawable(width: Int, height: Int, text: String, color: Int, round: Boolean = false): Bitmap {
    val myText = TextDrawable.builder().beginConfig().width(width).height(height).endConfig()
    val drawable: TextDrawable = if (round) {
      myText.buildRound(text, color)
    } else {
      myText.buildRect(text, color)
    }
    return drawableToBitmap(drawable)
  }

  /**
   * A BitmapDrawable returns its own bitmap object. Any other drawable is painted onto a new
   * ARGB_8888 bitmap that matches its intrinsic size.
   */
  fun drawableToBitmap(drawable: Drawable): Bitmap {
    if (drawable is BitmapDrawable) {
      if (drawable.bitmap != null) {
        return drawable.bitmap
      }
    }
    // Colour drawables report no intrinsic size, so a 1×1 bitmap filled by draw() stands in for
    // them.
    val bitmap = if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) {
      Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) // Single color bitmap will be created of 1x1 pixel
    } else {
      Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
    }

    val canvas = Canvas(bitmap)
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    drawable.draw(canvas)
    return bitmap
  }

  /**
   * Null or empty names become "Unknown", so the result is "U". Otherwise it is the first
   * character in upper case, for example "priya" gives "P".
   */
  fun getInitialsFromName(nameString: String?): String {
    val nameStringNew: String = if (nameString == null || nameString.isEmpty()) "Unknown" else nameString
    return if (!TextUtils.isEmpty(nameStringNew)) {
      "" + nameStringNew[0].toString().uppercase(Locale.getDefault())
    } else {
      ""
    }
  }

  /**
   * Scans every service the ActivityManager reports and matches by fully qualified class name.
   * startService uses the CommonData flags instead of this scan.
   */
  @JvmStatic
  fun isMyServiceRunning(context: Context, serviceClass: Class<*>): Boolean {
    val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
      if (serviceClass.name == service.service.className) {
        return true
      }
    }
    return false
  }

  /**
   * Builds a time from a 24-hour hour and a minute and formats it in 12-hour form. For example,
   * (21, 5) gives "09:05 PM" in an English locale.
   */
  fun convertToAmPm(hr: Int, min: Int): String {
    val cal = Calendar.getInstance()
    cal[Calendar.HOUR_OF_DAY] = hr
    cal[Calendar.MINUTE] = min
    val sdf = SimpleDateFormat("hh:mm aa", Locale.getDefault())
    return sdf.format(cal.time)
  }

  /**
   * The reverse of convertToAmPm: "09:30 PM" gives (21, 30). Text that cannot be parsed gives the
   * default (9, 0), which timeDialog then shows as its starting time.
   */
  fun getHrMin(time: String): Pair<Int, Int> {
    return try {
      val sdf = SimpleDateFormat("hh:mm aa", Locale.getDefault())
      val calendar = Calendar.getInstance()
      calendar.time = sdf.parse(time)
      Pair(calendar[Calendar.HOUR_OF_DAY], calendar[Calendar.MINUTE])
    } catch (e: Exception) {
      Pair(9, 0)
    }
  }


  /**
   * Marks every empty field with the required-field error and clears the error on filled ones. It
   * returns true only when all fields have non-blank text. Whitespace-only text counts as empty.
   */
  fun checkMandatory(context: Context, mandatoryViewList: ArrayList<MaterialEditText>): Boolean {
    val empty = ArrayList<Boolean>()
    mandatoryViewList.forEach {
      val isEmpty = TextUtils.isEmpty(it.text.toString().trim())
      if (isEmpty) {
        it.error = context.getString(R.string.requiredField)
      } else {
        it.error = null
      }
      empty.add(isEmpty)
    }

    // The loop stops at the first empty flag, so one toast is shown however many fields are empty.
    empty.forEach {
      if (it) {
        Toast.makeText(context, "Some Fields are Empty", Toast.LENGTH_SHORT).show()
        return false
      }
    }
    return true
  }

  /**
   * Reads the map type that setMapType stored as a string. Text that is not a number makes toInt
   * throw.
   */
  @JvmStatic
  fun getMapType(context: Context): Int {
    val mapType = sharedPreferences(context).getString("MapType", "1")
    return mapType!!.toInt()
  }

  /**
   * Maps the stored setting "1" to "4" to a location request priority. Any unknown value, and the
   * default "2", select high accuracy.
   */
  fun getLocationAccuracy(context: Context): Int {
    return when (sharedPreferences(context).getString("LocationAccuracy", "2")) {
      "1" -> {
        LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
      }
      "2" -> {
        LocationRequest.PRIORITY_HIGH_ACCURACY
      }
      "3" -> {
        LocationRequest.PRIORITY_LOW_POWER
      }
      "4" -> {
        LocationRequest.PRIORITY_NO_POWER
      }
      else -> {
        LocationRequest.PRIORITY_HIGH_ACCURACY
      }
    }
  }

  /**
   * Scales by horizontal dpi divided by 160. For example, with xdpi 320 the factor is 2 and 60 dp
   * becomes 120 px.
   */
  fun dpToPx(context: Context, dp: Int): Int {
    val displayMetrics = context.resources.displayMetrics
    return ((dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT))).roundToInt()
  }

  /**
   * Divides by the display density factor and rounds, so 135 px at density 3.0 gives 45.
   */
  fun pxToDP(context: Context, px: Int): Int {
    val displayMetrics = context.resources.displayMetrics
    return (px / displayMetrics.density).roundToInt()
  }

  /**
   * Falls back to the system default ringtone URI when no tone has been chosen.
   */
  fun getLocationRemainderNotificationSound(context: Context): Uri {
    val ringTone = sharedPreferences(context).getString("LocationRemainderRingTone", Settings.System.DEFAULT_RINGTONE_URI.toString())
    return Uri.parse(ringTone)
  }

  @JvmStatic
  fun setMapType(context: Context, mapType: Int) {
    sharedPreferencesEditor(context).putString("MapType", mapType.toString()).commit()
  }

  /**
   * Hides the container for ad-free users. Otherwise it replaces the container's contents with a
   * new banner and loads it. Every exception is logged and swallowed, so the layout may stay
   * visible but empty.
   */
  @JvmStatic
  fun loadBannerAdView(layout: LinearLayout, activity: Activity) {
    try {
      if (isAdFree(activity)) {
        layout.visibility = View.GONE
      } else {
        layout.visibility = View.VISIBLE
        val display: Display
        val outMetrics = DisplayMetrics()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
          if (activity.display != null) {
            activity.display!!.getRealMetrics(outMetrics)
          }
        } else {
          display = activity.windowManager.defaultDisplay
          display.getMetrics(outMetrics)
        }
        val density = outMetrics.density
        var adWidthPixels = layout.width.toFloat()
        if (adWidthPixels == 0f) {
          adWidthPixels = outMetrics.widthPixels.toFloat()
        }
        val adWidth = (adWidthPixels / density).toInt()
        AdSize
          .getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)

        // Clearing the container first means repeated calls leave one banner in it instead of a
        // growing stack.
        layout.removeAllViews()
        val mAdView = AdView(activity)
        mAdView.adUnitId = activity.getString(R.string.banner_home_footer)
        mAdView.adSize = AdSize(AdSize.MATCH_PARENT, AdSize.AUTO_HEIGHT)
        layout.addView(mAdView)
        val adRequest: AdRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
        // The listener owns the final visibility: a loaded ad keeps the container shown, and a
        // failed load hides it so no empty space remains.
        mAdView.adListener = object : AdListener() {
          override fun onAdLoaded() {
            super.onAdLoaded()
            layout.visibility = View.VISIBLE
            Log.e("Ad Load", "Successfully")
          }

          override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            super.onAdFailedToLoad(loadAdError)
            Log.e("Ad Load", "Failed ${loadAdError}")
            layout.visibility = View.GONE
          }
        }

      }
    } catch (e: Exception) {
      Logcat.error(e)
    }
  }

  /**
   * Remote Config key "AdFree" must hold a JSON array of mobile numbers. It returns true only when
   * the stored number is in that list. Missing, malformed or non-array config ends in false.
   */
  @JvmStatic
  fun isAdFree(context: Context): Boolean {
    try {
      val configString = Firebase.remoteConfig.getString("AdFree")
      Logcat.e("Remote config", configString)
      val remoteAdFree: ArrayList<String>? = Gson().fromJson(configString, object : TypeToken<ArrayList<String?>?>() {

      }.type)
      val mobileNo = getMobileNo(context)
      return (!TextUtils.isEmpty(mobileNo) && remoteAdFree != null && remoteAdFree.contains(mobileNo))
    } catch (e: Exception) {
      return false
    }
  }
  /**
   * Same JSON-array scheme as isAdFree, but it matches the given email against the "TestAccount"
   * list. An empty email is never a match.
   */
  @JvmStatic
  fun isTestAccount(context: Context, email: String): Boolean {
    try {
      val configString = Firebase.remoteConfig.getString("TestAccount")
      val remoteTestAccount: ArrayList<String>? = Gson().fromJson(configString, object : TypeToken<ArrayList<String?>?>() {

      }.type)
      return (email.isNotEmpty() && remoteTestAccount != null && remoteTestAccount.contains(email))
    } catch (e: Exception) {
      return false
    }
  }



  /**
   * Sets only latitude and longitude on a Location with provider "gps". Time, accuracy and the
   * other fields keep their defaults.
   */
  fun toLocation(latLng: LatLng): Location {
    return Location("gps").apply {
      latitude = latLng.latitude
      longitude = latLng.longitude
    }
  }

  /**
   * Same mobile-number whitelist scheme as isAdFree, read from the "HotelDetailsMenuVisibility"
   * key.
   */
  fun isHotelDetailsVisibilityMenu(context: Context): Boolean {
    try {
      val configString = Firebase.remoteConfig.getString("HotelDetailsMenuVisibility")
      Logcat.e("Remote config", configString)
      val hotelFreeMenu: ArrayList<String>? = Gson().fromJson(configString, object : TypeToken<ArrayList<String?>?>() {

      }.type)
      val mobileNo = getMobileNo(context)
      return (!TextUtils.isEmpty(mobileNo) && hotelFreeMenu != null && hotelFreeMenu.contains(mobileNo))
    } catch (e: Exception) {
      return false
    }
  }

  /**
   * Uses Context.getColor on API 23 and above, which applies the theme, and the older Resources
   * call below that.
   */
  fun getColor(context: Context, id: Int): Int {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      context.getColor(id)
    } else {
      context.resources.getColor(id)
    }
  }

  /**
   * Always builds an initials drawable first, with a new random colour on each call. That drawable
   * is returned unless the contact has a stored photo, in which case the photo is returned cropped
   * to a circle. There is no permission check, and a null cursor throws on the !!.
   */
  @JvmStatic
  fun getPhoto(context: Context, phoneNumber: String, name: String, width: Int = 0, height: Int = 0): Bitmap? {
    val uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber))
    val contentResolver = context.contentResolver
    val contact = contentResolver.query(uri, arrayOf(PhoneLookup._ID), null, null, null)!!

    // A width or height of 0 means "use the default", which is 60 dp converted to pixels.
    val nameWidth = checkValue(width, dpToPx(context, ProfilePhotoSize / 2))
    val nameHeight = checkValue(height, dpToPx(context, ProfilePhotoSize / 2))
    val drawableText = getNameDrawable(nameWidth, nameHeight, getInitialsFromName(name), ColorGenerator.MATERIAL.randomColor, true)

    // Only the first matching contact is used. Every path closes the cursor before returning.
    if (contact.moveToFirst()) {
      val idIndex = contact.getColumnIndex(PhoneLookup._ID)
      val contactId = contact.getLong(idIndex)
      val photoUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId)
      if (photoUri != null) {
        val inputStream = ContactsContract.Contacts.openContactPhotoInputStream(contentResolver, photoUri)
        if (inputStream != null) {
          val photoBitmap = inputStream.use { BitmapFactory.decodeStream(it) }
          contact.close()
          return getCircleBitmap(photoBitmap)
        } else {
          contact.close()
        }
      }
    }
    contact.close()
    return drawableText
  }

  /**
   * Returns the contact's content URI only when a photo stream can actually be opened. The stream
   * is opened and closed just to test that. It returns null when permission is missing, the number
   * has no contact, or there is no photo.
   */
  fun getPhoto(context: Context, phoneNumber: String): Uri? {
    if (checkContactPermission(context)) {
      val uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber))
      val contentResolver = context.contentResolver
      val contact = contentResolver.query(uri, arrayOf(PhoneLookup._ID), null, null, null)!!
      if (contact.moveToFirst()) {
        val idIndex = contact.getColumnIndex(PhoneLookup._ID)
        val contactId = contact.getLong(idIndex)
        contact.close()
        val photoUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId)
        ContactsContract.Contacts.openContactPhotoInputStream(contentResolver, photoUri)?.close() ?: return null
        return photoUri
      }
      contact.close()
    }
    return null
  }

  /**
   * Returns the field text with surrounding whitespace removed.
   */
  fun getText(editText: EditText): String {
    return editText.text.toString().trim()
  }

  /**
   * The user setting, which defaults to on, applies only on API 26 and above. Below that it always
   * returns false.
   */
  fun isForeGroundNotification(context: Context): Boolean {
    return sharedPreferences(context).getBoolean("ForegroundServiceNotification", true) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
  }

  /**
   * Applies the raw style, hands the map to the JRMapView, moves the built-in map controls and
   * centres the camera on the stored location. All of this runs in one try block, so an exception
   * at any step skips the remaining steps and is only logged.
   */
  @JvmStatic
  fun jRMapInitialize(context: Context, jrMapView: JRMapView, googleMap: GoogleMap?, addPadding: Boolean = true) {
    try {
      googleMap?.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.map_style))

      googleMap?.also { jrMapView.onMapReady(it) }

      // The 250 px top padding keeps the map's own controls and logo clear of overlaid UI.
      if (addPadding) {
        jrMapView.setGoogleMapPadding(0, 250, 0, 0)
      }

      // The map's internal controls are looked up by fixed view ids and a tag, and their layout
      // params are changed in place. These views are created by the Maps SDK, so the casts can
      // fail and end in the catch.
      val googleMapMyLocationButton = jrMapView.mapView?.findViewById<View>(1);
      (googleMapMyLocationButton?.layoutParams as? RelativeLayout.LayoutParams)?.run {
        val margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50 + context.resources.getDimension(R.dimen.fab_margin), context.resources.displayMetrics).toInt()
        setMargins(margin, margin, margin, margin)
      }

      // Align the map's inner control (id 2) to the parent's left instead of its top.
      val locationButton = (jrMapView.mapView?.findViewById<View>(Integer.parseInt("1"))!!.parent as View).findViewById<View>(Integer.parseInt("2")).layoutParams
      (locationButton as RelativeLayout.LayoutParams).run {
        addRule(RelativeLayout.ALIGN_PARENT_TOP, 0)
        addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE)
        setMargins(0, 160, 30, 30)
      }

      (jrMapView.mapView?.findViewWithTag<View>("GoogleMapMyLocationButton")?.parent as ViewGroup).apply {
        // Posted to run after layout, so the button's measured height is known and can be used for
        // its new square size.
        post {
          try {
            val currentLocationButton: View = this.getChildAt(4)
            val rlp = RelativeLayout.LayoutParams(
              currentLocationButton.height,
              currentLocationButton.height) // size of button

            rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE)
            rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
            rlp.setMargins(30, 160, 0, 30)

            currentLocationButton.layoutParams = rlp
          } catch (e: Exception) {
            e.printStackTrace()
          }
        }
      }

      // Only the target is set, so the camera position uses the builder's default zoom rather than
      // getMapZoomLevel.
      googleMap?.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.Builder()
        .target(getMyLatLng(context)).build()))
    } catch (e: Exception) {
      Logcat.error(e)
    }
  }


  /**
   * Checks fine location only. Coarse permission alone gives false.
   */
  fun checkLocationPermission(context: Context): Boolean {
    return ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
  }

  fun checkContactPermission(context: Context): Boolean {
    return ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
  }

  /**
   * True only when both write and read external storage are granted.
   */
  fun checkStoragePermission(context: Context): Boolean {
    return ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
      ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
  }

  /**
   * The old text clipboard is used below API 11, and a ClipData labelled with the app name on
   * newer versions. addTextInClipBoard behaves the same way.
   */
  fun copy(context: Context, text: String) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
      val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as android.text.ClipboardManager
      clipboard.text = text
    } else {
      val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
      val clip = ClipData.newPlainText(context.getString(R.string.app_name), text)
      clipboard.setPrimaryClip(clip)
    }
  }


  /**
   * English locale and GMT time zone, so the text is the same on every device.
   * formatDateGMTToLocal parses this exact pattern.
   */
  private fun getSDFForGMT(): SimpleDateFormat {
    val format = SimpleDateFormat("EEE, MMM d yyyy hh:mm aa", Locale.ENGLISH)
    format.timeZone = TimeZone.getTimeZone("GMT")
    return format
  }

  fun getCurrentTimeGMT(): String {
    return getSDFForGMT().format(Date())
  }

  /**
   * Epoch milliseconds do not depend on the Calendar's time zone, so this equals the current
   * system time. The zone only affects calendar fields.
   */
  fun getCurrentTimeInMillisGMT(): Long {
    val c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
    return c.timeInMillis;
  }

  fun setMapZoomLevel(context: Context, zoom: Float) {
    sharedPreferencesEditor(context).putFloat("MapZoom", zoom).commit()
  }

  /**
   * Defaults to zoom level 12 until setMapZoomLevel stores a value.
   */
  fun getMapZoomLevel(context: Context): Float {
    return sharedPreferences(context).getFloat("MapZoom", 12f)
  }

  /**
   * A translucent status bar lets the window content draw beneath it, and the transparent colour
   * shows that content through.
   */
  fun setFullScreen(window: Window) {
    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

    // Set the status bar to be transparent so our drawable
    // behind it shows
    window.statusBarColor = Color.TRANSPARENT

  }


  /**
   * Reads the platform's status_bar_height dimension. It returns 0 when the resource id cannot be
   * found.
   */
  private fun getStatusBarHeight(context: Context): Int {
    var result = 0
    val resourceId: Int = context.resources.getIdentifier("status_bar_height", "dimen", "android")
    if (resourceId > 0) {
      result = context.resources.getDimensionPixelSize(resourceId)
    }
    return result
  }

  /**
   * Sets the view's top margin to the status bar height and keeps its other margins. The view must
   * use FrameLayout params; any other kind fails the cast and is only logged.
   */
  fun setStatusMarginForView(view: View, context: Context) {
    try {
      val statusBarHeight = getStatusBarHeight(context)
      val params: FrameLayout.LayoutParams = view.layoutParams as FrameLayout.LayoutParams

      params.setMargins(params.leftMargin, statusBarHeight, params.rightMargin, params.bottomMargin)
    } catch (e: Exception) {
      Logcat.error(e)
    }

  }

  /**
   * Same xdpi-based formula as dpToPx.
   */
  private fun convertDpToPx(context: Context, dp: Int): Int {
    val displayMetrics = context.resources.displayMetrics
    return ((dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT))).roundToInt()
  }

  /**
   * Both getters return an empty string when nothing is stored.
   */
  fun getName(context: Context): String {
    return sharedPreferences(context).getString("Name", "").toString()
  }

  fun getEmail(context: Context): String {
    return sharedPreferences(context).getString("Email", "").toString()
  }

  /**
   * Acts on the CommonData flags rather than the system's list of running services. Contact sync
   * is stopped directly. The location service instead receives a STOP_FOREGROUND_ACTION intent
   * through startService and handles its own shutdown. Each flag is cleared so a later
   * startService call will start the service again.
   */
  fun stopAllService(context: Context) {
    if (CommonData.getInstance()?.contactSyncServiceRunning == true) {
      context.stopService(Intent(context, ContactSyncService::class.java))
      CommonData.getInstance()?.contactSyncServiceRunning = false
    }
    if (CommonData.getInstance()?.locationServiceRunning == true) {
      val intent = Intent(context, LocationService::class.java)
      intent.action = "STOP_FOREGROUND_ACTION"
      context.startService(intent)
      CommonData.getInstance()?.locationServiceRunning = false
    }
  }

  /**
   * On API 19 and above it reads LOCATION_MODE, and a missing setting leaves 0, which is
   * LOCATION_MODE_OFF. On older versions both providers must be listed exactly as "network,gps"; a
   * single provider gives false.
   */
  fun isLocationEnabled(context: Context): Boolean {
    var locationMode = 0
    var locationProviders: String
    var isEnabled = false
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      try {
        locationMode = Settings.Secure.getInt(context.contentResolver, Settings.Secure.LOCATION_MODE)
      } catch (e: Settings.SettingNotFoundException) {
        e.printStackTrace()
      }
      isEnabled = locationMode != Settings.Secure.LOCATION_MODE_OFF
    } else {
      locationProviders = Settings.Secure.getString(context.contentResolver, Settings.Secure.LOCATION_PROVIDERS_ALLOWED)
      isEnabled = TextUtils.equals(locationProviders, "network,gps")
    }
    return isEnabled
  }

  /**
   * Parses text such as "100 M" into metres. "km" is tested first because any string containing
   * "km" also contains "m": "2 KM" gives 2000 and "100 M" gives 100. Text without either unit
   * gives 0, and a non-numeric amount throws.
   */
  fun getGPSMinimumDistanceUpdate(context: Context): Long {
    val gpsRefresh = sharedPreferences(context).getString("LocationUpdateDistanceInterval", "100 M")
    var distI = 0L
    if (gpsRefresh!!.lowercase(Locale.getDefault()).contains("km")) {
      val replacedString = gpsRefresh.lowercase(Locale.getDefault()).replace("km", "").trim()
      distI = replacedString.toLong() * 1000
    } else if (gpsRefresh.lowercase(Locale.getDefault()).contains("m")) {
      val replacedString = gpsRefresh.lowercase(Locale.getDefault()).replace("m", "").trim()
      distI = replacedString.toLong()
    }
    return distI
  }

  /**
   * Same parsing as getGPSMinimumDistanceUpdate, with a default of "5 KM", which is 5000 m.
   */
  fun getMinimumDistanceNotificationForLocationRemainder(context: Context): Long {
    val gpsRefresh = sharedPreferences(context).getString("MinimumDistanceNotificationFoLocationRemainder", "5 KM")
    var distI = 0L
    if (gpsRefresh!!.lowercase(Locale.getDefault()).contains("km")) {
      val replacedString = gpsRefresh.lowercase(Locale.getDefault()).replace("km", "").trim()
      distI = replacedString.toLong() * 1000
    } else if (gpsRefresh.lowercase(Locale.getDefault()).contains("m")) {
      val replacedString = gpsRefresh.lowercase(Locale.getDefault()).replace("m", "").trim()
      distI = replacedString.toLong()
    }
    return distI
  }

  /**
   * Stored as an Int of metres, unlike the text-based distance settings, with a default of 1000.
   */
  fun getMinimumDistanceNotificationForWakeUp(context: Context): Int {
    return sharedPreferences(context).getInt("WakeUpNotificationDistanceNotification", 1000)
  }

  /**
   * Same parsing, with a default of "200 M", which is 200 m.
   */
  fun getMinimumDistanceNotificationForFriends(context: Context): Long {
    val gpsRefresh = sharedPreferences(context).getString("MinimumDistanceNotificationForFriends", "200 M")
    var distI = 0L
    if (gpsRefresh!!.lowercase(Locale.getDefault()).contains("km")) {
      val replacedString = gpsRefresh.lowercase(Locale.getDefault()).replace("km", "").trim()
      distI = replacedString.toLong() * 1000
    } else if (gpsRefresh.lowercase(Locale.getDefault()).contains("m")) {
      val replacedString = gpsRefresh.lowercase(Locale.getDefault()).replace("m", "").trim()
      distI = replacedString.toLong()
    }
    return distI
  }

  /**
   * Same parsing, with a default of "5 KM", which is 5000 m.
   */
  fun getMaximumDistanceNotificationForFriends(context: Context): Long {
    val gpsRefresh = sharedPreferences(context).getString("MaximumDistanceNotificationForFriends", "5 KM")
    var distI = 0L
    if (gpsRefresh!!.lowercase(Locale.getDefault()).contains("km")) {
      val replacedString = gpsRefresh.lowercase(Locale.getDefault()).replace("km", "").trim()
      distI = replacedString.toLong() * 1000
    } else if (gpsRefresh.lowercase(Locale.getDefault()).contains("m")) {
      val replacedString = gpsRefresh.lowercase(Locale.getDefault()).replace("m", "").trim()
      distI = replacedString.toLong()
    }
    return distI
  }

  /**
   * Returns milliseconds: "5 Min" gives 300,000 and "30 Sec" gives 30,000. Text with neither unit
   * gives 0.
   */
  fun getGPSMinimumTimeUpdate(context: Context): Long {
    // For the "JApp" build type the stored setting is ignored and 2 minutes, which is 120,000 ms,
    // is always used.
    val gpsRefresh: String = if (BuildConfig.BUILD_TYPE.equals("JApp", ignoreCase = true)) {
      "2 Min"
    } else {
      sharedPreferences(context).getString("LocationUpdateTimeInterval", "5 Min").toString()
    }
    var time = 0L
    if (gpsRefresh.lowercase(Locale.getDefault()).contains("min")) {
      val replacedString = gpsRefresh.lowercase(Locale.getDefault()).replace("min", "").trim()
      time = TimeUnit.MINUTES.toMillis(replacedString.toLong())
    } else if (gpsRefresh.lowercase(Locale.getDefault()).contains("sec")) {
      val replacedString = gpsRefresh.lowercase(Locale.getDefault()).replace("sec", "").trim()
      time = TimeUnit.SECONDS.toMillis(replacedString.toLong())
    }
    return time
  }

  /**
   * Skips the start when CommonData already marks the service as running. Classes that
   * checkServiceRunning does not know are always started. An explicit intent replaces the default
   * one. Foreground starts go through ContextCompat so the right call is used for each API level.
   */
  fun startService(context: Context, serviceClass: Class<*>, intent: Intent?, foreground: Boolean) {

    try {
      if (!checkServiceRunning(serviceClass)) {
        val mIntent = intent ?: Intent(context, serviceClass)
        if (foreground) {
          ContextCompat.startForegroundService(context, mIntent)
        } else {
          context.startService(mIntent)
        }
      }
    } catch (e: Exception) {
      // Any failure, for example a start that the OS blocks while the app is in the background, is
      // rethrown with only the message text of the original exception.
      throw IllegalStateException(e.toString())
    }
  }

  /**
   * Checks only that the active network uses Wi-Fi, cellular or Ethernet transport. It does not
   * test whether the internet can actually be reached. A network with none of these transports
   * gives false.
   */
  fun isInternetAvailable(context: Context): Boolean {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      val network = connectivityManager.activeNetwork ?: return false
      val activeNetwork = connectivityManager.getNetworkCapabilities(network) ?: return false
      return when {
        activeNetwork.hasTransport(TRANSPORT_WIFI) -> true
        activeNetwork.hasTransport(TRANSPORT_CELLULAR) -> true
        activeNetwork.hasTransport(TRANSPORT_ETHERNET) -> true
        else -> false
      }
    } else {
      val networkInfo = connectivityManager.activeNetworkInfo ?: return false
      return when (networkInfo.type) {
        ConnectivityManager.TYPE_WIFI -> true
        ConnectivityManager.TYPE_MOBILE -> true
        ConnectivityManager.TYPE_ETHERNET -> true
        else -> false
      }
    }
  }

  /**
   * Compares simple class names, so two service classes with the same simple name in different
   * packages would share a flag.
   */
  private fun checkServiceRunning(serviceClass: Class<*>): Boolean {
    return when (serviceClass.simpleName) {
      LocationService::class.java.simpleName -> {
        CommonData.getInstance()?.locationServiceRunning ?: false
      }
      ContactSyncService::class.java.simpleName -> {
        CommonData.getInstance()?.contactSyncServiceRunning ?: false
      }
      else -> {
        false
      }
    }
  }


  /**
   * The filter covers location provider changes and the app's own "AppStateChangedBroadCast". The
   * caller owns the returned receiver and must unregister it with the same context.
   */
  fun registerLocationSettingsChangeReceiver(context: Context, locationChangeListener: LocationReceiver.LocationChangeListener?): LocationReceiver {
    val receiver = LocationReceiver(locationChangeListener)
    val filter = IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION)
    filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION)
    filter.addAction("AppStateChangedBroadCast")
    context.registerReceiver(receiver, filter)
    Logcat.e("Location receiver", "Registered")
    return receiver
  }

  /**
   * On API 28 and above the long version code is cut down to an Int, which keeps only the low 32
   * bits.
   */
  fun getAppVersion(context: Context): Int {
    return context.packageManager.getPackageInfo(context.packageName, 0).run {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        this.longVersionCode.toInt()
      } else {
        this.versionCode
      }
    }
  }

  /**
   * Formats the current time with the given pattern and English names.
   */
  fun formatDateTime(format: String): String {
    return SimpleDateFormat(format, Locale.ENGLISH).format(System.currentTimeMillis())
  }


  /**
   * Uses the same minutes and seconds parsing and "JApp" override as getGPSMinimumTimeUpdate, with
   * a default of "5 Min".
   */
  fun getMinimumTimeIntervalForNotification(context: Context): Long {
    val gpsRefresh: String = if (BuildConfig.BUILD_TYPE.equals("JApp", ignoreCase = true)) {
      "2 Min"
    } else {
      sharedPreferences(context).getString("MinimumTimeBetweenNotifications", "5 Min").toString()
    }
    var time = 0L
    if (gpsRefresh.lowercase(Locale.getDefault()).contains("min")) {
      val replacedString = gpsRefresh.lowercase(Locale.getDefault()).replace("min", "").trim()
      time = TimeUnit.MINUTES.toMillis(replacedString.toLong())
    } else if (gpsRefresh.lowercase(Locale.getDefault()).contains("sec")) {
      val replacedString = gpsRefresh.lowercase(Locale.getDefault()).replace("sec", "").trim()
      time = TimeUnit.SECONDS.toMillis(replacedString.toLong())
    }
    return time
  }

  /**
   * Returns minutes, not milliseconds: "30 Min" gives 30 and "2 Hr" gives 120. Text with neither
   * unit gives 0.
   */
  fun getFriendLastUpdateIntervalForNotification(context: Context): Long {
    val gpsRefresh = sharedPreferences(context).getString("FriendNearByRemainderLastUpdateInterval", "30 Min").toString()

    var minutes = 0L
    if (gpsRefresh.lowercase(Locale.getDefault()).contains("min")) {
      val replacedString = gpsRefresh.lowercase(Locale.getDefault()).replace("min", "").trim()
      minutes = TimeUnit.MINUTES.toMinutes(replacedString.toLong())
    } else if (gpsRefresh.lowercase(Locale.getDefault()).contains("hr")) {
      val replacedString = gpsRefresh.lowercase(Locale.getDefault()).replace("hr", "").trim()
      minutes = TimeUnit.HOURS.toMinutes(replacedString.toLong())
    }
    return minutes
  }

  fun getLatitude(context: Context): Double {
    return sharedPreferences(context).getString("Latitude", defaultLatLng.latitude.toString())!!.toDouble()
  }

  fun getLongitude(context: Context): Double {
    return sharedPreferences(context).getString("Longitude", defaultLatLng.longitude.toString())!!.toDouble()
  }

  /**
   * Below 1 km it shows whole metres with no space, so 850.7 gives "850M". Up to 10 km it shows
   * one decimal, so 2345 gives "2.3 KM". Beyond that it shows whole kilometres, so 12500 gives "12
   * KM".
   */
  fun formatDistance(meters: Float): String {
    return when {
      meters < 1000 -> {
        meters.toInt().toString() + "M"
      }
      meters < 10000 -> {
        formatDec(meters / 1000, 1) + " KM"
      }
      else -> {
        (meters / 1000).toInt().toString() + " KM"
      }
    }
  }

  /**
   * The fraction is cut off, not rounded: for 2.345 with one decimal, 23.45 % 10 gives 3, and the
   * result is "2.3".
   */
  private fun formatDec(value: Float, decimal: Int): String {
    val dec = decimal.toDouble()
    val mPow = 10.0.pow(dec).toInt().toFloat()
    val firstVal = value.toInt().toString()
    val fraction = (Math.abs(value * mPow) % mPow).toInt()
    val secondVal = fraction.toString()

    return "$firstVal.$secondVal"
  }

  fun isLocationRemainderNotification(context: Context): Boolean {
    return sharedPreferences(context).getBoolean("LocationRemainderNotification", true)
  }

  fun isFriendsNotificationNotification(context: Context): Boolean {
    return sharedPreferences(context).getBoolean("FriendNotification", true)
  }

  /**
   * Falls back to the system default ringtone, as the location reminder sound does.
   */
  fun getFriendsNotificationSound(context: Context): Uri {
    val ringTone = sharedPreferences(context).getString("FriendsNotificationRingTone", Settings.System.DEFAULT_RINGTONE_URI.toString())
    return Uri.parse(ringTone)
  }

  /**
   * Returns the given database when it is open. Otherwise it returns a newly constructed
   * AppDatabase, which the caller must keep in place of the old reference.
   */
  fun checkDBisOpen(context: Context, db: AppDatabase): AppDatabase {
    return if (!db.isOpen) {
      return AppDatabase(context)
    } else {
      db
    }
  }

  /**
   * Reads the text in GMT using the getSDFForGMT pattern and writes it again in the device's zone.
   * For example, 10:00 AM GMT becomes 03:30 PM at an offset of +05:30. Any parse failure returns
   * an empty string.
   */
  fun formatDateGMTToLocal(lastUpdate: String): String {
    return kotlin.runCatching {
      val sdfLocal = SimpleDateFormat("EEE, MMM d yyyy hh:mm aa", Locale.ENGLISH)
      sdfLocal.timeZone = TimeZone.getDefault()

      val sdfGMT = SimpleDateFormat("EEE, MMM d yyyy hh:mm aa", Locale.ENGLISH)
      sdfGMT.timeZone = TimeZone.getTimeZone("GMT")

      sdfLocal.format(sdfGMT.parse(lastUpdate))
    }.getOrDefault("")

  }

  /**
   * After the local formatter has formatted the parsed date, its calendar holds that instant, and
   * its millis are returned. Any failure returns 0.
   */
  fun formatDateGMTToLocalMillis(lastUpdate: String): Long {
    return kotlin.runCatching {
      val sdfLocal = SimpleDateFormat("EEE, MMM d yyyy hh:mm aa", Locale.ENGLISH)
      sdfLocal.timeZone = TimeZone.getDefault()

      val sdfGMT = SimpleDateFormat("EEE, MMM d yyyy hh:mm aa", Locale.ENGLISH)
      sdfGMT.timeZone = TimeZone.getTimeZone("GMT")
      sdfLocal.format(sdfGMT.parse(lastUpdate))
      return@runCatching sdfLocal.calendar.timeInMillis
    }.getOrDefault(0)
  }

  /**
   * Puts the millis into the GMT formatter's calendar, formats them with the local formatter, and
   * returns the local formatter's calendar millis. Errors are logged and give 0.
   */
  fun formatDateGMTToLocal(millis: Long): Long {
    return try {
      val sdfLocal = SimpleDateFormat("EEE, MMM d yyyy hh:mm aa", Locale.ENGLISH)
      sdfLocal.timeZone = TimeZone.getDefault()

      val sdfGMT = SimpleDateFormat("EEE, MMM d yyyy hh:mm aa", Locale.ENGLISH)
      sdfGMT.timeZone = TimeZone.getTimeZone("GMT")
      sdfGMT.calendar.timeInMillis = millis
      sdfLocal.format(sdfGMT.calendar.timeInMillis)
      sdfLocal.calendar.timeInMillis
    } catch (e: Exception) {
      Logcat.error(e)
      0L
    }
  }

  /**
   * The default is the current time, so a device that never stored an update counts as freshly
   * updated.
   */
  private fun getLastUpdateTime(context: Context): Long {
    return sharedPreferences(context).getLong("LastLocationUpdate", System.currentTimeMillis())
  }

  /**
   * For each signing certificate, adds the Base64 text of its SHA digest. Base64.DEFAULT ends each
   * value with a newline. The name-not-found and algorithm failures are ignored, leaving an empty
   * or partial result.
   */
  fun getHashKey(context: Context): String {
    val hashBuffer = StringBuilder()
    try {
      val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
      val signatures = info.signatures!!
      for (signature in signatures) {
        val messageDigest = MessageDigest.getInstance("SHA")
        messageDigest.update(signature.toByteArray())
        hashBuffer.append(Base64.encodeToString(messageDigest.digest(), Base64.DEFAULT))
        Log.d("KeyHash:", Base64.encodeToString(messageDigest.digest(), Base64.DEFAULT))
      }
    } catch (e: PackageManager.NameNotFoundException) {
    } catch (e: NoSuchAlgorithmException) {
    }
    return hashBuffer.toString()
  }

  /**
   * True while the last stored update is less than two days old, checked in either direction of
   * the clock.
   */
  fun isMyLocationIsLatest(context: Context): Boolean {
    val diff = Math.abs(getLastUpdateTime(context) - System.currentTimeMillis())
    return diff < LocationOnRemainder
  }

  fun isMyLocationUpdated(context: Context): Boolean {
    return sharedPreferences(context).getBoolean("MyLocationUpdated", false)
  }

  /**
   * Builds a Google Maps directions URI with the marker's position as the destination. The empty
   * path segment adds the trailing slash that this URI form uses. The intent is not checked first,
   * so startActivity throws when no app can handle it.
   */
  fun openMapForRoute(context: Context, marker: Marker) {
    val gmmIntentUri = Uri.Builder()
      .scheme("https")
      .authority("www.google.com")
      .appendPath("maps")
      .appendPath("dir")
      .appendPath("")
      .appendQueryParameter("api", "1")
      .appendQueryParameter("destination", "${marker.position.latitude},${marker.position.longitude}")
    val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri.build())
    context.startActivity(mapIntent)
  }

  fun checkContactSynced(context: Context): Boolean {
    return sharedPreferences(context).getBoolean("ContactSynced", false)
  }

  /**
   * Both arrays hold the same fine and coarse location permissions.
   */
  fun getLocationPermissions(): Array<String> {
    return arrayOf(
      Manifest.permission.ACCESS_FINE_LOCATION,
      Manifest.permission.ACCESS_COARSE_LOCATION
    )
  }

  fun getLocationPermissionsForIntroScreen(): Array<String> {
    return arrayOf(Manifest.permission.ACCESS_FINE_LOCATION,
      Manifest.permission.ACCESS_COARSE_LOCATION)
  }

  /**
   * Falls back to defaultLatLng until coordinates have been stored.
   */
  fun getMyLatLng(context: Context): LatLng {
    return LatLng(Interface.getLatitude(context), Interface.getLongitude(context))
  }

  /**
   * Uses the contact photo URI when one exists, otherwise a square initials bitmap. Glide decodes
   * it at 120×120 px in ARGB_8888 and passes the result to the cluster item's target. The
   * application context keeps the request from being tied to a single screen's lifecycle.
   */
  fun setIconToClusterItem(context: Context, name: String, phoneNo: String, clusterDataItem: ClusterDataItem) {
    val applicationContext = context.applicationContext
    Glide.with(context.applicationContext)
      .asBitmap()
      .load((getPhoto(applicationContext, phoneNo)) ?: getNameDrawable(ProfilePhotoSize, ProfilePhotoSize, getInitialsFromName(name), ColorGenerator.MATERIAL.randomColor, false))
      .apply(RequestOptions()
        .format(DecodeFormat.PREFER_ARGB_8888)
        .override(ProfilePhotoSize, ProfilePhotoSize))
      .placeholder(R.drawable.contact_circle)
      .into(SetIconToClusterItemTarget(clusterDataItem, context, name))
  }

  /**
   * Loads the item's existing icon again with a circular crop and hands it to its target.
   */
  internal fun setRoundIcon(context: Context, clusterDataItem: ClusterDataItem) {
    Glide.with(context)
      .asBitmap()
      .load(clusterDataItem.icon)
      .circleCrop()
      .into(SetRoundIconTarget(clusterDataItem))
  }

  /**
   * Marks empty fields with "Enter " followed by the field hint and clears the error on the
   * others. Returns true when any field is empty, so it uses the same sense as validate.
   */
  fun checkEmpty(vararg values: MaterialEditText): Boolean {
    var empty = false
    values.forEach {
      if (TextUtils.isEmpty(it.text.toString())) {
        empty = true
        it.error = "Enter " + it.hint
      } else {
        it.error = null
      }
    }
    return empty
  }

  /**
   * Removes the manufacturer name from the model and device strings when they contain it. For
   * example, manufacturer "Acme" and model "Acme X1" give "X1". The match is case-sensitive.
   */
  fun getManufactureAndModel(): Triple<String, String, String> {
    val manufacturer = Build.MANUFACTURER
    val model = Build.MODEL
    val modelName = if (model.contains(manufacturer)) model.replace(manufacturer, "").trim() else model
    val device = Build.DEVICE
    val mDevice = if (device.contains(manufacturer)) device.replace(manufacturer, "").trim() else device
    return Triple(manufacturer, modelName, mDevice)
  }

  /**
   * Compares the stored mobile number with two fixed numbers.
   */
  fun itIsMyNo(context: Context): Boolean {
    val mobileNo = getMobileNo(context)
    return mobileNo == "5550100001" || mobileNo == "5550100002"
  }

  /**
   * Splits the comma-joined blockedContacts field of the stored location data into a mutable list.
   */
  fun getBlockedList(context: Context): ArrayList<String> {
    return ArrayList(getMyLocationData(context).blockedContacts.split(",").toList())
  }

  /**
   * Matches whole entries only, so "123" does not match a stored "1234".
   */
  fun checkBlocked(blockedContacts: String, mobileNo: String): Boolean {
    return blockedContacts.split(",").toList().contains(mobileNo)
  }

  /**
   * Removes blank entries and duplicates from the given list, which is changed in place, then
   * saves and also pushes the result to Firebase.
   */
  fun setBlockedList(context: Context, blockedContacts: ArrayList<String>) {
    val myLocationData = getMyLocationData(context)
    blockedContacts.removeAll(listOf(""))
    myLocationData.blockedContacts = blockedContacts.distinct().joinToString(",")
    setMyLocationData(context, myLocationData, true)
  }

  /**
   * getMyLocationData reads the stored text back with Gson, so toString of LocationDetails must
   * produce its JSON. Each key is written with its own editor and commit.
   */
  fun setMyLocationData(context: Context, locationValue: LocationDetails, updateInFirebase: Boolean = false) {
    sharedPreferencesEditor(context).putString("MyLocationData", locationValue.toString()).commit()
    sharedPreferencesEditor(context).putBoolean("MyLocationUpdated", true).commit()
    sharedPreferencesEditor(context).putString("LastLocationUpdateDateString", formatDateGMTToLocal(locationValue.date) ?: "").commit()

    // The device fields are added after the local copy has been written, so only the Firebase
    // node, keyed by the user's mobile number, carries them. Empty location data is never
    // uploaded.
    if (updateInFirebase && locationValue.isNotEmpty()) {
      val manufactureAndModel = getManufactureAndModel()
      locationValue.manufacturer = manufactureAndModel.first
      locationValue.model = manufactureAndModel.second
      locationValue.device = manufactureAndModel.third
      FirebaseDatabase.getInstance().reference.child(getMobileNo(context)).setValue(locationValue)
    }
  }


  /**
   * Returns a default LocationDetails when nothing has been stored.
   */
  fun getMyLocationData(context: Context): LocationDetails {
    val locationJsonData = sharedPreferences(context).getString("MyLocationData", null)
    return locationJsonData?.let { Gson().fromJson(it, LocationDetails::class.java) } ?: run { LocationDetails() }
  }

  /**
   * Stores each profile field, the full JSON copy, and replaces the follow table with the
   * profile's follows. isValidLogin relies on the email and number written here.
   */
  fun setUserDetails(context: Context, mobileNoDetails: MobileNoDetails) {
    setEmailID(context, mobileNoDetails.email)
    setMobileNo(context, mobileNoDetails.mobileNo)
    setCountryCode(context, mobileNoDetails.countryCode)
    setName(context, mobileNoDetails.name)
    sharedPreferencesEditor(context).putString("MobileNoDetails", Gson().toJson(mobileNoDetails)).commit()
    AppDatabase(context).run {
      this.deleteFollowDataTable()
      this.insertFollowDetail(mobileNoDetails.follows)
    }
  }

  /**
   * With nothing stored, it parses the JSON of a default MobileNoDetails and so returns an empty
   * profile, never null.
   */
  fun getUserDetails(context: Context): MobileNoDetails {
    return Gson().fromJson<MobileNoDetails>(sharedPreferences(context).getString("MobileNoDetails", Gson().toJson(MobileNoDetails())), MobileNoDetails::class.java)
  }

  /**
   * Uses legacy HTML mode on API 24 and above, and the single-argument call on older versions.
   */
  fun formatHtmlString(source: String): Spanned {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY)

      // for 24 api and more
    } else {
      Html.fromHtml(source)
      // or for older api
    }
  }

  /**
   * Topics are unsubscribed before the preferences are cleared, because unsubscribeChannel reads
   * the mobile number from them. After the clear, the database is deleted and services are
   * stopped. Then Firebase and Facebook sessions end, notifications are cancelled and the launch
   * activity is started with CLEAR_TOP.
   */
  fun logout(context: Context) {
    unsubscribeChannel(context)
    sharedPreferencesEditor(context).clear().commit()
    AppDatabase(context).run {
      deleteDB(context)
    }
    stopAllService(context)

    FirebaseAuth.getInstance().signOut()
    LoginManager.getInstance().logOut()
    // Throws if the package has no launch intent.
    val mStartActivity: Intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
    mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    notificationManager.cancelAll()
    context.startActivity(mStartActivity)
  }

  /**
   * The per-user topic name is the stored mobile number.
   */
  private fun unsubscribeChannel(context: Context) {
    FirebaseMessaging.getInstance().unsubscribeFromTopic("NewSignInNotification")
    FirebaseMessaging.getInstance().unsubscribeFromTopic("UserChangedMobileNoDetailsNotification")
    FirebaseMessaging.getInstance().unsubscribeFromTopic(getMobileNo(context))
  }

  /**
   * Same order of steps as logout(Context). The calling activity is also finished before the
   * launch activity starts, so it does not stay on the back stack.
   */
  fun logout(activity: Activity) {
    val context: Context = activity
    unsubscribeChannel(context)
    sharedPreferencesEditor(context).clear().commit()
    AppDatabase(context).run {
      deleteDB(context)
    }
    stopAllService(context)

    FirebaseAuth.getInstance().signOut()
    LoginManager.getInstance().logOut()
    val mStartActivity: Intent = activity.packageManager.getLaunchIntentForPackage(activity.packageName)!!
    mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    val notificationManager = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    notificationManager.cancelAll()
    activity.finish()
    activity.startActivity(mStartActivity)
  }

  /**
   * Must run after setUserDetails, because the per-user topic is named after the stored mobile
   * number. Only the first subscription's result is logged; failures of the others go unreported.
   */
  fun subscribeChannels(context: Context) {

    FirebaseMessaging.getInstance().subscribeToTopic("NewSignInNotification").addOnCompleteListener { task ->
      if (!task.isSuccessful) {
        val exception = task.exception
        if (exception != null) {
          Logcat.error(exception)
        }
      } else {
        Logcat.e("NewSignInNotification", "Subscribed")
      }
    }

    FirebaseMessaging.getInstance().subscribeToTopic(getMobileNo(context))
    FirebaseMessaging.getInstance().subscribeToTopic("UserChangedMobileNoDetailsNotification")
    FirebaseMessaging.getInstance().subscribeToTopic("CommonNotification")
  }

  /**
   * Reads every phone row and keeps the national number parsed with the device's region. Rows that
   * cannot be parsed are logged and skipped.
   */
  private fun getAllContacts(context: Context): List<String> {
    val numberList = ArrayList<String>()

    try {
      context.contentResolver.query(CommonDataKinds.Phone.CONTENT_URI, null, null, null, null)
        ?.use { phones ->
          var lastPhone = ""
          while (phones.moveToNext()) {
            val name = phones.getString(phones.getColumnIndex(CommonDataKinds.Phone.DISPLAY_NAME))
            val phoneNumber = phones.getString(phones.getColumnIndex(CommonDataKinds.Phone.NUMBER))
            // Only a number equal to the one on the row just before it is skipped, so duplicates
            // that are not adjacent are kept.
            if (lastPhone != phoneNumber) {
              try {
                numberList.add(PhoneNumberUtil.getInstance().parse(phoneNumber, getDefaultCountryCode(context)).nationalNumber.toString())
              } catch (e: Exception) {
                Logcat.e("Errored Phone no", phoneNumber)
              }
              lastPhone = phoneNumber
            }
          }
          phones.close()
        }
      for (node in numberList) {
        Logcat.e("Contact - " + numberList.size, node)
      }
    } catch (e: Exception) {
      Logcat.error(e)
    }

    return numberList
  }

  /**
   * Region of the first configured locale, taken from the locale list on API 24 and above and from
   * the single locale before that.
   */
  private fun getDefaultCountryCode(context: Context): String {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      context.resources.configuration.locales[0].country
    } else {
      context.resources.configuration.locale.country
    }
  }

  /**
   * True only when latitude, longitude and last update are all empty.
   */
  fun checkFriendsDetailsEmpty(friendsDetails: FriendsDetails): Boolean {
    return friendsDetails.latitude.isEmpty() && friendsDetails.longitude.isEmpty() && friendsDetails.lastUpdate.isEmpty()
  }

  fun addTextInClipBoard(context: Context, string: String) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
      val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as android.text.ClipboardManager
      clipboard.text = string
    } else {
      val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
      val clip = android.content.ClipData.newPlainText(context.getString(R.string.app_name), string)
      clipboard.setPrimaryClip(clip)
    }
  }

  /**
   * One eighth of the shorter screen side, for example min(1080, 2340) / 8 gives 135 px. It is
   * used as padding for fitting map bounds.
   */
  fun getLatLngBoundsZoom(context: Context): Int {
    val padding = (min(context.resources.displayMetrics.widthPixels, context.resources.displayMetrics.heightPixels)) / 8
    Logcat.e("Padding", padding.toString())
    return padding
  }

  /**
   * Navigates only while the fragment is attached and the current destination defines the action.
   * This avoids the exception NavController throws for an unknown action, such as after a double
   * tap.
   */
  fun navigate(fragment: Fragment, destination: NavDirections, extras: FragmentNavigator.Extras? = null) {
    Logcat.currentMethod(Exception())
    if (fragment.isAdded) {
      val controller = fragment.findNavController()
      val action = controller.currentDestination?.getAction(destination.actionId)
      if (action != null) {
        extras?.let {
          controller.navigate(destination, extras)
        } ?: controller.navigate(destination)
      }
    }
  }


  /**
   * Opens the database here and hands it to a coroutine on GlobalScope, which is not tied to any
   * screen's lifecycle.
   */
  fun checkAdVideoDetails(context: Context) {
    val db = AppDatabase(context)

    GlobalScope.launch(block = CheckAdVideoDetails(db))

  }

  /**
   * Remote Config returns 0 for a key that has no value.
   */
  fun getAdCount(): Long {
    return Firebase.remoteConfig.getLong("AdCount")
  }

  fun getAdFreeDaysCount(): Long {
    return Firebase.remoteConfig.getLong("AdFreeDays")
  }

  /**
   * Returns the national numbers of every phone row for one contact id. A null id throws on the
   * !!. Numbers that cannot be parsed are skipped without a log.
   */
  fun getContactNumbersUsingContactID(context: Context, id: String?): ArrayList<String> {
    val phoneNumberList = ArrayList<String>()
    val phoneUtil = PhoneNumberUtil.getInstance()

    val contentResolver = context.contentResolver
    val cursor = contentResolver.query(
      CommonDataKinds.Phone.CONTENT_URI,
      null,
      CommonDataKinds.Phone.CONTACT_ID + " = ?",
      arrayOf(id!!),
      null)
    if (cursor != null) {
      while (cursor.moveToNext()) {
        val phoneNumber = cursor.getString(cursor.getColumnIndex(CommonDataKinds.Phone.NUMBER))
        try {
          val num = phoneUtil.parse(phoneNumber, Locale.getDefault().country)
          phoneNumberList.add(num.nationalNumber.toString() + "")
        } catch (e: NumberParseException) {
        }
      }
    }
    cursor?.close()

    return phoneNumberList
  }

  /**
   * Maps national number to display name for contacts that have a phone number, sorted by name.
   * Two contacts with the same number keep the later name in sort order, because it overwrites the
   * earlier entry. Rows that cannot be parsed are logged and skipped.
   */
  fun getContactList(context: Context): HashMap<Long, String> {
    val startTime = System.currentTimeMillis()
    val phoneUtil = PhoneNumberUtil.getInstance()

    val contact = HashMap<Long, String>()

    val cursor = context.contentResolver.query(
      CommonDataKinds.Phone.CONTENT_URI, arrayOf(
        CommonDataKinds.Phone.NUMBER, CommonDataKinds.Phone.DISPLAY_NAME,
        CommonDataKinds.Phone._ID, "_id"
      ), "has_phone_number=1",
      null,
      "${CommonDataKinds.Phone.DISPLAY_NAME} COLLATE LOCALIZED ASC"
    )
    if (cursor != null) {
      val nameIndex = cursor.getColumnIndex(CommonDataKinds.Phone.DISPLAY_NAME)
      val phoneIndex = cursor.getColumnIndex(CommonDataKinds.Phone.NUMBER)

      while (cursor.moveToNext()) {
        val username = cursor.getString(nameIndex)
        val phoneNumber = cursor.getString(phoneIndex)
        try {
          contact[phoneUtil.parse(phoneNumber, Locale.getDefault().country).nationalNumber] = username

        } catch (e: Exception) {
          Logcat.e("Contact not parsing ", "--> $phoneNumber")
        }
      }
      cursor.close()
    }
    val endTime = System.currentTimeMillis()
    Logcat.e("Contact Ended", calculateTimeDiff(startTime, endTime))
    Logcat.e("Contact Size", contact.size.toString())
    return contact
  }

  /**
   * Both values wrap at 60, so 125,000 ms gives "2 Min ,5 Sec" and whole hours are dropped.
   */
  private fun calculateTimeDiff(starting: Long, end: Long): String {
    val diff = Math.abs(starting - end)
    val secondsInMilli: Long = 1000
    val minutesInMilli = secondsInMilli * 60
    val elapsedSeconds = diff / secondsInMilli % 60
    val elapsedMinutes = diff / minutesInMilli % 60

    return if (elapsedMinutes > 0) {
      "$elapsedMinutes Min ,$elapsedSeconds Sec"
    } else {
      "$elapsedSeconds Sec"
    }
  }

  /**
   * Sends an implicit broadcast with the number under the "MobileNo" extra, so receivers must
   * register for this action string.
   */
  fun sendNewFriendBroadCast(context: Context, phoneNo: String) {
    val intent = Intent("NewFriendAddedBroadCast")
    intent.putExtra("MobileNo", phoneNo)
    context.sendBroadcast(intent)
  }

  /**
   * With a null TabLayout nothing happens, and the adapter is not set either. tabs must have an
   * entry for every adapter position, or the mediator's lookup throws.
   */
  fun initializeTabLayout(tabLayout: TabLayout?, viewPager: ViewPager2, pageAdapter: FragmentStateAdapter, tabs: List<String>) {
    tabLayout?.let {
      it.removeAllTabs()
      viewPager.adapter = pageAdapter
      viewPager.isUserInputEnabled = true

      TabLayoutMediator(it, viewPager) { tab, position ->
        tab.text = tabs[position]
      }.attach()
    }
  }

  /**
   * Returns "Unknown" when the number matches no contact. A null cursor throws on the !!.
   */
  fun getNameByMobileNo(context: Context, phoneNo: String): String {
    val phone = context.contentResolver.query(
      Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNo)),
      null, null, null, null)
    phone!!.moveToFirst()
    val contactName: String = if (phone.count > 0) {
      phone.getString(phone.getColumnIndex(PhoneLookup.DISPLAY_NAME))
    } else "Unknown"

    phone.close()
    return contactName
  }

  /**
   * Strips the trailing newlines that fromHtml adds after block elements such as paragraphs, so
   * the text does not end with blank lines.
   */
  fun htmlToString(string: String): CharSequence {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      noTrailingwhiteLines(Html.fromHtml(string, Html.FROM_HTML_MODE_LEGACY))
    } else {
      @Suppress("DEPRECATION")
      noTrailingwhiteLines(Html.fromHtml(string))
    }.also {
      Logcat.e("Html String", it.toString())
    }
  }


  /**
   * Removes newline characters from the end only; newlines inside the text stay.
   */
  private fun noTrailingwhiteLines(text: CharSequence): CharSequence {
    var text = text
    while (text.isNotEmpty() && text[text.length - 1] == '\n') {
      text = text.subSequence(0, text.length - 1)
    }
    return text
  }

  /**
   * Lists every day from start to end inclusive in DateFormat, so three consecutive days give
   * three strings. A start after the end gives an empty list.
   */
  fun getLocationListByDate(dateFrom: String, dateTo: String): List<String> {

    val formatter = java.text.SimpleDateFormat(DateFormat)
    var startDate: Date? = null
    var endDate: Date? = null

    try {
      startDate = formatter.parse(dateFrom)
      endDate = formatter.parse(dateTo)
    } catch (e: ParseException) {
      e.printStackTrace()
    }
    val startCal = Calendar.getInstance()
    startCal.time = startDate
    val endCal = Calendar.getInstance()
    endCal.time = endDate
    val datesInRange: MutableList<String> = java.util.ArrayList()
    while (!startCal.after(endCal)) {
      val dateString: String = formatter.format(startCal.time)
      datesInRange.add(dateString)
      startCal.add(Calendar.DATE, 1)
    }
    return datesInRange
  }

  /**
   * Creates the "InComing" folder under the app's internal files directory on first use.
   * getOutGoingFileDir does the same for "OutGoing".
   */
  fun getInComingFileDir(context: Context): File {
    val file = File(context.filesDir, "InComing")
    if (!file.exists()) {
      file.mkdirs()
    }
    return file
  }

  fun getOutGoingFileDir(context: Context): File {
    val file = File(context.filesDir, "OutGoing")
    if (!file.exists()) {
      file.mkdirs()
    }
    return file
  }

  /**
   * Both upload helpers hand their work to a coroutine on GlobalScope, so it keeps running after
   * the calling screen closes.
   */
  fun uploadUnUploadedFiles(context: Context) {
    val db = AppDatabase(context)
    GlobalScope.launch(block = UploadUnUploadedFiles(db, context))
  }

  fun uploadFile(context: Context, locationHistoryRequestResponseData: LocationHistoryRequestResponseData, dateFrom: String, dateTo: String) {
    GlobalScope.launch(block = UploadFile(context, dateFrom, dateTo, locationHistoryRequestResponseData))
  }

  /**
   * The order of the branches matters: a downloaded request is also uploaded and accepted, so the
   * later stages are tested first. Each stage gets its own step list with timestamps. Pending
   * requests show no timestamp for waiting; the accepted branch stamps the responded time, while
   * the uploaded and downloaded branches stamp the accepted time.
   */
  fun getStatusStep(it: LocationHistoryRequestResponseData, singleLine: Boolean = false): List<Step> {
    return when {
      !it.isAccepted && !it.isRejected -> {
        arrayListOf(
          Step("Requested${formatDateForStatus(formatDateGMTToLocal(it.requestedTime), singleLine)}", Step.State.COMPLETED),
          Step("Waiting For Response", Step.State.CURRENT),
          Step("Uploaded"),
          Step("Downloaded"))
      }
      it.isFileDownloaded -> {
        arrayListOf(
          Step("Requested${formatDateForStatus(formatDateGMTToLocal(it.requestedTime), singleLine)}", Step.State.COMPLETED),
          Step("Accepted${formatDateForStatus(formatDateGMTToLocal(it.acceptedTime), singleLine)}", Step.State.ACCEPTED),
          Step("Uploaded${formatDateForStatus(formatDateGMTToLocal(it.uploadedTime), singleLine)}", Step.State.COMPLETED),
          Step("Downloaded${formatDateForStatus(formatDateGMTToLocal(it.downloadedTime), singleLine)}", Step.State.COMPLETED))
      }
      it.isUploaded -> {
        arrayListOf(
          Step("Requested${formatDateForStatus(formatDateGMTToLocal(it.requestedTime), singleLine)}", Step.State.COMPLETED),
          Step("Accepted${formatDateForStatus(formatDateGMTToLocal(it.acceptedTime), singleLine)}", Step.State.ACCEPTED),
          Step("Uploaded${formatDateForStatus(formatDateGMTToLocal(it.uploadedTime), singleLine)}", Step.State.COMPLETED),
          Step("Downloaded", Step.State.CURRENT))
      }
      it.isRejected -> {
        arrayListOf(
          Step("Requested${formatDateForStatus(formatDateGMTToLocal(it.requestedTime), singleLine)}", Step.State.COMPLETED),
          Step("Rejected${formatDateForStatus(formatDateGMTToLocal(it.respondedTime), singleLine)}", Step.State.REJECTED))
      }
      it.isAccepted -> {
        arrayListOf(
          Step("Requested${formatDateForStatus(formatDateGMTToLocal(it.requestedTime), singleLine)}", Step.State.COMPLETED),
          Step("Accepted${formatDateForStatus(formatDateGMTToLocal(it.respondedTime), singleLine)}", Step.State.ACCEPTED),
          Step("Uploaded", Step.State.CURRENT),
          Step("Downloaded"))
      }
      else -> {
        arrayListOf<Step>()
      }
    }
  }

  /**
   * The single-line form is " on <date> <time>". Otherwise the date and the time each go on a new
   * line below the step label.
   */
  private fun formatDateForStatus(millis: Long, singleLine: Boolean): String {
    val simpleDate = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(millis)
    val simpleTime = SimpleDateFormat("hh:mm aa", Locale.ENGLISH).format(millis)
    return if (singleLine) {
      " on $simpleDate $simpleTime"
    } else {
      System.lineSeparator() + simpleDate + System.lineSeparator() + simpleTime
    }
  }

  /**
   * Binds each asset view by its layout id, fills it or hides it depending on whether the ad
   * supplies it, and registers the ad with the view last. A null view does nothing, and any
   * failure, for example a view of the wrong type, is logged.
   */
  fun populateUnifiedNativeAdView(nativeAd: NativeAd, nativeAdView: NativeAdView?) {
    if (nativeAdView != null) {
      try {
        nativeAdView.mediaView = nativeAdView.findViewById(R.id.ad_media)
        nativeAdView.headlineView = nativeAdView.findViewById(R.id.ad_headline)
        nativeAdView.bodyView = nativeAdView.findViewById(R.id.ad_body)
        nativeAdView.callToActionView = nativeAdView.findViewById(R.id.ad_call_to_action)
        nativeAdView.iconView = nativeAdView.findViewById(R.id.ad_app_icon)
        nativeAdView.priceView = nativeAdView.findViewById(R.id.ad_price)
        nativeAdView.starRatingView = nativeAdView.findViewById(R.id.ad_stars)
        nativeAdView.storeView = nativeAdView.findViewById(R.id.ad_store)
        nativeAdView.advertiserView = nativeAdView.findViewById(R.id.ad_advertiser)

        (nativeAdView.headlineView as TextView).text = nativeAd.headline

        nativeAd.mediaContent?.let {
          val mediaView = nativeAdView.mediaView
          if (mediaView != null) {
            mediaView.setMediaContent(it)
          }
        }

        // Optional assets are hidden when the ad doesn't provide them.
        if (nativeAd.body == null) {
          // INVISIBLE keeps the space that missing text assets would take, while a missing icon
          // uses GONE and gives up its space.
          nativeAdView.bodyView?.visibility = View.INVISIBLE
        } else {
          nativeAdView.bodyView?.visibility = View.VISIBLE
          (nativeAdView.bodyView as TextView).text = nativeAd.body
        }

        if (nativeAd.callToAction == null) {
          nativeAdView.callToActionView?.visibility = View.INVISIBLE
        } else {
          nativeAdView.callToActionView?.visibility = View.VISIBLE
          (nativeAdView.callToActionView as Button).text = nativeAd.callToAction
        }

        if (nativeAd.icon == null) {
          nativeAdView.iconView?.visibility = View.GONE
        } else {
          (nativeAdView.iconView as ImageView).setImageDrawable(nativeAd.icon?.drawable)
          nativeAdView.iconView?.visibility = View.VISIBLE
        }

        if (nativeAd.price == null) {
          nativeAdView.priceView?.visibility = View.INVISIBLE
        } else {
          nativeAdView.priceView?.visibility = View.VISIBLE
          (nativeAdView.priceView as TextView).text = nativeAd.price
        }

        if (nativeAd.store == null) {
          nativeAdView.storeView?.visibility = View.INVISIBLE
        } else {
          nativeAdView.storeView?.visibility = View.VISIBLE
          (nativeAdView.storeView as TextView).text = nativeAd.store
        }

        if (nativeAd.starRating == null) {
          nativeAdView.starRatingView?.visibility = View.INVISIBLE
        } else {
          (nativeAdView.starRatingView as RatingBar).rating = nativeAd.starRating!!.toFloat()
          nativeAdView.starRatingView?.visibility = View.VISIBLE
        }

        if (nativeAd.advertiser == null) {
          nativeAdView.advertiserView?.visibility = View.INVISIBLE
        } else {
          (nativeAdView.advertiserView as TextView).text = nativeAd.advertiser
          nativeAdView.advertiserView?.visibility = View.VISIBLE
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        nativeAdView.setNativeAd(nativeAd)
      } catch (e: Exception) {
        Logcat.error(e)
      }
    }

  }

  fun isDarkModeSupported(): Boolean {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
  }

  /**
   * Uses the theme-aware call on API 21 and above.
   */
  fun getDrawable(context: Context, id: Int): Drawable {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      context.resources.getDrawable(id, context.theme)
    } else {
      context.resources.getDrawable(id)
    }
  }

  /**
   * Opens a 12-hour picker that starts at the field's current time, or 9:00 if the text cannot be
   * parsed. The picked time is written back in the same "hh:mm aa" form that getHrMin reads.
   */
  fun timeDialog(timeEditText: MaterialEditText) {
    val (hour, minute) = getHrMin(timeEditText.text.toString().trim())
    TimePickerDialog(timeEditText.context, TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute ->
      timeEditText.setText(convertToAmPm(hourOfDay, minute))
    }, hour, minute, false).show()
  }

  /**
   * Replaces the literal two-character sequence backslash and n, not actual newline characters.
   */
  fun replaceNewLineSeparator(string: String): String {
    return string.replace("\\n", System.lineSeparator())

  }

  fun getWakeUpStatus(context: Context): Boolean {
    return sharedPreferences(context).getBoolean("WakeUpStatus", false)

  }

  fun setWakeUpStatus(context: Context, status: Boolean) {
    sharedPreferencesEditor(context).putBoolean("WakeUpStatus", status).commit()
  }

  /**
   * Coordinates are stored as strings, with fixed fallback coordinates used until setWakeUpLatLng
   * has run.
   */
  fun getWakeUpLatLng(context: Context): LatLng {
    return LatLng(sharedPreferences(context).getString("WakeUpLatitude", "12.586872")!!.toDouble(),
      sharedPreferences(context).getString("WakeUpLongitude", "79.1968603")!!.toDouble())
  }

  fun setWakeUpLatLng(context: Context, latLng: LatLng) {
    sharedPreferencesEditor(context).putString("WakeUpLatitude", latLng.latitude.toString()).commit()
    sharedPreferencesEditor(context).putString("WakeUpLongitude", latLng.longitude.toString()).commit()

  }

  /**
   * A stored mobile number of 32 characters or more gives its last 32. Shorter numbers are padded
   * to 32 by getEmptyString, so a 10-digit number takes 22 characters from the padding source.
   */
  fun getSecretKey(context: Context): String {
    val secKey = getMobileNo(context)
    return if (secKey.length >= 32) {
      secKey.takeLast(32)
    } else {
      getEmptyString(secKey)
    }
  }

  /**
   * Pads with the last (32 - length) characters of the Firebase uid, or with that many asterisks
   * when no user is signed in. A uid shorter than the gap gives a result shorter than 32.
   */
  private fun getEmptyString(secKey: String): String {
    val mAuth = FirebaseAuth.getInstance()
    var data = mAuth.currentUser?.uid ?: ""
    val limit = 32 - secKey.length
    return secKey + if (data.isEmpty()) {
      "*".repeat(limit)
    } else {
      data.takeLast(limit)
    }
  }


  /**
   * countryCode is a region code such as "IN". Text that cannot be parsed gives false instead of
   * an exception.
   */
  fun validatePhoneNoWithCountryCode(phoneNo: String, countryCode: String): Boolean {
    val phoneUtil: PhoneNumberUtil = PhoneNumberUtil.getInstance()
    var status = false
    try {
      status = phoneUtil.isValidNumber(phoneUtil.parse(phoneNo, countryCode))
    } catch (e: NumberParseException) {
    }
    Logcat.e("Result", status.toString())
    return status
  }

  /**
   * Formats the number as "+", then the country calling code, then the national number, with no
   * spaces.
   */
  fun getE164MobileNoFormat(phoneNo: Phonenumber.PhoneNumber): String {
    return PhoneNumberUtil.getInstance().format(phoneNo, PhoneNumberUtil.PhoneNumberFormat.E164)
  }

  /**
   * A zero width means "not given" and selects the fallback size; any other value, including
   * negatives, is returned unchanged.
   */
  fun checkValue(width: Int, size: Int): Int {
    return if (width == 0) {
      size
    } else {
      width
    }
  }

  /**
   * Ignores the context and always returns black.
   */
  fun getTextColor(context: Context): Int {
    return Color.BLACK
  }

  /**
   * Ignores the context and always returns 100.
   */
  fun getMinimumDistanceToShowSaveOption(context: Context): Int {
    return 100
  }


}
