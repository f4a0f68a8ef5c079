/*
 * Lists the location-history requests stored for the current user's mobile number, opens one in a
 * bottom sheet, and lets the user accept or reject it. onViewCreated sets up two DAO LiveData
 * observers. One shows or hides the mark-all-read button from the unread rows, and the other feeds
 * every row to the adapter. List clicks and a request passed in the navigation arguments both go
 * through onOptionClick, which saves the record as read and then either builds the detail sheet or
 * records the response. The sheet's buttons call onOptionClick again with Accept or Reject, so one
 * method covers both steps. Back navigation depends on whether the screen was opened from a
 * notification.
 */
package `in`.jalrera.nearbyfriends.view.fragments

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import `in`.jalrera.nearbyfriends.R
import `in`.jalrera.nearbyfriends.adapter.LocationHistoryRequestItemClickListener
import `in`.jalrera.nearbyfriends.adapter.LocationHistoryRequestListAdapter
import `in`.jalrera.nearbyfriends.databinding.FragmentLocationHistoryRequestBinding
import `in`.jalrera.nearbyfriends.databinding.LocationHistoryRequestItemBinding
import `in`.jalrera.nearbyfriends.model.LocationHistoryRequestResponseData
import `in`.jalrera.nearbyfriends.util.AppDatabase
import `in`.jalrera.nearbyfriends.util.Interface
import `in`.jalrera.nearbyfriends.util.Logcat
import `in`.jalrera.nearbyfriends.util.OnBackPressedListener
import `in`.jalrera.nearbyfriends.util.SendNotification
import `in`.jalrera.nearbyfriends.view.activity.Home
import `in`.jalrera.nearbyfriends.view.customViews.timeAgo.TimeAgo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * One instance receives three kinds of callback: item clicks from the adapter, back presses from
 * the Home activity (registered in onViewCreated), and clicks on the mark-all-read button.
 */
class LocationHistoryRequestFragment(arg: Bundle? = null) : Fragment(), LocationHistoryRequestItemClickListener,OnBackPressedListener,View.OnClickListener {

    // Kept as the fragment's arguments, so a fragment that Android recreates (no-argument
    // constructor) still has them.
    init { arguments = arg }

    /**
     * Read from the navigation arguments in onViewCreated; onBackPressed uses it to choose between
     * finishing the activity and popping the navigation stack.
     */
    var fromNotification: Boolean = false
    private var requestAdapter: LocationHistoryRequestListAdapter? = null
    /**
     * Null until onViewCreated assigns it, so the DAO calls written with db?. do nothing before
     * then.
     */
    var db: AppDatabase? = null

    // This property is only valid between onCreateView and onDestroy.
    private var _binding: FragmentLocationHistoryRequestBinding? = null
    /**
     * checkNotNull throws IllegalStateException when _binding is null, so any access outside that
     * window fails loudly instead of returning null.
     */
    val binding: FragmentLocationHistoryRequestBinding get() = checkNotNull(_binding)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        _binding = FragmentLocationHistoryRequestBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // If the fragment is no longer attached, the whole setup below is skipped and the
            // screen stays unwired.
            val activity = activity ?: return
            db = AppDatabase(activity)

            // When inputData has a non-empty phone number and is flagged as request data, its
            // detail sheet opens straight away, without waiting for the list to load.
            arguments?.let { bundle ->
                val inputData =
                    LocationHistoryRequestedListFragmentArgs.fromBundle(bundle).inputData
                fromNotification =
                    LocationHistoryRequestedListFragmentArgs.fromBundle(bundle).fromNotification
                inputData?.let { data ->
                    if (data.phoneNumber.isNullOrEmpty().not() && data.isLocationHistoryRequestData) {
                        // Position -1 marks a call that does not come from a list row, so a later
                        // refresh redraws the whole list.
                        onOptionClick(data, -1, LocationHistoryRequestItemClickListener.Type.View)
                    }
                }
            }

            binding.historyRequestMarkAsAllRead.setOnClickListener(this)
            // Scoped to the view lifecycle, so the observer stops when the view is destroyed; the
            // button is hidden whenever the unread list for this number is empty.
            db?.locationHistoryRequestResponseDao()
                ?.getRequestUnReadedListLiveData(Interface.getMobileNo(activity))
                ?.observe(viewLifecycleOwner){ list ->
                    binding.historyRequestMarkAsAllRead.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
                }


            (activity as Home).setBackPressedListener(this)
            // Starts with an empty list; the getRequestList observer below replaces its contents
            // on every emission through updateValues.
            requestAdapter =
                LocationHistoryRequestListAdapter(
                    ArrayList(),
                    LocationHistoryRequestListAdapter.Type.Request,
                    this
                )

            val recyclerView = binding.historyRequestRecyclerView

            recyclerView.layoutManager = LinearLayoutManager(
                activity,
                LinearLayoutManager.VERTICAL,
                false
            )

            recyclerView.adapter = requestAdapter
            requestAdapter?.notifyDataSetChanged()

