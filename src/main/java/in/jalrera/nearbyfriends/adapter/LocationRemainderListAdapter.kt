/*
 * Binds each LocationRemainderData to a list row, shows its text and notification switch, and
 * saves switch changes straight away through FriendsViewModel.insertLocationRemainder. Clicks on
 * the row, its text fields or its view, edit and delete buttons go to the optional
 * ItemClickListener as a ClickType. Each bind adds the row's expansion layout to a shared
 * ExpansionLayoutCollection. updateLocationRemainderList is the only place that swaps the data and
 * resets that collection.
 */
package `in`.jalrera.nearbyfriends.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.github.florent37.expansionpanel.viewgroup.ExpansionLayoutCollection
import `in`.jalrera.nearbyfriends.R
import `in`.jalrera.nearbyfriends.adapter.ItemClickListener.ClickType
import `in`.jalrera.nearbyfriends.databinding.LocationRemainderItemBinding
import `in`.jalrera.nearbyfriends.model.LocationRemainderData
import `in`.jalrera.nearbyfriends.util.Logcat
import `in`.jalrera.nearbyfriends.viewModel.FriendsViewModel

class LocationRemainderListAdapter(
    private val locationRemainderDataList: ArrayList<LocationRemainderData>,
    private val itemClickListener: ItemClickListener? = null,
    var friendsViewModel: FriendsViewModel,
) : RecyclerView.Adapter<LocationRemainderListAdapter.LocationRemainderViewHolder>() {
    class LocationRemainderViewHolder(val binding: LocationRemainderItemBinding) : RecyclerView.ViewHolder(binding.root)

    private var expansionsCollection = ExpansionLayoutCollection()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): LocationRemainderViewHolder {
        Logcat.currentMethod(Exception())

        return LocationRemainderViewHolder(LocationRemainderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount() = locationRemainderDataList.size

    override fun onBindViewHolder(holder: LocationRemainderViewHolder, position: Int) {
        Logcat.currentMethod(Exception())

        // Every bind adds the layout again, including re-binds of recycled rows. The collection is
        // only replaced in updateLocationRemainderList.
        expansionsCollection.add(holder.binding.expansionLayout)
        val data = locationRemainderDataList[position]
        holder.binding.apply {
            title.text = data.title
            area.text = data.area
            message.setText(data.message)
            address.setText(data.address)
            // Clearing the old listener first matters: setting isChecked on a recycled row would
            // otherwise fire the previous item's listener and save that item with this item's
            // switch state.
            notificationSwitch.setOnCheckedChangeListener(null)
            notificationSwitch.isChecked = data.notification
        }

        holder.binding.notificationSwitch.setOnCheckedChangeListener { _, checked ->
            Logcat.currentMethod(Exception())
            // The bound list item is changed in place before it is saved, so the adapter's list
            // matches what was stored.
            data.notification = checked
            friendsViewModel.insertLocationRemainder(data)
        }

        val listener = View.OnClickListener { view ->
            Logcat.currentMethod(Exception())
            itemClickListener?.onOptionClick(
                data,
                when (view.id) {
                    R.id.viewButton -> ClickType.View
                    R.id.editButton -> ClickType.Edit
                    R.id.deleteButton -> ClickType.Delete
                    else -> ClickType.View
                },
            )
        }

        holder.binding.root.setOnClickListener(listener)
        holder.binding.title.setOnClickListener(listener)
        holder.binding.area.setOnClickListener(listener)
        holder.binding.message.setOnClickListener(listener)
        holder.binding.address.setOnClickListener(listener)
        holder.binding.viewButton.setOnClickListener(listener)
        holder.binding.editButton.setOnClickListener(listener)
        holder.binding.deleteButton.setOnClickListener(listener)
    }

    fun updateLocationRemainderList(updatedList: List<LocationRemainderData>) {
        Logcat.currentMethod(Exception())

        // The list passed to the constructor is cleared and refilled in place, so any caller
        // holding that ArrayList sees the new contents.
        locationRemainderDataList.clear()
        // A fresh collection drops the layouts of rows from the old list before the new rows bind.
        expansionsCollection = ExpansionLayoutCollection()
        locationRemainderDataList.addAll(updatedList)
        // There is no diff here, so every row is redrawn and re-bound.
        notifyDataSetChanged()
    }
}
