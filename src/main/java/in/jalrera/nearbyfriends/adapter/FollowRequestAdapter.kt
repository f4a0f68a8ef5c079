/*
 * Shows incoming follow requests in a RecyclerView and lets the user accept, reject, block or
 * unblock each requester. Accepting or rejecting first rewrites the user's own "follows" array in
 * the Firestore "Email" document named by their email. Only after that write succeeds does it
 * mirror the change into the requester's document, found by querying mobileNo, then call the
 * listener and send a notification. The block list is read once when the adapter is built, changed
 * in memory by the row menu, and saved with Interface.setBlockedList on every toggle.
 */
package `in`.jalrera.nearbyfriends.adapter

import android.app.Activity
import android.text.Spanned
import android.view.LayoutInflater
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
import `in`.jalrera.nearbyfriends.databinding.FriendFollowRequestListItemBinding
import `in`.jalrera.nearbyfriends.model.FollowData
import `in`.jalrera.nearbyfriends.model.FollowFcmData
import `in`.jalrera.nearbyfriends.model.FollowStatus
import `in`.jalrera.nearbyfriends.model.MobileNoDetails
import `in`.jalrera.nearbyfriends.util.AppDatabase
import `in`.jalrera.nearbyfriends.util.Interface
import `in`.jalrera.nearbyfriends.util.Logcat
import `in`.jalrera.nearbyfriends.util.SendNotification
import `in`.jalrera.nearbyfriends.view.customViews.textDrawable.ColorGenerator

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class FollowRequestAdapter(val activity: Activity, var followDataList: ArrayList<FollowData>, var requestUpdateListener: RequestUpdateListener) : RecyclerView.Adapter<FollowRequestAdapter.ViewHolder>() {
	/**
	 * In-memory block list shared by the row menu and checkBlocked; it is loaded only at
	 * construction, so changes stored elsewhere later are not picked up here.
	 */
	private var blockList = Interface.getBlockedList(this.activity)

	class ViewHolder(val binding: FriendFollowRequestListItemBinding) : RecyclerView.ViewHolder(binding.root)

	/**
	 * Created on first use, which happens only in the accept path inside the coroutine.
	 */
	val db by lazy {
		AppDatabase(activity)
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(FriendFollowRequestListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

	override fun onBindViewHolder(holder: ViewHolder, position: Int) {
		try {
			val followData = followDataList[position]
			// The stored name is replaced on every bind by the lookup for this phone number, so
			// the label and initials follow that lookup.
			followData.name = Interface.getNameByMobileNo(activity, followData.phoneNo)
			val imgSize = Interface.dpToPx(activity, 60)
			val size = holder.binding.contactImage.run {
				// The image view's current width and height are each paired with the 60dp size
				// through Interface.checkValue to size the initials drawable.
				Interface.checkValue(this.width, imgSize) to Interface.checkValue(this.height, imgSize)
			}
			// With no photo for the number, an initials drawable is built instead; its color is
			// picked at random, so it can differ between binds of the same row.
			val image = Interface.getPhoto(activity, followData.phoneNo) ?: let {
				val initials = Interface.getInitialsFromName(followData.name)
				val color = ColorGenerator.MATERIAL.randomColor
				Interface.getNameDrawable(
						size.first,
						size.second,
						initials,
						color,
						true
				)
			}
			// Glide takes either the photo or the generated drawable, crops it to a circle and
			// shows the contact_circle placeholder until loading finishes.
			Glide.with(this.activity)
					.load(image)
					.apply(
							RequestOptions().circleCrop()
									.format(DecodeFormat.PREFER_ARGB_8888)
									.override(Target.SIZE_ORIGINAL)
					)
					.circleCrop()
					.placeholder(R.drawable.contact_circle)
					.into(holder.binding.contactImage)
			holder.binding.contactName.text = followData.name
			// A blocked number gets a bold " Blocked " suffix through the HTML formatting in
			// checkBlocked.
			holder.binding.contactNo.text = checkBlocked(followData.phoneNo)
			holder.binding.option.setOnClickListener {
				val menu = PopupMenu(
						this.activity,
						holder.binding.option
				)
				menu.inflate(R.menu.block_unblock_option)
				// The first option's title shows the action that applies now: unblock when the
				// number is in blockList, block otherwise.
				menu.menu.findItem(R.id.blockOption).title = this.activity.getString(
						if (this.blockList.contains(followData.phoneNo)) R.string.unBlock else R.string.block
				)
				// The shared menu resource has a location-history item that is hidden for follow
				// requests.
				menu.menu.findItem(R.id.requestLocationHistoryOption).isVisible = false
				menu.setOnMenuItemClickListener {
					if (it.itemId == R.id.blockOption) {
						// The menu title tells whether the number is currently blocked
						if (menu.menu.findItem(R.id.blockOption).title == this.activity.getString(R.string.block)) {
							this.blockList.add(followData.phoneNo)
						} else {
							this.blockList.remove(followData.phoneNo)
						}
						Interface.setBlockedList(this.activity, this.blockList)
						// Rebinding the row refreshes the number label so the Blocked suffix
						// appears or disappears.
						notifyItemChanged(position)
					}
					menu.dismiss()
					true
				}
				menu.show()
			}
			holder.binding.acceptRequestTextView.setOnClickListener { view ->
				try {
					followData.run {
						this.status = FollowStatus.Accepted
						this.followAllowed = true
						this.updatedOn = Interface.getCurrentTimeGMT()
						this.updatedMillis = Interface.getCurrentTimeInMillisGMT()
					}
					// The edited object is stored back at the position captured when this row was
					// bound.
					followDataList[position] = followData
					// The user's own document is fetched again so the whole follows array can be
					// rewritten with this one entry changed.
					Firebase.firestore.collection("Email")
							.document(Interface.getEmail(view.context))
							.get()
							.addOnSuccessListener { document ->
								val mobileNoDetails = document.toObject(MobileNoDetails::class.java)
								val follows = mobileNoDetails?.follows!!
								// If no entry has this phone number, getFollowData gives null,
								// indexOf returns -1 and the accepted entry is appended; otherwise
								// the first matching entry is replaced.
								val index = follows.indexOf(getFollowData(mobileNoDetails, followData.phoneNo))
								if (index >= 0) {
									follows[index] = followData
								} else {
									follows.add(followData)
								}
								Firebase.firestore.collection("Email")
										.document(Interface.getEmail(this.activity))
										.update(
												"follows",
												follows
										)
										.addOnCompleteListener { task ->
											if (task.isSuccessful) {
												// Runs only after the user's own array is saved, so
												// the requester's document is never updated for a
												// request whose acceptance failed to save.
												GlobalScope.launch {
													addMyDetailsToTheirFollowData(followData)
													requestUpdateListener.requestUpdated()
													// When a local friend record exists for this number,
													// it is marked locationAllowed and saved again; when
													// none exists, nothing is stored.
													val friendDetails = db.friendsDetailsDao().getFriendsDetailsUsingNo(followData.phoneNo)
													friendDetails?.let {
														it.locationAllowed = true
													}
													friendDetails?.let {
														db.insertFriendDetail(it)
													}
													// The payload carries the user's own number and
													// email, the requester's number and
													// isFollowRequestAccepted set, and its JSON form is
													// sent to fcmData.mobileNo.
													val fcmData = FollowFcmData(
															false,
															Interface.getMobileNo(this@FollowRequestAdapter.activity),
															Interface.getEmail(this@FollowRequestAdapter.activity),
															followData.phoneNo,
															"",
															isFollowRequestAccepted = true
													)
													SendNotification(
															this@FollowRequestAdapter.activity,
															fcmData.mobileNo,
															fcmData.toJsonObject()
													).execute()
												}
											} else {
												task.exception?.let {
													Logcat.error(it)
												}
											}
										}
							}
							.addOnFailureListener {
								Logcat.error(it)
							}
				} catch (e: Exception) {
					Logcat.error(e)
				}
			}
			holder.binding.rejectRequestTextView.setOnClickListener { view ->
				try {
					followData.run {
						this.status = FollowStatus.Rejected
						this.followAllowed = false
						this.updatedOn = Interface.getCurrentTimeGMT()
						this.updatedMillis = Interface.getCurrentTimeInMillisGMT()
					}
					followDataList[position] = followData
					Firebase.firestore.collection("Email")
							.document(Interface.getEmail(view.context))
							.get()
							.addOnSuccessListener { document ->
								val mobileNoDetails = document.toObject(MobileNoDetails::class.java)
								val follows = mobileNoDetails?.follows!!
								// On reject the entry is removed from the user's array rather than
								// kept with Rejected status; the Rejected status lives only in the
								// local list.
								val index = follows.indexOf(getFollowData(mobileNoDetails, followData.phoneNo))
								if (index >= 0) {
									follows.removeAt(index)
								}
								Firebase.firestore.collection("Email")
										.document(Interface.getEmail(this.activity))
										.update(
												"follows",
												follows
										)
										.addOnCompleteListener { task ->
											if (task.isSuccessful) {
												// Unlike acceptance, these steps run directly in the
												// completion callback and touch no local database.
												removeMyDetailsFromTheirFollowData(followData)
												requestUpdateListener.requestUpdated()
												val fcmData = FollowFcmData(
														false,
														Interface.getMobileNo(this@FollowRequestAdapter.activity),
														Interface.getEmail(this@FollowRequestAdapter.activity),
														followData.phoneNo,
														"",
														isFollowRequestRejected = true
												)
												SendNotification(
														this@FollowRequestAdapter.activity,
														fcmData.mobileNo,
														fcmData.toJsonObject()
												).execute()
											} else {
												task.exception?.let {
													Logcat.error(it)
												}
											}
										}
							}
							.addOnFailureListener {
								Logcat.error(it)
							}
				} catch (e: Exception) {
					Logcat.error(e)
				}
			}
		} catch (e: Exception) {
			Logcat.error(e)
		}
	}

	/**
	 * Finds the requester's document by mobileNo and marks the user's own entry in its follows
	 * array as Accepted, keeping the existing entry or appending a new one. An empty query result
	 * makes the [0] lookup throw, which is caught and logged, so nothing is written.
	 */
	private fun addMyDetailsToTheirFollowData(followData: FollowData) {
		Firebase.firestore.collection("Email")
				.whereEqualTo("mobileNo", followData.phoneNo)
				.get()
				.addOnSuccessListener { doc ->
					try {
						// When several documents share the number, only the first one returned is
						// updated.
						val mobileNoDetails = doc.toObjects(MobileNoDetails::class.java)[0]
						val index = mobileNoDetails.follows.indexOf(getFollowData(mobileNoDetails, Interface.getMobileNo(this@FollowRequestAdapter.activity)))
						val myFollow = FollowData(
								name = Interface.getName(this@FollowRequestAdapter.activity),
								phoneNo = Interface.getMobileNo(this@FollowRequestAdapter.activity),
								status = FollowStatus.Accepted,
								updatedOn = Interface.getCurrentTimeGMT(),
								followAllowed = true,
								updatedMillis = Interface.getCurrentTimeInMillisGMT()
						)
						if (index >= 0) {
							mobileNoDetails.follows[index].let {
								it.updatedMillis = Interface.getCurrentTimeInMillisGMT()
								it.updatedOn = Interface.getCurrentTimeGMT()
								it.status = FollowStatus.Accepted
								it.followAllowed = true
								// The updated entry is written back at the same index, so the
								// array keeps its order.
								mobileNoDetails.follows[index] = it
							}
						} else {
							mobileNoDetails.follows.add(myFollow)
						}
						// The requester's document is addressed by the email field read from their
						// own record.
						Firebase.firestore.collection("Email")
								.document(mobileNoDetails.email)
								.update(
										"follows",
										mobileNoDetails.follows
								)
								.addOnFailureListener {
									Logcat.error(it)
								}
					} catch (e: Exception) {
						Logcat.error(e)
					}
				}
				.addOnFailureListener {
					Logcat.error(it)
				}
	}

	/**
	 * Mirror of the accept path: it finds the requester's document by mobileNo, drops the user's
	 * entry from its follows array if one is there, and writes the array back.
	 */
	private fun removeMyDetailsFromTheirFollowData(followData: FollowData) {
		Firebase.firestore.collection("Email")
				.whereEqualTo("mobileNo", followData.phoneNo)
				.get()
				.addOnSuccessListener { doc ->
					try {
						val mobileNoDetails = doc.toObjects(MobileNoDetails::class.java)[0]
						val index = mobileNoDetails.follows.indexOf(getFollowData(mobileNoDetails, Interface.getMobileNo(this@FollowRequestAdapter.activity)))
						if (index >= 0) {
							mobileNoDetails.follows.removeAt(index)
						}
						Firebase.firestore.collection("Email")
								.document(mobileNoDetails.email)
								.update(
										"follows",
										mobileNoDetails.follows
								)
								.addOnFailureListener {
									Logcat.error(it)
								}
					} catch (e: Exception) {
						Logcat.error(e)
					}
				}
				.addOnFailureListener {
					Logcat.error(it)
				}
	}

	/**
	 * Returns the first follows entry whose phoneNo equals mobileNo; a null record, a null array
	 * or no match all give null.
	 */
	private fun getFollowData(mobileNoDetails: MobileNoDetails?, mobileNo: String): FollowData? {
		val follows = mobileNoDetails?.follows
		val matchingFollows = if (mobileNoDetails != null && follows != null) {
			follows.filter {
				it.phoneNo == mobileNo
			}
		} else {
			null
		}
		return if (!matchingFollows.isNullOrEmpty()) {
			matchingFollows[0]
		} else {
			null
		}
	}

	override fun getItemCount(): Int = followDataList.size

	private fun checkBlocked(phoneNo: String): Spanned {
		return Interface.formatHtmlString(
				if (this.blockList.contains(phoneNo))
					"$phoneNo<b> Blocked </b>" else phoneNo
		)
	}

	/**
	 * Refills the same ArrayList the adapter was built with and redraws every row.
	 */
	fun updateData(list: List<FollowData>) {
		this.followDataList.clear()
		this.followDataList.addAll(list)
		notifyDataSetChanged()
	}

	/**
	 * Called after the user's own follows array is saved, for both accept and reject.
	 */
	interface RequestUpdateListener {
		fun requestUpdated()
	}
}