            db?.locationHistoryRequestResponseDao()
                ?.getRequestList(Interface.getMobileNo(activity))?.observe(viewLifecycleOwner) { list ->
                    requestAdapter?.updateValues(list)
                }

        } catch (e: Exception) {
            // Any failure during setup is only logged, which can leave the screen partly wired,
            // for example with no adapter attached.
            Logcat.error(e)
        }
    }

    /**
     * data is cast unchecked, so any other type throws ClassCastException, which the catch below
     * logs. A position of -1 means the caller is not a list row.
     */
    override fun onOptionClick(data: Any, position: Int, type: LocationHistoryRequestItemClickListener.Type) {
        try {
            val activity = activity ?: return
            val requestResponse = data as LocationHistoryRequestResponseData
            // Both dates are formatted from requestedTime, with requestedDays also passed in for
            // the end date. They feed the sheet text and the upload.
            val startDate = Interface.formatDate(requestResponse.requestedTime, "dd-MM-yyyy")
            val endDate = Interface.formatDate(requestResponse.requestedTime, "dd-MM-yyyy", requestResponse.requestedDays)
            // Set before branching, so even an action stopped by the permission check still saves
            // the record as read.
            requestResponse.isRead = true

            // Launched in GlobalScope and not awaited; this save runs alongside the lookup and
            // save in the View branch, in no fixed order.
            GlobalScope.launch {
                AppDatabase(activity).insertLocationHistoryRequestResponseData(requestResponse)
            }


            if (type == LocationHistoryRequestItemClickListener.Type.View) {
                GlobalScope.launch {
                    // Finds the stored row that matches all six fields. If one exists with a phone
                    // number, its id is copied so the insert refers to that row; otherwise id is
                    // cleared to null.
                    val result = AppDatabase(activity).locationHistoryRequestResponseDao()
                        .getLocationRequestDetails(
                            requestResponse.phoneNumber,
                            requestResponse.requestedTime,
                            requestResponse.requestedPhoneNo,
                            requestResponse.requestedDays,
                            requestResponse.requestedDate,
                            requestResponse.isLocationHistoryRequestData
                        )
                    requestResponse.id = if (!result?.phoneNumber.isNullOrEmpty()) result?.id else null
                    requestResponse.isRead = true

                    AppDatabase(activity).insertLocationHistoryRequestResponseData(requestResponse)

                    // View inflation and the dialog must run on the main thread, so the work
                    // switches back from the background coroutine.
                    withContext(Dispatchers.Main) {
                        // The user may have left the screen while the lookup ran.
                        val context = context ?: return@withContext
                        // Reuses the list-item layout as the sheet's content; the two card
                        // settings that follow remove the card's padding and rounded corners.
                        val binding = LocationHistoryRequestItemBinding.inflate(LayoutInflater.from(context))
                        val locationModalSheetDialog = BottomSheetDialog(activity)
                        locationModalSheetDialog.setContentView(binding.root)
                        binding.locationHistoryRequestCardLayout.useCompatPadding = false
                        binding.locationHistoryRequestCardLayout.radius = 0f
                        locationModalSheetDialog.setCanceledOnTouchOutside(true)
                        val senderName = Interface.getNameByMobileNo(
                            locationModalSheetDialog.context,
                            requestResponse.requestedPhoneNo
                        )
                        binding.locationHistoryRequestTitle.text = "$senderName (${requestResponse.requestedPhoneNo})"
                        binding.locationHistoryRequestTimeAgo.text =
                            TimeAgo.using(Interface.formatDateGMTToLocal(requestResponse.time))


                        binding.locationHistoryRequestStatusStepViewer.visibility = View.VISIBLE
                        binding.locationHistoryRequestStatusStepViewer.reverse = false
                        binding.locationHistoryRequestStatusStepViewer.steps =
                            Interface.getStatusStep(requestResponse, true)

                        // A request for 1 day or fewer shows a single date. For example,
                        // requestedDays = 3 shows the range from startDate to endDate.
                        binding.locationHistoryRequestDate.text = if (requestResponse.requestedDays <= 1) {
                            "was requested Location History on $startDate"
                        } else {
                            "was requested Location History from $startDate to $endDate"
                        }

                        // The status label is always hidden in this sheet, though its text and
                        // colour are still set below.
                        binding.locationHistoryRequestStatus.visibility = View.GONE

                        // Neither flag set means the request is pending, so only then are the
                        // accept and reject buttons shown.
                        if (!requestResponse.isAccepted && !requestResponse.isRejected) {
                            binding.locationHistoryRequestResponseButtonLayout.visibility = View.VISIBLE
                            binding.locationHistoryRequestStatus.text = activity.getString(R.string.pending)
                            binding.locationHistoryRequestStatus.setTextColor(
                                Interface.getColor(
                                    activity,
                                    R.color.pendingColor
                                )
                            )
                        } else {
                            binding.locationHistoryRequestResponseButtonLayout.visibility = View.GONE
                            if (requestResponse.isAccepted) {
                                binding.locationHistoryRequestStatus.text = activity.getString(R.string.accepted)
                                binding.locationHistoryRequestStatus.setTextColor(
                                    Interface.getColor(
                                        activity,
                                        R.color.acceptedColor
                                    )
                                )
                            } else if (requestResponse.isRejected) {
                                binding.locationHistoryRequestStatus.text = activity.getString(R.string.rejected)
                                binding.locationHistoryRequestStatus.setTextColor(
                                    Interface.getColor(
                                        activity,
                                        R.color.rejectedColor
                                    )
                                )
                            } else {
                                binding.locationHistoryRequestStatus.text = activity.getString(R.string.accepted)
                                binding.locationHistoryRequestStatus.setTextColor(
                                    Interface.getColor(
                                        locationModalSheetDialog.context,
                                        R.color.acceptedColor
                                    )
                                )
                            }
                        }


                        // Dismisses the sheet and calls onOptionClick again with the same record
                        // and position. Reject and Accept go to the response branch, and any other
                        // id reopens the View path.
                        val onButtonClick = View.OnClickListener { buttonView ->
                            locationModalSheetDialog.dismiss()
                            val newType = when (buttonView.id) {
                                binding.locationHistoryRequestRejectButton.id ->
                                    LocationHistoryRequestItemClickListener.Type.Reject

                                binding.locationHistoryRequestAcceptButton.id ->
                                    LocationHistoryRequestItemClickListener.Type.Accept

                                else ->
                                    LocationHistoryRequestItemClickListener.Type.View
                            }
                            onOptionClick(requestResponse, position, newType)
                        }

                        binding.locationHistoryRequestRejectButton.setOnClickListener(onButtonClick)
                        binding.locationHistoryRequestAcceptButton.setOnClickListener(onButtonClick)

                        locationModalSheetDialog.show()
                    }

                }
            } else if (!Interface.checkStoragePermission(activity)) {
                // Asks for storage access with request code 860 and ends here. The response is not
                // recorded on this pass, so the user has to choose again.
                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ),
                    860
                )
            } else {
                // Both timestamps come from separate calls, so they can differ slightly. Clearing
                // isLocationHistoryRequestData turns the stored record into a response.
                requestResponse.time = Interface.getCurrentTimeInMillisGMT()
                requestResponse.respondedTime = Interface.getCurrentTimeInMillisGMT()
                requestResponse.isLocationHistoryRequestData = false
                requestResponse.isRead = true
                // Only Reject and Accept change the flags. Accept also stamps acceptedTime, and
                // each choice clears the opposite flag.
                when (type) {
                    LocationHistoryRequestItemClickListener.Type.Reject -> {
                        requestResponse.isRejected = true
                        requestResponse.isAccepted = false
                    }
                    LocationHistoryRequestItemClickListener.Type.Accept -> {
                        requestResponse.acceptedTime = Interface.getCurrentTimeInMillisGMT()
                        requestResponse.isAccepted = true
                        requestResponse.isRejected = false
                    }
                    else -> {}
                }
                // The file upload happens only on acceptance and uses the same start and end dates
                // shown in the sheet.
                if (requestResponse.isAccepted) {
                    Interface.uploadFile(
                        activity,
                        requestResponse,
                        startDate,
                        endDate
                    )
                }


                // Saves the updated response in the background; the adapter observer then receives
                // it through getRequestList.
                GlobalScope.launch {
                    AppDatabase(activity).insertLocationHistoryRequestResponseData(requestResponse)
                }

                // Notifies the requester's number with the whole record as JSON.
                SendNotification(
                    activity.applicationContext,
                    requestResponse.requestedPhoneNo,
                    requestResponse.toJsonObject()
                ).execute()

                // A row from the argument path has no list position, so the whole list is redrawn;
                // a list row redraws only itself.
                if (position < 0) {
                    requestAdapter?.notifyDataSetChanged()
                } else {
                    requestAdapter?.notifyItemChanged(position)
                }
            }
        } catch (e: Exception) {
            Logcat.error(e)
        }

    }

    /**
     * Called by the Home activity after onViewCreated registers this fragment as its back-press
     * listener.
     */
    override fun onBackPressed() {
        Logcat.currentMethod(Exception())
        if (fromNotification) {
            activity?.finish()
        } else {
            // findNavController needs the fragment to be attached, so a back press that arrives
            // after it is removed does nothing.
            if (isAdded) {
                findNavController().popBackStack()
            }
        }
    }

    /**
     * Only the mark-all-read button is handled; any other view id falls through silently.
     */
    override fun onClick(view: View?) {
        try {
            when (view?.id) {
                binding.historyRequestMarkAsAllRead.id -> {
                    context?.let {
                        // Loads the unread rows for this number in the background, sets each one
                        // as read, and saves it again, one row at a time.
                        GlobalScope.launch {
                            db?.locationHistoryRequestResponseDao()?.getRequestUnReadedList(Interface.getMobileNo(it))?.forEach { data ->
                                data.isRead = true
                                db?.insertLocationHistoryRequestResponseData(data)
                            }
                        }
                    }

                }
            }
        } catch (e: Exception) {
            Logcat.error(e)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared in onDestroy, after which any use of binding throws.
        _binding = null
    }

}
