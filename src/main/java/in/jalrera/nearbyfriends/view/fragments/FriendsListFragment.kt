/*
 * Shows the friends list: it inflates a view binding, fills a RecyclerView from the list
 * FriendsViewModel publishes, and turns taps into navigation actions from
 * FriendsListFragmentDirections. onViewCreated assigns the sheet, adapter and view model. It must
 * run before any click or list update can reach them. The binding exists only between onCreateView
 * and onDestroyView.
 */
package `in`.jalrera.nearbyfriends.view.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import `in`.jalrera.nearbyfriends.R
import `in`.jalrera.nearbyfriends.adapter.FriendListAdapter
import `in`.jalrera.nearbyfriends.adapter.ItemClickListener
import `in`.jalrera.nearbyfriends.databinding.FragmentFriendsListBinding
import `in`.jalrera.nearbyfriends.model.FriendsDetails
import `in`.jalrera.nearbyfriends.util.Interface
import `in`.jalrera.nearbyfriends.util.Logcat
import `in`.jalrera.nearbyfriends.view.customViews.materialSheetFab.Fab.Fab
import `in`.jalrera.nearbyfriends.view.customViews.materialSheetFab.Fab.MaterialSheetFab
import `in`.jalrera.nearbyfriends.viewModel.FriendsViewModel

class FriendsListFragment : Fragment(), ItemClickListener, View.OnClickListener {
    /**
     * Backing field for binding. It is set in onCreateView and nulled in onDestroyView, so the
     * fragment does not keep the destroyed view tree.
     */
    var _binding: FragmentFriendsListBinding? = null
    private lateinit var materialSheetFab: MaterialSheetFab<Fab>
    /**
     * Kept so that a later tap which navigates can dismiss the message shown for an earlier tap.
     */
    private var snackbar: Snackbar? = null
    /**
     * Throws IllegalStateException whenever _binding is null, i.e. before onCreateView or after
     * onDestroyView clears it.
     */
    val binding: FragmentFriendsListBinding get() = checkNotNull(_binding)
    lateinit var friendsViewModel: FriendsViewModel
    /**
     * Starts empty and is handed to the adapter. Later contents reach the adapter through
     * updateFriendsList, not through this field.
     */
    private var friendsDataList = ArrayList<FriendsDetails>()
    lateinit var adapter: FriendListAdapter
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Logcat.currentMethod(Exception())
        // Inflated with the container as parent but not attached to it, because the fragment
        // manager adds the returned root itself.
        _binding = FragmentFriendsListBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Any exception thrown during setup is caught and passed to Logcat.error.
        try {
            super.onViewCreated(view, savedInstanceState)
            Logcat.currentMethod(Exception())
            val activity: FragmentActivity? = activity
            // With no host activity nothing below runs, so the sheet, adapter and view model stay
            // unassigned.
            if (activity != null) {
                materialSheetFab = MaterialSheetFab(
                    binding.options,
                    binding.fabSheet,
                    binding.overlay,
                    Interface.getColor(activity, R.color.background_card),
                    Interface.getColor(activity, R.color.colorAccent)
                )
                Interface.setStatusMarginForView(view, activity)
                adapter = FriendListAdapter(
                    activity,
                    friendsDataList,
                    this,
                    FriendListAdapter.FriendsListType.FriendsList,
                    this
                )
                // Scoped to this fragment, so the same view model instance is returned when the
                // view is recreated while the fragment lives.
                friendsViewModel = ViewModelProvider(this)[FriendsViewModel::class.java]
                val friendsRecyclerView = binding.friendsRecyclerView
                friendsRecyclerView.layoutManager = LinearLayoutManager(activity)
                friendsRecyclerView.adapter = adapter
                binding.invite.setOnClickListener {
                    // Builds a plain-text ACTION_SEND intent and wraps it in a chooser whose title
                    // uses the app's label from the package manager.
                    val shareIntent: Intent = Intent().apply {
                        action = Intent.ACTION_SEND
                        type = "text/plain"
                        putExtra(
                            Intent.EXTRA_TEXT,
                            "Hei am using Nearby Friends App ,check out this https://share.example/app"
                        )

                    }
                    startActivity(
                        Intent.createChooser(
                            shareIntent,
                            "Share " + activity.applicationInfo.loadLabel(activity.packageManager) +
                                    " Link"
                        )
                    )
                }
                // Observed with viewLifecycleOwner, so delivery stops after onDestroyView. An
                // empty list shows emptyLayout and hides the RecyclerView, and a non-empty list
                // does the reverse. The adapter receives the list either way.
                friendsViewModel.getFriendsList().observe(viewLifecycleOwner) {
                    friendsRecyclerView.isVisible = it.isNotEmpty()
                    binding.emptyLayout.isVisible = it.isEmpty()
                    adapter.updateFriendsList(it)
                }
                // All three menu views share onClick, which tells them apart by view id.
                binding.followUnFollowMenu.setOnClickListener(this)
                binding.followRequestMenu.setOnClickListener(this)
                binding.closeMenu.setOnClickListener(this)
            }
        } catch (e: Exception) {
            Logcat.error(e)
        }
    }

    override fun onOptionClick(data: Any?, type: ItemClickListener.ClickType) {
        Logcat.currentMethod(Exception())
        // The cast throws ClassCastException if data is null or any other type. The click type
        // argument is not consulted.
        val details = data as FriendsDetails
        // When isEmpty() reports true for the tapped entry, a snackbar is shown instead of
        // navigating.
        if (details.isEmpty()) {
            // The snackbar is anchored on the activity content view. If the activity or that view
            // is missing, the field becomes null and nothing is shown.
            snackbar = activity?.findViewById<View>(android.R.id.content)?.let {
                Snackbar.make(
                    it,
                    details.name + " (" + details.phoneNo + ") still is not update location Data",
                    Snackbar.LENGTH_LONG,
                )
            }
            snackbar?.show()
        } else {
            // Dismisses a snackbar left from an earlier empty entry before leaving the screen.
            snackbar?.dismiss()
            Interface.navigate(
                this,
                FriendsListFragmentDirections.actionFriendsListFragmentToFriendLocationMap(
                    details
                )
            )
        }
    }

    override fun onClick(v: View?) {
        // A null view, or an id matching none of the three menus, does nothing.
        when (v?.id) {
            binding.followRequestMenu.id -> {
                Interface.navigate(this, FriendsListFragmentDirections.actionFriendsListFragmentToFollowRequestFragment())
            }

            binding.followUnFollowMenu.id -> {
                Interface.navigate(this, FriendsListFragmentDirections.actionFriendsListFragmentToFollowUnFollowRequestFragment3())
            }

            binding.closeMenu.id -> {
                // Hides the sheet only when it is showing, so a repeated close tap has no effect.
                if (materialSheetFab.isSheetVisible) {
                    materialSheetFab.hideSheet()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
