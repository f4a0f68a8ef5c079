/*
 * Shows a list of contacts as rows, each with a photo or initials avatar, name, phone number and
 * follow controls, and lets the user follow, cancel a request, unfollow or block from each row.
 * Binding reads one FriendsDetails per row; its requestStatus and locationAllowed decide which
 * single action button is visible. A button click goes to a private method that reads a document
 * in the Firestore "Email" collection, edits its "follows" array, writes the whole array back and,
 * only after that write succeeds, sends a notification and saves the changed FriendsDetails
 * through db. blockList is shared by the row text and the popup menu, and each change to it is
 * saved through Interface.setBlockedList. updateData replaces every row at once.
 */
package `in`.jalrera.nearbyfriends.adapter

import android.app.Activity
import android.content.Context
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import `in`.jalrera.nearbyfriends.R
import `in`.jalrera.nearbyfriends.databinding.FriendFollowUnfollowListItemBinding
import `in`.jalrera.nearbyfriends.model.FollowData
import `in`.jalrera.nearbyfriends.model.FollowFcmData
import `in`.jalrera.nearbyfriends.model.FollowStatus
import `in`.jalrera.nearbyfriends.model.FriendsDetails
import `in`.jalrera.nearbyfriends.model.MobileNoDetails
import `in`.jalrera.nearbyfriends.util.AppDatabase
import `in`.jalrera.nearbyfriends.util.Interface
import `in`.jalrera.nearbyfriends.util.Logcat
import `in`.jalrera.nearbyfriends.util.SendNotification
import `in`.jalrera.nearbyfriends.view.customViews.textDrawable.ColorGenerator

/**
 * Keeps the caller's ArrayList by reference, so updateData and the status changes made by the
 * action methods are also seen by whoever passed the list in.
 */
