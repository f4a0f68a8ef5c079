/*
 * Shows friends in a RecyclerView, binding each row's photo or initials avatar, name, and phone
 * number with a bold blocked marker. Each row also gets either an options menu or a notification
 * switch, depending on the list type. Row taps go through notifyClick, which either forwards to
 * the listener or flips the switch, and the switch saves the friend's notification flag to the
 * database. The options menu toggles the friend in the in-memory blockList and writes it back, or
 * starts a location history request. That request is gated by app version, then ad-free status or
 * the ad count observed from the database, then runs through day and date dialogs before sending a
 * notification and storing the request.
 */
package `in`.jalrera.nearbyfriends.adapter

import android.app.Activity
import android.app.Dialog
import android.text.Spanned
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.DatePicker
import android.widget.Spinner
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

import `in`.jalrera.nearbyfriends.R
import `in`.jalrera.nearbyfriends.databinding.FriendListItemBinding
import `in`.jalrera.nearbyfriends.model.AdVideoData
import `in`.jalrera.nearbyfriends.model.FriendsDetails
import `in`.jalrera.nearbyfriends.model.LocationHistoryRequestResponseData
import `in`.jalrera.nearbyfriends.util.AppDatabase
import `in`.jalrera.nearbyfriends.util.DataFields
import `in`.jalrera.nearbyfriends.util.Interface
import `in`.jalrera.nearbyfriends.util.Logcat
import `in`.jalrera.nearbyfriends.util.SendNotification
import `in`.jalrera.nearbyfriends.view.customViews.textDrawable.ColorGenerator

import java.util.Calendar
import java.util.Date

import kotlin.math.abs

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * friendsList is cleared and refilled in place by updateFriendsList, so the ArrayList the caller
 * passed in changes along with the adapter.
 */
