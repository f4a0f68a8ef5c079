/*
 * Shows friends from FriendsViewModel.friendsListForNotification in a RecyclerView and switches to
 * an empty-state layout when that list is empty. It also has an invite button that opens a share
 * chooser with a plain-text message. The view binding is created in onCreateView, used in
 * onViewCreated and cleared in onDestroyView, so reading binding outside that window throws. The
 * adapter starts out over the fragment's own friendsDataList and is refreshed through
 * updateFriendsList on each list the observer receives.
 */
package `in`.jalrera.nearbyfriends.view.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import `in`.jalrera.nearbyfriends.adapter.FriendListAdapter
import `in`.jalrera.nearbyfriends.databinding.FragmentFriendNotificationBinding
import `in`.jalrera.nearbyfriends.model.FriendsDetails
import `in`.jalrera.nearbyfriends.util.Interface
import `in`.jalrera.nearbyfriends.util.Logcat
import `in`.jalrera.nearbyfriends.viewModel.FriendsViewModel

class FriendNotificationFragment : Fragment() {
  private var _binding: FragmentFriendNotificationBinding? = null
  var friendsDataList: java.util.ArrayList<FriendsDetails> = arrayListOf()
  lateinit var adapter: FriendListAdapter
  lateinit var friendsViewModel: FriendsViewModel

  /**
   * checkNotNull throws IllegalStateException if this is read before onCreateView or after
   * onDestroyView.
   */
  val binding: FragmentFriendNotificationBinding get() = checkNotNull(_binding)

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    Logcat.currentMethod(Exception())
    _binding = FragmentFriendNotificationBinding.inflate(layoutInflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    Logcat.currentMethod(Exception())
    // Setup runs only while an activity is attached; without one, no listener, adapter or observer
    // is set and the lateinit fields stay unassigned. Inside this block, this refers to the
    // activity, which is labelled host.
    activity?.apply host@{

      Interface.setStatusMarginForView(view, this)

      binding.invite.setOnClickListener {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, "Hei am using Nearby Friends App ,check out this https://goo.gl/IK8iwq")
        // The chooser title includes the app label read from applicationInfo, so it follows the
        // app's displayed name.
        this@FriendNotificationFragment.startActivity(Intent.createChooser(intent, "Share " + applicationInfo.loadLabel(
            packageManager
        ) + " Link"))
      }

      adapter = FriendListAdapter(
          this, friendsDataList, null,
          FriendListAdapter.FriendsListType.NotificationList
      )

      // The ViewModel is scoped to this fragment rather than to the activity.
      friendsViewModel = ViewModelProvider(this@FriendNotificationFragment)[FriendsViewModel::class.java]

      binding.friendNotificationRecyclerView.apply {
        layoutManager = LinearLayoutManager(this@host)
        // The qualifier assigns the fragment's adapter field; an unqualified adapter inside apply
        // would resolve to the RecyclerView's own property.
        adapter = this@FriendNotificationFragment.adapter
      }

      // Because it is tied to viewLifecycleOwner, delivery stops once the view is destroyed, so
      // the observer never uses a cleared binding.
      friendsViewModel.friendsListForNotification.observe(viewLifecycleOwner) { list ->
        Logcat.currentMethod(Exception())
        // These two visibilities are always opposite: an empty list hides the RecyclerView and
        // shows emptyLayout.
        binding.friendNotificationRecyclerView.visibility = if (list.isNotEmpty()) View.VISIBLE else View.GONE
        binding.emptyLayout.visibility = if (list.isNotEmpty()) View.GONE else View.VISIBLE
        adapter.updateFriendsList(list)
      }
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Dropping the reference frees the view hierarchy while the fragment instance outlives its
    // view.
    _binding = null
  }
}
