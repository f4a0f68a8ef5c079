/*
 * Shows location-history request records as RecyclerView rows, using one of two layouts picked
 * once for the whole adapter by `type` rather than per item. `onCreateViewHolder` inflates the
 * layout for `type`, and `onBindViewHolder` casts the holder back to match that same `type` and
 * fills it. If `type` changes after holders exist, that cast throws, and the catch only logs it.
 * Taps on a row or its buttons go to `onItemClickListener` with the record, the position at bind
 * time and an action kind. `updateValues` replaces the list's contents in place and redraws every
 * row.
 */
package `in`.jalrera.nearbyfriends.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import `in`.jalrera.nearbyfriends.R
import `in`.jalrera.nearbyfriends.databinding.LocationHistoryRequestItemBinding
import `in`.jalrera.nearbyfriends.databinding.LocationHistoryRequestedItemBinding
import `in`.jalrera.nearbyfriends.model.LocationHistoryRequestResponseData
import `in`.jalrera.nearbyfriends.util.Interface.formatDate
import `in`.jalrera.nearbyfriends.util.Interface.formatDateGMTToLocal
import `in`.jalrera.nearbyfriends.util.Interface.getColor
import `in`.jalrera.nearbyfriends.util.Interface.getInComingFileDir
import `in`.jalrera.nearbyfriends.util.Interface.getNameByMobileNo
import `in`.jalrera.nearbyfriends.util.Interface.getStatusStep
import `in`.jalrera.nearbyfriends.util.Logcat
import `in`.jalrera.nearbyfriends.view.customViews.timeAgo.TimeAgo

import java.io.File

/**
 * The list is kept by reference and changed in place by `updateValues`, so the caller's
 * `ArrayList` changes with it.
 */