class FriendListAdapter(
    val activity: Activity,
    private val friendsList: ArrayList<FriendsDetails>,
    private val itemClickListener: ItemClickListener? = null,
    private val friendsListType: FriendsListType,
    var fragment: Fragment? = null,
) : RecyclerView.Adapter<FriendListAdapter.FriendViewHolder>() {

    /**
     * One database handle per adapter, used both for saving notification flags and for observing
     * watched ads.
     */
    private val db = AppDatabase.invoke(activity)
    /**
     * Loaded once in init and then kept in memory; menu actions change this copy and persist it,
     * and every bind reads it rather than rereading storage.
     */
    private var blockList = ArrayList<String>()
    /**
     * Mirrors the size of the stored ad video list; it stays 0 when no fragment is passed, because
     * the observer is never registered.
     */
    private var adWatchedCount = 0
    /**
     * Keeps the ad records themselves so that a sent request can delete two of them.
     */
    private var adRequestList: List<AdVideoData> = listOf()

    init {
        blockList = Interface.getBlockedList(activity)
        fragment?.let {
            // LiveData delivers only while the fragment is at least started and drops the observer
            // when it is destroyed, so the counts follow the fragment's lifecycle.
            db.adVideoDao().getAdVideoListLiveData().observe(it, Observer { videoList ->
                adWatchedCount = videoList.size
                adRequestList = videoList
            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FriendViewHolder {
        Logcat.currentMethod(Exception())
        val binding =
            FriendListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FriendViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return friendsList.size
    }

    /**
     * Holders are recycled, so every visibility flag and listener is set again here rather than
     * relying on what a previous bind left.
     */
    override fun onBindViewHolder(holder: FriendViewHolder, position: Int) {
        Logcat.currentMethod(Exception())

        if (friendsListType == FriendsListType.NotificationList) {
            // isInvisible keeps the hidden control's layout space, so rows keep the same shape in
            // both list types.
            holder.binding.option.isInvisible = true
            holder.binding.notificationSwitch.isVisible = true
        } else {
            holder.binding.option.isVisible = true
            holder.binding.notificationSwitch.isInvisible = true
        }

        val friendsDetails = friendsList[position]

        // 60 dp in pixels is passed to Interface.checkValue alongside the view's measured size,
        // which is still 0 before the first layout pass.
        val size: Int = Interface.dpToPx(activity, 60)
        val imgWidth = Interface.checkValue(holder.binding.contactImage.width, size)
        val imgHeight = Interface.checkValue(holder.binding.contactImage.height, size)

        // Contact photo if available, otherwise a drawable with the name's initials
        val drawable = Interface.getPhoto(activity, friendsDetails.phoneNo) ?: let {
            val initialsFromName = Interface.getInitialsFromName(friendsDetails.name)
            Interface.getNameDrawable(
                imgWidth,
                imgHeight,
                initialsFromName,
                ColorGenerator.MATERIAL.randomColor,
                round = true
            )
        }

        // Target.SIZE_ORIGINAL loads the drawable at its own size, and circleCrop is applied both
        // in the options and on the request builder.
        Glide.with(activity).load(drawable)
            .apply(
                RequestOptions()
                    .circleCrop()
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .override(Target.SIZE_ORIGINAL)
            ).circleCrop()
            .placeholder(R.drawable.contact_circle).into(holder.binding.contactImage)

        holder.binding.contactName.text = friendsDetails.name
        holder.binding.contactNo.text = checkBlocked(friendsDetails.phoneNo)
        // The old listener is removed before isChecked is set, otherwise restoring a recycled
        // switch would fire the previous row's listener and save the wrong friend.
        holder.binding.notificationSwitch.setOnCheckedChangeListener(null)
        holder.binding.notificationSwitch.isChecked = friendsDetails.notification

        holder.binding.notificationSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            Logcat.currentMethod(Exception())
            // Changes the FriendsDetails object held in friendsList and saves it; a tap handled by
            // notifyClick reaches here too, because flipping the switch fires this listener.
            friendsDetails.notification = isChecked
            db.insertFriendDetail(friendsDetails)
        }

        holder.binding.root.setOnClickListener {
            Logcat.currentMethod(Exception())
            // A true result from itIsMyNo skips the block check entirely.
            if (Interface.itIsMyNo(activity)) {
                notifyClick(holder, friendsDetails)
            } else {
                if (blockList.contains(friendsDetails.phoneNo)) {
                    Toast.makeText(
                        activity,
                        "Un Block ${friendsDetails.name} ,to Continue",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    notifyClick(holder, friendsDetails)
                }
            }
        }

        holder.binding.option.setOnClickListener {
            // The menu is built fresh on each tap, so the block item's title reflects the current
            // blockList.
            val popupMenu = PopupMenu(activity, holder.binding.option)
            popupMenu.inflate(R.menu.block_unblock_option)
            val menuItem: MenuItem = popupMenu.menu.findItem(R.id.blockOption)
            menuItem.title = activity.getString(
                if (blockList.contains(friendsDetails.phoneNo)) {
                    R.string.unBlock
                } else {
                    R.string.block
                }
            )
            popupMenu.setOnMenuItemClickListener { menu ->
                when (menu.itemId) {
                    R.id.blockOption -> {
                        val item: MenuItem = popupMenu.menu.findItem(R.id.blockOption)
                        // The action is chosen by comparing the title set just above, so title and
                        // blockList state stay in step.
                        if (item.title == activity.getString(R.string.block)) {
                            blockList.add(friendsDetails.phoneNo)
                        } else {
                            blockList.remove(friendsDetails.phoneNo)
                        }

                        Interface.setBlockedList(activity, blockList)
                        // Rebinding the row refreshes the bold Blocked marker and the next menu
                        // title.
                        notifyItemChanged(position)
                    }

                    R.id.requestLocationHistoryOption -> {

                        if (friendsDetails.appVersion >= DataFields.LocationHistoryRequestAppVersion) {

                            if (Interface.isAdFree(activity)) {
                                showRequestDialog(friendsDetails)
                            } else {
                                // Without ad-free access, two watched ads are needed per request
                                val builder = AlertDialog.Builder(activity)
                                // Two watched ads open the request dialog; for example, with a
                                // count of 1, abs(2 - 1) gives the message "Watch 1 more Ad to
                                // Request", and a count of 0 asks for 2.
                                when (adWatchedCount) {
                                    2 -> {
                                        showRequestDialog(friendsDetails)
                                    }

                                    in Int.MIN_VALUE..0 -> {
                                        builder.setMessage("Watch ${2} Ad to Request")
                                        builder.setPositiveButton("Watch") { dialog, it ->
                                            dialog.dismiss()
                                            moveToWatchVideoFragment()
                                        }
                                        builder.setNegativeButton("Cancel") { dialog, it ->
                                            dialog.dismiss()
                                        }
                                        builder.show()
                                    }

                                    in 1..1 -> {
                                        builder.setMessage("Watch ${abs(2 - adWatchedCount)} more Ad to Request")
                                        builder.setPositiveButton("Watch") { dialog, it ->
                                            dialog.dismiss()
                                            moveToWatchVideoFragment()
                                        }
                                        builder.setNegativeButton("Cancel") { dialog, it ->
                                            dialog.dismiss()
                                        }
                                        builder.show()
                                    }
                                }
                            }
                        } else {
                            Toast.makeText(
                                activity,
                                "${friendsDetails.name} (${friendsDetails.phoneNo}) doesn't have latest App",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
                popupMenu.dismiss()
                true
            }
            popupMenu.show()
        }
    }

    /**
     * Runs in three steps: a first confirmation, a dialog choosing start date and day count, then
     * a second confirmation that sends the request.
     */
    private fun showRequestDialog(friendsDetails: FriendsDetails) {
        val builder = AlertDialog.Builder(activity)
        builder.setMessage("Do u want to request Location History of ${friendsDetails.name} (${friendsDetails.phoneNo})")
        builder.setNegativeButton("Cancel") { dialog, which ->
            dialog.dismiss()
        }
        builder.setPositiveButton("Request") { dialog, it ->
            dialog.dismiss()
            val daysList = activity.resources.getStringArray(R.array.locationHistoryRequestDays)
            // Day options come from a string array and are parsed as integers; the first entry is
            // used until the spinner reports a selection.
            var selectedDayCount = Integer.parseInt(daysList[0].toString())

            val dialog = Dialog(activity)
            dialog.setContentView(R.layout.location_request_date_dialog)
            dialog.findViewById<Spinner>(R.id.locationHistoryRequestDaysSpinner)
                .onItemSelectedListener = object :

                AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Updates the captured selectedDayCount that the request button reads later.
                    selectedDayCount = Integer.parseInt(daysList[position].toString())
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }

            val datePicker = dialog.findViewById<DatePicker>(R.id.locationHistoryRequestDatePicker)

            dialog.findViewById<Button>(R.id.locationHistoryRequestRequestButton).setOnClickListener {

                val confirmDialog = AlertDialog.Builder(activity)
                // The selected date keeps the current time of day, as getSelectedMillis only sets
                // year, month and day.
                val date = datePicker.getSelectedMillis()
                val selectedDate = Interface.formatDate(date,toFormat = "dd-MM-yyyy")
                val endDate = Interface.formatDate(date,toFormat = "dd-MM-yyyy",selectedDayCount)

                // A count of 1 or less names a single day; larger counts describe a range from the
                // start date to the endDate computed with the day count.
                confirmDialog.setMessage("Do u want to request Location History of ${friendsDetails.name} (${friendsDetails.phoneNo}) ${
                    if (selectedDayCount <= 1){
                         "on $selectedDate"
                    }else{
                        "date from $selectedDate to $endDate"
                    }
                }")
                // Cancelling the confirmation also closes the date dialog, so the user returns to
                // the list.
                confirmDialog.setNegativeButton("Cancel") { dialog1, which ->
                    dialog.dismiss()
                    dialog1.dismiss()
                }
                confirmDialog.setPositiveButton("Request"){dialog1, it ->
                    dialog1.dismiss()
                    dialog.dismiss()
                    // The request is refused when its last day falls after today, checked only
                    // after both dialogs have closed.
                    if (date.isAdvanceDate(selectedDayCount)) {
                        Toast.makeText(activity,"Selected Date is Future Date , Please Select Past Date's",Toast.LENGTH_SHORT).show()
                    }else{
                        // Consume the two watched ads used for this request
                        if (adRequestList.size >= 2){
                            for (i in  0 until 2){
                                AppDatabase.invoke(activity).deleteAdVideoData(adRequestList[i])
                            }
                        }
                        // phoneNumber is the friend being asked, requestedPhoneNo is this user,
                        // requestedTime is the start date in milliseconds, and requestedDays is
                        // the chosen span.
                        val data = LocationHistoryRequestResponseData(
                            phoneNumber = friendsDetails.phoneNo,
                            requestedPhoneNo = Interface.getMobileNo(activity),
                            requestedTime = date,
                            requestedDays  = selectedDayCount,
                            isLocationHistoryRequestData = true
                        )
                        // The friend receives the request as JSON, and the same data is stored
                        // locally on a background coroutine.
                        SendNotification(activity.applicationContext, friendsDetails.phoneNo,data.toJsonObject()).execute()
                        // GlobalScope is not tied to the activity, so the insert continues even if
                        // the screen closes.
                        GlobalScope.launch {
                            AppDatabase.invoke(activity).insertLocationHistoryRequestResponseData(data)
                        }
                    }
                }
                confirmDialog.show()
            }

            dialog.findViewById<Button>(R.id.locationHistoryRequestCancelButton).setOnClickListener {
                dialog.dismiss()
            }
            dialog.show()
        }
        builder.show()
    }

    // True when the last requested day lies after today
    private fun Long.isAdvanceDate(dayCount: Int) : Boolean {
        // Example: start today at 10:00 with dayCount 3 moves the last day to two days ahead at
        // 10:00, which is after tomorrow's midnight threshold, so the result is true; with
        // dayCount 1 it stays today and the result is false.
        val calendar = Calendar.getInstance()
        calendar.time = Date(this)
        if (dayCount > 0) {
            calendar.add(Calendar.DATE, dayCount - 1)
        }

        val todayDate = Calendar.getInstance()
        todayDate.add(Calendar.DATE,1)
        // Milliseconds are not cleared, so the threshold is tomorrow at midnight plus the current
        // millisecond offset.
        todayDate.set(Calendar.HOUR_OF_DAY,0)
        todayDate.set(Calendar.MINUTE,0)
        todayDate.set(Calendar.SECOND,0)

        return todayDate.before(calendar)
    }

    private fun moveToWatchVideoFragment() {

    }

    /**
     * In a friends list the tap is passed to the listener as a View click; in a notification list
     * it flips the switch, whose listener then saves the change.
     */
    private fun notifyClick(holder: FriendViewHolder, friendsDetails: FriendsDetails) {
        when (friendsListType) {
            FriendsListType.FriendsList -> {
                itemClickListener?.onOptionClick(friendsDetails, ItemClickListener.ClickType.View)
            }
            FriendsListType.NotificationList -> {
                holder.binding.notificationSwitch.isChecked =
                    !holder.binding.notificationSwitch.isChecked
            }
        }
    }

    /**
     * Blocked numbers get a bold Blocked suffix in HTML, which Interface.formatHtmlString turns
     * into a Spanned for the TextView.
     */
    private fun checkBlocked(phoneNo: String): Spanned {
        val msg = if (blockList.contains(phoneNo)) {
            "$phoneNo<b> Blocked </b>"
        } else {
            phoneNo
        }
        return Interface.formatHtmlString(msg)
    }

    class FriendViewHolder(var binding: FriendListItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Replaces the whole contents and redraws every row, since no per-item change is computed.
     */
    fun updateFriendsList(updatedList: List<FriendsDetails>) {
        Logcat.currentMethod(Exception())
        Logcat.e("Update", "Called")
        friendsList.clear()
        friendsList.addAll(updatedList)
        notifyDataSetChanged()
    }

    /**
     * Both DatePicker and Calendar use zero-based months, so the month passes through unchanged;
     * hour, minute and second stay as they are now.
     */
    private fun DatePicker.getSelectedMillis(): Long {
        val calendar = Calendar.getInstance()
        calendar.set(this.year, this.month, this.dayOfMonth)
        return calendar.timeInMillis
    }

    /**
     * Decides whether rows show the options menu or the notification switch, and what a row tap
     * does in notifyClick.
     */
    enum class FriendsListType {
        FriendsList,
        NotificationList
    }
}