class FollowUnFollowAdapter(
    val activity: Activity, var friendsDataList: ArrayList<FriendsDetails>
) : RecyclerView.Adapter<FollowUnFollowAdapter.ViewHolder>() {

    class ViewHolder(val binding: FriendFollowUnfollowListItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Starts empty and is replaced in init with the stored list. From then on, this in-memory copy
     * is what checkBlocked and the menu read, and it is written back after every toggle.
     */
    private var blockList = ArrayList<String>()
    /**
     * Built on first access. Only the Firestore completion callbacks touch it, so binding rows
     * never opens the database.
     */
    val db by lazy {
        AppDatabase.invoke(activity)
    }

    init {
        blockList = Interface.getBlockedList(activity)
    }

    /**
     * attachToParent is false because RecyclerView adds the row view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            FriendFollowUnfollowListItemBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    /**
     * The whole bind runs inside one try. If anything throws, the error is logged and the holder
     * keeps whatever views and listeners it had from its previous bind.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {
            val data = friendsDataList[position]

            // The 60 dp size goes to checkValue together with the view's measured size. That
            // measured size is 0 for a row that has not been laid out yet.
            val imgSize = Interface.dpToPx(activity, 60)
            val imgWidth = Interface.checkValue(holder.binding.contactImage.width, imgSize)
            val imgHeight = Interface.checkValue(holder.binding.contactImage.height, imgSize)

            val contactDrawable = Interface.getPhoto(activity, data.phoneNo)

            // Fall back to a drawable with the name's initials when the contact has no photo
            Glide.with(activity).load(
                contactDrawable ?: Interface.getNameDrawable(
                    imgWidth, imgHeight, Interface.getInitialsFromName(data.name),
                    ColorGenerator.MATERIAL.randomColor, true
                )
            ).apply(
                RequestOptions()
                    .circleCrop()
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .override(Target.SIZE_ORIGINAL)
            ).circleCrop().placeholder(R.drawable.contact_circle)
                .into(holder.binding.contactImage)

            holder.binding.contactName.text = data.name
            holder.binding.statusTextView.text = data.requestStatus.name
            // checkBlocked adds a bold "Blocked" marker after the number when blockList holds it,
            // so the number text has to be rebound after each block toggle.
            holder.binding.contactNo.text = checkBlocked(data.phoneNo)

            // The listener captures data and position at bind time. A click before the next rebind
            // acts on those captured values.
            holder.binding.option.setOnClickListener {
                val menu = PopupMenu(activity, holder.binding.option)
                menu.inflate(R.menu.block_unblock_option)
                // The title is the only record of which action the menu offers. The click handler
                // below compares it with the block string to choose between adding and removing.
                menu.menu.findItem(R.id.blockOption).title =
                    if (blockList.contains(data.phoneNo)) activity.getString(R.string.unBlock) else activity.getString(
                        R.string.block
                    )
                // The location-history item in the shared menu resource is hidden in this list.
                menu.menu.findItem(R.id.requestLocationHistoryOption).isVisible = false
                menu.setOnMenuItemClickListener {
                    when (it.itemId) {
                        R.id.blockOption -> {
                            // Example: an unblocked number gets the title "Block", so it is added.
                            // A blocked number gets "Unblock", so it is removed. Because the title
                            // follows membership, a number is never added twice.
                            if (menu.menu.findItem(R.id.blockOption).title == activity.getString(R.string.block)) blockList.add(
                                data.phoneNo
                            )
                            else blockList.remove(data.phoneNo)

                            Interface.setBlockedList(activity, blockList)
                            // Rebinding this row rebuilds the number text, so the "Blocked" marker
                            // appears or disappears.
                            notifyItemChanged(position)
                        }
                    }
                    menu.dismiss()
                    // Returning true marks the menu click as handled.
                    return@setOnMenuItemClickListener true
                }
                menu.show()
            }

            // None and Rejected show the follow button. FollowRequested shows the status text and
            // the cancel button. Accepted shows only unfollow. Any other status leaves the four
            // views as the recycled holder last had them.
            when (data.requestStatus) {
                FollowStatus.None, FollowStatus.Rejected -> {
                    holder.binding.statusTextView.visibility = View.GONE
                    holder.binding.followRequestTextView.visibility = View.VISIBLE
                    holder.binding.cancelRequestTextView.visibility = View.GONE
                    holder.binding.unFollowTextView.visibility = View.GONE
                }
                FollowStatus.FollowRequested -> {
                    holder.binding.statusTextView.visibility = View.VISIBLE
                    holder.binding.followRequestTextView.visibility = View.GONE
                    holder.binding.cancelRequestTextView.visibility = View.VISIBLE
                    holder.binding.unFollowTextView.visibility = View.GONE
                }
                FollowStatus.Accepted -> {
                    holder.binding.statusTextView.visibility = View.GONE
                    holder.binding.followRequestTextView.visibility = View.GONE
                    holder.binding.cancelRequestTextView.visibility = View.GONE
                    holder.binding.unFollowTextView.visibility = View.VISIBLE
                }
                else -> {}
            }

            // This runs after the status branch and overrides it. For example, a FollowRequested
            // row with locationAllowed true ends up showing only unfollow.
            if (data.locationAllowed) {
                holder.binding.statusTextView.visibility = View.GONE
                holder.binding.followRequestTextView.visibility = View.GONE
                holder.binding.cancelRequestTextView.visibility = View.GONE
                holder.binding.unFollowTextView.visibility = View.VISIBLE
            }

            // The three action methods finish asynchronously and never call notify. The row
            // changes only on its next bind, which then reads the data object they mutated.
            holder.binding.followRequestTextView.setOnClickListener {
                followRequest(data)
            }

            holder.binding.cancelRequestTextView.setOnClickListener {
                cancelRequest(data)
            }

            holder.binding.unFollowTextView.setOnClickListener {
                unFollow(it.context, data)
            }

        } catch (e: Exception) {
            Logcat.error(e)
        }
    }

    /**
     * Starts two independent Firestore edits without waiting for either one. Each saves
     * friendsDetails through db on its own success, so the same object can be written twice, in
     * whichever order the callbacks arrive.
     */
    private fun unFollow(context: Context, friendsDetails: FriendsDetails) {
        removeFollowListFromMyFollowData(context, friendsDetails)
        removeFollowListFromTheirFollowData(friendsDetails)
    }

    /**
     * Finds the friend's account by mobileNo and removes the entry carrying this user's mobile
     * number from that account's follows. If no document matches, list[0] throws; the error is
     * caught and logged, and nothing is written. If several documents match, only the first result
     * is edited.
     */
    private fun removeFollowListFromTheirFollowData(friendsDetails: FriendsDetails) {
        Firebase.firestore.collection("Email")
            .whereEqualTo("mobileNo", friendsDetails.phoneNo).get()
            .addOnCompleteListener { task ->
                try {
                    if (task.isSuccessful) {
                        val list = task.result.toObjects(
                            MobileNoDetails::class.java
                        )
                        val mobileNoDetails = list[0]
                        val followData = getFollowData(
                            mobileNoDetails, Interface.getMobileNo(activity)
                        )

                        // followData is taken from this same list, so indexOf finds it. When no
                        // entry matches, followData is null, indexOf returns -1 and the array is
                        // written back unchanged.
                        val index = mobileNoDetails.follows.indexOf(followData)
                        if (index >= 0) mobileNoDetails.follows.removeAt(index)
                        // The whole "follows" array replaces the stored field. The stored value
                        // therefore becomes the list as read plus this one removal.
                        Firebase.firestore.collection("Email")
                            .document(mobileNoDetails.email).update(
                                "follows", mobileNoDetails.follows
                            ).addOnCompleteListener { updateTask ->
                                try {
                                    if (updateTask.isSuccessful) {
                                        val model = FollowFcmData(
                                            isFollowCanceled = true,
                                            myMobileNo = Interface.getMobileNo(activity),
                                            myEmail = Interface.getEmail(activity),
                                            mobileNo = mobileNoDetails.mobileNo,
                                            email = mobileNoDetails.email
                                        )
                                        Logcat.e("FCM", model.toString())

                                        // The notification goes to the friend's mobile number and
                                        // carries isFollowCanceled, which lets the receiver tell
                                        // it apart from request and request-cancel messages.
                                        SendNotification(
                                            activity, model.mobileNo, model.toJsonObject()
                                        ).execute()

                                        // The local record is reset only after the remote write
                                        // succeeds. If the update fails, the error is logged and
                                        // the local copy stays as it was.
                                        friendsDetails.locationAllowed = false
                                        friendsDetails.requestStatus = FollowStatus.None
                                        db.insertFriendDetail(friendsDetails)
                                    } else updateTask.exception?.let { Logcat.error(it) }
                                } catch (e: Exception) {
                                    Logcat.error(e)
                                }
                            }
                    }
                } catch (e: Exception) {
                    Logcat.error(e)
                }
            }
    }

    /**
     * Edits this user's own document, found by the stored email, and removes the friend's number
     * from its follows. A missing document makes toObject return null, and that case logs the user
     * out instead of writing.
     */
    private fun removeFollowListFromMyFollowData(context: Context, friendsDetails: FriendsDetails) {
        Firebase.firestore.collection("Email").document(Interface.getEmail(context)).get()
            .addOnCompleteListener { task ->
                try {
                    if (task.isSuccessful) {
                        val mobileNoDetails =
                            task.result.toObject(
                                MobileNoDetails::class.java
                            )
                        if (mobileNoDetails == null) {
                            Interface.logout(context)
                            return@addOnCompleteListener
                        }

                        val followData = getFollowData(mobileNoDetails, friendsDetails.phoneNo)
                        val index = mobileNoDetails.follows.indexOf(followData)
                        // Same lookup rule as the other side: no match gives index -1, and the
                        // array is written back unchanged.
                        if (index >= 0) mobileNoDetails.follows.removeAt(index)
                        Firebase.firestore.collection("Email")
                            .document(Interface.getEmail(context)).update(
                                "follows", mobileNoDetails.follows
                            ).addOnCompleteListener { updateTask ->
                                try {
                                    if (updateTask.isSuccessful) {
                                        val model = FollowFcmData(
                                            isFollowCanceled = true,
                                            myMobileNo = Interface.getMobileNo(activity),
                                            myEmail = Interface.getEmail(activity),
                                            mobileNo = mobileNoDetails.mobileNo,
                                            email = mobileNoDetails.email
                                        )
                                        Logcat.e("FCM", model.toString())

                                        // Only locationAllowed is cleared on this path. Resetting
                                        // requestStatus to None happens in
                                        // removeFollowListFromTheirFollowData.
                                        friendsDetails.locationAllowed = false
                                        db.insertFriendDetail(friendsDetails)
                                    } else updateTask.exception?.let { Logcat.error(it) }
                                } catch (e: Exception) {
                                    Logcat.error(e)
                                }
                            }
                    }
                } catch (e: Exception) {
                    Logcat.error(e)
                }
            }
    }

    /**
     * Follows the same read, remove and write steps on the friend's document as the other-side
     * unfollow path. The differences are that the notification flag is isFollowRequestCanceled and
     * that the local status returns to None.
     */
    private fun cancelRequest(friendsDetails: FriendsDetails) {
        Firebase.firestore.collection("Email")
            .whereEqualTo("mobileNo", friendsDetails.phoneNo).get()
            .addOnCompleteListener { task ->
                try {
                    if (task.isSuccessful) {
                        val list = task.result.toObjects(
                            MobileNoDetails::class.java
                        )
                        // If no account has this mobile number, list[0] throws; the error is
                        // caught and logged, and no request is cancelled.
                        val mobileNoDetails = list[0]
                        val followData = getFollowData(
                            mobileNoDetails, Interface.getMobileNo(activity)
                        )

                        val index = mobileNoDetails.follows.indexOf(followData)
                        if (index >= 0) mobileNoDetails.follows.removeAt(index)
                        Firebase.firestore.collection("Email")
                            .document(mobileNoDetails.email).update(
                                "follows", mobileNoDetails.follows
                            ).addOnCompleteListener { updateTask ->
                                try {
                                    if (updateTask.isSuccessful) {
                                        val model = FollowFcmData(
                                            isFollowRequestCanceled = true,
                                            myMobileNo = Interface.getMobileNo(activity),
                                            myEmail = Interface.getEmail(activity),
                                            mobileNo = mobileNoDetails.mobileNo,
                                            email = mobileNoDetails.email
                                        )
                                        Logcat.e("FCM", model.toString())

                                        SendNotification(
                                            activity, model.mobileNo, model.toJsonObject()
                                        ).execute()

                                        friendsDetails.locationAllowed = false
                                        friendsDetails.requestStatus = FollowStatus.None
                                        db.insertFriendDetail(friendsDetails)
                                    } else updateTask.exception?.let { Logcat.error(it) }
                                } catch (e: Exception) {
                                    Logcat.error(e)
                                }
                            }
                    }
                } catch (e: Exception) {
                    Logcat.error(e)
                }
            }
    }

    /**
     * Writes a FollowRequested entry for this user into the friend's follows, stamped with the
     * current GMT time both as text and in milliseconds.
     */
    private fun followRequest(friendsDetails: FriendsDetails) {
        Firebase.firestore.collection("Email")
            .whereEqualTo("mobileNo", friendsDetails.phoneNo).get()
            .addOnCompleteListener { task ->
                try {
                    if (task.isSuccessful) {
                        val list = task.result.toObjects(
                            MobileNoDetails::class.java
                        )
                        val mobileNoDetails = list[0]
                        val followData = getFollowData(
                            mobileNoDetails, Interface.getMobileNo(activity)
                        )

                        val index = mobileNoDetails.follows.indexOf(followData)

                        // This entry is built fresh each time, so any earlier entry for this user,
                        // such as a Rejected one, is fully replaced.
                        val model = FollowData(
                            Interface.getMobileNo(activity), Interface.getName(activity),
                            FollowStatus.FollowRequested, Interface.getCurrentTimeGMT(),
                            Interface.getCurrentTimeInMillisGMT(), false
                        )

                        // Replacing in place keeps one entry per requester. For example, an
                        // earlier entry at index 2 is overwritten at index 2 rather than a second
                        // entry being appended.
                        if (index >= 0) mobileNoDetails.follows[index] = model
                        else mobileNoDetails.follows.add(model)

                        Firebase.firestore.collection("Email")
                            .document(mobileNoDetails.email).update(
                                "follows", mobileNoDetails.follows
                            ).addOnCompleteListener { updateTask ->
                                try {
                                    if (updateTask.isSuccessful) {
                                        // This inner model shadows the FollowData above, which is
                                        // already stored in the list. This one is only the
                                        // notification payload.
                                        val model = FollowFcmData(
                                            isFollowRequest = true,
                                            myMobileNo = Interface.getMobileNo(activity),
                                            myEmail = Interface.getEmail(activity),
                                            mobileNo = mobileNoDetails.mobileNo,
                                            email = mobileNoDetails.email
                                        )
                                        Logcat.e("FCM", model.toString())

                                        SendNotification(
                                            activity, model.mobileNo, model.toJsonObject()
                                        ).execute()

                                        friendsDetails.locationAllowed = false
                                        // Setting FollowRequested on the shared data object makes
                                        // the next bind of this row show the status text and the
                                        // cancel button.
                                        friendsDetails.requestStatus = FollowStatus.FollowRequested
                                        db.insertFriendDetail(friendsDetails)
                                    } else updateTask.exception?.let { Logcat.error(it) }
                                } catch (e: Exception) {
                                    Logcat.error(e)
                                }
                            }
                    }
                } catch (e: Exception) {
                    Logcat.error(e)
                }
            }
    }

    /**
     * Returns the first follow entry whose phoneNo equals mobileNo. It returns null when
     * mobileNoDetails or its follows are null, or when nothing matches. filter never returns null
     * here, so the isNullOrEmpty check only catches an empty result.
     */
    private fun getFollowData(mobileNoDetails: MobileNoDetails?, mobileNo: String): FollowData? {
        return mobileNoDetails?.follows?.filter {
            it.phoneNo == mobileNo
        }?.let {
            if (it.isNullOrEmpty()) null
            else it[0]
        }
    }

    override fun getItemCount(): Int {
        return friendsDataList.size
    }

    /**
     * Builds an HTML string and renders it through formatHtmlString. Example: "12345" when blocked
     * becomes "12345<b> Blocked </b>", shown with a bold suffix; when not blocked, it is just
     * "12345".
     */
    private fun checkBlocked(phoneNo: String): Spanned {
        val stringBuilder = StringBuilder()
        stringBuilder.append(phoneNo)
        if (blockList.contains(phoneNo)) {
            stringBuilder.append("<b> Blocked </b>")
        }
        return Interface.formatHtmlString(stringBuilder.toString())
    }

    /**
     * clear runs before addAll, so if list is friendsDataList itself, the adapter ends up with
     * zero rows. notifyDataSetChanged then rebinds every visible row, so no per-item change
     * tracking is needed.
     */
    fun updateData(list: List<FriendsDetails>) {
        friendsDataList.clear()
        friendsDataList.addAll(list)
        notifyDataSetChanged()
    }

}
