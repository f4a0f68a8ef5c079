/*
 * Shows the view model's hotels in a vertical list and can limit it to hotels within a chosen
 * number of kilometres of the device's own position. Each live-data update refills the cached
 * hotelList, then gives the adapter either the full list or a copy filtered by distance. The
 * bottom-sheet dialog opened from the floating button sets kmFilter and runs filter, which applies
 * the same distance check to the cached list. Because the observer also reads kmFilter, later data
 * updates keep using the last radius chosen.
 */
package `in`.jalrera.nearbyfriends.view.fragments

import android.content.Context
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import `in`.jalrera.nearbyfriends.adapter.HotelListAdapter
import `in`.jalrera.nearbyfriends.databinding.FragmentHotelListBinding
import `in`.jalrera.nearbyfriends.databinding.HotelListFilterLayoutBinding
import `in`.jalrera.nearbyfriends.model.HotelDetailsData
import `in`.jalrera.nearbyfriends.util.Interface
import `in`.jalrera.nearbyfriends.util.Logcat
import `in`.jalrera.nearbyfriends.viewModel.FriendsViewModel
import kotlin.math.abs

class HotelListFragment : Fragment() {

    private lateinit var friendsViewModel: FriendsViewModel
    /**
     * Cached copy of the latest live-data list; filter works only from this, so it reflects
     * whatever the observer last received.
     */
    private  var hotelList : ArrayList<HotelDetailsData> = ArrayList()
    /**
     * Created with an empty list so it can be attached to the RecyclerView before any data
     * arrives.
     */
    private  var hotelListAdapter :HotelListAdapter = HotelListAdapter(ArrayList())
    /**
     * Radius in whole kilometres, where 0 means no filter; for example, 5 keeps hotels at most
     * 5000 metres away.
     */
    private var kmFilter = 0

    /**
     * We use the method to inflate the view of this fragment
     * @param inflater in an object of layout inflater
     * @param container is an object of viewGroup
     * @param savedInstanceState is an object of bundle and it's nullable
     * @return we return the view of the fragment
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHotelListBinding.inflate(inflater,container,false)
        return binding.root
    }

    /**
     * call the method after view created
     * @param view is a view of the current fragment
     * @param savedInstanceState is an object of bundle and it's nullable
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Interface.setStatusMarginForView(view,view.context)

        // Scoped to this fragment, so the instance lives as long as the fragment rather than the
        // activity.
        friendsViewModel = ViewModelProvider(this)[FriendsViewModel::class.java]
        binding.hotelListRecyclerVie.apply {
            adapter = hotelListAdapter
            layoutManager = LinearLayoutManager(
                view.context,
                LinearLayoutManager.VERTICAL,
                false
            )
        }

        // Tied to the view lifecycle, so updates stop once the view is destroyed.
        friendsViewModel.hotelsDataLiveData.observe(viewLifecycleOwner){
            try {
                hotelList.clear()
                hotelList.addAll(it)

                // Location.distanceTo returns metres, hence the kmFilter*1000 comparison; a hotel
                // 2400 m away is dropped at kmFilter 2 and kept at kmFilter 3.
                if (kmFilter > 0){
                    val myLocation : Location = Interface.toLocation(Interface.getMyLatLng(view.context))
                    val dataList = ArrayList<HotelDetailsData>()
                    it.forEach {hotel ->
                        val hotelLocation : Location = Interface.toLocation(hotel.latLng())
                        val dist = abs(myLocation.distanceTo(hotelLocation))
                        if (dist <= kmFilter*1000){
                            dataList.add(hotel)
                        }
                    }
                    hotelListAdapter.updateDataList(dataList)

                }else{
                    hotelListAdapter.updateDataList(hotelList)
                }

            }catch (e:Exception){
                // Failures are only logged, so a bad update does not crash the screen.
                Logcat.error(e)
            }
        }

        binding.filterFab.setOnClickListener {
            showFilterDialog(view.context)
        }

    }

    /**
     * Filter dialog to set the max distance filter
     * @param context is the context of app
     */
    private fun showFilterDialog(context : Context){

        // A new dialog is built each time, and the seek bar starts at the current kmFilter so the
        // active radius is shown.
        val dialog = BottomSheetDialog(context)
        val dialogBinding = HotelListFilterLayoutBinding.inflate(LayoutInflater.from(context))
        dialog.setContentView(dialogBinding.root)
        dialogBinding.kmSeekBar.progress = kmFilter
        dialogBinding.kmTextView.text = "${dialogBinding.kmSeekBar.progress} Km"

        // Dragging only updates the label; kmFilter changes only when the filter button is
        // pressed, so closing the dialog discards the drag.
        dialogBinding.kmSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                dialogBinding.kmTextView.text = "$progress Km"
                Logcat.e("Progress",progress.toString())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }

        })

        dialogBinding.clearFilterButton.setOnClickListener {
            // Setting 0 makes filter show the whole cached list.
            kmFilter = 0
            filter(it.context)

            dialog.dismiss()
        }

        dialogBinding.closeButton.setOnClickListener {
            dialog.dismiss()
        }

        dialogBinding.filterButton.setOnClickListener {
            // The seek bar progress becomes the new radius before the list is filtered again.
            kmFilter = dialogBinding.kmSeekBar.progress
            filter(it.context)

            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Filter the details list with max km
     * @param context is a current Activity context
     */

    private fun filter(context : Context){
        // The device position is read once per call; the check matches the observer's, in metres
        // against kmFilter*1000.
        val myLocation : Location = Interface.toLocation(Interface.getMyLatLng(context))
        // The full list is pushed first and then replaced below by either the filtered list or the
        // full list again.
        hotelListAdapter.updateDataList(hotelList)

        if (kmFilter > 0){
            val dataList = ArrayList<HotelDetailsData>()
            hotelList.forEach {hotel ->
                val hotelLocation : Location = Interface.toLocation(hotel.latLng())
                val dist = abs(myLocation.distanceTo(hotelLocation))
                if (dist <= kmFilter*1000){
                    dataList.add(hotel)
                }
            }
            hotelListAdapter.updateDataList(dataList)
        }else{
            hotelListAdapter.updateDataList(hotelList)
        }
    }

    private  var _binding : FragmentHotelListBinding? = null
    /**
     * checkNotNull throws IllegalStateException if this is read before onCreateView or after
     * onDestroy.
     */
    val binding: FragmentHotelListBinding get() = checkNotNull(_binding)
    override fun onDestroy() {
        super.onDestroy()
        // After this, any access to binding throws.
        _binding = null
    }


}
