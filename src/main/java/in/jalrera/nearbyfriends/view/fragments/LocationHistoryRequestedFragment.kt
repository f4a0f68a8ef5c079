/*
 * Lists the location-history requests the current user made, read from the local database, and
 * opens a bottom sheet of details when a row is chosen or when the navigation arguments carry a
 * record. onViewCreated builds the adapter and two LiveData observers, and the adapter calls back
 * into onOptionClick. That method marks the record read, then either builds the detail sheet,
 * downloads the history file from Firebase Storage into the incoming-files directory, or parses
 * that file and navigates to the history screen. The sheet's buttons call onOptionClick again with
 * another type, so the three branches chain together.
 */
package `in`.jalrera.nearbyfriends.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.ktx.storage
import com.google.gson.Gson

import `in`.jalrera.nearbyfriends.adapter.LocationHistoryItemClickListener
import `in`.jalrera.nearbyfriends.adapter.LocationHistoryRequestItemClickListener
import `in`.jalrera.nearbyfriends.adapter.LocationHistoryRequestListAdapter
import `in`.jalrera.nearbyfriends.databinding.FragmentLocationHistoryRequestedBinding
import `in`.jalrera.nearbyfriends.databinding.LocationHistoryRequestedItemBinding
import `in`.jalrera.nearbyfriends.model.LocationHistoryRequestResponseData
import `in`.jalrera.nearbyfriends.model.LocationResponseDataReceiver
import `in`.jalrera.nearbyfriends.util.AppDatabase
import `in`.jalrera.nearbyfriends.util.Interface
import `in`.jalrera.nearbyfriends.util.Logcat
import `in`.jalrera.nearbyfriends.util.OnBackPressedListener
import `in`.jalrera.nearbyfriends.util.SendNotification
import `in`.jalrera.nearbyfriends.view.activity.Home
import `in`.jalrera.nearbyfriends.view.customViews.timeAgo.TimeAgo

