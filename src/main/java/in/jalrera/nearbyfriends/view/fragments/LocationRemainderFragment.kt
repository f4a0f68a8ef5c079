/*
 * A list screen fed by the locationRemainderData LiveData of FriendsViewModel. onViewCreated
 * builds the adapter with an empty list and this fragment as the click listener. Each emission
 * then switches between the list and the empty layout and pushes the data into the adapter. Item
 * clicks come back through onOptionClick, which navigates with the clicked reminder or asks the
 * view model to delete it. A deletion appears as a new emission, not as a direct change to the
 * adapter. The binding exists only between onCreateView and onDestroyView.
 */
package `in`.jalrera.nearbyfriends.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import `in`.jalrera.nearbyfriends.adapter.ItemClickListener
import `in`.jalrera.nearbyfriends.adapter.LocationRemainderListAdapter
import `in`.jalrera.nearbyfriends.databinding.FragmentLocationRemainderBinding
import `in`.jalrera.nearbyfriends.model.LocationRemainderData
import `in`.jalrera.nearbyfriends.util.Interface
import `in`.jalrera.nearbyfriends.util.Logcat
import `in`.jalrera.nearbyfriends.viewModel.FriendsViewModel

/**
 * List of the stored location reminders. View opens one on the reminder map, Edit opens the form,
 * Delete removes it; the add button opens the reminder map in add mode.
 */
class LocationRemainderFragment : Fragment(), ItemClickListener {
    private var _binding: FragmentLocationRemainderBinding? = null
    /**
     * Throws IllegalStateException when read outside the view's lifetime, instead of returning
     * null.
     */
    val binding: FragmentLocationRemainderBinding get() = checkNotNull(_binding)
    private lateinit var friendsViewModel: FriendsViewModel
    private lateinit var adapter: LocationRemainderListAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Logcat.currentMethod(Exception())
        _binding = FragmentLocationRemainderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try {
            super.onViewCreated(view, savedInstanceState)
            Logcat.currentMethod(Exception())
            // The status-bar margin is applied only while the fragment has a context.
            context?.let { Interface.setStatusMarginForView(view, it) }
            // Scoped to this fragment, so the view model survives the view being recreated.
            friendsViewModel = ViewModelProvider(this)[FriendsViewModel::class.java]
            // Starts empty; the observer below fills the list.
            adapter = LocationRemainderListAdapter(ArrayList(), this, friendsViewModel)
            binding.locationRemainderList.layoutManager = LinearLayoutManager(context)
            binding.locationRemainderList.adapter = adapter
            binding.addRemainder.setOnClickListener {
                // A null reminder is what opens the map in add mode.
                Interface.navigate(
                    this,
                    LocationRemainderFragmentDirections.actionLocationRemainderFragmentToLocationRemainderMap(null)
                )
            }
            // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
            // binding is not read after it has been cleared.
            friendsViewModel.locationRemainderData.observe(viewLifecycleOwner) {
                // The list and the empty layout are always toggled as opposites, so exactly one of
                // them shows.
                binding.locationRemainderList.isVisible = it.isNotEmpty()
                binding.emptyLayout.isVisible = it.isEmpty()
                adapter.updateLocationRemainderList(it)
            }
        } catch (e: Exception) {
            // A setup failure is logged instead of crashing, and the screen stays as far as setup
            // got.
            Logcat.error(e)
        }
    }

    override fun onOptionClick(data: Any?, type: ItemClickListener.ClickType) {
        Logcat.currentMethod(Exception())
        // Clicks whose payload is not a LocationRemainderData are ignored.
        val remainder = data as? LocationRemainderData ?: return
        when (type) {
            ItemClickListener.ClickType.View -> Interface.navigate(
                this,
                LocationRemainderFragmentDirections.actionLocationRemainderFragmentToLocationRemainderMap(remainder)
            )
            ItemClickListener.ClickType.Edit -> Interface.navigate(
                this,
                LocationRemainderFragmentDirections.actionLocationRemainderFragmentToRemainderAddEditFragment(remainder)
            )
            // The list is not changed here; the observer refreshes it when the stored data
            // changes.
            ItemClickListener.ClickType.Delete -> friendsViewModel.deleteLocationRemainder(remainder)
        }
    }

    override fun onDestroyView() {
        Logcat.currentMethod(Exception())
        // Cleared before super so the old view tree is no longer referenced from this fragment.
        _binding = null
        super.onDestroyView()
    }
}
