/*
 * Lists pending follow requests for the signed-in user. collectRequestList fetches the user's
 * document from the Firestore "Email" collection and replaces the local follow table with its
 * follows list. A LiveData observer on that table filters for requested, not-yet-allowed entries,
 * switches between the list and the empty layout, and feeds the adapter. When the adapter reports
 * a change through requestUpdated, the fetch runs again and the observer refreshes the screen.
 */
package `in`.jalrera.nearbyfriends.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase

import `in`.jalrera.nearbyfriends.adapter.FollowRequestAdapter
import `in`.jalrera.nearbyfriends.databinding.FragmentFollowRequestBinding
import `in`.jalrera.nearbyfriends.model.FollowStatus
import `in`.jalrera.nearbyfriends.model.MobileNoDetails
import `in`.jalrera.nearbyfriends.util.AppDatabase
import `in`.jalrera.nearbyfriends.util.Interface
import `in`.jalrera.nearbyfriends.util.Logcat

class FollowRequestFragment : Fragment(), FollowRequestAdapter.RequestUpdateListener {

    var _binding: FragmentFollowRequestBinding? = null
    /**
     * Throws IllegalStateException while _binding is null, that is, before onCreateView or after
     * onDestroy.
     */
    val binding get() = checkNotNull(_binding)
    lateinit var followRequestAdapter: FollowRequestAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentFollowRequestBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = activity ?: return
        val context = activity
        Interface.setStatusMarginForView(view, context)
        // Starts empty; the observer below supplies the rows.
        followRequestAdapter = FollowRequestAdapter(activity, ArrayList(), this)
        binding.followRequestRecyclerView.adapter = followRequestAdapter
        binding.followRequestRecyclerView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        collectRequestList()
        AppDatabase(view.context).followDao().getAllFollowDetails()
            .observe(viewLifecycleOwner) {
                val requestDetails =
                    it.filter { data -> data.status == FollowStatus.FollowRequested && !data.followAllowed }
                if (requestDetails.isEmpty()) {
                    binding.followRequestRecyclerView.visibility = View.GONE
                    binding.emptyLayout.visibility = View.VISIBLE
                } else {
                    binding.followRequestRecyclerView.visibility = View.VISIBLE
                    binding.emptyLayout.visibility = View.GONE
                }
                followRequestAdapter.updateData(requestDetails)
            }
    }

    private fun collectRequestList() {
        val context = context ?: return
        Firebase.firestore.collection("Email").document(Interface.getEmail(context)).get()
            .addOnSuccessListener {
                val userDetails = it.toObject(MobileNoDetails::class.java)
                // A missing document or a null follows list becomes an empty list, which still
                // clears the local table.
                val requestDetails = userDetails?.follows ?: emptyList()
                AppDatabase(context).apply {
                    // Clearing before inserting makes the table mirror the remote list, so
                    // requests removed remotely also disappear locally.
                    deleteFollowDataTable()
                    insertFollowDetail(ArrayList(requestDetails))
                }
            }.addOnFailureListener {
                Logcat.error(it)
            }
    }

    /**
     * Called by FollowRequestAdapter after a request changes; refetching updates the table and,
     * through the observer, the list.
     */
    override fun requestUpdated() {
        collectRequestList()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Released in onDestroy rather than onDestroyView.
        _binding = null
    }
}