import java.io.File
import java.io.FileReader

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LocationHistoryRequestedFragment(arg: Bundle? = null) : Fragment(),
    LocationHistoryRequestItemClickListener, OnBackPressedListener, View.OnClickListener {
    // Kept as the fragment's arguments, so a fragment that Android recreates (no-argument
    // constructor) still has them.
    init { arguments = arg }
    /**
     * Created in onViewCreated and stays null until then; onClick also reads it from a background
     * coroutine.
     */
    var db: AppDatabase? = null
    /**
     * Starts with an empty list; the getRequestedList observer fills it.
     */
    private var requestedAdapter: LocationHistoryRequestListAdapter? = null
    private var _binding: FragmentLocationHistoryRequestedBinding? = null

    /**
     * Throws IllegalStateException when read before onCreateView or after onDestroy has cleared
     * _binding.
     */
    val binding get() = checkNotNull(_binding)

    /**
     * Set from the navigation arguments; onBackPressed uses it to choose between finishing the
     * activity and popping the back stack.
     */
    var fromNotification = false
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        _binding = FragmentLocationHistoryRequestedBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // All setup is skipped when the fragment has no activity, and any exception is only
            // logged, which can leave the screen partly wired.
            activity?.let { act ->
                db = AppDatabase(act)

                requestedAdapter = LocationHistoryRequestListAdapter(
                    ArrayList(),
                    LocationHistoryRequestListAdapter.Type.Requested,
                    this
                )

                arguments?.let {
                    // inputData may be null; both values come from the same argument Bundle,
                    // parsed twice.
                    val inputData = LocationHistoryRequestedListFragmentArgs.fromBundle(it).inputData
                    fromNotification =
                        LocationHistoryRequestedListFragmentArgs.fromBundle(it).fromNotification
                    // The sheet opens directly only for a record with a non-empty phone number
                    // whose isLocationHistoryRequestData is exactly false. A null inputData makes
                    // the comparison null rather than false, so nothing opens. Position -1 marks a
                    // record that did not come from a list row.
                    if (!inputData?.phoneNumber.isNullOrEmpty() && inputData?.isLocationHistoryRequestData == false) {
                        onOptionClick(
                            inputData!!,
                            -1,
                            LocationHistoryRequestItemClickListener.Type.View
                        )
                    }
                }
                (act as Home).setBackPressedListener(this)
                // The mark-all-read button is routed to onClick below.
                binding.historyRequestedMarkAsAllRead.setOnClickListener(this)
                // Tied to viewLifecycleOwner, so it stops when the view is destroyed. For example,
                // 0 unread records hides the button and 3 shows it.
                db?.locationHistoryRequestResponseDao()
                    ?.getRequestedUnReadedListLiveData(Interface.getMobileNo(act))?.observe(
                        viewLifecycleOwner
                    ) {
                        binding.historyRequestedMarkAsAllRead.visibility = if (it.isEmpty()) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                    }
                binding.historyRequestedRecyclerView.apply {
                    layoutManager =
                        LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false)
                    adapter = requestedAdapter
                }
                // At this point the adapter holds only the empty list; real rows arrive through
                // the observer below.
                requestedAdapter?.notifyDataSetChanged()
                // Every emission of the requested list replaces the adapter's rows through
                // updateValues.
                db?.locationHistoryRequestResponseDao()
                    ?.getRequestedList(Interface.getMobileNo(act))?.observe(viewLifecycleOwner) {
                        requestedAdapter?.updateValues(it)
                    }
            }
        } catch (e: Exception) {
            Logcat.error(e)
        }
    }

    /**
     * data arrives as Any and is cast to LocationHistoryRequestResponseData. A value of another
     * type throws ClassCastException, which the outer catch logs.
     */
    override fun onOptionClick(
        data: Any,
        position: Int,
        type: LocationHistoryRequestItemClickListener.Type
    ) {
        try {
            activity?.let { context ->
                data as LocationHistoryRequestResponseData
                // endDate is derived from the same requestedTime, with requestedDays passed to
                // Interface.formatDate as the extra argument.
                val startDate =
                    Interface.formatDate(data.requestedTime, "dd-MM-yyyy")
                val endDate =
                    Interface.formatDate(data.requestedTime, "dd-MM-yyyy", data.requestedDays)
                // Every branch first flags the record read and saves it. The save runs in a
                // coroutine that is never awaited.
                data.isRead = true
                GlobalScope.launch {
                    AppDatabase(context).insertLocationHistoryRequestResponseData(data)
                }
                when (type) {
                    LocationHistoryRequestItemClickListener.Type.View -> {
                        // Looks up the stored row by six fields, so that its id can be reused for
                        // the record being saved.
                        GlobalScope.launch {
                            val dataValue = AppDatabase(context).locationHistoryRequestResponseDao()
                                .getLocationRequestDetails(
                                    data.phoneNumber,
                                    data.requestedTime,
                                    data.requestedPhoneNo,
                                    data.requestedDays,
                                    data.requestedDate,
                                    data.isLocationHistoryRequestData
                                )
                            // When a stored row with a non-empty phone number is found, its id is
                            // copied, so the following insert carries that id. Otherwise the
                            // record is saved with a null id.
                            data.id = if (!dataValue?.phoneNumber.isNullOrEmpty()) {
                                dataValue?.id
                            } else {
                                null
                            }
                            data.isRead = true
                            AppDatabase(context)
                                .insertLocationHistoryRequestResponseData(data)
                            // The dialog and its views are built on the main thread; the database
                            // work above ran in the background.
                            withContext(Dispatchers.Main) {
                                // The user may have left the screen while the lookup ran.
                                if (this@LocationHistoryRequestedFragment.context == null) return@withContext
                                val localDialogBinding = LocationHistoryRequestedItemBinding
                                    .inflate(LayoutInflater.from(context))

                                val bottomSheetDialog = BottomSheetDialog(context)
                                bottomSheetDialog.setContentView(localDialogBinding.root)
                                bottomSheetDialog.setCanceledOnTouchOutside(true)
                                // The title reads as the contact name followed by the number in
                                // parentheses.
                                val name = Interface.getNameByMobileNo(context, data.phoneNumber)
                                localDialogBinding.locationHistoryRequestedTitle.text =
                                    "$name (${data.phoneNumber})"

                                localDialogBinding.locationHistoryRequestedTimeAgo.text =
                                    TimeAgo.using(Interface.formatDateGMTToLocal(data.time))
                                localDialogBinding.locationHistoryRequestedCardLayout.useCompatPadding =
                                    false
                                localDialogBinding.locationHistoryRequestedCardLayout.radius = 0f
                                // The View History button appears only when three things hold: the
                                // record is flagged downloaded, its file name resolves inside the
                                // incoming-files directory, and the file exists there.
                                localDialogBinding.locationHistoryViewButton.visibility =
                                    if (data.isFileDownloaded) {
                                        val jsonFile = File(
                                            Interface.getInComingFileDir(context),
                                            data.fileName
                                        )
                                        if (isInsideDirectory(
                                                File(Interface.getInComingFileDir(context), "."),
                                                jsonFile
                                            ) && jsonFile.exists()
                                        ) {
                                            View.VISIBLE
                                        } else {
                                            View.GONE
                                        }
                                    } else {
                                        View.GONE
                                    }
                                // requestedDays of 0 or 1 shows a single date. A value such as 7
                                // shows the range from startDate to endDate.
                                localDialogBinding.locationHistoryRequestedDate.text =
                                    if (data.requestedDays <= 1) {
                                        "Requested Location History on $startDate"
                                    } else {
                                        "Requested Location History from $startDate to $endDate"
                                    }
                                // Download is hidden once the file has been downloaded, or when
                                // there is no URL to fetch from.
                                localDialogBinding.locationHistoryDownloadButton.visibility =
                                    if (data.isFileDownloaded || data.url.isEmpty()) {
                                        View.GONE
                                    } else {
                                        View.VISIBLE
                                    }
                                localDialogBinding.locationHistoryStatusStepViewer.visibility =
                                    View.GONE
                                localDialogBinding.locationHistoryStatusVerticalStepView.visibility =
                                    View.VISIBLE
                                localDialogBinding.locationHistoryStatusVerticalStepView.reverse =
                                    false
                                localDialogBinding.locationHistoryStatusVerticalStepView.steps =
                                    Interface.getStatusStep(data, true)
                                // Both buttons share one listener. It dismisses the sheet and
                                // re-enters onOptionClick with a type chosen by button id; any
                                // other id falls back to View, which reopens the sheet.
                                val btnClick = View.OnClickListener { buttonView ->
                                    bottomSheetDialog.dismiss()
                                    onOptionClick(
                                        data,
                                        position,
                                        if (buttonView?.id ==
                                            localDialogBinding.locationHistoryDownloadButton.id
                                        ) {
                                            LocationHistoryRequestItemClickListener
                                                .Type.Download
                                        } else if (
                                            buttonView?.id ==
                                            localDialogBinding.locationHistoryViewButton.id
                                        ) {
                                            LocationHistoryRequestItemClickListener
                                                .Type.ViewLocationHistory
                                        } else {
                                            LocationHistoryRequestItemClickListener
                                                .Type.View
                                        }
                                    )
                                }
                                localDialogBinding.locationHistoryViewButton.setOnClickListener(
                                    btnClick
                                )
                                localDialogBinding.locationHistoryDownloadButton.setOnClickListener(
                                    btnClick
                                )
                                bottomSheetDialog.show()
                            }
                        }
                    }

                    LocationHistoryRequestItemClickListener.Type.ViewLocationHistory -> {
                        // Unlike the other branches, this one reads and parses the file directly
                        // on the calling thread, not in a coroutine.
                        val historyFile = File(
                            Interface.getInComingFileDir(context),
                            data.fileName
                        )
                        // The canonical-path check rejects a file name that resolves outside the
                        // incoming-files directory, for example one containing "../".
                        if (!isInsideDirectory(
                                File(Interface.getInComingFileDir(context), "."),
                                historyFile
                            )
                        ) {
                            Logcat.e("File", "Invalid file name")
                            return@let
                        }
                        // use closes the reader after parsing. A missing file throws
                        // FileNotFoundException, which the outer catch logs.
                        val locationResponseData = FileReader(historyFile).use {
                            Gson().fromJson(it, LocationResponseDataReceiver::class.java)
                        }
                        // Navigation happens only when the phone number stored in the file is
                        // non-empty and equals the record's phoneNumber; otherwise a toast is
                        // shown.
                        if (locationResponseData.phoneNo.isNotEmpty() && locationResponseData.phoneNo ==
                            data.phoneNumber
                        ) {
                            // The parsed data is passed on together with true and the Year history
                            // type.
                            Interface.navigate(
                                this,
                                LocationHistoryRequestedListFragmentDirections
                                    .actionLocationHistoryRequestedListFragmentToLocationHistoryFragment(
                                        locationResponseData,
                                        true,
                                        LocationHistoryItemClickListener.LocationHistoryType.Year
                                    )
                            )
                        } else {
                            Toast.makeText(context, "Signature Not Match", Toast.LENGTH_SHORT).show()
                        }
                    }

                    else -> {
                        // Covers Download and any other type not matched above. The storage work
                        // runs off the main thread.
                        GlobalScope.launch {
                            val historyFile = File(
                                Interface.getInComingFileDir(context), data.fileName
                            )
                            if (!isInsideDirectory(
                                    File(Interface.getInComingFileDir(context), "."),
                                    historyFile
                                )
                            ) {
                                Logcat.e("File", "Invalid file name")
                                return@launch
                            }
                            // The reference is built from the record's URL. A malformed URL throws
                            // inside this coroutine, outside the surrounding try.
                            val storage = Firebase.storage.getReferenceFromUrl(data.url)
                            // Downloads straight into historyFile. The returned task receives
                            // separate success and failure listeners.
                            val fileProcess = storage.getFile(
                                historyFile
                            ).addOnSuccessListener {
                                // This runs only after a successful download. The record is
                                // flagged as downloaded and saved, the uploader (phoneNumber) is
                                // notified, and only then is the remote copy deleted. A failed
                                // delete is just logged.
                                GlobalScope.launch {
                                    data.isFileDownloaded = true
                                    AppDatabase(context)
                                        .insertLocationHistoryRequestResponseData(data)
                                    SendNotification(context.applicationContext,
                                        data.phoneNumber,
                                        data.toJsonObject()
                                    ).execute()

                                    Logcat.e("File", historyFile.path)

                                    storage.delete().addOnFailureListener { e ->
                                        Logcat.error(e)
                                    }
                                }
                            }
                            // A failed download shows the exception's message as a toast, and the
                            // record stays flagged as not downloaded.
                            fileProcess.addOnFailureListener { e ->
                                Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Logcat.error(e)
        }
    }

    /**
     * When opened from a notification, back closes the whole activity. Otherwise it pops the
     * navigation stack, but only while the fragment is still added.
     */
    override fun onBackPressed() {
        Logcat.currentMethod(Exception())
        if (fromNotification) {
            activity?.finish()
        } else {
            if (isAdded) {
                findNavController().popBackStack()
            }
        }
    }

    /**
     * Only the mark-all-read button is handled; clicks from any other view are ignored.
     */
    override fun onClick(v: View?) {
        try {
            when (v?.id) {
                binding.historyRequestedMarkAsAllRead.id -> {
                    context?.let { context ->
                        GlobalScope.launch {
                            // Saves each unread record one at a time with isRead set to true. The
                            // unread observer in onViewCreated then hides the button once the list
                            // is empty.
                            db?.locationHistoryRequestResponseDao()
                                ?.getRequestedUnReadedList(Interface.getMobileNo(context))
                                ?.let {
                                    it.forEach { data ->
                                        data.isRead = true
                                        db?.insertLocationHistoryRequestResponseData(data)
                                    }
                                }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Logcat.error(e)
        }
    }

    /**
     * _binding is cleared here, so any later read of binding throws.
     */
    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    /**
     * Canonical paths resolve ".", "..", and symbolic links before the comparison, and
     * canonicalFile can throw IOException. The directory itself does not count as inside, because
     * its path lacks the trailing separator.
     */
    private fun isInsideDirectory(dir: File, file: File): Boolean {
        // Exactly one trailing separator is appended so that a sibling such as /a/inbox does not
        // match base /a/in. For example, /a/in/. becomes "/a/in/"; /a/in/f passes, while
        // /a/in/../out/f resolves to /a/out/f and fails.
        val basePath = dir.canonicalFile.path.trimEnd(File.separatorChar) + File.separator
        return file.canonicalFile.path.startsWith(basePath)
    }
}
