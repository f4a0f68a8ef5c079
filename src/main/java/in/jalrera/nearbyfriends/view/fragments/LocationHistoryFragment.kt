/*
 * Shows a drill-down list of the distinct years, months or days that have location history, drawn
 * from either the user's own history or a friend's history passed in through navigation arguments.
 * onViewCreated reads the arguments, fills in missing year, month and day on the friend entries,
 * rewrites the friend history table, then picks one LiveData query by source and level and feeds
 * its results to the adapter. A tapped item opens this same fragment one level deeper (Year to
 * Month to Day), or opens the map at day level or for an option click. The
 * fromFriendLocationRequest flag goes with every navigation, so deeper levels query the same
 * table.
 */
package `in`.jalrera.nearbyfriends.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import `in`.jalrera.nearbyfriends.adapter.ItemClickListener
import `in`.jalrera.nearbyfriends.adapter.LocationHistoryItemClickListener
import `in`.jalrera.nearbyfriends.adapter.LocationHistoryItemClickListener.LocationHistoryType
import `in`.jalrera.nearbyfriends.adapter.LocationHistoryListAdapter
import `in`.jalrera.nearbyfriends.databinding.FragmentLocationHistoryBinding
import `in`.jalrera.nearbyfriends.model.LocationResponseDataReceiver
import `in`.jalrera.nearbyfriends.util.AppDatabase
import `in`.jalrera.nearbyfriends.util.Interface
import `in`.jalrera.nearbyfriends.util.Logcat
import `in`.jalrera.nearbyfriends.viewModel.FriendsViewModel
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LocationHistoryFragment : Fragment(), ItemClickListener, LocationHistoryItemClickListener {

    var _binding: FragmentLocationHistoryBinding? = null
    /**
     * checkNotNull throws IllegalStateException if this is read before onCreateView sets the
     * binding or after onDestroy clears it.
     */
    val binding get() = checkNotNull(_binding)
    var db: AppDatabase? = null
    /**
     * Starts empty and is handed to the adapter; later rows reach the adapter only through
     * updateLocationHistoryList.
     */
    var dateList: ArrayList<Int> = arrayListOf()
    lateinit var adapter: LocationHistoryListAdapter
    /**
     * Year, month and day stay 0 until arguments supply them; a level uses only the parts its
     * query needs.
     */
    var year = 0
    var month = 0
    var day = 0
    /**
     * Defaults to Year, so with no arguments the list shows distinct years.
     */
    var type: LocationHistoryType = LocationHistoryType.Year
    lateinit var friendsViewModel: FriendsViewModel
    var locationResponseData: LocationResponseDataReceiver? = null
    /**
     * Picks the friend history table over the user's own, both for the queries below and for every
     * navigation out of this fragment.
     */
    private var fromFriendLocationRequest = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Logcat.currentMethod(Exception())
        _binding = FragmentLocationHistoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logcat.currentMethod(Exception())
        // Without a context, no setup runs at all, so the adapter, database and observer stay
        // unset.
        if (context != null) {
            db = AppDatabase(requireContext())
            Interface.setStatusMarginForView(view, requireContext())
            arguments?.let {
                year = LocationHistoryFragmentArgs.fromBundle(it).year
                type = LocationHistoryFragmentArgs.fromBundle(it).locationHistoryType
                month = LocationHistoryFragmentArgs.fromBundle(it).month
                day = LocationHistoryFragmentArgs.fromBundle(it).day
                locationResponseData = LocationHistoryFragmentArgs.fromBundle(it).inputData
                fromFriendLocationRequest =
                    LocationHistoryFragmentArgs.fromBundle(it).fromFriendLocationRequest
                // The friend history table is refilled only when a history is passed in, so the
                // drill-down levels (which get none) keep it.
                locationResponseData?.locationHistory?.apply {
                    for (data in this) {
                        // A year of 0 or less counts as unset, and all three parts are rebuilt
                        // from the date string parsed as dd-MM-yyyy. The returned array is read as
                        // year, month, day in that order.
                        if (data.year <= 0) {
                            val yearMonthDay = Interface.getDayMonthYearFromDateString(data.date, "dd-MM-yyyy")
                            data.year = yearMonthDay[0]
                            data.month = yearMonthDay[1]
                            data.day = yearMonthDay[2]
                        }
                    }
                    // Emptied and refilled in this order on one thread.
                    GlobalScope.launch {
                        db?.friendLocationHistoryDao()?.deleteTable()
                        // The list inserted here is the same one whose entries were just filled
                        // in, so the stored rows carry the year, month and day that the
                        // unique-value queries group on.
                        db?.friendLocationHistoryDao()?.insertFriendLocationHistory(this@apply)
                    }
                }
            }
            // The adapter gets the current level's year, month, day and type, with this fragment
            // as its click listener.
            adapter = LocationHistoryListAdapter(
                requireContext(),
                dateList,
                year,
                month,
                day,
                this,
                type
            )
            friendsViewModel = ViewModelProvider(this).get(FriendsViewModel::class.java)
            val recyclerView = binding.locationHistoryRecyclerView
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.adapter = adapter
            // Day lists the distinct days within year and month, Month the distinct months within
            // year, and any other type the distinct years. For example, Month with year 5 asks
            // only for months stored under year 5.
            val listLiveData: LiveData<List<Int>> = if (fromFriendLocationRequest) {
                when (type) {
                    LocationHistoryType.Day -> friendsViewModel.friendLocationHistoryDao
                        .getUniqueDayByMonthAndYearFromFriendLocationHistory(year, month)
                    LocationHistoryType.Month -> friendsViewModel.friendLocationHistoryDao
                        .getUniqueMonthByYearFromFriendLocationHistory(year)
                    else -> friendsViewModel.friendLocationHistoryDao
                        .getUniqueYearFromFriendLocationHistory()
                }
            } else {
                when (type) {
                    LocationHistoryType.Day -> friendsViewModel.locationHistoryDao
                        .getUniqueDayByMonthAndYearFromLocationHistory(year, month)
                    LocationHistoryType.Month -> friendsViewModel.locationHistoryDao
                        .getUniqueMonthByYearFromLocationHistory(year)
                    else -> friendsViewModel.locationHistoryDao
                        .getUniqueYearFromLocationHistory()
                }
            }
            // Observing with viewLifecycleOwner ties updates to this view's lifetime. An empty
            // result shows emptyLayout and hides the list.
            listLiveData.observe(viewLifecycleOwner) {
                Logcat.currentMethod(Exception())
                binding.emptyLayout.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
                binding.locationHistoryRecyclerView.visibility =
                    if (it.isEmpty()) View.GONE else View.VISIBLE
                adapter.updateLocationHistoryList(it)
            }
        }
    }

    override fun onOptionClick(data: Any?, type: ItemClickListener.ClickType) {
        Logcat.currentMethod(Exception())
    }

    override fun onLocationHistoryItemClicked(
        year: Int,
        month: Int,
        day: Int,
        type: LocationHistoryType,
        isFromOptionClick: Boolean
    ) {
        // An option click skips the drill-down and opens the map for the tapped item's year,
        // month, day and level.
        if (isFromOptionClick)
            Interface.navigate(
                this@LocationHistoryFragment,
                LocationHistoryFragmentDirections.actionLocationHistoryFragmentToLocationHistoryMap(
                    year, month, day, fromFriendLocationRequest, type
                )
            )
        else when (type) {
            // A year opens this fragment at Month level for that year; month and day are not
            // passed, so they take the argument defaults.
            LocationHistoryType.Year -> Interface.navigate(
                this@LocationHistoryFragment,
                LocationHistoryFragmentDirections.actionLocationHistoryFragmentSelf(
                    fromFriendLocationRequest = fromFriendLocationRequest,
                    locationHistoryType = LocationHistoryType.Month,
                    year = year
                )
            )
            // A month opens this fragment at Day level, keeping both year and month so the day
            // query can filter on them.
            LocationHistoryType.Month -> Interface.navigate(
                this@LocationHistoryFragment,
                LocationHistoryFragmentDirections.actionLocationHistoryFragmentSelf(
                    fromFriendLocationRequest = fromFriendLocationRequest,
                    locationHistoryType = LocationHistoryType.Day,
                    year = year,
                    month = month
                )
            )
            // A day is the deepest level, so it opens the map rather than another list.
            LocationHistoryType.Day -> Interface.navigate(
                this@LocationHistoryFragment,
                LocationHistoryFragmentDirections.actionLocationHistoryFragmentToLocationHistoryMap(
                    year, month, day, fromFriendLocationRequest, type
                )
            )
            else -> {}
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this, any read of binding throws.
        _binding = null
    }
}
