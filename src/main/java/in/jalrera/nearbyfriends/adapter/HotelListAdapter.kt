/*
 * Shows hotel entries in a RecyclerView, filling each row from the HotelDetailsData at its
 * position. Tapping a row opens an AlertDialog. View stores that entry under "Hotel Details" in
 * the previous back stack entry's saved state and returns there. Edit opens a bottom sheet
 * prefilled from the same entry, and a valid submit writes the edits into that very object, saves
 * it through AppDatabase and stores it in Firebase under its timeStamp. updateDataList swaps the
 * backing list's contents in place.
 */
package `in`.jalrera.nearbyfriends.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.database.FirebaseDatabase
import `in`.jalrera.nearbyfriends.R
import `in`.jalrera.nearbyfriends.databinding.HotelDetailsLayoutBinding
import `in`.jalrera.nearbyfriends.databinding.HotelListItemBinding
import `in`.jalrera.nearbyfriends.model.HotelDetailsData
import `in`.jalrera.nearbyfriends.util.AppDatabase
import `in`.jalrera.nearbyfriends.util.Interface
import `in`.jalrera.nearbyfriends.util.Logcat
import `in`.jalrera.nearbyfriends.view.customViews.materialEditText.MaterialEditText

/**
 * dataList is the list every row is read from, and updateDataList clears and refills this same
 * ArrayList, so a caller still holding the list it passed in sees those changes too.
 */
class HotelListAdapter(var dataList: ArrayList<HotelDetailsData>): RecyclerView.Adapter<HotelListAdapter.ViewHolder>() {

