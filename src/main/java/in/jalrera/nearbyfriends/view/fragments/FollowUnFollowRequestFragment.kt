/*
 * Shows the friends table from AppDatabase in a vertical list, refreshed by a LiveData observer
 * bound to the view lifecycle. On the first visit it also shows a hint toast, then stores a
 * shared-preferences flag so the hint does not appear again.
 */
package `in`.jalrera.nearbyfriends.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import `in`.jalrera.nearbyfriends.adapter.FollowUnFollowAdapter
import `in`.jalrera.nearbyfriends.databinding.FragmentFollowUnFollowRequestBinding
import `in`.jalrera.nearbyfriends.util.AppDatabase
import `in`.jalrera.nearbyfriends.util.Interface

class FollowUnFollowRequestFragment : Fragment() {

    /**
     * Assigned in onViewCreated before the observer is registered.
     */
    lateinit var db: AppDatabase
    var _binding: FragmentFollowUnFollowRequestBinding? = null
    /**
     * Throws IllegalStateException while _binding is null.
     */
    val binding get() = checkNotNull(_binding)
    lateinit var followUnFollowAdapter: FollowUnFollowAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentFollowUnFollowRequestBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = activity ?: return
        val context = activity
        Interface.setStatusMarginForView(view, context)
        db = AppDatabase(context)
        followUnFollowAdapter = FollowUnFollowAdapter(activity, ArrayList())
        binding.followUnFollowRecyclerView.adapter = followUnFollowAdapter
        binding.followUnFollowRecyclerView.layoutManager =
            LinearLayoutManager(
                binding.followUnFollowRecyclerView.context,
                LinearLayoutManager.VERTICAL,
                false
            )
        // Each emission replaces the adapter's data wholesale; the observer stops when the view is
        // destroyed.
        db.friendsDetailsDao().getAllFriendsDetails().observe(viewLifecycleOwner) {
            followUnFollowAdapter.updateData(it)
        }
        // One-time hint shown on the first visit to this screen
        if (!Interface.sharedPreferences(view.context)
                .getBoolean("FriendFollowScreenFirstTimeShown", false)
        ) {
            // Uses the application context, so the toast does not depend on this fragment's view
            // staying alive.
            Toast.makeText(
                view.context.applicationContext,
                "Request friends to see their location Details",
                Toast.LENGTH_LONG
            ).show()
            // commit writes synchronously, so the flag is saved before this method returns.
            Interface.sharedPreferencesEditor(view.context)
                .putBoolean("FriendFollowScreenFirstTimeShown", true).commit()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Released in onDestroy rather than onDestroyView.
        _binding = null
    }
}