class LocationHistoryRequestListAdapter(
    var locationHistoryRequestList: ArrayList<LocationHistoryRequestResponseData>,
    var type: Type,
    var onItemClickListener: LocationHistoryRequestItemClickListener
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    class RequestViewHolder(val binding: LocationHistoryRequestItemBinding): RecyclerView.ViewHolder(binding.root)
    class RequestedViewHolder(val binding: LocationHistoryRequestedItemBinding): RecyclerView.ViewHolder(binding.root)

    /**
     * `Request` rows show `requestedPhoneNo` with accept and reject buttons. `Requested` rows show
     * `phoneNumber` with download and view buttons and a step viewer.
     */
    enum class Type{
        Request,
        Requested
    }

    /**
     * `viewType` is not read because `getItemViewType` is not overridden, so every row gets the
     * holder for the adapter-wide `type`.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if(type == Type.Request){
            RequestViewHolder(LocationHistoryRequestItemBinding.inflate(LayoutInflater.from(parent.context), parent, false ))
        }else{
            RequestedViewHolder(LocationHistoryRequestedItemBinding.inflate(LayoutInflater.from(parent.context), parent, false ))
        }
    }

    /**
     * A name that the contacts can't give (no permission, say) shows as "Unknown", so the row is
     * still bound in full. Any other exception while binding is logged, and the row keeps whatever
     * it showed before.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            val data = locationHistoryRequestList[position]
            when(type){
                Type.Request -> {
                    // This cast holds only while `type` matches the `type` in effect when the
                    // holder was created.
                    holder as RequestViewHolder
                    val name = runCatching { getNameByMobileNo(holder.itemView.context, data.requestedPhoneNo) }.getOrDefault("Unknown")
                    holder.binding.locationHistoryRequestTitle.text = "$name (${data.requestedPhoneNo})"

                    val requestedStartDate = formatDate(data.requestedTime,"dd-MM-yyyy")
                    val requestedEndDate = formatDate(data.requestedTime,"dd-MM-yyyy", data.requestedDays)
                    // `time` is turned from GMT to local time first, so the relative text is
                    // measured from the device's clock zone.
                    holder.binding.locationHistoryRequestTimeAgo.text = TimeAgo.using(formatDateGMTToLocal(data.time))
                    // With `requestedDays` of 1 or less, only the start date is shown and
                    // `requestedEndDate` goes unused. With a larger value, for example 3, the text
                    // shows a range ending at the date `formatDate` derives from that count.
                    holder.binding.locationHistoryRequestDate.text = if(data.requestedDays<=1)"was requested Location History on $requestedStartDate"
                    else "was requested Location History from $requestedStartDate to $requestedEndDate"

                    // Read rows get the normal background and unread rows the highlight. Both the
                    // card and its inner layout are set so the whole row matches.
                    val color: Int
                    if(data.isRead){
                        color = getColor(holder.binding.root.context, R.color.background_color)
                    }else{
                        color = getColor(holder.binding.root.context, R.color.unReadColor)
                    }
                    holder.binding.locationHistoryRequestCardLayout.setCardBackgroundColor(color)
                    holder.binding.locationHistoryRequestConstraintLayout.setBackgroundColor(color)

                    // A record is pending only when neither flag is set. If both are set,
                    // `isAccepted` is checked first, so the row shows Accepted.
                    val pending = if(data.isAccepted || data.isRejected) false else true
                    if(pending){
                        holder.binding.locationHistoryRequestResponseButtonLayout.visibility = VISIBLE
                        holder.binding.locationHistoryRequestStatus.text = holder.binding.root.context.getString(R.string.pending)
                        holder.binding.locationHistoryRequestStatus.setTextColor(getColor(holder.itemView.context, R.color.pendingColor))
                    }else if(!pending){
                        // Answered requests hide the accept and reject buttons, so only a pending
                        // row can report Accept or Reject.
                        holder.binding.locationHistoryRequestResponseButtonLayout.visibility = GONE

                        if(data.isAccepted){
                            holder.binding.locationHistoryRequestStatus.text = holder.binding.root.context.getString(R.string.accepted)
                            holder.binding.locationHistoryRequestStatus.setTextColor(getColor(holder.itemView.context, R.color.acceptedColor))
                        }else if(data.isRejected){
                            holder.binding.locationHistoryRequestStatus.text = holder.binding.root.context.getString(R.string.rejected)
                            holder.binding.locationHistoryRequestStatus.setTextColor(getColor(holder.itemView.context, R.color.rejectedColor))
                        }else{
                            holder.binding.locationHistoryRequestStatus.text = holder.binding.root.context.getString(R.string.accepted)
                            holder.binding.locationHistoryRequestStatus.setTextColor(getColor(holder.itemView.context, R.color.acceptedColor))
                        }
                    }

                    // One listener serves all three views, and the tapped view's id picks the
                    // action. Any tap that is not on the reject or accept button, such as on the
                    // row itself, reports `View`.
                    val onClickListener = View.OnClickListener{ view ->
                        onItemClickListener?.let {
                            it.onOptionClick(data, position, when(view.id){
                                holder.binding.locationHistoryRequestRejectButton.id -> LocationHistoryRequestItemClickListener.Type.Reject
                                holder.binding.locationHistoryRequestAcceptButton.id -> LocationHistoryRequestItemClickListener.Type.Accept
                                else -> LocationHistoryRequestItemClickListener.Type.View
                            })
                        }
                    }
                    // Listeners are set on every bind. This replaces those left by whichever
                    // record this recycled holder showed before.
                    holder.binding.locationHistoryRequestRejectButton.setOnClickListener(onClickListener)
                    holder.binding.locationHistoryRequestAcceptButton.setOnClickListener(onClickListener)
                    holder.binding.root.setOnClickListener(onClickListener)
                }
                Type.Requested -> {
                    holder as RequestedViewHolder
                    val name = runCatching { getNameByMobileNo(holder.itemView.context, data.phoneNumber) }.getOrDefault("Unknown")
                    holder.binding.locationHistoryRequestedTitle.text = "$name (${data.phoneNumber})"

                    val requestedStartDate = formatDate(data.requestedTime,"dd-MM-yyyy")
                    val requestedEndDate = formatDate(data.requestedTime,"dd-MM-yyyy", data.requestedDays)
                    holder.binding.locationHistoryRequestedTimeAgo.text = TimeAgo.using(formatDateGMTToLocal(data.time))

                    val color: Int
                    if(data.isRead){
                        color = getColor(holder.binding.root.context, R.color.background_color)
                    }else{
                        color = getColor(holder.binding.root.context, R.color.unReadColor)
                    }
                    holder.binding.locationHistoryRequestedCardLayout.setCardBackgroundColor(color)
                    holder.binding.locationHistoryRequestedConstraintLayout.setBackgroundColor(color)

                    holder.binding.locationHistoryRequestedDate.text = if(data.requestedDays<=1)"Requested Location History on $requestedStartDate"
                    else "Requested Location History from $requestedStartDate to $requestedEndDate"

                    // The view button needs both the downloaded flag and the file actually present
                    // in the incoming directory. A record marked downloaded whose file is gone
                    // keeps the button hidden.
                    holder.binding.locationHistoryViewButton.visibility = if(
                        data.isFileDownloaded &&
                        File(getInComingFileDir(holder.itemView.context), data.fileName).exists()
                    ){
                        VISIBLE
                    }else{
                        GONE
                    }

                    // Text size and circle radius are set before `setSteps` on each bind, so
                    // recycled rows draw their steps with the same sizing.
                    holder.binding.locationHistoryStatusStepViewer.apply {
                        setTextSize(8)
                        setCircleRadius(15f)
                    }

                    // The download button appears only for a record not yet downloaded that has a
                    // url. A downloaded record, or one with no url, hides it.
                    holder.binding.locationHistoryDownloadButton.visibility = if(data.isFileDownloaded || data.url.isEmpty()){
                        GONE
                    }else{
                        VISIBLE
                    }

                    // The steps come from `getStatusStep` for this record, so the viewer is
                    // rebuilt from the record each time the row binds.
                    holder.binding.locationHistoryStatusStepViewer.setSteps(getStatusStep(data))

                    val onClickListener = View.OnClickListener{ view ->
                        onItemClickListener.onOptionClick(data, position, when(view.id){
                            holder.binding.locationHistoryDownloadButton.id -> LocationHistoryRequestItemClickListener.Type.Download
                            holder.binding.locationHistoryViewButton.id -> LocationHistoryRequestItemClickListener.Type.ViewLocationHistory
                            else -> LocationHistoryRequestItemClickListener.Type.View
                        })
                    }
                    holder.binding.root.setOnClickListener(onClickListener)
                    holder.binding.locationHistoryViewButton.setOnClickListener(onClickListener)
                    holder.binding.locationHistoryDownloadButton.setOnClickListener(onClickListener)
                }
            }
        }catch (e: Exception){
            // The failure is logged and not rethrown, so one bad record does not stop the list
            // from showing. That row may keep values from its earlier binding.
            Logcat.error(e)
        }
    }

    /**
     * The row count always follows the shared list's current size, so changes made to it outside
     * `updateValues` only show after a notify call.
     */
    override fun getItemCount(): Int = locationHistoryRequestList.size

    /**
     * The argument must not be this adapter's own list: `clear` runs first, which would empty it
     * before `addAll` copies anything.
     */
    fun updateValues(list: List<LocationHistoryRequestResponseData>){
        locationHistoryRequestList.clear()
        locationHistoryRequestList.addAll(list)
        // Rebinds every visible row with no change animation, which also refreshes the positions
        // captured by the click listeners.
        notifyDataSetChanged()
    }
}