    class ViewHolder(var binding: HotelListItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(HotelListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        /**
         * The click listeners below capture this object, so when a holder is rebound for another
         * position its listener is replaced by one for the new item.
         */
        val data = dataList[position]
        holder.binding.apply {

            hotelShopName.setText(Interface.replaceNewLineSeparator(data.shopName))
            hotelAreaName.setText(Interface.replaceNewLineSeparator(data.areaName))
            hotelFamousFor.setText(Interface.replaceNewLineSeparator(data.famousFor))
            hotelUrl.setText(data.url)
            // Builds "start - end" from the two hour and minute pairs, each formatted by
            // convertToAmPm.
            hotelWorkingHour.setText("${Interface.convertToAmPm(data.fromHr, data.fromMin)} - ${Interface.convertToAmPm(data.toHr, data.toMin)}")

            this.root.setOnClickListener {
                AlertDialog.Builder(it.context)
                    .setMessage("${data.shopName} ${System.lineSeparator()} ${data.areaName}")
                    .setPositiveButton("View") { dialog, _ ->
                        // Hand the selected hotel back to the previous screen and return to it
                        Navigation.findNavController(this.root).previousBackStackEntry?.savedStateHandle?.set("Hotel Details", data)
                        // The value must be set on the entry below the current one before
                        // popBackStack removes the current entry, because afterwards
                        // previousBackStackEntry refers to a different screen.
                        Navigation.findNavController(this.root).popBackStack()
                        dialog.dismiss()
                    }
                    .setNegativeButton("Edit") {dialog,_->
                        editHotelDetails(this.root.context, data)
                        dialog.dismiss()
                    }
                    .show()
            }
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * For example, a list of three entries given two new ones ends with exactly those two, and
     * every row is redrawn.
     */
    fun updateDataList(hotelList: List<HotelDetailsData>) {
        dataList.clear()
        dataList.addAll(hotelList)
        notifyDataSetChanged()
    }

    /**
     * The try only covers building and showing the sheet; the submit listener runs later, outside
     * this block, so exceptions thrown there are not caught here.
     */
    private fun editHotelDetails(context: Context, hotelDetails: HotelDetailsData) {
        try {
            val bindingHotel = HotelDetailsLayoutBinding.inflate(LayoutInflater.from(context))
            // These ten fields are what checkMandatory is given on submit.
            val fieldsToCheck = ArrayList<MaterialEditText>()
            fieldsToCheck.addAll(listOf(bindingHotel.hotelNameEditText,
                bindingHotel.hotelDescriptionEditText,bindingHotel.hotelFamousForEditText,bindingHotel.hotelAddressEditText,
                bindingHotel.hotelAreaNameEditText,bindingHotel.hotelUrlEditText,bindingHotel.hotelLatitudeEditText,
                bindingHotel.hotelLongitudeEditText,bindingHotel.hotelOpeningFromEditText,bindingHotel.hotelOpeningToEditText))

            val dialog = BottomSheetDialog(context)
            dialog.setContentView(bindingHotel.root)

            bindingHotel.hotelCancelButton.setOnClickListener { dialog.dismiss() }

            // The sheet's add button is relabelled as an update, since this sheet edits an
            // existing entry.
            bindingHotel.hotelAddButton.text = context.getString(R.string.update)
            bindingHotel.hotelNameEditText.setText(Interface.replaceNewLineSeparator(hotelDetails.shopName))
            bindingHotel.hotelDescriptionEditText.setText(Interface.replaceNewLineSeparator(hotelDetails.description))
            bindingHotel.hotelFamousForEditText.setText(Interface.replaceNewLineSeparator(hotelDetails.famousFor))
            bindingHotel.hotelAddressEditText.setText(Interface.replaceNewLineSeparator(hotelDetails.address))
            bindingHotel.hotelAreaNameEditText.setText(Interface.replaceNewLineSeparator(hotelDetails.areaName))
            bindingHotel.hotelUrlEditText.setText(hotelDetails.url)
            // Coordinates are shown through Double.toString, so a latitude of 12.5 appears as
            // "12.5".
            bindingHotel.hotelLatitudeEditText.setText(Interface.replaceNewLineSeparator(hotelDetails.latitude.toString()))
            bindingHotel.hotelLongitudeEditText.setText(Interface.replaceNewLineSeparator(hotelDetails.longitude.toString()))
            bindingHotel.hotelOpeningFromEditText.setText(Interface.replaceNewLineSeparator(Interface.convertToAmPm(hotelDetails.fromHr, hotelDetails.fromMin)))
            bindingHotel.hotelOpeningToEditText.setText(Interface.replaceNewLineSeparator(Interface.convertToAmPm(hotelDetails.toHr, hotelDetails.toMin)))

            // Both opening-time fields clear their focus and then pass themselves to
            // Interface.timeDialog when clicked.
            bindingHotel.hotelOpeningFromEditText.setOnClickListener {
                bindingHotel.hotelOpeningFromEditText.clearFocus()
                Interface.timeDialog(bindingHotel.hotelOpeningFromEditText)
            }

            bindingHotel.hotelOpeningToEditText.setOnClickListener {
                bindingHotel.hotelOpeningToEditText.clearFocus()
                Interface.timeDialog(bindingHotel.hotelOpeningToEditText)
            }

            bindingHotel.hotelAddButton.setOnClickListener {
                val latitude = bindingHotel.hotelLatitudeEditText.text.toString().toDoubleOrNull()
                val longitude = bindingHotel.hotelLongitudeEditText.text.toString().toDoubleOrNull()
                // If the check fails or a coordinate is not a number, the sheet stays open and
                // nothing is changed.
                if(Interface.checkMandatory(context, fieldsToCheck) && latitude != null && longitude != null) {
                    hotelDetails.shopName = bindingHotel.hotelNameEditText.text.toString().trim()
                    hotelDetails.description = bindingHotel.hotelDescriptionEditText.text.toString().trim()
                    hotelDetails.famousFor = bindingHotel.hotelFamousForEditText.text.toString().trim()
                    hotelDetails.address = bindingHotel.hotelAddressEditText.text.toString().trim()
                    hotelDetails.areaName = bindingHotel.hotelAreaNameEditText.text.toString().trim()
                    hotelDetails.url = bindingHotel.hotelUrlEditText.text.toString().trim()
                    hotelDetails.latitude = latitude
                    hotelDetails.longitude = longitude
                    // Each pair's first value becomes the hour field and its second the minute
                    // field.
                    val openingFromHrMin = Interface.getHrMin(bindingHotel.hotelOpeningFromEditText.text.toString().trim())
                    val openingToHrMin = Interface.getHrMin(bindingHotel.hotelOpeningToEditText.text.toString().trim())

                    hotelDetails.fromHr =  openingFromHrMin.first
                    hotelDetails.fromMin = openingFromHrMin.second
                    hotelDetails.toHr =  openingToHrMin.first
                    hotelDetails.toMin = openingToHrMin.second
                    // The timeStamp is never edited here, so the Firebase child key stays the
                    // same, and setValue replaces whatever that node held before.
                    AppDatabase(context).insertHotelDetails(hotelDetails)
                    FirebaseDatabase.getInstance().getReference("Hotel Details").child(hotelDetails.timeStamp.toString()).setValue(hotelDetails)
                    // Only reached when validation passed, so a rejected submit leaves the sheet
                    // open with the user's input intact.
                    dialog.dismiss()
                }
            }
            dialog.show()
        }
        catch (e:Exception){
            Logcat.error(e)
        }
    }
}
